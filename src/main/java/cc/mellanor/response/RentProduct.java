/*
 * Models one entry of a rental listing from a server response: order and product identifiers,
 * amounts, several state fields, timing fields and an int iscommit flag. Every field except
 * iscommit is a String. It implements Serializable, and since each field is a String or int, an
 * instance can go through Java serialization whole. The static getclazz2 parses a response body
 * with org.json, takes the value under resultList as text, and has Gson map each array element
 * onto a RentProduct by exact field name. A null body, the literal null, a missing key, an empty
 * value or a parse failure each yield null rather than an exception.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 我租的商品
 */
public class RentProduct implements Serializable {
    /**
     * Primitive int defaulting to 0. It stays 0 when the key is missing, and Gson skips a JSON
     * null for it because a primitive cannot be null.
     */
    private int iscommit=0;
    private String ComplainUser;
    private String Description;
    private String Bail;
    private String OrderNumber;
    private String OrderformID;
    private String ShouldRMB;
    private String OrderTimeLength;
    private String CreateDate;
    private String OrderCreateBy;
    private String OrderUpdateDate;
    private String ServerTime;
    private String GameType;
    private String GameClassName;
    private String AccountNumber;
    private String ProductName;
    private String ProductNumber;
    private String ProductType;
    private String ProductPassWord;
    private String ProductCreateUser;
    /**
     * ProductStates, OrderStates and States are three distinct keys read independently. Nothing
     * here relates them or derives one from another.
     */
    private String ProductStates;
    private String ProductID;
    private String OrderStates;
    private String TuiDanReason;
    private String States;
    private String BailType;
    /**
     * Read from the key ComplainTime, unlike RentOrder, which reads ComplainTimer.
     */
    private String ComplainTime;
    private String EstimateOverTime;

    /**
     * Declared apart from the other fields. Its position does not change which key Gson reads or
     * how it is serialized.
     */
    private String OrderType;

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getTuiDanReason() {
        return TuiDanReason;
    }

    public void setTuiDanReason(String tuiDanReason) {
        TuiDanReason = tuiDanReason;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductCreateUser() {
        return ProductCreateUser;
    }

    public void setProductCreateUser(String productCreateUser) {
        ProductCreateUser = productCreateUser;
    }

    public String getProductPassWord() {
        return ProductPassWord;
    }

    public void setProductPassWord(String productPassWord) {
        ProductPassWord = productPassWord;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }



    public int getIscommit() {
        return iscommit;
    }

    public void setIscommit(int iscommit) {
        this.iscommit = iscommit;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getOrderStates() {
        return OrderStates;
    }

    public void setOrderStates(String orderStates) {
        OrderStates = orderStates;
    }

    public String getProductStates() {
        return ProductStates;
    }

    public void setProductStates(String productStates) {
        ProductStates = productStates;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public String getShouldRMB() {
        return ShouldRMB;
    }

    public void setShouldRMB(String shouldRMB) {
        ShouldRMB = shouldRMB;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderTimeLength() {
        return OrderTimeLength;
    }

    public void setOrderTimeLength(String orderTimeLength) {
        OrderTimeLength = orderTimeLength;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderCreateBy() {
        return OrderCreateBy;
    }

    public void setOrderCreateBy(String orderCreateBy) {
        OrderCreateBy = orderCreateBy;
    }

    public String getOrderUpdateDate() {
        return OrderUpdateDate;
    }

    public void setOrderUpdateDate(String orderUpdateDate) {
        OrderUpdateDate = orderUpdateDate;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }


    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getComplainTime() {
        return ComplainTime;
    }

    public void setComplainTime(String complainTime) {
        ComplainTime = complainTime;
    }

    public String getEstimateOverTime() {
        return EstimateOverTime;
    }

    public void setEstimateOverTime(String estimateOverTime) {
        EstimateOverTime = estimateOverTime;
    }

    public String getBailType() {
        return BailType;
    }

    public void setBailType(String bailType) {
        BailType = bailType;
    }

    /**
     * Returns the parsed list, or null. For example,
     * {"resultList":[{"ProductName":"x","iscommit":1}]} yields one element with ProductName x and
     * iscommit 1, every other String field null. {"resultList":[]} yields an empty list.
     */
    public static List<RentProduct> getclazz2(String json) {
        List<RentProduct> list=null;
        // Rejects only a null reference and the exact text null. An empty body still reaches the
        // JSONObject constructor and fails there into the catch.
        if(json==null||TextUtils.equals(json,"null")){
        }else{
            try{
                JSONObject jsonObject=new JSONObject(json);
                // Throws if resultList is absent. An array value is returned as its JSON text. A
                // JSON null value is returned as the text null, which Gson then parses to a null
                // list.
                String listjson=jsonObject.getString("resultList");

                // Skips Gson for a null or zero-length value, leaving list null.
                if(TextUtils.isEmpty(listjson)){
                }else{
                    Gson gson = new Gson();
                    // The TypeToken preserves RentProduct as the element type, so each array
                    // element becomes a RentProduct rather than a generic map.
                    list= gson.fromJson(listjson, new TypeToken<List<RentProduct>>() {}.getType());
                }
            }
            catch (Exception e){
                // All failures end here with a printed stack trace, so the caller sees only the
                // null return. A type mismatch in any one element loses the whole list.
                e.printStackTrace();
            }
        }
        return list;
    }

}
