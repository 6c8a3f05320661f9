/*
 * Describes a game category entry from server JSON. getclazz2 turns a response's GameClassList
 * value into a list of these through Gson, which fills fields whose names exactly match the JSON
 * keys. Unlike the item and property classes, it does not implement Serializable.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Games {
	private String GameClassID;

	private String ParentID;

	private String GameID;

	private String GameClassName;

	private String name;
	
	private String id;
	
	private String type;
	
	/**
	 * Has no default value here, so xt is null whenever the JSON omits it.
	 */
	private String xt;
	
	
	public String getXt() {
		return xt;
	}

	public void setXt(String xt) {
		this.xt = xt;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGameClassID() {
		return GameClassID;
	}

	public String getParentID() {
		return ParentID;
	}

	public String getGameID() {
		return GameID;
	}

	public String getGameClassName() {
		return GameClassName;
	}

	public void setGameClassID(String gameClassID) {
		GameClassID = gameClassID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public void setGameClassName(String gameClassName) {
		GameClassName = gameClassName;
	}
	
	/**
	 * Returns null for null input, the text "null", a missing or empty GameClassList, or any parse
	 * error, which is caught and logged. Otherwise it returns the parsed list.
	 */
	public static List<Games> getclazz2(String json) {
        List<Games> list = null;
        if (null == json || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String datastr = jsonObject.getString("GameClassList");
            list = null;
            if (TextUtils.isEmpty(datastr)) {
                return null;
            }
            Gson gson = new Gson();
            list = gson.fromJson(datastr, new TypeToken<List<Games>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
	

}
