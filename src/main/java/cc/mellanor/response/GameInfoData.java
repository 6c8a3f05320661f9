/*
 * Holds one product listing as strings and lists with getters and setters, with no logic of its
 * own. GameInfo.getclazz1 fills it through Gson, which matches JSON keys to these field names
 * case-sensitively. Renaming a field, even changing its first letter as in imgJson, changes which
 * key fills it. The raw Json and imgJson strings sit beside the parsed jsonList and imageurl
 * lists, and nothing here keeps each pair in step. It is Serializable, and its nested Json class
 * is static and Serializable too, so a populated instance can go through Java serialization.
 */
package cc.mellanor.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameInfoData implements Serializable{

	private String ProductID;
	private String UserID;
	private String GameID;
	private String GameClassID;
	private String ProductTypeID;
	private String ProductName;
	/**
	 * Price and the other price and count fields below are strings, so arithmetic or sorting on
	 * them must parse them first.
	 */
	private String Price;
    private String CXPrice;
	private String AccountNumber;
	private String Passed;
	private String Description;
    private String Description1;
	private String Reserve1;
	private String States;
	private String ProductCount;
	/**
	 * A string flag, not a boolean; nothing here reads or checks its value.
	 */
	private String IsLike;
	private String CreateDate;
	private String UpdateDate;
	/**
	 * The field name Json can exist with the nested type Json because Java keeps variable and type
	 * names apart; List<Json> below names the type.
	 */
	private String Json;
	/**
	 * Raw text kept apart from imageurl; no method here parses this string into that list.
	 */
	private String imgJson;
	private String UserName;
	private String UserLogo;
	private String Phone;
	private String GameName;
	private String GameClassName;
	private String ProductTypeName;
	private String HasCertificate;
	private String LikeCount;
	private String ProductMessageCount;
	private String ProductNumber;
    private String ErrorReparation;
    /**
     * Starts empty, and Gson builds this class through its implicit no-arg constructor, so an
     * absent key leaves an empty list rather than null.
     */
    private List<Json> jsonList = new ArrayList<Json>();
    /**
     * Image addresses as a string list; it starts empty for the same reason as jsonList.
     */
    private List<String> imageurl = new ArrayList<String>();
    private String LookNumber;
    private String OrderCount;
    /**
     * BaoYePrice, BaoTimePrice, BaoDayPrice and BaoWeekPrice are four separate strings; none is
     * derived from Price or from another here.
     */
    private String BaoYePrice;
    private String BaoTimePrice;
    private String BaoDayPrice;
    private String BaoWeekPrice;
    private String RiseRentCount;
    private String Bail;
    /**
     * Song, IsSong and SongStr are set independently, so a caller changing one must update the
     * others itself.
     */
    private String Song;
    private String IsSong;
    private String SongStr;
    /**
     * Paired with ReachTime below; no method here checks that the two agree.
     */
    private String IsReachTime;
    private String ReachTime;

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

    public String getSongStr() {
        return SongStr;
    }

    public void setSongStr(String songStr) {
        SongStr = songStr;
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

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    public String getDescription1() {
        return Description1;
    }

    public void setDescription1(String description1) {
        Description1 = description1;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getBaoYePrice() {
        return BaoYePrice;
    }

    public void setBaoYePrice(String baoYePrice) {
        BaoYePrice = baoYePrice;
    }

    public String getBaoTimePrice() {
        return BaoTimePrice;
    }

    public void setBaoTimePrice(String baoTimePrice) {
        BaoTimePrice = baoTimePrice;
    }

    public String getBaoDayPrice() {
        return BaoDayPrice;
    }

    public void setBaoDayPrice(String baoDayPrice) {
        BaoDayPrice = baoDayPrice;
    }

    public String getBaoWeekPrice() {
        return BaoWeekPrice;
    }

    public void setBaoWeekPrice(String baoWeekPrice) {
        BaoWeekPrice = baoWeekPrice;
    }

    public String getRiseRentCount() {
        return RiseRentCount;
    }

    public void setRiseRentCount(String riseRentCount) {
        RiseRentCount = riseRentCount;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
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

    /**
     * The parameter shares the field's name, so this.CXPrice is needed; without it the line would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setCXPrice(String CXPrice) {
        this.CXPrice = CXPrice;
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

	/**
	 * Returns the raw String field, not the nested Json type or the jsonList entries.
	 */
	public String getJson() {
		return Json;
	}

	public void setJson(String json) {
		Json = json;
	}

	public String getImgJson() {
		return imgJson;
	}

	/**
	 * this.imgJson is needed because the parameter has the same name as the field.
	 */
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

	/**
	 * Returns the stored list itself, so changes to the result change this object.
	 */
	public List<Json> getJsonList() {
		return jsonList;
	}

	public void setJsonList(List<Json> jsonList) {
		this.jsonList = jsonList;
	}

	public List<String> getImageurl() {
		return imageurl;
	}

	/**
	 * Stores the given list reference. Java serialization of this object then works only if the
	 * list's runtime class is serializable.
	 */
	public void setImageurl(List<String> imageurl) {
		this.imageurl = imageurl;
	}

    /**
     * Static, so it can be created without a GameInfoData instance. Gson fills one per element of
     * jsonList from the keys GameID, AttributeID, AttributeName and Value.
     */
    public static class Json implements Serializable {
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

        /**
         * Value is a free string; no type or range is enforced for any attribute here.
         */
        public void setValue(String value) {
            Value = value;
        }
    }

}
