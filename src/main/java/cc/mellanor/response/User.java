/*
 * Models the account summary reply as one object graph and parses it with Gson in getclazz1. The
 * outer object holds three loose string values plus four nested objects, and each nested object is
 * pre-built in a field initializer so a freshly constructed User never hands out null for them.
 * The UserInfo object also carries a list of UserCertification entries. Gson matches each JSON key
 * to the field of the same name, so the field names are the wire format and must not be renamed.
 * Everything else is plain getters and setters.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Counts and amounts in this class and its nested classes are kept as strings, and nothing here
 * converts or validates them.
 */
public class User {
    /**
     * Public and initialized, so code can call SYS_APP_UserInfo getters without a null check on a
     * User built with new. A reply that lacks this key leaves this default object in place,
     * because Gson builds User through its no-argument constructor before filling fields.
     */
    public UserInfo SYS_APP_UserInfo = new UserInfo();
    /**
     * UnreadCount, tips and bail are top-level keys. The first is capitalized and the other two
     * are lower-case, and the JSON keys must match that casing.
     */
    private String UnreadCount;
    private String tips;

    private String bail;
    /**
     * The four nested objects below follow the same pattern as SYS_APP_UserInfo: a public field, a
     * default instance, and a getter and setter for the same reference. A setter given null makes
     * the matching getter return null.
     */
    public ToDay ToDayIncome = new ToDay();
    public MyProduct MyProductStates = new MyProduct();
    public Zhgl ZHGuanLi = new Zhgl();
    public MyOrder MyOrderStates = new MyOrder();


