/*
 * Gson model of a restricted goods record: game, account, goods number, start and end times, a
 * type and a remark, all kept as raw text. getclazz2 uses org.json to pull the "resultList" array
 * out of a response object and parses it with Gson.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 被限制（锁定）的商品。字段名即JSON键，时间形如 yyyy-MM-ddTHH:mm:ss。
 */
public class XianZhi {
    private String GameName;
    private String AccountNumber;
    private String ProductNumber;
    private String StartTime;
    private String EndTime;
    private String Type;
    private String Remark;

    public String getGameName() {
        return GameName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getType() {
        return Type;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * 读 "resultList" 键的数组；空、"null"、没有该键或解析失败时返回 null
     */
    public static List<XianZhi> getclazz2(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            // The key is lower-case resultList, unlike ResultList in MyShelves. A body keyed
            // ResultList makes getString throw, and the catch then returns null.
            String result = new JSONObject(json).getString("resultList");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // An empty array gives an empty list, not null. An item that lacks a key keeps that
            // field null.
            return new Gson().fromJson(result, new TypeToken<List<XianZhi>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
