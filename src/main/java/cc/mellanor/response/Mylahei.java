/*
 * Gson-mapped record of five string fields. Its getclazz2 reads the array stored under the
 * response key data, not resultList.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Mylahei {
	private String Phone;
	private String OrderNumber;
	private String Type;
    private String TenantUserID;
    private String CreateTime;
	public String getTenantUserID() {
		return TenantUserID;
	}
	public void setTenantUserID(String tenantUserID) {
		TenantUserID = tenantUserID;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getOrderNumber() {
		return OrderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Returns null for a null or literal "null" input, a missing data key, an empty data string or
	 * any parse error. By contrast, {"data":[]} returns an empty list.
	 */
	public static List<Mylahei> getclazz2(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		List<Mylahei> clazz=null;
		try{
			JSONObject obj = new JSONObject(jsonString);
			String json= obj.getString("data");
			if (!TextUtils.isEmpty(json)) {
				Gson gson=new Gson();
				clazz = gson.fromJson(json,new TypeToken<List<Mylahei>>() {}.getType());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	
}
