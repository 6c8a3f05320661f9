/*
 * Holds one funds record and parses a list of them in getclazz1. That method differs from the
 * other list parsers only in taking the JSON key as an argument, so one class serves whichever
 * reply key the caller names. The fields cover order and payment data alongside top-up data in a
 * single class. Gson fills only the fields whose keys appear in each entry and leaves the rest
 * null.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 消费记录
 */
public class ZJMX {
    /**
     * Every value is a string, PayMoney and Balance included. FillType and FillTypeName, FillState
     * and FillStateName, and ShouRuType and ShouRuTypeName are separate keys filled independently,
     * and nothing here reconciles each pair.
     */
    private String OrderformID;//	订单号
    private String PayType;
    private String PayMoney;
    private String CreateTime;
    private String OrderNO;
    private String ShouRuType;
    private String ShouRuTypeName;
    private String PayTime;
    private String Remark;
    private String Balance;
    private String LogNum;//流水号
    private String FillType;//充值类型
    private String SuccessTime;//成功时间
    private String FillState;//充值状态
    private String FillTypeName;//充值类型
    private String FillStateName;//状态

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    public String getShouRuType() {
        return ShouRuType;
    }

    public void setShouRuType(String shouRuType) {
        ShouRuType = shouRuType;
    }

    public String getShouRuTypeName() {
        return ShouRuTypeName;
    }

    public void setShouRuTypeName(String shouRuTypeName) {
        ShouRuTypeName = shouRuTypeName;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getLogNum() {
        return LogNum;
    }

    public void setLogNum(String logNum) {
        LogNum = logNum;
    }

    public String getFillType() {
        return FillType;
    }

    public void setFillType(String fillType) {
        FillType = fillType;
    }

    public String getSuccessTime() {
        return SuccessTime;
    }

    public void setSuccessTime(String successTime) {
        SuccessTime = successTime;
    }

    public String getFillState() {
        return FillState;
    }

    public void setFillState(String fillState) {
        FillState = fillState;
    }

    public String getFillTypeName() {
        return FillTypeName;
    }

    public void setFillTypeName(String fillTypeName) {
        FillTypeName = fillTypeName;
    }

    public String getFillStateName() {
        return FillStateName;
    }

    public void setFillStateName(String fillStateName) {
        FillStateName = fillStateName;
    }

    /**
     * str names the key whose array is parsed; for example, getclazz1(reply, "X") reads
     * job.getString("X"). A key absent from the reply throws inside the try and yields null, as do
     * a null or "null" reply, an empty value and any parse error. getString returns an array value
     * as its JSON text, which Gson then reads as List<ZJMX>.
     */
    public static List<ZJMX> getclazz1(String json, String str) {
        List<ZJMX> t = null;
        if (json != null) {
            if (!TextUtils.equals(json, "null")) {
                try {
                    JSONObject job = new JSONObject(json);
                    String data = job.getString(str);
                    if (TextUtils.isEmpty(data)) {
                        t = null;
                    } else {
                        Gson gson = new Gson();
                        t = gson.fromJson(data, new TypeToken<List<ZJMX>>() {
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
