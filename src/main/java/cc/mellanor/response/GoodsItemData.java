/*
 * Holds one product listing as a Gson-mapped bean and turns a server response into a list of them.
 * Gson fills each private field from the JSON key spelled exactly like the field name, capitals
 * included, so renaming a field stops it being filled without any error. Counts, prices, flags and
 * dates are all kept as the strings the server sent, and callers parse them. The static getclazz2
 * unwraps the resultList array of a response object. The nested Attribute type carries the
 * name/value entries held in texjson.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsItemData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances serialized before a compatible field change
	 * readable afterwards; changing the number makes earlier serialized forms fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -9202438570111332061L;
	private String ProductID;
	private String UserID;
	private String GameID;
	private String GameClassID;
	private String ProductTypeID;
	private String ProductName;
	private String Price;
	private String LookNumber;
	private String ProductNumber;
	private String AccountNumber;
	private String Passed;
	private String Description;
	private String States;
	private String CreateDate;
	private String UpdateDate;
	private String UserName;
	private String GameName;
	private String GameClassName;
	private String ProductTypeName;
	private String ProductCount;
	private String Json;
	private String ProductMessageCount;
	private String LikeCount;
	private String HasCertificate;
	/**
	 * Boxed and public, so it is null rather than 0 when the payload has no id key, and unboxing
	 * it unchecked throws NullPointerException.
	 */
	public Long id;
	/**
	 * The class has only the implicit no-arg constructor, so Gson runs this initializer. A payload
	 * without an imglist key therefore still yields an empty, non-null list. A JSON null or
	 * setImglist(null) replaces it with null.
	 */
	private List<String> imglist=new ArrayList<String>();;
	private String UserLogo;
	private String Phone;
	/**
	 * Primitive, so an absent key leaves 0 instead of null.
	 */
	private int islook=0;
	private String IsLike;
	private String picture;
	private String Reserve1;
	private String ReachTime;
	private String IsReachTime;
	private String Song;
	private String SongStr;
	private String ErrorReparation;
	private String EditState;
	private String BuyCount;
	private String IsSeller;
	private String CXPrice;
	private String OrderCount;
    /**
     * Starts false, but setFlag(null) or a JSON null makes getFlag return null, which throws if it
     * is unboxed in a condition.
     */
    private Boolean flag=false;
    private String Miaoshu;
    private String Bail;
    private String IsSong;
    private String productimage;
    private String imgJson;
    /**
     * Same empty-list default as imglist: absent in the payload means empty, an explicit null
     * means null.
     */
    private List<Attribute> texjson=new ArrayList<GoodsItemData.Attribute>();
    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing GoodsItemData,
     * and Java serialization of an Attribute writes that item as well. All four values are
     * strings.
     */
    public class Attribute implements Serializable{
    	private String GameID;
    	private String AttributeID;
    	private String AttributeName;
    	private String Value;
    	public String getGameID() {
			return GameID;
		}
		public String getAttributeID() {
			return AttributeID;
		}
		public String getAttributeName() {
			return AttributeName;
		}
		public String getValue() {
			return Value;
		}
		public void setGameID(String gameID) {
			GameID = gameID;
		}
		public void setAttributeID(String attributeID) {
			AttributeID = attributeID;
		}
		public void setAttributeName(String attributeName) {
			AttributeName = attributeName;
		}
		public void setValue(String value) {
			Value = value;
		}
    }
	
	public String getIsSong() {
		return IsSong;
	}
	public void setIsSong(String isSong) {
		IsSong = isSong;
	}
	public String getSong() {
		return Song;
	}
	public void setSong(String song) {
		Song = song;
	}
	public String getSongStr() {
		return SongStr;
	}
	public void setSongStr(String songStr) {
		SongStr = songStr;
	}
	public String getReachTime() {
		return ReachTime;
	}
	public void setReachTime(String reachTime) {
		ReachTime = reachTime;
	}
	public String getIsReachTime() {
		return IsReachTime;
	}
	public void setIsReachTime(String isReachTime) {
		IsReachTime = isReachTime;
	}
	public String getProductimage() {
		return productimage;
	}
	public void setProductimage(String productimage) {
		this.productimage = productimage;
	}
	public String getIsSeller() {
		return IsSeller;
	}
	public void setIsSeller(String isSeller) {
		IsSeller = isSeller;
	}
	
	public String getBuyCount() {
		return BuyCount;
	}
	public void setBuyCount(String buyCount) {
		BuyCount = buyCount;
	}

	public String getEditState() {
		return EditState;
	}
	public void setEditState(String editState) {
		EditState = editState;
	}
	public String getErrorReparation() {
		return ErrorReparation;
	}
	public void setErrorReparation(String errorReparation) {
		ErrorReparation = errorReparation;
	}
	/**
	 * Returns the live list, not a copy, so adding or removing entries changes this item.
	 */
	public List<Attribute> getTexjson() {
		return texjson;
	}
	public void setTexjson(List<Attribute> texjson) {
		this.texjson = texjson;
	}
	/**
	 * Also the live list; edits by the caller show up in this item.
	 */
	public List<String> getImglist() {
		return imglist;
	}
	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}
	public String getProductNumber() {
		return ProductNumber;
	}
	public void setProductNumber(String productNumber) {
		ProductNumber = productNumber;
	}
	public Boolean getFlag() {
		return flag;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	public String getBail() {
		return Bail;
	}
	public void setBail(String bail) {
		Bail = bail;
	}
	public String getCXPrice() {
		return CXPrice;
	}
	public void setCXPrice(String cXPrice) {
		CXPrice = cXPrice;
	}
	public String getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}
	public int getIslook() {
		return islook;
	}
	public void setIslook(int islook) {
		this.islook = islook;
	}

	public String getIsLike() {
		return IsLike;
	}
	public void setIsLike(String isLike) {
		IsLike = isLike;
	}
	public String getReserve1() {
		return Reserve1;
	}
	public void setReserve1(String reserve1) {
		Reserve1 = reserve1;
	}
	
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public Long getId() {
		return id;
	}
	public String getProductID() {
		return ProductID;
	}
	public String getUserID() {
		return UserID;
	}
	public String getGameID() {
		return GameID;
	}
	public String getGameClassID() {
		return GameClassID;
	}
	public String getProductTypeID() {
		return ProductTypeID;
	}
	public String getProductName() {
		return ProductName;
	}
	public String getPrice() {
		return Price;
	}
	public String getLookNumber() {
		return LookNumber;
	}
	public String getAccountNumber() {
		return AccountNumber;
	}
	public String getPassed() {
		return Passed;
	}
	public String getDescription() {
		return Description;
	}
	public String getStates() {
		return States;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public String getUpdateDate() {
		return UpdateDate;
	}
	public String getUserName() {
		return UserName;
	}
	public String getGameName() {
		return GameName;
	}
	public String getGameClassName() {
		return GameClassName;
	}
	public String getProductTypeName() {
		return ProductTypeName;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setGameID(String gameID) {
		GameID = gameID;
	}
	public void setGameClassID(String gameClassID) {
		GameClassID = gameClassID;
	}
	public void setProductTypeID(String productTypeID) {
		ProductTypeID = productTypeID;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setLookNumber(String lookNumber) {
		LookNumber = lookNumber;
	}
	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}
	public void setPassed(String passed) {
		Passed = passed;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setStates(String states) {
		States = states;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public void setGameClassName(String gameClassName) {
		GameClassName = gameClassName;
	}
	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}
	
	public String getProductCount() {
		return ProductCount;
	}
	public void setProductCount(String productCount) {
		ProductCount = productCount;
	}
	public String getJson() {
		return Json;
	}
	public String getImgJson() {
		return imgJson;
	}
	public void setJson(String json) {
		Json = json;
	}
	public void setImgJson(String imgJson) {
		this.imgJson = imgJson;
	}
	public String getHasCertificate() {
		return HasCertificate;
	}
	public String getLikeCount() {
		return LikeCount;
	}
	public String getProductMessageCount() {
		return ProductMessageCount;
	}
	public void setHasCertificate(String hasCertificate) {
		HasCertificate = hasCertificate;
	}
	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}
	public void setProductMessageCount(String productMessageCount) {
		ProductMessageCount = productMessageCount;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getUserLogo() {
		return UserLogo;
	}
	public void setUserLogo(String userLogo) {
		UserLogo = userLogo;
	}
	public String getMiaoshu() {
		return Miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		Miaoshu = miaoshu;
	}
	/**
	 * Expects a response object whose resultList member holds an array of listings. Example:
	 * {"resultList":[{"ProductID":"7","Price":"10"}]} yields one item whose getProductID is "7"
	 * and whose getPrice is "10".
	 */
	public static List<GoodsItemData> getclazz2(String jsonString) {
		List<GoodsItemData> clazz = null;
		// Besides a real null, the literal text "null" is turned away here, before any parsing.
		if (jsonString == null || TextUtils.equals(jsonString, "null")) {
			return null;
		} else {
			try {
				JSONObject obj = new JSONObject(jsonString);
				// A missing resultList key makes getString throw JSONException, which the catch
				// below turns into a null result. On Android's org.json an array value comes back
				// as its JSON text, which Gson then parses again.
				String json = obj.getString("resultList");
				// An empty resultList string leaves clazz null instead of handing Gson nothing to
				// parse.
				if (!TextUtils.isEmpty(json)) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic element type. With a raw
					// List, Gson would build map objects instead of GoodsItemData.
					clazz = gson.fromJson(json,
							new TypeToken<List<GoodsItemData>>() {
							}.getType());
				}
			} catch (Exception e) {
				// Every parse or key failure ends here, so a null return cannot tell bad JSON, a
				// missing key and an empty value apart.
				e.printStackTrace();
			}
			return clazz;
		}
	}

}
