/*
 * Holds one entry of a list with product number, IntoSum amount, product ID, game name and account
 * number, all as Strings, and is Serializable. getclazz2 reads the array under the key list, the
 * same key ShouRuMX reads. The same body parsed by both therefore gives two views of one array,
 * each filling only the fields whose names match.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 收入清单
 */
public class SouRu implements Serializable {
    private String ProductNumber;
    /**
     * Text, not a number; a caller summing these must parse each value and handle null.
     */
    private String IntoSum;
    private String ProductID;
    private String GameName;
    private String AccountNumber;

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getIntoSum() {
        return IntoSum;
    }

    public void setIntoSum(String intoSum) {
        IntoSum = intoSum;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    /**
     * Same null-on-failure behaviour as the other getclazz2 methods. For example,
     * {"list":[{"GameName":"g"}]} yields one entry with only GameName set.
     */
    public static List<SouRu> getclazz2(String json) {
        List<SouRu> list=null;
        if(json==null||TextUtils.equals(json,"null")){
        }else{
            try{
                JSONObject jsonObject=new JSONObject(json);
                String listjson=jsonObject.getString("list");

                if(TextUtils.isEmpty(listjson)){
                }else{
                    Gson gson = new Gson();
                    list= gson.fromJson(listjson, new TypeToken<List<SouRu>>() {}.getType());
                }
            }
            catch (Exception e){
                // Any JSON or Gson failure is printed and dropped, and the caller receives null.
                e.printStackTrace();
            }
        }
        return list;
    }
}
