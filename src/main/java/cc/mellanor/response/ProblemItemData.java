/*
 * Holds one question-and-answer entry, built field by field from an org.json object, plus a
 * selection flag that is never read from JSON.
 */
package cc.mellanor.response;

import java.io.Serializable;

import org.json.JSONObject;

public class ProblemItemData implements Serializable  {
	public int ProblemID;
	public String Title;
	public String Answer;
	public String CreateTime;
	public String EditTime;
	public String Creater;
	public String Editer;
	public String ShowState;
	private boolean isSelect;
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Never throws for missing keys: optInt gives 0 and optString gives an empty string, so a
	 * ProblemID of 0 can mean the key was absent. isSelect keeps its default of false.
	 */
	public static ProblemItemData optProblemItemDataFrom(JSONObject jobj) {
		ProblemItemData item = new ProblemItemData();
		item.ProblemID = jobj.optInt("ProblemID");
		item.Title = jobj.optString("Title");
		item.Answer = jobj.optString("Answer");
		item.CreateTime = jobj.optString("CreateTime");
		item.EditTime = jobj.optString("EditTime");
		item.Creater = jobj.optString("Creater");
		item.Editer = jobj.optString("Editer");
		item.ShowState = jobj.optString("ShowState");
		return item;
	}
}
