/*
 * Holds one order and pulls it out of a reply that wraps it under an orderInfo key. getclazz1
 * reads the outer object with org.json, takes the orderInfo value as JSON text, and lets Gson map
 * it onto this class by exact field names. All values, amounts included, stay Strings. Every
 * failure path ends in null: null input, the text "null", a missing key, an empty value or bad
 * JSON.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class Orderinfo implements Serializable {
	/**
	 * Fixed so that adding a field does not make earlier serialized instances unreadable; on
	 * deserialization the added field simply comes back null.
	 */
	private static final long serialVersionUID = -6745755143006649337L;
	private String OrderformID;
	private String UserID;
	private String ShouldRMB;
	private String RealRMB;
	private String UserKimVolumeID;
	private String States;
	private String CreateDate;
	private String UpdateDate;
	private String CreateBy;
	private String OrderType;
	private String OrderformListID;
	private String ProductID;
	private String Price;
	private String Count;
	private String ProductInfo;
	private String OrderDataTime;

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	/**
	 * Static accessor for the constant. Gson skips static fields by default, so this value never
	 * comes from or goes into JSON.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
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

	public static Orderinfo getclazz1(String str) {

		try {
			if (str == null || TextUtils.equals(str, "null")) {
				return null;
			}
			Orderinfo orderinfo = null;
			JSONObject jsobj = new JSONObject(str);
			// The key is orderInfo with a lowercase o, unlike the capitalised field names. A
			// missing key makes getString throw, which ends in the catch below. For an object
			// value, org.json returns its JSON text, which Gson then parses.
			String indentjsonitemList = jsobj.getString("orderInfo");
			// An empty value returns null without calling Gson.
			if (TextUtils.isEmpty(indentjsonitemList)) {
				return null;
			}
			Gson gson = new Gson();
			orderinfo = gson.fromJson(indentjsonitemList, Orderinfo.class);
			return orderinfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
