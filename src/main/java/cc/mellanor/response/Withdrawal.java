/*
 * Holds one withdrawal record and parses a list of them in getclazz2 from the "MentionList" value
 * of a reply, with Gson matching keys to the field names exactly. Amounts such as JinE, ShouXuFei
 * and ShiJiDaoZhang are kept as strings and are never computed from one another here, so whether
 * they agree depends entirely on the reply.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 提现
 */
public class Withdrawal {
    private String ChiKaRen;//	持卡人
    private String KaHao;//银行卡号
    private String JinE;//金额
    private String ShouXuFei;//手续费
    private String ShiJiDaoZhang;//实际到账
    /**
     * LeiXing, Remark and MentionTimer have no inline notes, and their JSON keys are these exact
     * names.
     */
    private String LeiXing;
    private String Remark;
    private String MentionTimer;

    public String getMentionTimer() {
        return MentionTimer;
    }

    public void setMentionTimer(String mentionTimer) {
        MentionTimer = mentionTimer;
    }

    public String getChiKaRen() {
        return ChiKaRen;
    }

    public void setChiKaRen(String chiKaRen) {
        ChiKaRen = chiKaRen;
    }

    public String getKaHao() {
        return KaHao;
    }

    public void setKaHao(String kaHao) {
        KaHao = kaHao;
    }

    public String getJinE() {
        return JinE;
    }

    public void setJinE(String jinE) {
        JinE = jinE;
    }

    public String getShouXuFei() {
        return ShouXuFei;
    }

    public void setShouXuFei(String shouXuFei) {
        ShouXuFei = shouXuFei;
    }

    public String getShiJiDaoZhang() {
        return ShiJiDaoZhang;
    }

    public void setShiJiDaoZhang(String shiJiDaoZhang) {
        ShiJiDaoZhang = shiJiDaoZhang;
    }

    public String getLeiXing() {
        return LeiXing;
    }

    public void setLeiXing(String leiXing) {
        LeiXing = leiXing;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Returns null when the reply is null, is the literal "null", lacks "MentionList", holds an
     * empty value there, or fails to parse. Otherwise it returns the list Gson builds, which is
     * empty for "[]".
     */
    public static List<Withdrawal> getclazz2(String json) {
        List<Withdrawal> t = null;
        if (json != null) {
            if (!TextUtils.equals(json, "null")) {
                try {
                    JSONObject job = new JSONObject(json);
                    String data = job.getString("MentionList");
                    if (TextUtils.isEmpty(data)) {
                        t = null;
                    } else {
                        Gson gson = new Gson();
                        t = gson.fromJson(data, new TypeToken<List<Withdrawal>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    t = null;
                }
            }
        }
        return t;

    }
}
