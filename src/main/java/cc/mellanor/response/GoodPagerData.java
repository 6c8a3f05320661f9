/*
 * Carries one product listing, including seller, game, category, price and counters, all kept as
 * strings, plus collections for its attributes and images. The string fields Json and imgJson hold
 * raw text, while itemJsonInfo, itemJsonInfoList and imageurl hold structured values. No code in
 * this class converts between the two forms. The nested static class Json has four fields: game
 * id, attribute id, attribute name and value.
 */
package cc.mellanor.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物品
 */
public class GoodPagerData implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java computes one from the class's members. Adding,
	 * removing or changing fields here makes previously serialized instances incompatible.
	 */
	private String ProductID;

	private String UserID;

	private String GameID;

	private String GameClassID;

	private String ProductTypeID;

	private String ProductName;

	/**
	 * Price, and CXPrice below, are strings, so comparing or summing them requires parsing first.
	 * A non-numeric value fails at that parsing step, not when it is stored here.
	 */
	private String Price;

	private String CXPrice;
	private String LookNumber;

	private String AccountNumber;

	private String Passed;

	private String Description;

	private String Reserve1;

	private String OrderCount;

	private String States;

	private String ProductCount;

	private String IsLike;

	private String CreateDate;

	private String UpdateDate;

	/**
	 * This String field shares the name Json with the nested type. Where the simple name Json is
	 * used as an expression it means this field, since a variable obscures a type. In type
	 * positions such as new Json() it means the class.
	 */
	private String Json;

	private String imgJson;

	private String UserName;

	private String UserLogo;

	private String Phone;

	private String GameName;

	private String GameClassName;

	private String ProductTypeName;
	
	private String  HasCertificate;
	
	private String LikeCount; 
	
	private String ProductMessageCount;
	
	/**
	 * Starts as an empty Json rather than null, so getItemJsonInfo returns an object until
	 * setItemJsonInfo is called with null.
	 */
	private Json itemJsonInfo = new Json();
	
	/**
	 * Both lists start empty, and the getters return these same list objects. A caller that adds
	 * to them changes this instance directly.
	 */
	private ArrayList<String> imageurl = new ArrayList<String>();
	
	private ArrayList<Json> itemJsonInfoList = new ArrayList<Json>();
	

	public ArrayList<String> getImageurl() {
		return imageurl;
	}

	/**
	 * Stores the given list by reference, so later changes the caller makes to the passed list
	 * also show here.
	 */
	public void setImageurl(ArrayList<String> imageurl) {
		this.imageurl = imageurl;
	}

	public Json getItemJsonInfo() {
		return itemJsonInfo;
	}

	public ArrayList<Json> getItemJsonInfoList() {
		return itemJsonInfoList;
	}

	public void setItemJsonInfoList(ArrayList<Json> itemJsonInfoList) {
		this.itemJsonInfoList = itemJsonInfoList;
	}

	public void setItemJsonInfo(Json itemJsonInfo) {
		this.itemJsonInfo = itemJsonInfo;
	}

	/**
	 * Static nested class, so its instances hold no reference to a GoodPagerData and can be
	 * created or serialized on their own.
	 */
	public  static class Json implements Serializable{
		private String GameID;
		private String AttributeID;
		private String AttributeName;
		private String Value;
		public String getGameID() {
			return GameID;
		}
		public void setGameID(String gameID) {
			GameID = gameID;
		}
		public String getAttributeID() {
			return AttributeID;
		}
		public void setAttributeID(String attributeID) {
			AttributeID = attributeID;
		}
		public String getAttributeName() {
			return AttributeName;
		}
		public void setAttributeName(String attributeName) {
			AttributeName = attributeName;
		}
		public String getValue() {
			return Value;
		}
		public void setValue(String value) {
			Value = value;
		}
		
	}

	public String getCXPrice() {
		return CXPrice;
	}

	public void setCXPrice(String cXPrice) {
		CXPrice = cXPrice;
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

	public String getProductCount() {
		return ProductCount;
	}

	public void setProductCount(String productCount) {
		ProductCount = productCount;
	}

	public String getIsLike() {
		return IsLike;
	}

	public void setIsLike(String isLike) {
		IsLike = isLike;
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

	public String getUserLogo() {
		return UserLogo;
	}

	public void setUserLogo(String userLogo) {
		UserLogo = userLogo;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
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

	public String getProductTypeName() {
		return ProductTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}
	
	
	/**
	 * HasCertificate, LikeCount and ProductMessageCount are returned exactly as stored. No
	 * conversion or default applies, so each is null until set.
	 */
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
