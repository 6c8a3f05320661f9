/*
 * Holds one listing record from a server response, every field kept as a String, plus a static
 * parser that turns a response body into a list of these records. The parser uses org.json only to
 * pull out the "resultList" member as text, then hands that text to Gson, which fills fields by
 * matching JSON keys to field names through reflection. A body that is null, the literal "null" or
 * "{}", an empty list text, or any parsing failure all yield null rather than an empty list, so
 * callers must check for null.
 */
package cc.mellanor.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ZuHaoHall {
    /**
     * Field names match the JSON keys exactly, capital letters included, because Gson maps keys to
     * field names by default; renaming a field leaves it null after parsing.
     */
    private String ReachTime;
    private String IsReachTime;
    private String IsSong;
    private String Song;
    private String SongStr;
    private String IsSeller;
    private String Bail;
    private String Description;
    private String ErrorReparation;
    private String HasCertificate;
    private String OrderCount;
    private String Price;
    private String ProductID;
    /**
     * Lower-case unlike the other fields, so the matching JSON key must be lower-case as well.
     */
    private String productimage;

    public String getReachTime() {
        return ReachTime;
    }

    public void setReachTime(String reachTime) {
        ReachTime = reachTime;
    }

    public String getIsReachTime() {
        return IsReachTime;
    }

    public void setIsReachTime(String isReachTime) {
        IsReachTime = isReachTime;
    }

    public String getIsSong() {
        return IsSong;
    }

    public void setIsSong(String isSong) {
        IsSong = isSong;
    }

    public String getSong() {
        return Song;
    }

    public void setSong(String song) {
        Song = song;
    }

    public String getSongStr() {
        return SongStr;
    }

    public void setSongStr(String songStr) {
        SongStr = songStr;
    }

    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String isSeller) {
        IsSeller = isSeller;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    public String getHasCertificate() {
        return HasCertificate;
    }

    public void setHasCertificate(String hasCertificate) {
        HasCertificate = hasCertificate;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }
    /**
     * 解析json
     */
    public static List<ZuHaoHall> getclazz2(String jsonString) {
        List<ZuHaoHall> mlist2 = null;
        // 解析json字符串
        if (jsonString != null && !TextUtils.equals(jsonString, "null") && !TextUtils.equals(jsonString, "{}")) {
            try {
                JSONObject json1 = new JSONObject(jsonString);
                // getString throws when "resultList" is absent, which lands in the catch and gives
                // null; an array value is returned as its JSON text for Gson to read.
                String ResultList = json1.getString("resultList");
                if (TextUtils.isEmpty(ResultList)) {
                    mlist2 = null;
                } else {
                    Gson gson2 = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type List<ZuHaoHall> at
                    // runtime, so Gson builds ZuHaoHall objects instead of generic maps.
                    mlist2 = gson2.fromJson(ResultList, new TypeToken<List<ZuHaoHall>>() {
                    }.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
                mlist2 = null;
            }
        }
        return mlist2;
    }

}
