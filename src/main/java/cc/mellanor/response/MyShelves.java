/*
 * Gson model of the my-shelves response: the server's current time and a list of Shelves, each a
 * shelf slot with the goods placed on it. getclazz1 parses a whole body in one step. ServerTime
 * and each EndTime use the same text format, so a shelf's end can be measured against the server
 * clock instead of the device clock.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 我的货架：{"ServerTime":"...", "ResultList":[货架]}。字段名即JSON键，时间形如 yyyy-MM-ddTHH:mm:ss。
 */
public class MyShelves {
    /**
     * Server clock when the response was built, in the same format as each shelf's EndTime.
     */
    private String ServerTime;
    private List<Shelves> ResultList;

    public String getServerTime() {
        return ServerTime;
    }

    public List<Shelves> getResultList() {
        return ResultList;
    }

    /**
     * 整个内容解析成 MyShelves；空、"null" 或解析失败时返回 null
     */
    public static MyShelves getclazz1(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            // Missing keys leave fields null, so ResultList is null, not an empty list, when the
            // server omits it.
            return new Gson().fromJson(json, MyShelves.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 一个货架及放在上面的商品
     */
    public static class Shelves {
        private String AccountNumber;
        private String EndTime;
        private String GameName;
        private String GoodsRackID;
        private String Price;
        private String ProductID;
        private String SortType;
        /**
         * The only mutable field of a shelf; all the others stay exactly as parsed.
         */
        private String State;
        private String Type;

        public String getAccountNumber() {
            return AccountNumber;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getGameName() {
            return GameName;
        }

        public String getGoodsRackID() {
            return GoodsRackID;
        }

        public String getPrice() {
            return Price;
        }

        public String getProductID() {
            return ProductID;
        }

        public String getSortType() {
            return SortType;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getType() {
            return Type;
        }
    }
}
