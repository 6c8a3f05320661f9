/*
 * Holds one recommended product entry for the home page and turns a server reply into a list of
 * them. getclazz2 takes the "PrimeProducts" value out of the reply object and passes it to Gson.
 * Gson fills each entry's fields by matching JSON keys to the field names exactly, so renaming a
 * field stops that key from being read. The getters and setters only read and write the fields.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页推荐
 */
public class TuiJian {
    /**
     * Each field name is also its JSON key, and every value is kept as a string, Price and Bail
     * included, so any arithmetic needs its own parsing.
     */
    private String GameName;
    private String ProductID;
    private String Description;
    private String Price;
    private String Bail;
    private String ErrorReparation;
    private String ServerName;
    private String AreaName;

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    /**
     * Returns null for a null reply, the literal text "null", an empty "PrimeProducts" value, or
     * any failure such as bad JSON, a missing key or entries that do not fit the fields. An array
     * "[]" instead gives an empty list.
     */
    public static List<TuiJian> getclazz2(String json) {
        List<TuiJian> t = null;
        if (json != null) {
            if (!TextUtils.equals(json, "null")) {
                try {
                    JSONObject job = new JSONObject(json);
                    // getString also accepts an array value and returns its JSON text, which is
                    // what Gson parses next.
                    String data = job.getString("PrimeProducts");
                    if (TextUtils.isEmpty(data)) {
                        t = null;
                    } else {
                        Gson gson = new Gson();
                        t = gson.fromJson(data, new TypeToken<List<TuiJian>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = null;
                }
            }
        }
        return t;

    }
}
