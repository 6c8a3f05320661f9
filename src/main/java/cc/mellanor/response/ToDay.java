/*
 * Holds a date, an order count and a bill amount as Strings. getclazz2 parses a list of these from
 * the array stored under the key ToDayIncome in a response body.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 今日收入
 */
public class ToDay{
    /**
     * Kept as the server's text; nothing here parses or formats the date.
     */
    private String ToDayDate;
    private String OrderCount;
    private String ToDayBill;

    public String getToDayDate() {
        return ToDayDate;
    }

    public void setToDayDate(String toDayDate) {
        ToDayDate = toDayDate;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getToDayBill() {
        return ToDayBill;
    }

    public void setToDayBill(String toDayBill) {
        ToDayBill = toDayBill;
    }

    public static List<ToDay> getclazz2(String json) {
        List<ToDay> list=null;
        if(json==null||TextUtils.equals(json,"null")){
        }else{
            try{
                JSONObject jsonObject=new JSONObject(json);
                // Expects ToDayIncome to hold an array. A single object there makes Gson throw,
                // which is caught below and yields null, as does a missing key.
                String listjson=jsonObject.getString("ToDayIncome");

                if(TextUtils.isEmpty(listjson)){
                }else{
                    Gson gson = new Gson();
                    list= gson.fromJson(listjson, new TypeToken<List<ToDay>>() {}.getType());
                }
            }
            catch (Exception e){
                // The error is printed and swallowed, so the only signal to the caller is a null
                // return.
                e.printStackTrace();
            }
        }
        return list;
    }
}
