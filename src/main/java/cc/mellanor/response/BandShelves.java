/*
 * Describes a product entry with id, account number, game name and two string fields F and Q,
 * parsed as a list from the "resultList" key.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BandShelves implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after the class changes, as long as the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = -436035691774740107L;
	private String ProductID;
	private String AccountNumber;
	private String GameName;
	private String F;
	private String Q;
	/**
	 * Starts false, and because Gson builds the object through the default constructor it stays
	 * false unless the JSON carries a "flag" key.
	 */
	private Boolean flag = false;

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getF() {
		return F;
	}

	public void setF(String f) {
		F = f;
	}

	public String getQ() {
		return Q;
	}

	public void setQ(String q) {
		Q = q;
	}

	public static List<BandShelves> getclazz2(String json) {
		try {
			// The extra "{}" guard returns null up front. Without it an empty object would still
			// end as null, but only after a missing-key exception and a printed stack trace.
			if (json != null && !TextUtils.equals(json, "null")
					&& !TextUtils.equals(json, "{}")) {
				JSONObject object = new JSONObject(json);
				String result = object.getString("resultList");// Data是可以直接转换成Bean的json字符串
				if (TextUtils.isEmpty(result))
					return null;
				Gson gson = new Gson();
				List<BandShelves> data = gson.fromJson(result,
						new TypeToken<List<BandShelves>>() {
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
