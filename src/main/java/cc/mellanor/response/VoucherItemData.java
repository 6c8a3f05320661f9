/*
 * Holds one user voucher entry and parses a reply's vouchers in getclazz2. That method reads the
 * "UserKimVolume" value and lets Gson map each array element onto these fields by exact key name.
 * The class is Serializable with a fixed serialVersionUID, so instances can be written through
 * Java serialization and read back while the field layout stays compatible. Besides the mapped
 * strings it keeps an int flag, which parsing leaves at 0 unless the JSON has a "flag" key.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户代金券
 */
public class VoucherItemData implements Serializable {

    /**
     * Fixed so that serialized instances still load after compatible edits to the class. Changing
     * this value makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -8940983880650707542L;
    private String UserKimVolumeType;
    private String Rules;
    private String UserKimVolumeID;
    private String UserID;
    private String VolumeNum;
    private String State;
    /**
     * A single string here, whereas User.UserInfo holds a list under the same key name. An array
     * in this position would fail Gson parsing and make getclazz2 return null.
     */
    private String UserCertification;
    private String FaceValue;
    private String Name;
    private String BeginDate;
    private String EndDate;
    /**
     * Starts at 0 and is not one of the keys listed below. Listed keys with no field here, such as
     * RedeemCode or OrderMinAmount, are dropped by Gson when parsing.
     */
    private int flag = 0;
    //UserKimVolumeType":"0",//类型
    //UserKimVolumeID":"",//ID
    //UserID":"",//用户
    //VolumeNum":"",//代金券受用数
    //State":"",//状态
    //UserCertification":"",//实名认证
    //FaceValue":"",//面值
    //Name":"",//代金券名
    //BeginDate":"",//生效日期
    //RedeemCode":"",//兑换码
    //EndDate":"",//失效日期
    //Rules":"",//规则
    //IsNewUser":"",//是否新用户
    //IsMobileVerification":"",//是否短信验证
    //OrderMinAmount":"",//最小订单金额
    //IsCanRelease":"",//是否可以换绑
    //ProductIDs":"",//商品ID集合
    //ProductTypeIDs":""//商品类型ID集合

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getUserKimVolumeType() {
        return UserKimVolumeType;
    }

    public void setUserKimVolumeType(String userKimVolumeType) {
        UserKimVolumeType = userKimVolumeType;
    }

    public String getRules() {
        return Rules;
    }

    public void setRules(String rules) {
        Rules = rules;
    }

    public String getUserKimVolumeID() {
        return UserKimVolumeID;
    }

    public void setUserKimVolumeID(String userKimVolumeID) {
        UserKimVolumeID = userKimVolumeID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getVolumeNum() {
        return VolumeNum;
    }

    public void setVolumeNum(String volumeNum) {
        VolumeNum = volumeNum;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getUserCertification() {
        return UserCertification;
    }

    public void setUserCertification(String userCertification) {
        UserCertification = userCertification;
    }

    public String getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(String faceValue) {
        FaceValue = faceValue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * Uses the same null rules as the other list parsers. A null reply, the text "null", a missing
     * or empty "UserKimVolume" value, or any exception gives null, while "[]" gives an empty list.
     */
    public static List<VoucherItemData> getclazz2(String json) {
        List<VoucherItemData> t = null;
        if (json != null) {
            if (!TextUtils.equals(json, "null")) {
                try {
                    JSONObject job = new JSONObject(json);
                    String data = job.getString("UserKimVolume");
                    if (TextUtils.isEmpty(data)) {
                        t = null;
                    } else {
                        Gson gson = new Gson();
                        t = gson.fromJson(data, new TypeToken<List<VoucherItemData>>() {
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
