/*
 * Maps a whole JSON response onto two public lists, ComplainType and RefundType, through Gson;
 * getclazz1 returns null for null, "null" or unparseable input, and an absent key leaves its list
 * null.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class Complain {
	public List<ComplainType> ComplainType;
	public List<ComplainType> RefundType;

	public static Complain getclazz1(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				Gson gson = new Gson();
				Complain orderComplain = gson.fromJson(json, Complain.class);
				return orderComplain;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