    public String getUnreadCount() {
        return UnreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        UnreadCount = unreadCount;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getBail() {
        return bail;
    }

    public void setBail(String bail) {
        this.bail = bail;
    }

    /**
     * Returns the live nested object rather than a copy, so changes made through it show up in
     * this User.
     */
    public ToDay getToDayIncome() {
        return ToDayIncome;
    }

    public void setToDayIncome(ToDay toDayIncome) {
        ToDayIncome = toDayIncome;
    }

    public MyProduct getMyProductStates() {
        return MyProductStates;
    }

    public void setMyProductStates(MyProduct myProductStates) {
        MyProductStates = myProductStates;
    }

    public Zhgl getZHGuanLi() {
        return ZHGuanLi;
    }

    public void setZHGuanLi(Zhgl zHGuanLi) {
        ZHGuanLi = zHGuanLi;
    }

    public MyOrder getMyOrderStates() {
        return MyOrderStates;
    }

    public void setMyOrderStates(MyOrder myOrderStates) {
        MyOrderStates = myOrderStates;
    }

    /**
     * Inner class that maps the object under the SYS_APP_UserInfo key. Fields whose key is missing
     * from that object stay at their initial values.
     */
    public class UserInfo {
        private String UserID;
        private String UserNumber;//用户编号
        private String Name;
        private String NickName;
        /**
         * Balance and VouchCount start as "0" rather than null. An instance made by the
         * constructor, such as the one User builds for SYS_APP_UserInfo, therefore shows zero
         * before any data is loaded.
         */
        private String Balance = "0";//	余额
        private String BalanceCount;
        private String Phone;
        private String Email;
        private String UserType;
        private String MembersType;
        private String MemberNumber;
        private String RegTime;//注册时间
        private String PassWord;
        private String PayPassWord;
        private String Integral;
        private String VouchCount = "0";//代金券数量
        private String Sex;//	性别
        private String HeadImg;//	头像
        private String Birthday;//	生日
        private String Constellation;// 星座
        /**
         * RealName, Certificate, CertificateType and CertificateImg repeat fields also found in
         * each UserCertification entry. The two copies are filled independently from their own
         * keys, and nothing here keeps them in step.
         */
        private String Certificate;// 证件号码
        private String RealName;// 真实姓名
        private String CertificateType;// 证件类型
        /**
         * Kept as a string, not a boolean, so checks must compare against the exact text in the
         * reply.
         */
        private String HasCertificate;// 是否有认证
        private String CertificateImg;//身份证图片
        /**
         * Primitive boolean, so it reads false when never set. Its getter is isBeater() while the
         * JSON key stays IsBeater.
         */
        private boolean IsBeater;
        private String Address;// 	所在地
        private String HomeTown;//	家乡
        private String Introduction;//	简介
        private String Signature;//	签名
        private String Equipment;//设备号
        /**
         * Boxed Boolean initialized to false, unlike the primitive IsBeater above.
         * setEquipmentStatus accepts null, and the getter then returns null.
         */
        private Boolean EquipmentStatus = false;

        /**
         * Four pairs of fields follow, each a plain value and its matching open-ID field. The
         * pairs are independent strings, and no link between them is checked.
         */
        private String QQ;
        private String QQOpenID;
        private String WeiBo;
        private String WeiBoOpenID;
        private String WeiXin;
        private String WeiBinOpenID;
        private String ZhiFuBao;
        private String ZhiFuBaoOpenID;
        private String EditTime;//最后修改时间
        private String BankCount;
        private String States;
        /**
         * Public like the outer nested objects but not initialized. It stays null until the reply
         * supplies a UserCertification array or setUserCertification is called, and Gson parses
         * each element with the UserCertification class.
         */
        public List<UserCertification> UserCertification;

        public Boolean getEquipmentStatus() {
            return EquipmentStatus;
        }

        public void setEquipmentStatus(Boolean equipmentStatus) {
            EquipmentStatus = equipmentStatus;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getUserNumber() {
            return UserNumber;
        }

        public void setUserNumber(String userNumber) {
            UserNumber = userNumber;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getBalanceCount() {
            return BalanceCount;
        }

        public void setBalanceCount(String balanceCount) {
            BalanceCount = balanceCount;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public String getMembersType() {
            return MembersType;
        }

        public void setMembersType(String membersType) {
            MembersType = membersType;
        }

        public String getMemberNumber() {
            return MemberNumber;
        }

        public void setMemberNumber(String memberNumber) {
            MemberNumber = memberNumber;
        }

        public String getRegTime() {
            return RegTime;
        }

        public void setRegTime(String regTime) {
            RegTime = regTime;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public String getPayPassWord() {
            return PayPassWord;
        }

        public void setPayPassWord(String payPassWord) {
            PayPassWord = payPassWord;
        }

        public String getIntegral() {
            return Integral;
        }

        public void setIntegral(String integral) {
            Integral = integral;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String balance) {
            Balance = balance;
        }

        public String getVouchCount() {
            return VouchCount;
        }

        public void setVouchCount(String vouchCount) {
            VouchCount = vouchCount;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String headImg) {
            HeadImg = headImg;
        }

        public String getBirthday() {
            return Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public String getConstellation() {
            return Constellation;
        }

        public void setConstellation(String constellation) {
            Constellation = constellation;
        }

        public String getCertificate() {
            return Certificate;
        }

        public void setCertificate(String certificate) {
            Certificate = certificate;
        }

        public String getCertificateType() {
            return CertificateType;
        }

        public void setCertificateType(String certificateType) {
            CertificateType = certificateType;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String realName) {
            RealName = realName;
        }

        public String getHasCertificate() {
            return HasCertificate;
        }

        public void setHasCertificate(String hasCertificate) {
            HasCertificate = hasCertificate;
        }

        /**
         * Named isBeater rather than getIsBeater. Gson reads fields, not getters, so this name
         * does not affect parsing.
         */
        public boolean isBeater() {
            return IsBeater;
        }

        public void setIsBeater(boolean isBeater) {
            IsBeater = isBeater;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getHomeTown() {
            return HomeTown;
        }

        public void setHomeTown(String homeTown) {
            HomeTown = homeTown;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String introduction) {
            Introduction = introduction;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String signature) {
            Signature = signature;
        }

        public String getEquipment() {
            return Equipment;
        }

        public void setEquipment(String equipment) {
            Equipment = equipment;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String qQ) {
            QQ = qQ;
        }

        public String getQQOpenID() {
            return QQOpenID;
        }

        public void setQQOpenID(String qQOpenID) {
            QQOpenID = qQOpenID;
        }

        public String getWeiBo() {
            return WeiBo;
        }

        public void setWeiBo(String weiBo) {
            WeiBo = weiBo;
        }

        public String getWeiBoOpenID() {
            return WeiBoOpenID;
        }

        public void setWeiBoOpenID(String weiBoOpenID) {
            WeiBoOpenID = weiBoOpenID;
        }

        public String getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(String weiXin) {
            WeiXin = weiXin;
        }

        public String getWeiBinOpenID() {
            return WeiBinOpenID;
        }

        public void setWeiBinOpenID(String weiBinOpenID) {
            WeiBinOpenID = weiBinOpenID;
        }

        public String getZhiFuBao() {
            return ZhiFuBao;
        }

        public void setZhiFuBao(String zhiFuBao) {
            ZhiFuBao = zhiFuBao;
        }

        public String getZhiFuBaoOpenID() {
            return ZhiFuBaoOpenID;
        }

        public void setZhiFuBaoOpenID(String zhiFuBaoOpenID) {
            ZhiFuBaoOpenID = zhiFuBaoOpenID;
        }

        public String getEditTime() {
            return EditTime;
        }

        public void setEditTime(String editTime) {
            EditTime = editTime;
        }

        public String getBankCount() {
            return BankCount;
        }

        public void setBankCount(String bankCount) {
            BankCount = bankCount;
        }

        public String getStates() {
            return States;
        }

        public void setStates(String states) {
            States = states;
        }

        public String getCertificateImg() {
            return CertificateImg;
        }

        public void setCertificateImg(String certificateImg) {
            CertificateImg = certificateImg;
        }

        public List<UserCertification> getUserCertification() {
            return UserCertification;
        }

        public void setUserCertification(List<UserCertification> userCertification) {
            UserCertification = userCertification;
        }
    }

    /**
     * Maps the object under the ToDayIncome key: a date, an order count and a bill value, all as
     * strings.
     */
    public class ToDay {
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

    }

    /**
     * Holds four counters from the MyProductStates key. MyOrder below uses the same four field
     * names under MyOrderStates, so one JSON shape fills either class.
     */
    public class MyProduct {
        private String zuhaozhong;//  0,//出租中(商品)
        private String zuhaoover;//   0,//已出租(商品)
        private String tousuzhong;//   0,//投诉中(商品)
        private String tousuover;//   0//投诉完结(商品)

        public String getZuhaozhong() {
            return zuhaozhong;
        }

        public void setZuhaozhong(String zuhaozhong) {
            this.zuhaozhong = zuhaozhong;
        }

        public String getZuhaoover() {
            return zuhaoover;
        }

        public void setZuhaoover(String zuhaoover) {
            this.zuhaoover = zuhaoover;
        }

        public String getTousuzhong() {
            return tousuzhong;
        }

        public void setTousuzhong(String tousuzhong) {
            this.tousuzhong = tousuzhong;
        }

        public String getTousuover() {
            return tousuover;
        }

        public void setTousuover(String tousuover) {
            this.tousuover = tousuover;
        }
    }

    /**
     * Maps the ZHGuanLi key. Its four string fields are filled only from the keys yishangjia,
     * yixiajia, daishenhe and weitongguo inside that object.
     */
    public class Zhgl {
        private String yishangjia;
        private String yixiajia;
        private String daishenhe;
        private String weitongguo;

        public String getWeitongguo() {
            return weitongguo;
        }

        public void setWeitongguo(String weitongguo) {
            this.weitongguo = weitongguo;
        }

        public String getDaishenhe() {
            return daishenhe;
        }

        public void setDaishenhe(String daishenhe) {
            this.daishenhe = daishenhe;
        }

        public String getYishangjia() {
            return yishangjia;
        }

        public void setYishangjia(String yishangjia) {
            this.yishangjia = yishangjia;
        }

        public String getYixiajia() {
            return yixiajia;
        }

        public void setYixiajia(String yixiajia) {
            this.yixiajia = yixiajia;
        }

    }

    /**
     * Has the same four fields as MyProduct but is a separate type. A change to one does not carry
     * over to the other, and each must stay in step with its own JSON keys.
     */
    public class MyOrder {
        private String zuhaozhong;
        private String zuhaoover;
        private String tousuzhong;
        private String tousuover;

        public String getZuhaozhong() {
            return zuhaozhong;
        }

        public void setZuhaozhong(String zuhaozhong) {
            this.zuhaozhong = zuhaozhong;
        }

        public String getZuhaoover() {
            return zuhaoover;
        }

        public void setZuhaoover(String zuhaoover) {
            this.zuhaoover = zuhaoover;
        }

        public String getTousuzhong() {
            return tousuzhong;
        }

        public void setTousuzhong(String tousuzhong) {
            this.tousuzhong = tousuzhong;
        }

        public String getTousuover() {
            return tousuover;
        }

        public void setTousuover(String tousuover) {
            this.tousuover = tousuover;
        }

    }

    /**
     * Parses a whole reply into a User. A null argument or the literal text "null" returns null
     * without parsing, and Gson itself gives null for an empty string. Malformed JSON, or a value
     * whose type does not fit its field, is caught: the stack trace is printed and null is
     * returned. An empty object "{}" gives a User with the default nested objects and null
     * strings.
     */
    public static User getclazz1(String json) {
        User t = null;
        if (json != null) {
            if (!TextUtils.equals(json, "null")) {
                try {
                    Gson gson = new Gson();
                    t = gson.fromJson(json, User.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    t = null;
                }
            }
        }
        return t;

    }
}
