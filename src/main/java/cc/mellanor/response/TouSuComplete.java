/*
 * Holds one record read from the ComplainOrderList key: account and order numbers, product number,
 * order creation, complaint and estimated end times, order length and a ComplainStatus, all as
 * Strings. getclazz2 parses the body with org.json, extracts that array as JSON text, and lets
 * Gson build the list by exact field name.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class TouSuComplete{

    private String AccountNumber;
    private String OrderNo;
    private String ProductNumber;
    /**
     * The keys here end in Timer, so the JSON must spell CreateOrderTimer and ComplainTimer
     * exactly this way to fill them.
     */
    private String CreateOrderTimer;
    private String ComplainTimer;
    private String EstimateOverTime;
    private String OrderTimeLength;
    /**
     * Kept as text; nothing in this class maps its values to meanings.
     */
    private String ComplainStatus;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }


    public String getCreateOrderTimer() {
        return CreateOrderTimer;
    }

    public void setCreateOrderTimer(String createOrderTimer) {
        CreateOrderTimer = createOrderTimer;
    }

    public String getComplainTimer() {
        return ComplainTimer;
    }

    public void setComplainTimer(String complainTimer) {
        ComplainTimer = complainTimer;
    }

    public String getEstimateOverTime() {
        return EstimateOverTime;
    }

    public void setEstimateOverTime(String estimateOverTime) {
        EstimateOverTime = estimateOverTime;
    }

    public String getOrderTimeLength() {
        return OrderTimeLength;
    }

    public void setOrderTimeLength(String orderTimeLength) {
        OrderTimeLength = orderTimeLength;
    }

    public String getComplainStatus() {
        return ComplainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        ComplainStatus = complainStatus;
    }

    /**
     * Example: {"ComplainOrderList":[{"OrderNo":"7","ComplainStatus":"1"}]} yields one record with
     * those two fields set and the rest null. A null body, the text null, a missing key, an empty
     * value or any parse error yields null.
     */
    public static List<TouSuComplete> getclazz2(String json) {
        List<TouSuComplete> list=null;
        if(json==null||TextUtils.equals(json,"null")){
        }else{
            try{
                JSONObject jsonObject=new JSONObject(json);
                // getString throws when the key is absent and returns an array value as its JSON
                // text for Gson.
                String listjson=jsonObject.getString("ComplainOrderList");

                if(TextUtils.isEmpty(listjson)){
                }else{
                    Gson gson = new Gson();
                    list= gson.fromJson(listjson, new TypeToken<List<TouSuComplete>>() {}.getType());
                }
            }
            catch (Exception e){
                // The stack trace is printed and discarded. Callers must treat the null return as
                // the only failure signal.
                e.printStackTrace();
            }
        }
        return list;
    }

}
