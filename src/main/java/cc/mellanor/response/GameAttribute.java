/*
 * Holds one attribute value row as three strings, and parses a JSON array of such rows into a list
 * through Gson.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GameAttribute {
	private String GameAttributeValueID;
	private String GameAttributeValue;
	private String UpdwonValue;

	public String getGameAttributeValueID() {
		return GameAttributeValueID;
	}

	public String getGameAttributeValue() {
		return GameAttributeValue;
	}

	public void setGameAttributeValueID(String gameAttributeValueID) {
		GameAttributeValueID = gameAttributeValueID;
	}

	public void setGameAttributeValue(String gameAttributeValue) {
		GameAttributeValue = gameAttributeValue;
	}

	public String getUpdwonValue() {
		return UpdwonValue;
	}

	public void setUpdwonValue(String updwonValue) {
		UpdwonValue = updwonValue;
	}

	/**
	 * The anonymous TypeToken subclass keeps the List<GameAttribute> element type past erasure.
	 * For [{"GameAttributeValueID":"3"}] the result is a list of one with the other two fields
	 * null. Input that is null, the text "null", or a JSON object instead of an array gives null.
	 */
	public static List<GameAttribute> getclazz(String result) {
		List<GameAttribute> restxxdata = null;
		if (result == null || TextUtils.equals(result, "null")) {
			restxxdata = null;
			return restxxdata;
		}
		try {
			Gson gson = new Gson();
			restxxdata = gson.fromJson(result,

					new TypeToken<List<GameAttribute>>() {
					}.getType());
		} catch (Exception e) {

			e.printStackTrace();
		}

		return restxxdata;
	}

}
