/*
 * Gson-mapped entry of a collection list, with eleven string fields named exactly as the JSON
 * keys. getclazz2 expects a response object whose resultList member holds the array of entries and
 * reads it in two passes. First org.json pulls that member out as text, then Gson maps the text to
 * entries.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class MyCollection {
	private String ProductID;
	private String ProductNumber;
    private String Description;
    private String GameName;
    private String GameClassNameQ;
    private String GameClassNameF;
    private String ProductName;
    private String Price;
    private String Bail;
    private String States;
    private String QzTime;
    
    
	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public String getProductNumber() {
		return ProductNumber;
	}
	public void setProductNumber(String productNumber) {
		ProductNumber = productNumber;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public String getGameClassNameQ() {
		return GameClassNameQ;
	}
	public void setGameClassNameQ(String gameClassNameQ) {
		GameClassNameQ = gameClassNameQ;
	}
	public String getGameClassNameF() {
		return GameClassNameF;
	}
	public void setGameClassNameF(String gameClassNameF) {
		GameClassNameF = gameClassNameF;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getBail() {
		return Bail;
	}
	public void setBail(String bail) {
		Bail = bail;
	}
	public String getStates() {
		return States;
	}
	public void setStates(String states) {
		States = states;
	}
	public String getQzTime() {
		return QzTime;
	}
	public void setQzTime(String qzTime) {
		QzTime = qzTime;
	}
	/**
	 * Returns null for a null or literal "null" input and for a response lacking resultList, where
	 * getString throws JSONException and the catch handles it. It also returns null for an empty
	 * resultList string and for any parse failure. Example:
	 * {"resultList":[{"ProductID":"3","Price":"5"}]} returns one entry whose getPrice is "5".
	 */
	public static List<MyCollection> getclazz2(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		List<MyCollection> clazz=null;
		try{
			JSONObject obj = new JSONObject(jsonString);
			String json= obj.getString("resultList");
			if (!TextUtils.isEmpty(json)) {
				Gson gson=new Gson();
				// Without the TypeToken subclass, the generic element type would be lost and Gson
				// would fill the list with maps.
				clazz = gson.fromJson(json,new TypeToken<List<MyCollection>>() {}.getType());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	
}
