/*
 * Gson model of one order's details: the nested order, a login code, a region name and a deposit
 * refund time, all read at once by getclazz1 from a whole response body.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 订单详情：{"orderInfo":{...}, "Code", "Q", "BailTuiHuanTime"}。字段名即JSON键。
 */
public class GoodsInfo {
    /**
     * Filled from the "orderInfo" object; its itemproductInfo is not sent, so it stays null until
     * a screen sets it.
     */
    public OrderItemData orderInfo;
    /** 上号码 */
    private String Code;
    /** 大区名，如 "QQ账号"、"微信账号" */
    private String Q;
    /** 押金退还时间 */
    private String BailTuiHuanTime;

    public String getCode() {
        return Code;
    }

    public String getQ() {
        return Q;
    }

    public String getBailTuiHuanTime() {
        return BailTuiHuanTime;
    }

    /**
     * 整个内容解析成 GoodsInfo；空、"null" 或解析失败时返回 null
     */
    public static GoodsInfo getclazz1(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            // Gson sets the private fields by reflection, so no setters are needed.
            return new Gson().fromJson(json, GoodsInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
