/*
 * Models one game attribute or weaponry option from server JSON, with static parsers that turn a
 * response into a list. getclazz2 reads the GameAttributeValue key and getclazz3 reads the
 * WeaponryValue key. Both take that key's value as text and let Gson map JSON keys onto fields of
 * exactly the same name, so renaming a field stops it from being filled. Fields that the parsed
 * JSON does not carry are left null. A weaponry entry's options arrive as a nested list of
 * att_Values.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class GameProperties implements Serializable {
	
	private String GameID;
	
	private String AttributeID;
	
	private String AttributeName;
	
	private String Value;
	
	private String FillValue;
	
	/**
	 * Lowercase type and id are matched by Gson only against the lowercase JSON keys type and id.
	 * When those keys are absent, both stay null until set through the setters.
	 */
	private String type;
	
	private String id;
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	private String IsSelect;
	
	private String WeaponryID;
			
	private String WeaponryName;
	
	private String ChoiceType;
	
	
	public String getGameID() {
		return GameID;
	}

	public String getAttributeID() {
		return AttributeID;
	}

	public String getAttributeName() {
		return AttributeName;
	}

	public String getValue() {
		return Value;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public void setAttributeID(String attributeID) {
		AttributeID = attributeID;
	}

	public void setAttributeName(String attributeName) {
		AttributeName = attributeName;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getFillValue() {
		return FillValue;
	}

	public void setFillValue(String fillValue) {
		FillValue = fillValue;
	}

	

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	/**
	 * Null, the text "null", a missing key, an empty value or any parse failure all yield null,
	 * because exceptions are caught and logged before list is assigned.
	 */
	public static List<GameProperties> getclazz2(String json) {
        List<GameProperties> list = null;
        if (null == json || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // On Android, getString coerces an array value to its JSON text, which Gson then
            // parses back into objects.
            String datastr = jsonObject.getString("GameAttributeValue");
            list = null;
            if (TextUtils.isEmpty(datastr)) {
                return null;
            }
            Gson gson = new Gson();
            list = gson.fromJson(datastr, new TypeToken<List<GameProperties>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
	
	
	public String getIsSelect() {
		return IsSelect;
	}

	public void setIsSelect(String isSelect) {
		IsSelect = isSelect;
	}

	public String getWeaponryID() {
		return WeaponryID;
	}

	public void setWeaponryID(String weaponryID) {
		WeaponryID = weaponryID;
	}

	public String getWeaponryName() {
		return WeaponryName;
	}

	public void setWeaponryName(String weaponryName) {
		WeaponryName = weaponryName;
	}

	
	public String getChoiceType() {
		return ChoiceType;
	}

	public void setChoiceType(String choiceType) {
		ChoiceType = choiceType;
	}
	
	
	

	public List<att_Values> getWeaponryValues() {
		return WeaponryValues;
	}

	public void setWeaponryValues(List<att_Values> weaponryValues) {
		WeaponryValues = weaponryValues;
	}


	/**
	 * Filled by Gson from a WeaponryValues array, and stays null when the entry has none.
	 */
	private List<att_Values> WeaponryValues ;

	/**
	 * Element type of WeaponryValues. As a non-static inner class, each instance carries a
	 * reference to an enclosing GameProperties, and Java serialization writes that enclosing
	 * object along with it.
	 */
	public  class	 att_Values	implements Serializable{
		
		private String WeaponryValueID;
		
		private String WeaponryValueName;
		
		private String InputType;
		
		private String IsSelect;
		
		private String SelectValue;
		public String getSelectValue() {
			return SelectValue;
		}

		public void setSelectValue(String selectValue) {
			SelectValue = selectValue;
		}

		public String getIsSelect() {
			return IsSelect;
		}

		public void setIsSelect(String isSelect) {
			IsSelect = isSelect;
		}

		public String getWeaponryValueID() {
			return WeaponryValueID;
		}

		public void setWeaponryValueID(String weaponryValueID) {
			WeaponryValueID = weaponryValueID;
		}

		public String getWeaponryValueName() {
			return WeaponryValueName;
		}

		public void setWeaponryValueName(String weaponryValueName) {
			WeaponryValueName = weaponryValueName;
		}

		public String getInputType() {
			return InputType;
		}

		public void setInputType(String inputType) {
			InputType = inputType;
		}
		
	}
	
	/**
	 * Same steps and same null results as getclazz2, reading the WeaponryValue key instead.
	 */
	public static List<GameProperties> getclazz3(String json) {
        List<GameProperties> list = null;
        if (null == json || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String datastr = jsonObject.getString("WeaponryValue");
            list = null;
            if (TextUtils.isEmpty(datastr)) {
                return null;
            }
            Gson gson = new Gson();
            list = gson.fromJson(datastr, new TypeToken<List<GameProperties>>() {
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
	private static final long serialVersionUID = 731425471238680304L;

	
	
}
