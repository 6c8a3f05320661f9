/*
 * Holds one ad entry (image path and link URL) and builds a list of them by pulling the array
 * stored under the "Advert" key and handing it to Gson.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class AdPagerItemData implements Serializable {
	private String ImgPath;
	private String AdvertUrl;

	public String getImgPath() {
		return ImgPath;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public String getAdvertUrl() {
		return AdvertUrl;
	}

	public void setAdvertUrl(String advertUrl) {
		AdvertUrl = advertUrl;
	}

	/**
	 * Returns null for a null input, the text "null", a missing or empty "Advert" value, or any
	 * parse failure, so callers must check for null rather than expect an empty list; an empty
	 * JSON array gives an empty list.
	 */
	public static List<AdPagerItemData> getclazz2(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("Advert");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<AdPagerItemData> data = gson.fromJson(result,
						new TypeToken<List<AdPagerItemData>>() {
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
