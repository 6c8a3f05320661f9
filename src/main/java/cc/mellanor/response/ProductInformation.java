/*
 * Holds one product's details as text fields plus a list of GameAttr entries, with a getter and
 * setter for each and no logic of its own. Every value, including prices, counts, dates and flags,
 * is stored as a String, so whoever reads it must parse it and allow for null. RentOrder embeds
 * one instance in its productInformation field. When Gson fills a RentOrder it fills this object
 * from the nested JSON object of that name, matching each JSON key to a field name exactly, case
 * included.
 */
package cc.mellanor.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ProductInformation {
    /**
     * These field names double as JSON keys under a plain Gson instance. Renaming one, for example
     * ProductNumber to productNumber, would silently stop it being filled. A JSON number or
     * boolean arriving for any of these String fields is stored as its text.
     */
    private String ProductNumber;
    private String ProductID;
    private String UserID;
    private String GameID;
    private String ProductTypeID;
    private String ProductName;
    private String AccountNumber;
    private String Passed;
    private String Description;
    private String Reserve1;
    private String OrderCount;
    private String States;
    private String CreateDate;
    private String GameClassID;
    /**
     * Kept as text, so a caller doing arithmetic must parse it and handle null when the key was
     * absent from the response.
     */
    private String Price;
    private String LookNumber;
    private String UpdateDate;
    /**
     * Stored as raw text; nothing in this class parses its contents.
     */
    private String Json;
    private String ProductCount;
    private String LikeCount;
    private String ProductMessageCount;
    private String Bail;
    /**
     * Held as a String rather than a boolean, so callers compare text values to test it.
     */
    private String IsLike;//是否收藏过

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    /**
     * Declared between its accessors rather than with the other fields. Field position has no
     * effect on Gson, which still reads the key GameType.
     */
    private String GameType;

    public List<GameAttr> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, not a copy, so later changes made by the caller show
     * through getList. Passing null makes getList return null.
     */
    public void setList(List<GameAttr> list) {
        this.list = list;
    }

    /**
     * Starts as an empty, mutable ArrayList so getList returns a list on a fresh object. Gson
     * keeps this empty list when the JSON lacks a list key, because the class has an implicit
     * no-arg constructor. A key whose value is JSON null replaces it with null.
     */
    private List<GameAttr> list = new ArrayList<>();


    /**
     * The only String field with a lowercase initial, so the key Gson reads here is imgJson, not
     * ImgJson. Its contents are not parsed here.
     */
    private String imgJson;
    private String UserName;
    private String GameName;
    private String GameClassName;
    private String UserLogo;
    private String ProductTypeName;
    private String HasCertificate;//是否有证明

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String productCount) {
        ProductCount = productCount;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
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

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public void setGameClassID(String gameClassID) {
        GameClassID = gameClassID;
    }

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getLookNumber() {
        return LookNumber;
    }

    public void setLookNumber(String lookNumber) {
        LookNumber = lookNumber;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getPassed() {
        return Passed;
    }

    public void setPassed(String passed) {
        Passed = passed;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String reserve1) {
        Reserve1 = reserve1;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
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



    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getImgJson() {
        return imgJson;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        UserLogo = userLogo;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }

    public String getHasCertificate() {
        return HasCertificate;
    }

    public void setHasCertificate(String hasCertificate) {
        HasCertificate = hasCertificate;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getProductMessageCount() {
        return ProductMessageCount;
    }

    public void setProductMessageCount(String productMessageCount) {
        ProductMessageCount = productMessageCount;
    }

}
