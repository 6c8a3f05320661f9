/*
 * Holds one comment entry as strings: buyer and seller IDs, phone, nickname and head image,
 * comment and order IDs, the text, two date fields, and the Speed, Attitude and Describe values.
 * It has only getters and setters. It implements Serializable, and its String fields allow Java
 * serialization of the whole object.
 */
package cc.mellanor.response;

import java.io.Serializable;

public class EvaluteItemData implements Serializable {
    private String BuyerID;
    private String Phone;
    private String NickName;
    private String HeadImg;
    private String ProductCommentID;
    private String OrderformID;
    private String Contents;
    /**
     * Kept alongside CreateDateStr; no method here converts one to the other, so a setter must
     * update both if both are used.
     */
    private String CreateDate;
    private String CreateDateStr;
    /**
     * Speed, Attitude and Describe are strings, so any numeric use must parse them and handle null
     * or unparsable text.
     */
    private String Speed;
    private String Attitude;
    private String Describe;
    /**
     * The only link between buyer and seller is these two ID strings; nothing here checks them.
     */
    private String SellerID;

    public String getBuyerID() {
        return BuyerID;
    }

    public void setBuyerID(String buyerID) {
        BuyerID = buyerID;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getProductCommentID() {
        return ProductCommentID;
    }

    public void setProductCommentID(String productCommentID) {
        ProductCommentID = productCommentID;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateDateStr() {
        return CreateDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        CreateDateStr = createDateStr;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public String getAttitude() {
        return Attitude;
    }

    public void setAttitude(String attitude) {
        Attitude = attitude;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getSellerID() {
        return SellerID;
    }

    public void setSellerID(String sellerID) {
        SellerID = sellerID;
    }
}
