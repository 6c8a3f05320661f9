/*
 * Holds one uploaded file path and reads a list of such paths from a reply's UploadInfo array.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class PhoneFile {
	private String FilePath;

	public String getFilePath() {
		return FilePath;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	
	public static List<PhoneFile> getclazz2(String str) {
		try {
			if (str == null || TextUtils.equals(str, "null")) {
				return null;
			}
			List<PhoneFile> list = null;
			JSONObject jsobj = new JSONObject(str);
			// When the UploadInfo key is absent, getString throws and the method returns null. An
			// empty value also returns null rather than an empty list.
			String resultList = jsobj.getString("UploadInfo");
			if (TextUtils.isEmpty(resultList)) {
				return null;
			}
			Gson gson = new Gson();
			list = gson.fromJson(resultList, new TypeToken<List<PhoneFile>>() {
			}.getType());
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
}
