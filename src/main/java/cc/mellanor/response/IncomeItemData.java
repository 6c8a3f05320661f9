/*
 * Maps an income response: a moneyCount string plus a HistoryIntoLog array of IntoLog records,
 * each filled by Gson from keys spelled exactly like the public fields. getclazz1 reads a single
 * object, and getclazz2 reads a top-level JSON array of such objects. Unlike the list readers
 * elsewhere in this package, neither one unwraps a wrapper key. Both return null for null, for the
 * literal "null" and for JSON that fails to parse.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 收入
 */
public class IncomeItemData implements Serializable {
	/**
	 * Public as well as reachable through the accessors, so it can be changed directly without
	 * going through the setter.
	 */
	public   String   moneyCount;
	/**
	 * Has no initializer, so it stays null, not empty, when the response lacks a HistoryIntoLog
	 * key.
	 */
	public   List<IntoLog>  HistoryIntoLog;
	public String getMoneyCount() {
		return moneyCount;
	}
	public void setMoneyCount(String moneyCount) {
		this.moneyCount = moneyCount;
	}
	public List<IntoLog> getHistoryIntoLog() {
		return HistoryIntoLog;
	}
	public void setHistoryIntoLog(List<IntoLog> historyIntoLog) {
		HistoryIntoLog = historyIntoLog;
	}
	/**
	 * Example: {"moneyCount":"12.5","HistoryIntoLog":[]} gives moneyCount "12.5" and an empty log
	 * list. A top-level array here makes fromJson throw, and the catch turns that into null.
	 */
	public static IncomeItemData getclazz1(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		IncomeItemData clazz=null;
		try{
			Gson gson=new Gson();
			clazz=gson.fromJson(jsonString, IncomeItemData.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	/**
	 * Expects the array itself at the top level. Example: [{"moneyCount":"1"},{"moneyCount":"2"}]
	 * gives a list of two. A wrapping object makes fromJson throw, which is caught, so the result
	 * is null.
	 */
	public static List<IncomeItemData> getclazz2(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		List<IncomeItemData> clazz=null;
		try{
			Gson gson=new Gson();
			// The TypeToken keeps the element type, so Gson builds IncomeItemData elements rather
			// than maps.
			clazz=gson.fromJson(jsonString, new TypeToken<List<IncomeItemData>>(){}.getType());
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	/**
	 * Non-static inner class holding one log entry. Every field is a public string, so amounts
	 * such as LogNum, Balance and Profit must be parsed by the caller.
	 */
	public class IntoLog{
		public String IntoLogID;
		public String LogNum;
		public String OrderNo;
		public String State;
		public String UserName;
		public String Remark;
		public String gsign;
		public String Type;
		public String PayTime;
		public String Balance;
		public String TableName;
		public String SuccessTime;
		public String Profit;
		public String getProfit() {
			return Profit;
		}
		public void setProfit(String profit) {
			Profit = profit;
		}
		public String ShowState;
		public String UserID;
		public String Wayer;
		public String WayerNum;
		public String getIntoLogID() {
			return IntoLogID;
		}
		public void setIntoLogID(String intoLogID) {
			IntoLogID = intoLogID;
		}
		public String getLogNum() {
			return LogNum;
		}
		public void setLogNum(String logNum) {
			LogNum = logNum;
		}
		public String getUserID() {
			return UserID;
		}
		public void setUserID(String userID) {
			UserID = userID;
		}
		public String getBalance() {
			return Balance;
		}
		public void setBalance(String balance) {
			Balance = balance;
		}
		public String getState() {
			return State;
		}
		public void setState(String state) {
			State = state;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
		public String getWayer() {
			return Wayer;
		}
		public void setWayer(String wayer) {
			Wayer = wayer;
		}
		public String getWayerNum() {
			return WayerNum;
		}
		public void setWayerNum(String wayerNum) {
			WayerNum = wayerNum;
		}
		public String getPayTime() {
			return PayTime;
		}
		public void setPayTime(String payTime) {
			PayTime = payTime;
		}
		public String getSuccessTime() {
			return SuccessTime;
		}
		public void setSuccessTime(String successTime) {
			SuccessTime = successTime;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getShowState() {
			return ShowState;
		}
		public void setShowState(String showState) {
			ShowState = showState;
		}
		public String getOrderNo() {
			return OrderNo;
		}
		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}
		public String getTableName() {
			return TableName;
		}
		public void setTableName(String tableName) {
			TableName = tableName;
		}
		public String getUserName() {
			return UserName;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public String getGsign() {
			return gsign;
		}
		public void setGsign(String gsign) {
			this.gsign = gsign;
		}
		
	}
}
