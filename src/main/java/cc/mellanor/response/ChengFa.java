/*
 * Models one record with credit id, remark, creation time, user id and type, parsed as a list from
 * the array under the "list" key of a response object.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ChengFa {
	private String CreditID;
	private String Remark;
	/**
	 * The JSON key must be spelled "CretaTime" to land here, since Gson matches the field name as
	 * written.
	 */
	private String CretaTime;
	private String UserID;
	private String Type;
	public String getCreditID() {
		return CreditID;
	}
	public void setCreditID(String creditID) {
		CreditID = creditID;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getCretaTime() {
		return CretaTime;
	}
	public void setCretaTime(String cretaTime) {
		CretaTime = cretaTime;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	/**
	 * Returns null on null, "null", a missing or empty "list", or malformed JSON, printing the
	 * stack trace in the failure cases.
	 */
	public static List<ChengFa> getclazz2(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("list");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<ChengFa> data = gson.fromJson(result,
						new TypeToken<List<ChengFa>>() {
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
