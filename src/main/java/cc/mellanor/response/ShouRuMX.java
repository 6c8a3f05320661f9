/*
 * Holds one line of a detail list with a creation date, an order number and an IntoSum amount, all
 * as Strings. getclazz2 builds a list of these from a response body. Unlike RentOrder and
 * RentProduct, it reads the array under the key list.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ShouRuMX {
    private String  CreateDate;
    private String OrderNo;
    private String IntoSum;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getIntoSum() {
        return IntoSum;
    }

    public void setIntoSum(String intoSum) {
        IntoSum = intoSum;
    }

    /**
     * Returns null for a null or literal null body, a missing list key, an empty value or any
     * parse error. {"list":[]} yields an empty list, not null.
     */
    public static List<ShouRuMX> getclazz2(String json) {
        List<ShouRuMX> list=null;
        if(json==null||TextUtils.equals(json,"null")){
        }else{
            try{
                JSONObject jsonObject=new JSONObject(json);
                String listjson=jsonObject.getString("list");

                if(TextUtils.isEmpty(listjson)){
                }else{
                    Gson gson = new Gson();
                    list= gson.fromJson(listjson, new TypeToken<List<ShouRuMX>>() {}.getType());
                }
            }
            catch (Exception e){
                // Errors are printed and swallowed, so a single malformed element discards the
                // whole list.
                e.printStackTrace();
            }
        }
        return list;
    }
}
