/*
 * Holds one bank card record: ids, bank type and name, card number and name, opening bank, two
 * timestamps and a default marker, all kept as Strings exactly as parsed. getclazz2 extracts the
 * "appUserBankList" array from a response object and maps each element to a BankCard with Gson,
 * keyed by the capitalised field names.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BankCard implements Serializable {

	private static final long serialVersionUID = -3809646578659505140L;
	private String UserBankID;
	private String UserID;
	private String BankType;
	private String BankName;
	private String CardNum;
	private String CardName;
	private String OpenBank;
	private String CreateTime;
	private String EditTime;
	/**
	 * Kept as text; any meaning of its values is left to callers.
	 */
	private String HasDefault;
	/**
	 * Static accessor for the constant above. It plays no part in serialization, which reads the
	 * private field directly.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUserBankID() {
		return UserBankID;
	}
	public void setUserBankID(String userBankID) {
		UserBankID = userBankID;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getBankType() {
		return BankType;
	}
	public void setBankType(String bankType) {
		BankType = bankType;
	}
	public String getBankName() {
		return BankName;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	public String getCardNum() {
		return CardNum;
	}
	public void setCardNum(String cardNum) {
		CardNum = cardNum;
	}
	public String getCardName() {
		return CardName;
	}
	public void setCardName(String cardName) {
		CardName = cardName;
	}
	public String getOpenBank() {
		return OpenBank;
	}
	public void setOpenBank(String openBank) {
		OpenBank = openBank;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getEditTime() {
		return EditTime;
	}
	public void setEditTime(String editTime) {
		EditTime = editTime;
	}
	public String getHasDefault() {
		return HasDefault;
	}
	public void setHasDefault(String hasDefault) {
		HasDefault = hasDefault;
	}
	/**
	 * Returns null on null or "null" input, a missing or empty "appUserBankList", or a mismatched
	 * element shape. An empty array gives an empty list, so null and empty mean different things
	 * to callers.
	 */
	public static List<BankCard> getclazz2(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("appUserBankList");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<BankCard> data = gson.fromJson(result,
						new TypeToken<List<BankCard>>() {
						}.getType());
				return data;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
