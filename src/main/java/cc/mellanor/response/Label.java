/*
 * Gson model shared by three kinds of text tag. getclazz1 and getclazz2 both go through getList,
 * which uses org.json to pull a named array out of a response object and hands its text to Gson.
 * Fields are filled by reflection, so each item carries only the keys its kind sends. flag starts
 * false on every parsed item unless the JSON has a flag key.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 文字标签：热门搜索词（KeyWordName）、拉黑理由（Name），或装备的一个值（Type、Name、Value）。
 * 字段名即JSON键。
 */
public class Label {
    private String KeyWordName;
    private String Name;
    /** 装备值的输入类型："1" 数量，"2" 文字，"3" 只有名字 */
    private String Type;
    private String Value;
    /** 是否选中，由界面设置 */
    private Boolean flag = false;

    public String getKeyWordName() {
        return KeyWordName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * 拉黑理由：读 "BlackType" 键的数组；空、"null"、没有该键或解析失败时返回 null
     */
    public static List<Label> getclazz1(String json) {
        return getList(json, "BlackType");
    }

    /**
     * 热门搜索词：读 "HotKey" 键的数组；空、"null"、没有该键或解析失败时返回 null
     */
    public static List<Label> getclazz2(String json) {
        return getList(json, "HotKey");
    }

    /**
     * getString returns the JSON text of the value whatever its type. It throws when the key is
     * absent, and the catch turns that into null. An empty array parses to an empty list, not
     * null.
     */
    private static List<Label> getList(String json, String key) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            String result = new JSONObject(json).getString(key);
            if (TextUtils.isEmpty(result)) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the element type Label, so Gson builds Label
            // objects rather than generic maps.
            return new Gson().fromJson(result, new TypeToken<List<Label>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
