/*
 * Models one rent order record taken from a server response: order identifiers, amounts, state and
 * timing fields as Strings, an int iscommit flag, and a nested ProductInformation. The static
 * getclazz2 turns a whole response body into a list. It parses the body with org.json, pulls out
 * the value of resultList as text, then lets Gson map each array element onto a RentOrder by exact
 * field name. Callers get null, not an exception, for a null body, the literal text null, a
 * missing key, an empty value or any parse failure, and must check for it before use.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class RentOrder {
    /**
     * Primitive int starting at 0. Gson leaves it at 0 when the key is absent, and skips a JSON
     * null for it, since a primitive cannot hold null.
     */
    private int iscommit=0;
    private String ComplainUser;
    /**
     * Gson reads the key spelled exactly Desciption, so the JSON must use that spelling for this
     * field to be filled.
     */
    private String Desciption;
    private String Bail;
    private String OrderNumber;
    private String OrderformID;
    private String ShouldRMB;
    private String RealRMB;
    private String UserKimVolumeID;
    private String OrderType;
    private String States;
    private String CreateDate;
    private String UpdateDate;
    private String OrderDataTime;
    private String CreateBy;
    private String TakeGoodsPutNum;
    private String BuyAmount;
    private String OrderformListID;
    private String ProductID;
    private String UserID;
    private String Price;
    private String Count;
    /**
     * A plain String, separate from productInformation; nothing here parses it into an object.
     */
    private String ProductInfo;
    private String ComplainTimer;
    private String EstimateOverTime;
    /**
     * Starts as an empty ProductInformation, so getProductInformation returns an object even when
     * the response lacks this key. Gson reads the key productInformation, with a lowercase p, into
     * it. A JSON null there replaces it with null.
     */
    private ProductInformation productInformation=new ProductInformation();

    public ProductInformation getProductInformation() {
        return productInformation;
    }

    public void setProductInformation(ProductInformation productInformation) {
        this.productInformation = productInformation;
    }

    public int getIscommit() {
        return iscommit;
    }

    public void setIscommit(int iscommit) {
        this.iscommit = iscommit;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getDesciption() {
        return Desciption;
    }

    public void setDesciption(String desciption) {
        Desciption = desciption;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getShouldRMB() {
        return ShouldRMB;
    }

    public void setShouldRMB(String shouldRMB) {
        ShouldRMB = shouldRMB;
    }

    public String getRealRMB() {
        return RealRMB;
    }

    public void setRealRMB(String realRMB) {
        RealRMB = realRMB;
    }

    public String getUserKimVolumeID() {
        return UserKimVolumeID;
    }

    public void setUserKimVolumeID(String userKimVolumeID) {
        UserKimVolumeID = userKimVolumeID;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getOrderDataTime() {
        return OrderDataTime;
    }

    public void setOrderDataTime(String orderDataTime) {
        OrderDataTime = orderDataTime;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getTakeGoodsPutNum() {
        return TakeGoodsPutNum;
    }

    public void setTakeGoodsPutNum(String takeGoodsPutNum) {
        TakeGoodsPutNum = takeGoodsPutNum;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
    }

    public String getOrderformListID() {
        return OrderformListID;
    }

    public void setOrderformListID(String orderformListID) {
        OrderformListID = orderformListID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(String productInfo) {
        ProductInfo = productInfo;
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

    /**
     * Returns the parsed list, or null. For example, {"resultList":[{"OrderNumber":"A1"}]} gives a
     * one-element list whose getOrderNumber is A1. {"resultList":[]} gives an empty list, not
     * null.
     */
    public static List<RentOrder> getclazz2(String json) {
        List<RentOrder> list=null;
        // Only null and the exact text null are turned away here. An empty or blank body goes on
        // to the JSONObject constructor, whose JSONException is caught below.
        if(json==null||TextUtils.equals(json,"null")){
        }else{
            try{
                JSONObject jsonObject=new JSONObject(json);
                // getString throws when resultList is missing. For an array value it returns the
                // array's JSON text, which is what Gson is given. A JSON null value comes back as
                // the text null, which Gson turns into a null list.
                String listjson=jsonObject.getString("resultList");

                // TextUtils.isEmpty is true for null or zero length, so an empty string value
                // leaves list null instead of reaching Gson.
                if(TextUtils.isEmpty(listjson)){
                }else{
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the element type RentOrder at
                    // runtime. A bare List type would give Gson generic maps instead of RentOrder
                    // objects.
                    list= gson.fromJson(listjson, new TypeToken<List<RentOrder>>() {}.getType());
                }
            }
            catch (Exception e){
                // Every exception, whether from org.json or Gson, is printed and swallowed,
                // leaving list null. One element with a mismatched type therefore discards the
                // whole list.
                e.printStackTrace();
            }
        }
        return list;
    }

}
