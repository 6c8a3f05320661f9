/*
 * Represents one month entry with a number and a date string, parsed as a list from the
 * "BillMonth" key of a response object.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class BillMonth {
	private String MonthNumber;
	private String MonthDate;
	/**
	 * Stays false after parsing unless the JSON has a "flag" key, because Gson runs the implicit
	 * constructor and its initializers first.
	 */
	private Boolean flag=false;
	public Boolean getFlag() {
		return flag;
	}
	public void setFlag(Boolean flag) {
		this.flag = flag;
	}
	public String getMonthNumber() {
		return MonthNumber;
	}
	public void setMonthNumber(String monthNumber) {
		MonthNumber = monthNumber;
	}
	public String getMonthDate() {
		return MonthDate;
	}
	public void setMonthDate(String monthDate) {
		MonthDate = monthDate;
	}
	/**
	 * Any failure, including a missing "BillMonth" key, is logged and turned into null.
	 */
	public static List<BillMonth> getclazz2(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("BillMonth");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<BillMonth> data = gson.fromJson(result,
						new TypeToken<List<BillMonth>>() {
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
