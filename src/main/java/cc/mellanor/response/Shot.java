/*
 * Gson model of one order screenshot URL. getclazz2 pulls the "ImageList" array out of a response
 * object and parses it into a list.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单的一张截图，{"Url":"..."}
 */
public class Shot {
    private String Url;

    public String getUrl() {
        return Url;
    }

    /**
     * 读 "ImageList" 键的数组；空、"null"、没有该键或解析失败时返回 null
     */
    public static List<Shot> getclazz2(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            // getString returns the array's JSON text. It throws when the key is absent, and the
            // catch below turns that into null.
            String result = new JSONObject(json).getString("ImageList");
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // An empty array gives an empty list, not null.
            return new Gson().fromJson(result, new TypeToken<List<Shot>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
