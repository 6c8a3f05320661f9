/*
 * Parses JSON through Gson into a wrapper holding a GameInfoData in public fields, with no getters
 * or setters.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class GameInfo implements Serializable {
    /**
     * Gson fills this from a nested JSON object whose keys match GameInfoData field names exactly.
     */
    public GameInfoData resultpinfo;
    public String attributeState;
    public String QzTime;

    public static GameInfo getclazz1(String result) {
        GameInfo restxxdata = null;
        if (result == null || TextUtils.equals(result, "null")) {
            restxxdata = null;
            return restxxdata;
        }
        try {
            Gson gson = new Gson();
            restxxdata = gson.fromJson(result, GameInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restxxdata;
    }
}
