/*
 * Holds one record with complaint user, product user, add time, game, order number, status, an id
 * and two times, and builds a list of them from the array under the "AppealResult" key. Every
 * field is a String filled by Gson, and the field names serve as the JSON key names, including the
 * underscored S_Time and Z_Time.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Arbit {
	private String Id;
	private String ComplainUser;
	private String ProductUser;
	private String AddTime;
	private String GameName;
	private String OrderNo;
	private String AppeaStatus;
	
	private String S_Time;
	private String Z_Time;
	
	
	
	public String getComplainUser() {
		return ComplainUser;
	}
	public void setComplainUser(String complainUser) {
		ComplainUser = complainUser;
	}
	public String getProductUser() {
		return ProductUser;
	}
	public void setProductUser(String productUser) {
		ProductUser = productUser;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getAppeaStatus() {
		return AppeaStatus;
	}
	public void setAppeaStatus(String appeaStatus) {
		AppeaStatus = appeaStatus;
	}
	/**
	 * Returns null instead of throwing in several cases: the input is null or "null";
	 * "AppealResult" is absent (getString throws and the exception is caught below) or empty; or
	 * the array does not match the field layout. An empty JSON array yields an empty list, not
	 * null.
	 */
	public static List<Arbit> getclazz2(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("AppealResult");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<Arbit> data = gson.fromJson(result,
						new TypeToken<List<Arbit>>() {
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
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getZ_Time() {
		return Z_Time;
	}
	public void setZ_Time(String z_Time) {
		Z_Time = z_Time;
	}
	public String getS_Time() {
		return S_Time;
	}
	public void setS_Time(String s_Time) {
		S_Time = s_Time;
	}

}
