/*
 * Holds one game entry parsed from a server JSON response, and turns such responses into lists.
 * The two static parsers differ only in the key they read, GameInfoList or G_GameInfoList. Each
 * takes that key's value as text and hands it to Gson, which fills the string fields by matching
 * JSON keys to field names exactly, so renaming a field stops it from being filled.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class GameItemData  implements Serializable{
	
	private String GameTag;
	
	private String Title;
	
	private String GameID;
	
	private String GameTypeID;
	
	private String GameName;
	
	private String Image;
	
	private String States;
	
	
	private String ProductType;
	
	private String Sort;
	
	/**
	 * Defaults to "0", as isPic defaults to false. Gson builds instances through the implicit
	 * no-arg constructor, so these initializers run and the defaults survive whenever the JSON
	 * lacks the matching key.
	 */
	private  String xt = "0";
	
	private Boolean isPic = false;
	
	
	
	
	
	public Boolean getIsPic() {
		return isPic;
	}

	public void setIsPic(Boolean isPic) {
		this.isPic = isPic;
	}

	public String getXt() {
		return xt;
	}

	public void setXt(String xt) {
		this.xt = xt;
	}

	public String getGameTag() {
		return GameTag;
	}

	public void setGameTag(String gameTag) {
		GameTag = gameTag;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getGameID() {
		return GameID;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public String getGameTypeID() {
		return GameTypeID;
	}

	public void setGameTypeID(String gameTypeID) {
		GameTypeID = gameTypeID;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getStates() {
		return States;
	}

	public void setStates(String states) {
		States = states;
	}

	public String getProductType() {
		return ProductType;
	}

	public void setProductType(String productType) {
		ProductType = productType;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String sort) {
		Sort = sort;
	}

		/**
		 * Returns null when json is null, is the literal text "null", lacks GameInfoList, has an
		 * empty value there, or fails to parse. Every exception is caught and logged while list is
		 * still null, so callers must check for null rather than an empty list.
		 */
		public static List<GameItemData> getclazz2(String json) {
	        List<GameItemData> list = null;
	        if (null == json || TextUtils.equals(json, "null")) {
	            return null;
	        }
	        try {
	            JSONObject jsonObject = new JSONObject(json);
	            // getString throws when the key is missing, and on Android it turns an array value
	            // back into its JSON text for Gson to parse.
	            String datastr = jsonObject.getString("GameInfoList");
	            list = null;
	            if (TextUtils.isEmpty(datastr)) {
	                return null;
	            }
	            Gson gson = new Gson();
	            list = gson.fromJson(datastr, new TypeToken<List<GameItemData>>() {
	            }.getType());
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return list;
	    }

		/**
		 * Same steps and same null results as getclazz2, reading G_GameInfoList instead.
		 */
		public static List<GameItemData> getclazz3(String json) {
	        List<GameItemData> list = null;
	        if (null == json || TextUtils.equals(json, "null")) {
	            return null;
	        }
	        try {
	            JSONObject jsonObject = new JSONObject(json);
	            String datastr = jsonObject.getString("G_GameInfoList");
	            list = null;
	            if (TextUtils.isEmpty(datastr)) {
	                return null;
	            }
	            Gson gson = new Gson();
	            list = gson.fromJson(datastr, new TypeToken<List<GameItemData>>() {
	            }.getType());
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return list;
	    }
	

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = -8770392785005989378L;

}
