/*
 * Gson-mapped monthly totals in seven string fields, each filled from the JSON key of the same
 * spelling, with getclazz1 as its only parser.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

public class Month {
	private String UserIncome;
	private String UserPay;
	private String BuyTop;// 买置顶
	private String BuyGoodsrack;// 买货架
	private String BuyOrder;// 买笔数
	private String UserTiCheng;// 提成
	private String UserZuHao;// 租号
	
	public String getUserZuHao() {
		return UserZuHao;
	}
	public void setUserZuHao(String userZuHao) {
		UserZuHao = userZuHao;
	}
	public String getUserTiCheng() {
		return UserTiCheng;
	}
	public void setUserTiCheng(String userTiCheng) {
		UserTiCheng = userTiCheng;
	}
	public String getBuyGoodsrack() {
		return BuyGoodsrack;
	}
	public void setBuyGoodsrack(String buyGoodsrack) {
		BuyGoodsrack = buyGoodsrack;
	}
	public String getBuyOrder() {
		return BuyOrder;
	}
	public void setBuyOrder(String buyOrder) {
		BuyOrder = buyOrder;
	}
	public String getBuyTop() {
		return BuyTop;
	}
	public void setBuyTop(String buyTop) {
		BuyTop = buyTop;
	}
	public String getUserIncome() {
		return UserIncome;
	}
	public void setUserIncome(String userIncome) {
		UserIncome = userIncome;
	}
	public String getUserPay() {
		return UserPay;
	}
	public void setUserPay(String userPay) {
		UserPay = userPay;
	}
	/**
	 * Parses the whole string as one Month object. Null, the literal "null" or unparseable input
	 * return null, the last after printing the stack trace. Keys missing from the JSON leave their
	 * fields null, and callers must parse the amount strings themselves.
	 */
	public static Month getclazz1(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		Month clazz=null;
		try{
			Gson gson=new Gson();
			clazz=gson.fromJson(jsonString, Month.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	
	
}
