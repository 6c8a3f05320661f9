/*
 * Holds a background image path, an array of button labels and an on/off flag, read from the
 * single object stored under the "android" key.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Choujiang {
	private String BackGroundPath;
	private String[] BtnNames;
	/**
	 * Stays false when the JSON lacks "Activitiing", because Gson keeps the initializer's value
	 * for absent keys.
	 */
	private Boolean Activitiing = false;

	public Boolean getActivitiing() {
		return Activitiing;
	}

	public void setActivitiing(Boolean activitiing) {
		Activitiing = activitiing;
	}

	public String getBackGroundPath() {
		return BackGroundPath;
	}

	public void setBackGroundPath(String backGroundPath) {
		BackGroundPath = backGroundPath;
	}

	public String[] getBtnNames() {
		return BtnNames;
	}

	public void setBtnNames(String[] btnNames) {
		BtnNames = btnNames;
	}

	/**
	 * Parses one object rather than a list, and returns null if "android" is missing, empty or
	 * malformed.
	 */
	public static Choujiang getclazz1(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("android");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				Choujiang data = gson.fromJson(result,
						Choujiang.class);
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
