/*
 * Models a configuration response made of start-up and home-page ad lists, two Gonggao lists, two
 * payment configs, a timestamp and withdrawal-fee settings. getclazz1 maps the whole JSON object
 * onto these fields with Gson. Gson matches keys to the field names exactly as written, so
 * renaming a field silently leaves it null. PayType and Txsxf give the shapes of the nested
 * payment and fee objects.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import cc.andtools.scrolltext.Gonggao;

import com.google.gson.Gson;

import java.util.List;

public class AllAdver {

	private List<AdPagerItemData> AppStartAdvert;//启动广告
	private List<Gonggao> AppGongGaos;//公告
	private List<Gonggao> AppChangJianWenTi;//常见问题
	private PayType AndroidWXPayConfig;//安卓微信支付
	private PayType AndroidQPayConfig;//安卓扫码支付
	/**
	 * Kept as raw text; nothing here parses or compares it.
	 */
	private String TimeStamp;
	private List<AdPagerItemData> AppIndexAdverts;
	/**
	 * Filled from the nested "TiXianShouXuFei" object; if that key is absent it stays null, so
	 * check it before calling its getters.
	 */
	private Txsxf TiXianShouXuFei;
	
	
	
	
	
	public Txsxf getTiXianShouXuFei() {
		return TiXianShouXuFei;
	}
	public void setTiXianShouXuFei(Txsxf tiXianShouXuFei) {
		TiXianShouXuFei = tiXianShouXuFei;
	}
	public PayType getAndroidQPayConfig() {
		return AndroidQPayConfig;
	}
	public void setAndroidQPayConfig(PayType androidQPayConfig) {
		AndroidQPayConfig = androidQPayConfig;
	}
	public PayType getAndroidWXPayConfig() {
		return AndroidWXPayConfig;
	}
	public void setAndroidWXPayConfig(PayType androidWXPayConfig) {
		AndroidWXPayConfig = androidWXPayConfig;
	}
	public String getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
	public List<AdPagerItemData> getAppStartAdvert() {
		return AppStartAdvert;
	}
	public void setAppStartAdvert(List<AdPagerItemData> appStartAdvert) {
		AppStartAdvert = appStartAdvert;
	}
	public List<AdPagerItemData> getAppIndexAdverts() {
		return AppIndexAdverts;
	}
	public void setAppIndexAdverts(List<AdPagerItemData> appIndexAdverts) {
		AppIndexAdverts = appIndexAdverts;
	}
	public List<Gonggao> getAppGongGaos() {
		return AppGongGaos;
	}
	public void setAppGongGaos(List<Gonggao> appGongGaos) {
		AppGongGaos = appGongGaos;
	}
	public List<Gonggao> getAppChangJianWenTi() {
		return AppChangJianWenTi;
	}
	public void setAppChangJianWenTi(List<Gonggao> appChangJianWenTi) {
		AppChangJianWenTi = appChangJianWenTi;
	}
	/**
	 * Unlike the list parsers, this reads the top level directly without picking a key. It returns
	 * null for null, "null" or malformed JSON, and keys missing from the input just leave their
	 * fields null.
	 */
	public static AllAdver getclazz1(String json) {
		try {
			if (json != null && !TextUtils.equals(json, "null")) {
				Gson gson = new Gson();
				AllAdver orderComplain = gson.fromJson(json, AllAdver.class);
				return orderComplain;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public class PayType {
		private String APPID;
		private String APPKEY;
		public String getAPPID() {
			return APPID;
		}
		public void setAPPID(String aPPID) {
			APPID = aPPID;
		}
		public String getAPPKEY() {
			return APPKEY;
		}
		public void setAPPKEY(String aPPKEY) {
			APPKEY = aPPKEY;
		}
	}
	
	/**
	 * Fee fields are Strings, and Gson accepts either quoted or numeric JSON values for them: 2
	 * and "2" both give "2". Callers must parse them before doing arithmetic.
	 */
	public class Txsxf {
		private String MinTxBalance;
		private String MentionMinShouXuFei;
		private String MentionShouXuFei;
		public String getMinTxBalance() {
			return MinTxBalance;
		}
		public void setMinTxBalance(String minTxBalance) {
			MinTxBalance = minTxBalance;
		}
		public String getMentionMinShouXuFei() {
			return MentionMinShouXuFei;
		}
		public void setMentionMinShouXuFei(String mentionMinShouXuFei) {
			MentionMinShouXuFei = mentionMinShouXuFei;
		}
		public String getMentionShouXuFei() {
			return MentionShouXuFei;
		}
		public void setMentionShouXuFei(String mentionShouXuFei) {
			MentionShouXuFei = mentionShouXuFei;
		}
		
		
	}

}
