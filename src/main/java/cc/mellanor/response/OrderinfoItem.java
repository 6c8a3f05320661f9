/*
 * Holds the detailed data of one product attached to an order, as a plain Serializable bean with
 * no parsing of its own. Every field is a String, even prices, counts and flags, so callers must
 * convert values such as Price or LikeCount before using them as numbers. Fields stay null until a
 * setter or a reflective JSON mapper fills them. Such a mapper has to match these capitalised
 * names, case included.
 */
package cc.mellanor.response;

import java.io.Serializable;

/**
 * Every field is a String, which is itself serializable, so instances serialize with no extra
 * handling.
 */
public class OrderinfoItem implements Serializable {

	/**
	 * 商品详细数据
	 */
	private static final long serialVersionUID = 185675650927606212L;
	/**
	 * 商品信息编号
	 */
	private String ProductID;
	/**
	 * 经营者编号
	 */
	private String UserID;
	/**
	 * 游戏编号
	 */
	private String GameID;
	/**
	 * 游戏区编号
	 */
	private String GameClassID;
	/**
	 * 商品类型编号
	 */
	private String ProductTypeID;
	/**
	 * 商品名称
	 */
	private String ProductName;
	/**
	 * 商品售价
	 */
	private String Price;
	/**
	 * 商品特价
	 */
	private String CXPrice;
	/**
	 * 商品查看次数
	 */
	private String LookNumber;
	/**
	 * 平台账号
	 */
	private String AccountNumber;
	/**
	 * 审核通过
	 */
	private String Passed;
	/**
	 * 游戏商品描述
	 */
	private String Description;
	/**
	 * 描述配置文件地址
	 */
	private String Reserve1;
	/**
	 * 下单次数
	 */
	private String OrderCount;
	/**
	 * 是否审核通过
	 */
	private String States;
	/**
	 * Like the rest, this count is text, so a value such as "3" needs parsing before any
	 * arithmetic.
	 */
	private String ProductCount;
	/**
	 * 是否喜欢
	 */
	private String IsLike;
	/**
	 * 创建时间
	 */
	private String CreateDate;
	/**
	 * Kept in whatever text form the source used. Nothing here parses dates, so comparing two
	 * values as strings only orders them correctly if their format sorts that way.
	 */
	private String UpdateDate;
	/**
	 * 用户名称
	 */
	private String UserName;
	/**
	 * 用户头像地址
	 */
	private String UserLogo;
	/**
	 * 手机号
	 */
	private String Phone;
	/**
	 * 游戏名称
	 */
	private String GameName;
	/**
	 * 游戏区名称
	 */
	private String GameClassName;
	/**
	 * 商品类型名称
	 */
	private String ProductTypeName;
	/**
	 * 是否有证书
	 */
	private String HasCertificate;
	/**
	 * 喜欢数量
	 */
	private String LikeCount;
	/**
	 * 询问消息
	 */
	private String ProductMessageCount;
	/**
	 * Raw text that this class never parses; getJson returns it unchanged.
	 */
	private String Json;
	
	/**
	 * The only field whose name starts in lower case, so a key-matching mapper looks for imgJson,
	 * not ImgJson.
	 */
	private String imgJson;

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

	/**
	 * Returns the sale price as text. A value such as "99.00" must be parsed before it is compared
	 * with getCXPrice, using BigDecimal if exact cents matter.
	 */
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

	/**
	 * Returns the flag as text, not a boolean. Compare it with the exact value the source sends,
	 * and expect null if it was never set.
	 */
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

	/**
	 * Returns the raw text as stored; any image list inside it must be parsed by the caller.
	 */
	public String getImgJson() {
		return imgJson;
	}

	/**
	 * The this prefix is needed because the parameter shares the field's lower-case name; without
	 * it the assignment would only overwrite the parameter.
	 */
	public void setImgJson(String imgJson) {
		this.imgJson = imgJson;
	}

	
	
	
}
