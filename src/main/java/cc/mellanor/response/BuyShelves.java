/*
 * Holds one entry with price, type, count and three more string fields Tian, Zhou and Yue, plus a
 * flag that is false by default. getclazz2 reads the array under the generic "list" key.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class BuyShelves {
	private String Price;
	private String Type;
	private String Count;
	private String Tian;
	private String Zhou;
	private String Yue;
	/**
	 * Stays false after Gson parsing unless the JSON has a "flag" key, since the implicit
	 * constructor sets it first.
	 */
	private Boolean flag = false;


	public String getTian() {
		return Tian;
	}

	public void setTian(String tian) {
		Tian = tian;
	}

	public String getZhou() {
		return Zhou;
	}

	public void setZhou(String zhou) {
		Zhou = zhou;
	}

	public String getYue() {
		return Yue;
	}

	public void setYue(String yue) {
		Yue = yue;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
	/**
	 * Shares the "list" key with ChengFa, so the same response text would parse under either
	 * class. Gson just leaves fields with no matching key null instead of failing.
	 */
	public static List<BuyShelves> getclazz2(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("list");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<BuyShelves> data = gson.fromJson(result,
						new TypeToken<List<BuyShelves>>() {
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
