/*
 * Holds one product listing and turns a reply's resultList array into a list of listings.
 * getclazz2 first reads the outer object with org.json and pulls the resultList value out as text.
 * It then hands that text to Gson with a TypeToken, so each array element becomes a OneRent.
 * Fields are filled by exact, case-sensitive key matching, and every value, prices and counts
 * included, is kept as a String. The type is Serializable, but serializing an instance also
 * requires the textjson elements to be serializable.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OneRent implements Serializable  {
	private String ProductID;
	private String UserID;
	private String GameID;
	private String GameClassID;
	private String ProductTypeID;
	private String ProductNumber;
	private String ProductName;
	/**
	 * Kept as text exactly as the reply sent it, so a price of 12.5 arrives as "12.5" and must be
	 * converted before it is compared with CXPrice.
	 */
	private String Price;
	private String CXPrice;
	private String Bail;
	private String LookNumber;
	private String AccountNumber;
	private String Passed;
	private String Description;
	private String Reserve1;
	private String OrderCount;
	/**
	 * States and State are separate keys, and Gson fills each one only from its own exact name.
	 */
	private String States;
	private String State;
	private String ProductCount;
	private String IsLike;
	private String CreateDate;
	private String UpdateDate;
	private String UserName;
	private String UserLogo;
	private String Phone;
	private String GameName;
	private String GameClassName;
	private String ProductTypeName;
	private String HasCertificate;
	private String LikeCount;
	private String ProductMessageCount;
	private String Json;
	private String ErrorReparation;
	public String getErrorReparation() {
		return ErrorReparation;
	}
	public void setErrorReparation(String errorReparation) {
		ErrorReparation = errorReparation;
	}
	/**
	 * Starts as an empty list rather than null. Gson builds OneRent through its no-arg
	 * constructor, so this initializer runs first and its value survives when a reply omits
	 * textjson.
	 */
	private List<GameAttr> textjson=new ArrayList<GameAttr>();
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
	public String getCXPrice() {
		return CXPrice;
	}
	public void setCXPrice(String cXPrice) {
		CXPrice = cXPrice;
	}
	public String getBail() {
		return Bail;
	}
	public void setBail(String bail) {
		Bail = bail;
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
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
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
	public String getJson() {
		return Json;
	}
	public void setJson(String json) {
		Json = json;
	}
	public List<GameAttr> getTextjson() {
		return textjson;
	}
	/**
	 * Replaces the list reference without copying it. Later changes to the passed list show
	 * through getTextjson, and passing null makes getTextjson return null.
	 */
	public void setTextjson(List<GameAttr> textjson) {
		this.textjson = textjson;
	}
	public static List<OneRent> getclazz2(String str) {
		try {
			// Null input and the literal text "null" return null before any parsing.
			if (str == null || TextUtils.equals(str, "null")) {
				return null;
			}
			List<OneRent> list = null;
			JSONObject jsobj = new JSONObject(str);
			// When resultList is absent, getString throws and control lands in the catch, which
			// returns null. When the value is an array, org.json returns its JSON text, and that
			// text is what Gson parses next.
			String resultList = jsobj.getString("resultList");
			// An empty resultList string returns null rather than an empty list.
			if (TextUtils.isEmpty(resultList)) {
				return null;
			}
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the element type List<OneRent> at runtime.
			// Passing a plain List class would make Gson build generic maps instead of OneRent
			// objects.
			list = gson.fromJson(resultList, new TypeToken<List<OneRent>>() {
			}.getType());
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
