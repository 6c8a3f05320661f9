/*
 * Gson-mapped bail entry of six string fields. Its getclazz1 returns a list, while the getclazz1
 * methods of the other classes here return a single object.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class NotRede {
	private String BailType;
	private String BailTypeName;
	private String GameName;
	private String Bail;
	private String OrderformID;
	private String EstimateTime;
	public String getBailTypeName() {
		return BailTypeName;
	}
	public String getBailType() {
		return BailType;
	}
	public void setBailType(String bailType) {
		BailType = bailType;
	}
	public void setBailTypeName(String bailTypeName) {
		BailTypeName = bailTypeName;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public String getBail() {
		return Bail;
	}
	public void setBail(String bail) {
		Bail = bail;
	}
	public String getOrderformID() {
		return OrderformID;
	}
	public void setOrderformID(String orderformID) {
		OrderformID = orderformID;
	}
	public String getEstimateTime() {
		return EstimateTime;
	}
	public void setEstimateTime(String estimateTime) {
		EstimateTime = estimateTime;
	}
	/**
	 * Reads the array under OrderBailList. org.json extracts that member as text, and Gson maps
	 * it, with the TypeToken keeping the element type. A missing key makes getString throw, which
	 * is caught, so the result is null, as it also is for null, literal "null", an empty value or
	 * malformed JSON. Example: {"OrderBailList":[{"Bail":"50"}]} gives one entry whose getBail is
	 * "50".
	 */
	public static List<NotRede> getclazz1(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		List<NotRede> clazz=null;
		try{
			JSONObject obj = new JSONObject(jsonString);
			String json= obj.getString("OrderBailList");
			if (!TextUtils.isEmpty(json)) {
				Gson gson=new Gson();
				clazz = gson.fromJson(json,new TypeToken<List<NotRede>>() {}.getType());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	
}
