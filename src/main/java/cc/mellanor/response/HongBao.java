/*
 * Gson-mapped bean holding two strings, hongbao and Rules. Each field name must match its JSON key
 * exactly.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 红包
 * 
 */
public class HongBao implements Serializable {

	private static final long serialVersionUID = 4631343327490375941L;
	private String hongbao;
	private String Rules;
	public String getHongbao() {
		return hongbao;
	}
	public void setHongbao(String hongbao) {
		this.hongbao = hongbao;
	}
	public String getRules() {
		return Rules;
	}
	public void setRules(String rules) {
		Rules = rules;
	}
	/**
	 * Parses the whole string as one object. Null, the literal "null" and malformed JSON all
	 * return null, the last after a printed stack trace.
	 */
	public static HongBao getclazz1(String jsonString) {
		if (jsonString == null || TextUtils.equals(jsonString, "null"))
			return null;
		HongBao clazz=null;
		try{
			Gson gson=new Gson();
			clazz=gson.fromJson(jsonString, HongBao.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return clazz;
	}
	
}
