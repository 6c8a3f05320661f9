/*
 * Builds and sends the app's HTTP requests to one backend rooted at Constant.HttpUrl, one static
 * method per endpoint, and passes the caller's Callback.CommonCallback unchanged to the get or
 * post call. Each method fills a RequestParams with its endpoint fields, sets a socket factory
 * from the application's sslContext when one exists, sends the request, then logs the URI through
 * getUrlData. Signing reads shared static state, Constant.isSign and Constant.Timestamp, on every
 * call. GET-style calls add the signing fields as parameters through setSign_getMode, while
 * POST-style calls get the same fields as a query string from setSign_postMode, which runs while
 * the URL is concatenated. Methods typed String return the logged URI and void ones discard it; no
 * code in this class reads the response, which reaches the caller only through the callback.
 */
package cc.mellanor.http;

import cc.mellanor.application.MyApplication;
import cc.mellanor.response.PictrueItem;
import cc.mellanor.response.Picture;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 系统请求公共类
 */

public class BaseApi {

    /**
     * Reads whatever getUri reports for params, logs it and returns it, so the String-typed
     * endpoint methods can hand the same text to their callers. Every endpoint calls it after the
     * send call, so the log line follows the request. For POST-style calls the URI string was
     * built with the signing query already appended, so that query is part of what is logged here.
     */
    private static String getUrlData(RequestParams params) {
        String Url = params.getUri();
        // 只记录地址，参数里可能有密码
        Logs.show(1, "传参=====" + Url);
        // Void endpoint methods call this only for the log line and drop the returned string.
        return Url;
    }

    /**
     * get方式设置签名
     *
     * @param params
     */
    private static void setSign_getMode(RequestParams params) {
        // With Constant.isSign false nothing is added, and the request carries only the endpoint's
        // own fields. With it true, the three signing values go into a local map, which is the
        // only input to the signer, and into the request parameters. The endpoint's own
        // parameters, added before this call, are not in the map, so the signature covers
        // accesskeyid, timestamp and nonce only.
        if (Constant.isSign) {
            //签名
            String time = Constant.Timestamp;
            // A nonce is fetched for every signed request instead of being cached, so each call
            // signs its own value even when Constant.Timestamp has not changed between calls.
            String Noce = SignUtils.getUUID();
            // This map exists only to feed SignUtils.signTopRequest and is dropped when the method
            // returns.
            HashMap<String, String> map = new HashMap<>();
            map.put("accesskeyid", "YOUR_ACCESS_KEY_ID");
            map.put("timestamp", time);
            map.put("nonce", Noce);
            // These three lines repeat the map entries one for one; if one side is changed without
            // the other, the sent fields no longer match the signed ones.
            params.addBodyParameter("accesskeyid", "YOUR_ACCESS_KEY_ID");
            params.addBodyParameter("timestamp", time);
            params.addBodyParameter("nonce", Noce);
            try {
                // The signature is computed over the three-entry map with the fixed key string and
                // the method name MD5, and becomes the fourth parameter.
                String sign = SignUtils.signTopRequest(map, "YOUR_SECRET_KEY", "MD5");
                params.addBodyParameter("signature", sign);
            } catch (IOException e) {
                // If signing throws, accesskeyid, timestamp and nonce are already attached but
                // signature is not, and the method returns normally; the only trace of the failure
                // is the printed stack trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * post方式设置签名
     *
     */
    private static String setSign_postMode() {
        // Produces the suffix for a POST endpoint URL: either the empty string or a query that
        // starts with ?. Callers evaluate it inside the RequestParams constructor argument, so it
        // runs once per request with a new nonce each time. The empty default also stands when
        // signing throws, in which case the endpoint URL is used without any signing query.
        String url = "";
        // With signing off, url stays empty and the caller's path is used unchanged.
        if (Constant.isSign) {
            //签名
            String time = Constant.Timestamp;
            String Noce = SignUtils.getUUID();
            // Unlike the GET variant, this map is reused as the source of the query string, so
            // everything that was signed also appears in the URL.
            HashMap<String, String> map = new HashMap<>();
            map.put("accesskeyid", "YOUR_ACCESS_KEY_ID");
            map.put("timestamp", time);
            map.put("nonce", Noce);
            try {
                // The signature is computed before it is put into the map, so it is not part of
                // its own input; after the next line the map holds four entries.
                String sign = SignUtils.signTopRequest(map, "YOUR_SECRET_KEY", "MD5");
                map.put("signature", sign);
                // Joins each entry as key=value followed by &. HashMap has no fixed iteration
                // order, so the four pairs can come out in any order; do not rely on their
                // position. With key ID A, timestamp T, nonce N and signature S, one possible
                // result is nonce=N&accesskeyid=A&signature=S&timestamp=T& before the trailing &
                // is removed.
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    sb.append(key).append("=").append(value).append("&");
                }
                //去掉最后一个&
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // The leading ? fits only URLs that have no query yet; every POST caller in this
                // class appends the result to a bare path.
                url = "?" + sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Logs the full query including the signature, or an empty line when signing is off or has
        // failed.
        Logs.show(1, url);
        return url;
    }


    /**
     * 获取API全局时间戳
     */
    public static void GetTimestamp(final Callback.CommonCallback<String> callback) {
        // Unsigned GET with no parameters. This method neither reads nor writes
        // Constant.Timestamp, which signing reads; no code in this class stores the response, so
        // keeping the returned time is left to the callback.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/GetTimestamp"); //设置请求Url
        // sslContext is read from the application singleton twice; when it is null no socket
        // factory is set on the params and they keep their default. Every method below repeats
        // this same guard.
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        // The send call comes before getUrlData, and the string getUrlData returns is ignored
        // here.
        x.http().get(params, callback);
        getUrlData(params);
    }
    /**
     * 获取广告与公告
     */
    public static void getAdvertAndGongGao(final Callback.CommonCallback<String> callback) {
        // Another unsigned GET without parameters; like GetTimestamp it never calls
        // setSign_getMode, so it does not depend on Constant.isSign or Constant.Timestamp.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/default/GetAdvertAndGongGao");
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }
    /**
     * 会员注册
     */
    public static void getRegister(String phone, String password, String RegisterFrom, String Equipment, final Callback.CommonCallback<String> callback) {
        // setSign_postMode runs while this URL string is built, so the signing query sits in the
        // URL and phone, password and device fields travel as body fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/Register" + setSign_postMode());
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("Password", password);
        params.addBodyParameter("RegisterFrom", RegisterFrom);
        params.addBodyParameter("Equipment", Equipment);
        // UserType is not a method parameter; every registration sent through this method carries
        // the fixed value app.
        params.addBodyParameter("UserType", "app");
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 设置短信通道与获取验证码
     */
    public static String getVerificationCode(String phone, String templateID, final Callback.CommonCallback<String> callback) {
        // Phone and templateID are added first and setSign_getMode then adds its fields, so the
        // signature does not cover the phone number. The returned string is the logged URI, not
        // the server's answer.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/GetVerifyCode"); //设置请求Url
        params.addBodyParameter("Phone", phone);
        params.addBodyParameter("templateID", templateID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 判断手机号是否已经注册
     */
    public static String getJudgePhone(String phone, final Callback.CommonCallback<String> callback) {
        // Checks a phone number with a signed GET whose only endpoint field is Phone; the server's
        // answer reaches the caller through the callback.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/Exists"); //设置请求Url
        params.addBodyParameter("Phone", phone);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 意见反馈
     */
    public static void getSubmitIdea(String userid, String OpinionContent, String ContactWay, final Callback.CommonCallback<String> callback) {
        // Feedback goes out as a signed POST; UserID, OpinionContent and ContactWay are body
        // fields and no code here checks them before sending.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserIdea/SubmitIdea" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("UserID", userid);
        params.addBodyParameter("OpinionContent", OpinionContent);
        params.addBodyParameter("ContactWay", ContactWay);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 上传图片requestParams
     */
    public static void getFileUpLoad(String Userid, String folder, ArrayList<Picture> list, final Callback.CommonCallback<String> callback) {
        // Multipart upload with the signing query in the URL; Userid and folder are added as
        // ordinary fields before the file parts.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/GGTools/PostFileUpLoad" + setSign_postMode());
        params.setMultipart(true);// 设置multipart类型时，需要自己构造body，可以使用多种格式
        params.addBodyParameter("Userid", Userid);
        params.addBodyParameter("folder", folder);
        int size = list.size();
        // Each picture becomes a part named FileContent followed by its index: three pictures give
        // FileContent0, FileContent1 and FileContent2. An empty list sends only Userid and folder,
        // and a null list throws at list.size() before anything is sent. File objects are built
        // from getPath without checking that the files exist.
        for (int i = 0; i < size; i++) {
            params.addBodyParameter("FileContent" + i, new File(list.get(i).getPath()));
        }
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 请求用户信息
     */
    public static String getUserInfo(String userid, final Callback.CommonCallback<String> callback) {
        // Signed GET for one member's profile, keyed by UserID; returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/GetMemberInfo"); //设置请求Url
        params.addBodyParameter("UserID", userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 更新用户信息
     */
    public static void getUpDataUserInfo(String userid, String HeadImg, String NickName, String Sex, String Birthday, String HomeTown, String
            Introduction, final Callback.CommonCallback<String> callback) {
        // All seven profile fields are added on every call; this method has no way to leave one
        // out, so the caller passes a value for each of them.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/ModifyUserInfo" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("UserID", userid);
        params.addBodyParameter("HeadImg", HeadImg);
        params.addBodyParameter("NickName", NickName);
        params.addBodyParameter("Sex", Sex);
        params.addBodyParameter("Birthday", Birthday);
        params.addBodyParameter("HomeTown", HomeTown);
        params.addBodyParameter("Introduction", Introduction);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 修改登录密码
     */
    public static void getModifyPassword(String userid, String Password, final Callback.CommonCallback<String> callback) {
        // Posts UserID and the new Password as body fields under the signing query; no other
        // credential is sent from this method.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/ModifyPassword" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("UserID", userid);
        params.addBodyParameter("Password", Password);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 忘记密码设置密码
     */
    public static void getForgetPassword(String Phone, String Password, final Callback.CommonCallback<String> callback) {
        // Sets the password by Phone rather than by user ID; unlike getModifyPassword this request
        // has no UserID field.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/SetPassWord" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("Phone", Phone);
        params.addBodyParameter("Password", Password);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 设置支付密码
     */
    public static void getSetPayPassword(String userid, String PayPassWord, final Callback.CommonCallback<String> callback) {
        // Posts UserID and PayPassWord to SetPayPassword with the signing query in the URL.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/SetPayPassword" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("UserID", userid);
        params.addBodyParameter("PayPassWord", PayPassWord);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 修改支付密码
     */
    public static void getModifyPayPassword(String userid, String PayPassWord, final Callback.CommonCallback<String> callback) {
        // Sends the same two fields as getSetPayPassword; the two methods differ only in the
        // ModifyPayPassword path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/ModifyPayPassword" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("UserID", userid);
        params.addBodyParameter("PayPassWord", PayPassWord);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 实名认证提交
     */
    public static void getRealNameVerify(String UserID, String RealName,  String CertificateType, String Certificate, String CertificateImg,
                                         final Callback.CommonCallback<String> callback) {
        // CertificateImg is a plain string field and the request is not multipart, so only that
        // string is sent, never file bytes. UserID is added last, after the certificate fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserCertification/RealNameVerify" + setSign_postMode()); //设置请求Url
        params.addBodyParameter("RealName", RealName);
        params.addBodyParameter("CertificateType", CertificateType);
        params.addBodyParameter("Certificate", Certificate);
        params.addBodyParameter("CertificateImg", CertificateImg);
        params.addBodyParameter("UserID", UserID);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }


    /**
     * 获取热卖游戏
     */
    public static String getAlltop(String productType, final Callback.CommonCallback<String> callback) {
        // Signed GET filtered by productType; returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameInfo/GetAlltop");
        params.addBodyParameter("productType", productType);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }


    /**
     * 游戏首页
     */
    public static String getall(String page, String top, String gametype, final Callback.CommonCallback<String> callback) {
        // The lowercase getall path is fetched without setSign_getMode, so page, top and gametype
        // are the only parameters whatever Constant.isSign holds.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/g_gameinfo/getall"); //设置请求Url
        params.addBodyParameter("page", page);
        params.addBodyParameter("top", top);
        params.addBodyParameter("gametype", gametype);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 获取全部游戏
     */
    public static String getAllGame(final Callback.CommonCallback<String> callback) {
        // Signed GET with no endpoint fields: with signing on, the only parameters are the four
        // signing fields, and with it off there are none.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameInfo/GetAll");
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 推荐游戏GetAllRQ
     */
    public static String getAllRQGame(String Top, final Callback.CommonCallback<String> callback) {
        // Top is forwarded as a string; no numeric check is made here.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameInfo/GetAllRQ");
        params.addBodyParameter("Top", Top);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 根据游戏类型获取游戏
     */
    public static String getGameByGameType(String GameType, String productType, final Callback.CommonCallback<String> callback) {
        // GameType and productType are both added before the signing fields, each as whatever
        // string the caller passes.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameInfo/GetGameByGameType");
        params.addBodyParameter("GameType", GameType);
        params.addBodyParameter("productType", productType);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 根据游戏ID获取游戏分类
     */
    public static String getGameClassByGameID(String GameID, final Callback.CommonCallback<String> callback) {
        // Looks up classes for one GameID with a signed GET and returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameClass/GetGameClassByGameID");
        params.addBodyParameter("GameID", GameID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 根据游戏父分类递查询属性
     */
    public static String getGameClassByParentID(String ParentID, final Callback.CommonCallback<String> callback) {
        // Same GameClass controller as getGameClassByGameID but keyed by ParentID instead of
        // GameID.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameClass/GetGameClassByParentID");
        params.addBodyParameter("ParentID", ParentID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 游戏属性
     */
    public static String getGameAttribute(String GameID, String ProductTypeID, final Callback.CommonCallback<String> callback) {
        // Sends both GameID and ProductTypeID, then the signing fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_GameAttribute/GetGameAttribute");
        params.addBodyParameter("GameID", GameID);
        params.addBodyParameter("ProductTypeID", ProductTypeID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 发起数据
     */
    public static void getProductInsert(String ProductID, String gameClassID, String ProductName, String AccountNumber, String Passed,
                                        String GameID, String UserID, String ProductTypeID, String Price, String Description,
                                        String json, String ProductCount, String Bail, String ErrorReparation, String SYS,
                                        String Gsign,String BaoDayPrice,String BaoTimePrice,String BaoWeekPrice,String BaoYePrice,
                                        String RiseRentCount,String Description1,String WeaponryValue,String IsSong,String Song,
                                        final Callback.CommonCallback<String> callback) {
        // Creates a listing in one POST with 25 body fields and the signing query. The Java
        // parameter list and the order of the body fields differ, so match fields by name when
        // changing either; the gameClassID argument goes out as GameClassID and SYS as Sys.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/ProductInsert" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("GameID", GameID);
        params.addBodyParameter("GameClassID", gameClassID);
        params.addBodyParameter("AccountNumber", AccountNumber);
        params.addBodyParameter("Passed", Passed);
        params.addBodyParameter("ProductID", ProductID);
        params.addBodyParameter("ProductCount", ProductCount);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Sys", SYS);
        params.addBodyParameter("Gsign", Gsign);
        params.addBodyParameter("ProductName", ProductName);
        params.addBodyParameter("Price", Price);
        params.addBodyParameter("Description", Description);
        params.addBodyParameter("Bail", Bail);
        params.addBodyParameter("json", json);
        params.addBodyParameter("ErrorReparation", ErrorReparation);
        params.addBodyParameter("ProductTypeID", ProductTypeID);

        // The nine fields from BaoDayPrice to Song are added unconditionally; getProductEdit sends
        // the same nine, so a change here usually belongs there too.
        params.addBodyParameter("BaoDayPrice", BaoDayPrice);
        params.addBodyParameter("BaoTimePrice", BaoTimePrice);
        params.addBodyParameter("BaoWeekPrice", BaoWeekPrice);
        params.addBodyParameter("BaoYePrice", BaoYePrice);
        params.addBodyParameter("RiseRentCount", RiseRentCount);
        params.addBodyParameter("Description1", Description1);
        params.addBodyParameter("WeaponryValue", WeaponryValue);
        params.addBodyParameter("IsSong", IsSong);
        params.addBodyParameter("Song", Song);

        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 上传图片
     */
    public static void getPostFileUpLoad(List<PictrueItem> list, String ProductID, final Callback.CommonCallback<String> callback) {
        // Uploads product images as multipart with the signing query, to the P_ProductInfo
        // controller rather than the GGTools path used by getFileUpLoad.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/PostFileUpLoad" + setSign_postMode());// 设置请求url地址
        params.setMultipart(true);// 设置multipart类型时，需要自己构造body，可以使用多种格式
        // file is the same list object under another name and nothing is copied; each item's
        // getUrl becomes a File, so two items produce FileContent0 and FileContent1.
        List<PictrueItem> file = list;
        int size = file.size();
        for (int i = 0; i < size; i++) {
            params.addBodyParameter("FileContent" + i, new File(file.get(i).getUrl()));
        }
        // ProductID is added only when it is not equal to the empty string; a null ProductID
        // passes this test and is added as well.
        if (!"".equals(ProductID)) {
            params.addBodyParameter("ProductID", ProductID);
        }
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }


    /**
     * 请求商品基本信息 productState  0全部 ，3 空闲催单，4下架，
     */
    public static String getProductInfo(String productID, String state, String userid, final Callback.CommonCallback<String> callback) {
        // Sends productID, state and userid before signing; state is forwarded as the raw string,
        // with no check against the codes in the javadoc.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/GetProductInfo");
        params.addBodyParameter("productID", productID);
        params.addBodyParameter("state", state);
        params.addBodyParameter("userid", userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 根据批量产品设置下架
     */
    public static void setProductStop(String productID, final Callback.CommonCallback<String> callback) {
        // One productID string is the only body field; this method neither splits nor joins IDs.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/SetProductStop" + setSign_postMode());//批量下架
        params.addBodyParameter("productID", productID);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 生成订单接口
     */
    public static void postOrderCreate(String UserID, String ProductID, String Count, String ShouldRMB, String TakeGoodsPutNum, String DiscountType,
                                       final Callback.CommonCallback<String> callback) {
        // Order creation posts six body fields; ShouldRMB is passed through as a string, so any
        // formatting of the amount happens before this call.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/OrderCreate" + setSign_postMode());//设置请求Url
        params.addBodyParameter("ProductID", ProductID);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Count", Count);
        params.addBodyParameter("ShouldRMB", ShouldRMB);
        params.addBodyParameter("TakeGoodsPutNum", TakeGoodsPutNum);
        params.addBodyParameter("DiscountType", DiscountType);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 请求订单列表
     */
    public static String getOrderTypeInfo(String userid, String orderStates, String orderType, String PageIndex, final Callback.CommonCallback<String> callback) {
        // Signed GET for a user's orders by state and type.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/GetMyLeaseProductByUserIDAndOrderStates");
        params.addBodyParameter("UserID", userid);
        params.addBodyParameter("orderStates", orderStates);
        params.addBodyParameter("orderType", orderType);
        // The PageIndex argument is sent under the key Page.
        params.addBodyParameter("Page", PageIndex);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 用户评论订单
     */
    public static void postEvaluteInfo(String OrderformID, String Contents, String CreateBy, String Speed, String Attitude, String Describe,
                                       final Callback.CommonCallback<String> callback) {
        // The three rating fields Speed, Attitude and Describe are strings and are forwarded
        // without range checks.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductComment/AddProductComment" + setSign_postMode());//设置请求Url
        params.addBodyParameter("OrderformID", OrderformID);
        params.addBodyParameter("Contents", Contents);
        params.addBodyParameter("CreateBy", CreateBy);
        params.addBodyParameter("Speed", Speed);
        params.addBodyParameter("Attitude", Attitude);
        params.addBodyParameter("Describe", Describe);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 获取订单信息
     */
    public static String getOrderInfo(String orderID, final Callback.CommonCallback<String> callback){
        // Single-order lookup by orderID through a signed GET; returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/GetOrderByOrderID");
        params.addBodyParameter("orderID", orderID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }
    /**
     * 获取用户红包信息
     * @param userId
     * @param stateId
     * @param pageIndex
     * @param pageSize
     * @param callback
     * @return
     */
    public static String getUserKimVolumeInfo(String userId, String stateId, String pageIndex, String pageSize, final Callback.CommonCallback<String> callback){
        // pageIndex and pageSize are strings sent as they are, so any paging arithmetic is done by
        // the caller.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserKimVolume/GetUserKimVolume");
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("stateId", stateId);
        params.addBodyParameter("pageIndex", pageIndex);
        params.addBodyParameter("pageSize", pageSize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 筛选商品
     */
    public static void getProductByWhere(String Page, String where, String userID, String sortPrice, String sortLook, String productType,
                                         final Callback.CommonCallback<String> callback) {
        // Product search takes the POST path with a signing query, unlike GET-based list calls
        // such as getProductByUserID; the where string and both sort flags are body fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/GetProductByWhere" + setSign_postMode());//设置请求Url
        params.addBodyParameter("Page", Page);
        params.addBodyParameter("where", where);
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("sortPrice", sortPrice);
        params.addBodyParameter("sortLook", sortLook);
        params.addBodyParameter("productType", productType);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }
    /**
     * 请求商品基本信息 productState
     */
    public static String getProductByUserID(String UserID, String productType, String productState, String Page, String pagesize,
                                                   String where,final Callback.CommonCallback<String> callback) {
        // Seller product list with six fields, including a free-form where string, followed by the
        // signing fields; returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/GetProductByUserID");
        params.addBodyParameter("Page", Page);
        params.addBodyParameter("productType", productType);
        params.addBodyParameter("productState", productState);
        params.addBodyParameter("pagesize", pagesize);
        params.addBodyParameter("UserID",UserID);
        params.addBodyParameter("where", where);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 查询银行卡
     */
    public static String getUserBankList(String UserID, final Callback.CommonCallback<String> callback) {
        // Lists bank cards for one UserID with a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserBank/GetUserBankList");
        params.addBodyParameter("UserID", UserID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 解绑银行卡
     */
    public static String getDeleteUserBank(String UserID, String ID, final Callback.CommonCallback<String> callback) {
        // Unbinding a card is sent as a GET carrying UserID and the card record ID, signed the
        // same way as the read calls.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserBank/DeleteUserBank");
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("ID", ID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 绑定银行卡
     */
    public static void getAddUserBank(String UserID, String BankType, String BankName, String CardNum, String CardName, String OpenBank,
                                      final Callback.CommonCallback<String> callback) {
        // Posts six card fields; CardNum and CardName are body fields, while only the signing
        // query is appended to the path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserBank/AddUserBank" + setSign_postMode());//设置请求Url
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("BankType", BankType);
        params.addBodyParameter("BankName", BankName);
        params.addBodyParameter("CardNum", CardNum);
        params.addBodyParameter("CardName", CardName);
        params.addBodyParameter("OpenBank", OpenBank);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 申请提现
     */
    public static void getMentionLog(String UserID, String Balance, String BankNum, String UserBankID, String SYS, String Gsign,
                                     String type, String Kt, String PayPassWord, String ShouXuFei, String ShiJiDaoZhang,
                                     final Callback.CommonCallback<String> callback) {
        // Posts eleven body fields, among them PayPassWord, ShouXuFei and ShiJiDaoZhang, all
        // strings worked out by the caller; no code here checks how they relate to Balance.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_MentionLog/SetMentionLog" + setSign_postMode());//设置请求Url
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Balance", Balance);
        params.addBodyParameter("BankNum", BankNum);
        params.addBodyParameter("UserBankID", UserBankID);
        params.addBodyParameter("type", type);
        params.addBodyParameter("Kt", Kt);
        params.addBodyParameter("PayPassWord", PayPassWord);
        params.addBodyParameter("ShouXuFei", ShouXuFei);
        params.addBodyParameter("ShiJiDaoZhang", ShiJiDaoZhang);
        params.addBodyParameter("SYS", SYS);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 联系商家点击
     */
    public static String getLookProduct(String userID, String productID, final Callback.CommonCallback<String> callback) {
        // Records a contact click with a signed GET of userID and productID.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/LookProduct");
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("productID", productID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 1下架  2上架
     */
    public static void getProductState(String productID, String states, final Callback.CommonCallback<String> callback) {
        // Posts productID and states; states is forwarded without a check against the two codes
        // listed in the javadoc.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/SetProductState" + setSign_postMode());
        params.addBodyParameter("productID", productID);
        params.addBodyParameter("states", states);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 确认付款
     */
    public static void getOrderPay(String orderID, String userKimVolumeID, String SYS, String Gsign, final Callback.CommonCallback<String> callback) {
        // Posts orderID, userKimVolumeID, SYS and Gsign as body fields, with the signing query in
        // the URL.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/OrderPay" + setSign_postMode());
        params.addBodyParameter("orderID", orderID);
        params.addBodyParameter("userKimVolumeID", userKimVolumeID);
        params.addBodyParameter("SYS", SYS);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 微信充值
     */
    public static void getUnifiedorder(String body, String out_trade_no, String total_fee, String trade_type, String SYS, String Gsign,
                                       final Callback.CommonCallback<String> callback) {
        // Posts the order fields to WxUnifiedorder; total_fee and out_trade_no come straight from
        // the caller and are not formatted here.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/WxUnifiedorder/Unifiedorder" + setSign_postMode());
        params.addBodyParameter("body", body);
        params.addBodyParameter("out_trade_no", out_trade_no);
        params.addBodyParameter("total_fee", total_fee);
        params.addBodyParameter("trade_type", trade_type);
        params.addBodyParameter("SYS", SYS);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 消息获取列表
     */
    public static String getgetlist(String UserID, String pageindex, String pagesize, final Callback.CommonCallback<String> callback) {
        // Paged message list for UserID; the paging keys are the lowercase pageindex and pagesize,
        // unlike PageIndex in getIntoLogByUserID.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_UserMessage/getlist");
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("pageindex", pageindex);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 消息列表删除
     */
    public static String getdelete(String msgid, final Callback.CommonCallback<String> callback) {
        // Deletes one message by msgid through a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_UserMessage/delete");
        params.addBodyParameter("msgid", msgid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 续租接口
     */
    public static void getRenewProduct(String OrderNo, String ProductCount, String Sys, String Gsign, final Callback.CommonCallback<String> callback) {
        // Posts OrderNo and ProductCount with Sys and Gsign; the key is Sys here while
        // getRenewProductGself sends SYS, so the spelling depends on the endpoint.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/RenewProduct" + setSign_postMode());
        params.addBodyParameter("OrderNo", OrderNo);
        params.addBodyParameter("ProductCount", ProductCount);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 搜索热词
     */
    public static String getgethotkey(String producttypeid, final Callback.CommonCallback<String> callback) {
        // Hot-keyword lookup by producttypeid through a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/keyword/gethotkey");
        params.addBodyParameter("producttypeid", producttypeid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 自有物品续租
     */
    public static void getRenewProductGself(String ShouldRMB, String RealRMB, String ProductCount, String UserID,
                                            String PayInfo, String SYS, String Gsign, final Callback.CommonCallback<String> callback) {
        // Posts both ShouldRMB and RealRMB together with PayInfo, as seven body fields in all.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/RenewProductGself" + setSign_postMode());
        params.addBodyParameter("ShouldRMB", ShouldRMB);
        params.addBodyParameter("RealRMB", RealRMB);
        params.addBodyParameter("ProductCount", ProductCount);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("PayInfo", PayInfo);
        params.addBodyParameter("SYS", SYS);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 退单
     */
    public static void getReturnOrder(String orderID, final Callback.CommonCallback<String> callback) {
        // Goes out as a POST carrying the signing query in the URL.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_orderform/ReturnOrder" + setSign_postMode());
        params.addBodyParameter("", orderID);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 用户注册时判断 验证码是否正确
     */
    public static String getJudgeVerifyCode(String verifyCode, String phone, final Callback.CommonCallback<String> callback) {
        // Checks a verification code through a signed GET with verifyCode and phone as parameters;
        // returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/sys_app_userinfo/JudgeVerifyCode");
        params.addBodyParameter("verifyCode", verifyCode);
        params.addBodyParameter("phone", phone);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 判断 密码和ID绑定是否正确
     *
     * @param UserID
     * @param PayPassWord
     * @param callback
     */
    public static void getJudgeUserInfo(String UserID, String PayPassWord, final Callback.CommonCallback<String> callback) {
        // Posts UserID and PayPassWord, so the payment password travels as a body field with the
        // signing query in the URL.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/sys_app_userinfo/JudgeUserInfo" + setSign_postMode());
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("PayPassWord", PayPassWord);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 根据用户id查询用户租赁订单
     */
    public static String getLeaseOrderByUserID(String userid, String productNumber, String beginTime, String endtime, String orderstates,
                                               String pageindex, String pagesize, final Callback.CommonCallback<String> callback) {
        // Seven filters for a user's lease orders, each added unconditionally, followed by the
        // signing fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/GetProductByUserIDAndOrderStates");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("productNumber", productNumber);
        params.addBodyParameter("beginTime", beginTime);
        params.addBodyParameter("endtime", endtime);
        params.addBodyParameter("orderstates", orderstates);
        params.addBodyParameter("pageindex", pageindex);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 商品重新提交
     *
     * @param ProductID
     * @param Passed
     * @param ProductName
     * @param Price
     * @param Description
     * @param Bail
     * @param Json
     * @param callback
     */
    public static void getProductEdit(String ProductID, String Passed, String ProductName, String Price, String Description, String Bail, String Json,
                                      String BaoDayPrice, String BaoTimePrice, String BaoWeekPrice, String BaoYePrice, String RiseRentCount,
                                      String Description1, String AccountNumber, String WeaponryValue, String IsSong, String Song,
                                      final Callback.CommonCallback<String> callback) {
        // Resubmits a product with the same nine trailing fields as getProductInsert; the JSON
        // field is named Json here and json there, and AccountNumber sits among the trailing
        // fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/ProductEdit" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("ProductID", ProductID);
        params.addBodyParameter("Passed", Passed);
        params.addBodyParameter("ProductName", ProductName);
        params.addBodyParameter("Price", Price);
        params.addBodyParameter("Description", Description);
        params.addBodyParameter("Bail", Bail);
        params.addBodyParameter("Json", Json);

        params.addBodyParameter("BaoDayPrice", BaoDayPrice);
        params.addBodyParameter("BaoTimePrice", BaoTimePrice);
        params.addBodyParameter("BaoWeekPrice", BaoWeekPrice);
        params.addBodyParameter("BaoYePrice", BaoYePrice);
        params.addBodyParameter("RiseRentCount", RiseRentCount);
        params.addBodyParameter("Description1", Description1);
        params.addBodyParameter("AccountNumber", AccountNumber);
        params.addBodyParameter("WeaponryValue", WeaponryValue);
        params.addBodyParameter("IsSong", IsSong);
        params.addBodyParameter("Song", Song);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 获取类型
     *
     * @param typeid
     * @param callback
     * @return
     */
    public static String getComplainType(String typeid, final Callback.CommonCallback<String> callback) {
        // Fetches complaint base data for one typeid from the GetBaseInfo path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/GetBaseInfo");
        params.addBodyParameter("typeid", typeid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 提交投诉
     *
     * @param callback
     */
    public static void getSubmitComplain(String OrderNo, String OrderType, String ComplainUser, String ComplainType,
                                         String ComplainDescribe, String ComplainImages, String RefundType,
                                         String ComplainFrom, String Sys, String GSign, final Callback.CommonCallback<String> callback) {
        // Posts ten body fields; ComplainImages is a string, so images travel as whatever text the
        // caller builds, never as file parts.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/SubmitComplain" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("OrderNo", OrderNo);
        params.addBodyParameter("OrderType", OrderType);
        params.addBodyParameter("ComplainUser", ComplainUser);
        params.addBodyParameter("ComplainType", ComplainType);
        params.addBodyParameter("ComplainDescribe", ComplainDescribe);
        params.addBodyParameter("ComplainImages", ComplainImages);
        params.addBodyParameter("RefundType", RefundType);
        params.addBodyParameter("ComplainFrom", ComplainFrom);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("GSign", GSign);

        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 获取投诉/售后详情
     *
     * @param orderNo
     * @param callback
     * @return
     */
    public static String getComplainDetail(String orderNo, final Callback.CommonCallback<String> callback) {
        // Complaint detail by orderNo through a signed GET; returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/GetComplainDetail");
        params.addBodyParameter("orderNo", orderNo);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 进入投诉页面时判断是否有效售后
     *
     * @param orderNo
     * @param callback
     */
    public static void getSubmitComplainConfirm(String orderNo, final Callback.CommonCallback<String> callback) {
        // Posts orderNo as the only body field, with the signing query in the URL.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/SubmitComplainConfirm" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("orderNo", orderNo);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 售后投诉回复
     *
     * @param ComplainDetailID
     * @param ReplyDescribe
     * @param ReplyImages
     * @param ComplainUser
     * @param Sys
     * @param GSign
     * @param callback
     */
    public static void getSubmitComplainReply(String ComplainDetailID, String ReplyDescribe, String ReplyImages, String ComplainUser,
                                              String Sys, String GSign, final Callback.CommonCallback<String> callback) {
        // ReplyImages is a plain string field as well; Sys and GSign are sent with the reply.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/SubmitComplainReply" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("ComplainDetailID", ComplainDetailID);
        params.addBodyParameter("ReplyDescribe", ReplyDescribe);
        params.addBodyParameter("ReplyImages", ReplyImages);
        params.addBodyParameter("ComplainUser", ComplainUser);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("GSign", GSign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 申请仲裁
     *
     * @param OrderNo
     * @param ApplyUser
     * @param callback
     */
    public static void getApplyArbitrate(String OrderNo, String ApplyUser, final Callback.CommonCallback<String> callback) {
        // Posts OrderNo and ApplyUser only; unlike getSubmitComplain, no Sys or GSign field is
        // sent.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/ApplyArbitrate" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("OrderNo", OrderNo);
        params.addBodyParameter("ApplyUser", ApplyUser);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 查询提现记录
     *
     * @param UserID
     * @param MentionStates
     * @param PageIndex
     * @param PageSize
     * @param callback
     */
    public static void getMentionList(String UserID, String MentionStates, String PageIndex, String PageSize, final Callback.CommonCallback<String> callback) {
        // Withdrawal history goes out as a signed POST; its paging keys PageIndex and PageSize
        // have the same spelling as in getIntoLogByUserID, which uses GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_MentionLog/GetMentionList" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("MentionStates", MentionStates);
        params.addBodyParameter("PageIndex", PageIndex);
        params.addBodyParameter("PageSize", PageSize);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 查询超时订单退单
     *
     * @param userId
     * @param productnumber
     * @param begintime
     * @param endtime
     * @param pageindex
     * @param pagesize
     * @param callback
     * @return
     */
    public static String getOverComplainOrder(String userId, String productnumber, String begintime, String endtime, String pageindex, String pagesize,
                                              final Callback.CommonCallback<String> callback) {
        // Six filters sent with a signed GET; begintime and endtime are strings in whatever format
        // the caller chooses.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/GetOverComplainOrder");
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("productnumber", productnumber);
        params.addBodyParameter("begintime", begintime);
        params.addBodyParameter("endtime", endtime);
        params.addBodyParameter("pageindex", pageindex);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 查询商家超时未付款订单
     *
     * @param userId
     * @param productnumber
     * @param begintime
     * @param endtime
     * @param pageindex
     * @param pagesize
     * @param callback
     * @return
     */
    public static String getProductUserOverComplainOrder(String userId, String productnumber, String begintime, String endtime, String pageindex,
                                                         String pagesize, final Callback.CommonCallback<String> callback) {
        // Same six fields as getOverComplainOrder, sent to the seller-side path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/GetProductUserOverComplainOrder");
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("productnumber", productnumber);
        params.addBodyParameter("begintime", begintime);
        params.addBodyParameter("endtime", endtime);
        params.addBodyParameter("pageindex", pageindex);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 橱窗根据精品商品一元租，列表页搜索一元租欢迎租
     *
     * @param gameID
     * @param type        ： 2 前往一元租查看商品  1 欢迎租  3 精品
     * @param isZu        ：前往一元租专区则为1，但显示为“欢迎租”
     * @param page
     * @param pagesize
     * @param callback
     * @return
     */
    public static String getProductYiYuanOrJingPin(String gameID, String type, String isZu, String page, String pagesize,
                                                   final Callback.CommonCallback<String> callback) {
        // Five fields, then the signing fields; type and isZu are forwarded as strings with no
        // check against the values in the javadoc.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/GetProductYiYuanOrJingPin");
        params.addBodyParameter("gameID", gameID);
        params.addBodyParameter("type", type);
        params.addBodyParameter("isZu", isZu);
        params.addBodyParameter("page", page);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 检查用户商品是否合法
     *
     * @param userID
     * @param callback
     * @return
     */
    public static String getProductValid(String userID, final Callback.CommonCallback<String> callback) {
        // Checks a user's products by userID through a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/ProductValid");
        params.addBodyParameter("userID", userID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 绑定与解绑
     *
     * @param userid
     * @param qq
     * @param type
     * @param callback
     */
    public static String getbindqq(String userid, String qq, String type, final Callback.CommonCallback<String> callback) {
        // Binding and unbinding share this single GET; from this side only the type value differs
        // between the two, and userid and qq are sent either way.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/sys_app_userinfo/bindqq");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("qq", qq);
        params.addBodyParameter("type", type);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 微信待执行充值接口
     *
     * @param OrderNo  【微信参考号】   WxRefNo
     * @param Balance  【金额】
     * @param UserID   【充值人】
     * @param Sys
     * @param Gsign
     * @param callback
     */
    public static void getAddWeChartFillDaiZhiFu(String OrderNo, String Balance, String UserID, String Sys, String Gsign,
                                                 final Callback.CommonCallback<String> callback) {
        // Posts OrderNo, Balance and UserID together with Sys and Gsign as body fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_FillLog/AddWeChartFillDaiZhiFu" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("OrderNo", OrderNo);//用于唯一查询和移动端充值查询
        params.addBodyParameter("Balance", Balance);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }


    /**
     * 支付宝待执行充值接口
     *
     * @param OrderNo  【用于唯一查询和移动端充值查询】
     * @param Balance  【金额】
     * @param UserID   【充值人】
     * @param Sys
     * @param Gsign
     * @param callback
     */
    public static void getAddAliPayFillDaiZhiFu(String OrderNo, String Balance, String UserID, String Sys, String Gsign,
                                                 final Callback.CommonCallback<String> callback) {
        // Same five fields as getAddWeChartFillDaiZhiFu; only the AddAliPayFillDaiZhiFu path
        // differs.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_FillLog/AddAliPayFillDaiZhiFu" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("OrderNo", OrderNo);
        params.addBodyParameter("Balance", Balance);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 未读消息
     *
     * @param userid
     * @param callback
     */
    public static String getUnread(String userid, final Callback.CommonCallback<String> callback) {
        // Uses the /api/G_UserMessage path; getGUnread sends the same userid field to
        // /app/g_usermessage.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/G_UserMessage/GetUnread");
        params.addBodyParameter("userid", userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }


    /**
     * 商品是否已经发起
     */
    public static String getIsExist(String AccountNumber, String GameID, String ProductID, final Callback.CommonCallback<String> callback) {
        // Existence check on AccountNumber, GameID and ProductID; returns the logged URI.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/IsExist"); //设置请求Url
        params.addBodyParameter("AccountNumber", AccountNumber);
        params.addBodyParameter("GameID", GameID);
        params.addBodyParameter("ProductID", ProductID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        return getUrlData(params);
    }

    /**
     * 搜索页点击橱窗跳转
     */
    public static void getPrefecture(String id,String titleType,String page,String pageSize,final Callback.CommonCallback<String> callback) {
        // Paged zone listing by id and titleType through a signed GET; the URI is logged but not
        // returned.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productInfo/Prefecture");// 设置请求url地址
        params.addBodyParameter("id", id);
        params.addBodyParameter("titleType", titleType);
        params.addBodyParameter("page", page);
        params.addBodyParameter("pageSize", pageSize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }
    /**
     * 撤销投诉
     */
    public static void getClearComplain(String OrderNo, String ComplainUserID, String Sys, String GSign, final Callback.CommonCallback<String> callback) {
        // Posts OrderNo and ComplainUserID with Sys and GSign as body fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/ClearComplain" + setSign_postMode());
        params.addBodyParameter("OrderNo", OrderNo);
        params.addBodyParameter("ComplainUserID", ComplainUserID);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("GSign", GSign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }
    /**
     * 维权修改状态  1正常 2维权
     */
    public static void getErrorReparation(String productID, String states,final Callback.CommonCallback<String> callback) {
        // Posts productID and states to SetErrorReparationNew; states is not checked against the
        // two codes in the javadoc.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/SetErrorReparationNew" + setSign_postMode());
        params.addBodyParameter("productID", productID);
        params.addBodyParameter("states", states);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().post(params, callback);
        getUrlData(params);
    }
    /**
     * 迁移账号接口
     */
    public static void getModifyUserWeiXinOpenID(String UserID, String WeiXinOpenID, String Sys, String GSign, final Callback.CommonCallback<String> callback) {
        // Posts UserID and WeiXinOpenID with Sys and GSign.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/ModifyUserWeiXinOpenID" + setSign_postMode());
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("WeiXinOpenID", WeiXinOpenID);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("GSign", GSign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 移除专区时候预览图片
     */
    public static void getRemove(String id,final Callback.CommonCallback<String> callback) {
        // The id argument is sent under the key imgid.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/GetRemove");// 设置请求url地址
        params.addBodyParameter("imgid", id);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 获取充值渠道
     * @param callback
     */
    public static void getPayMethod(final Callback.CommonCallback<String> callback) {
        // Signed GET with no endpoint fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/AppVersion/GetPayMethod");// 设置请求url地址
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 搜索结果页筛选
     *
     * @param page            0
     * @param PageSize        5
     * @param gameClassIDQ    75
     * @param gameClassIDF    93
     * @param gameID          1
     * @param Bail            1 押金 0 免押金
     * @param ErrorReparation 0正常 1维权 2 全部 3维权放出
     * @param Sort            0默认 1最大等级 2最新发起 3最低价格 4最高热度
     * @param xt              1 IOS 2安卓
     * @param callback
     */
    public static void getProductList(String page, String PageSize, String gameClassIDQ, String gameClassIDF,
                                      String gameID, String Bail, String ErrorReparation, String Sort,
                                      String xt, final Callback.CommonCallback<String> callback) {
        // Nine body fields and the signing query; every filter is added on every call, so the
        // caller supplies a value for each, even for filters it does not use.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/GetProductListNew" + setSign_postMode());
        params.addBodyParameter("page", page);
        params.addBodyParameter("PageSize", PageSize);
        params.addBodyParameter("gameClassIDQ", gameClassIDQ);
        params.addBodyParameter("gameClassIDF", gameClassIDF);
        params.addBodyParameter("gameID", gameID);
        params.addBodyParameter("Bail", Bail);
        params.addBodyParameter("ErrorReparation", ErrorReparation);
        params.addBodyParameter("Sort", Sort);
        params.addBodyParameter("xt", xt);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }




    /**
     * 冰封模块 获取原由
     */
    public static void getBlackType(String orderNumber, String UserID, final Callback.CommonCallback<String> callback) {
        // Signed GET of orderNumber and UserID.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserLog/GetBlackType");
        params.addBodyParameter("orderNumber", orderNumber);
        params.addBodyParameter("UserID", UserID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 冰封操作
     */
    public static void getBlackList(String orderNumber, String UserID, String Name, final Callback.CommonCallback<String> callback) {
        // Adds Name to the same orderNumber and UserID pair that getBlackType sends, through the
        // BlackList path as a GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserLog/BlackList");
        params.addBodyParameter("orderNumber", orderNumber);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Name", Name);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 入库列表
     *
     * @param UserID
     * @param type
     * @param BeginTime
     * @param EndTime
     * @param PageIndex
     * @param PageSize
     * @param callback
     */
    public static void getIntoLogByUserID(String UserID, String type, String BeginTime, String EndTime,
                                          String PageIndex, String PageSize, final Callback.CommonCallback<String> callback) {
        // Paged log with a date range; BeginTime and EndTime are strings passed through unchanged.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_IntoLog/GetIntoLogByUserID");// 设置请求url地址
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("type", type);
        params.addBodyParameter("BeginTime", BeginTime);
        params.addBodyParameter("EndTime", EndTime);
        params.addBodyParameter("PageIndex", PageIndex);
        params.addBodyParameter("PageSize", PageSize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 全部橱窗
     */
    public static void getGoodsRackAll(String Userid, String state, String page, String pageSize, final Callback.CommonCallback<String> callback) {
        // Paged showcase list; state, page and pageSize are strings supplied by the caller.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_goodsrack/GetGoodsRackAll");
        params.addBodyParameter("Userid", Userid);
        params.addBodyParameter("state", state);
        params.addBodyParameter("page", page);
        params.addBodyParameter("pageSize", pageSize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 获取橱窗类型
     *
     * @param type     1是橱窗，2是续租
     * @param callback
     */
    public static void getGoodsRackType(String type, final Callback.CommonCallback<String> callback) {
        // type is the only endpoint field; setSign_getMode then adds its own.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/GetGoodsRackType");
        params.addBodyParameter("type", type);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 获取所有游戏列表
     *
     * @param callback
     */
    public static void getALLGame(final Callback.CommonCallback<String> callback) {
        // Full game list from /app/default/GetALLGame, signed; getAllGame asks
        // /api/G_GameInfo/GetAll, a different path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/default/GetALLGame");// 设置请求url地址
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 检测新版本
     *
     * @param callback
     */
    public static void getappex(final Callback.CommonCallback<String> callback) {
        // Version check with no endpoint fields; signed only when Constant.isSign is on.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/app/appex");// 设置请求url地址
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 用户登录
     *
     * @param Phone
     * @param Password
     * @param TimeSpan
     * @param LoginDevice
     * @param LoginDeviceNum
     * @param LoginType       0正常登录，1新设别登录
     * @param Sys
     * @param Gsign
     * @param callback
     */
    public static void getlogin(String Phone, String Password, String TimeSpan, String LoginDevice, String LoginDeviceNum, String LoginType,
                                String Sys, String Gsign, final Callback.CommonCallback<String> callback) {
        // Posts eight body fields with the signing query; TimeSpan comes from the caller and is
        // separate from Constant.Timestamp, which only the signing code reads.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/default/login" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("Phone", Phone);
        params.addBodyParameter("Password", Password);
        params.addBodyParameter("TimeSpan", TimeSpan);
        params.addBodyParameter("LoginDevice", LoginDevice);
        params.addBodyParameter("LoginDeviceNum", LoginDeviceNum);
        params.addBodyParameter("LoginType", LoginType);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }


    /**
     * 验证码登入
     *
     * @param Phone
     * @param VerifyCode
     * @param TimeSpan
     * @param LoginDevice
     * @param LoginDeviceNum
     * @param LoginType       0正常登录，1新设别登录
     * @param Sys
     * @param Gsign
     * @param callback
     */
    public static void getNoPasswordLogin(String Phone, String VerifyCode, String TimeSpan, String LoginDevice, String LoginDeviceNum, String LoginType,
                                          String Sys, String Gsign, final Callback.CommonCallback<String> callback) {
        // Sends the same fields as getlogin except that VerifyCode takes the place of Password.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/default/NoPasswordLogin" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("Phone", Phone);
        params.addBodyParameter("VerifyCode", VerifyCode);
        params.addBodyParameter("TimeSpan", TimeSpan);
        params.addBodyParameter("LoginDevice", LoginDevice);
        params.addBodyParameter("LoginDeviceNum", LoginDeviceNum);
        params.addBodyParameter("LoginType", LoginType);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 获取未开箱的商品
     *
     * @param userid
     * @param callback
     */
    public static void getNoBindProduct(String userid, final Callback.CommonCallback<String> callback) {
        // Signed GET of userid for the unopened products.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productinfo/GetNoBindProduct");
        params.addBodyParameter("userid", userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 开箱
     *
     * @param UserID
     * @param ProductID
     * @param GoodsRackID 0商品开箱， >0橱窗开箱
     * @param callback
     */
    public static void getGoodsRack(String UserID, String ProductID, String GoodsRackID,
                                    final Callback.CommonCallback<String> callback) {
        // Posts UserID, ProductID and GoodsRackID; this method does not look at the GoodsRackID
        // value the javadoc describes and forwards it as given.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/SetGoodsRack" + setSign_postMode());//设置请求Url
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("ProductID", ProductID);
        params.addBodyParameter("GoodsRackID", GoodsRackID);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }


    /**
     * 购买橱窗
     *
     * @param UserID
     * @param Type
     * @param Count
     * @param GoodsRackCount
     * @param callback
     */
    public static void getBuyGoodsRack(String UserID, String Type, String Count, String GoodsRackCount, String PayPassWord,
                                       String SortType, final Callback.CommonCallback<String> callback) {
        // Posts six fields, including PayPassWord; Count and GoodsRackCount are both sent as
        // strings, with no check that they agree.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/BuyGoodsRack" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Type", Type);
        params.addBodyParameter("Count", Count);
        params.addBodyParameter("GoodsRackCount", GoodsRackCount);
        params.addBodyParameter("PayPassWord", PayPassWord);
        params.addBodyParameter("SortType", SortType);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }



    /**
     * 获取公告红包信息
     *
     * @param callback
     */
    public static void getGGHongBao(String UserID,final Callback.CommonCallback<String> callback) {
        // Signed GET of one UserID.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_UserKimVolume/GetGGHongBao");
        params.addBodyParameter("UserID", UserID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * qq充值
     * @param userid    【用户id】
     * @param body    【充值说明】
     * @param out_trade_no【订单编号】
     * @param total_fee【充值价格四位小数】
     * @param trade_type【订单类型 0 充值 1迁移】
     * @param Sys
     * @param Gsign
     * @param callback
     */
    public static void getQQUnifiedorder(String userid,String body, String out_trade_no, String total_fee,
                                         String trade_type, String Sys, String Gsign,
                                         final Callback.CommonCallback<String> callback) {
        // Posts to the QPayUnifiedorder path; unlike getUnifiedorder it also sends userid.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/QPayUnifiedorder/Unifiedorder" + setSign_postMode());// 设置请求url地址
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("body", body);
        params.addBodyParameter("out_trade_no", out_trade_no);
        params.addBodyParameter("total_fee", total_fee);
        params.addBodyParameter("trade_type", trade_type);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    //资金明细
   /*type=0  支付明细
     type=1  收入明细
     type=2  充值明细*/
    public static void getZJMX(String userid,int type,String pageindex,String pagesize, final Callback.CommonCallback<String> callback) {
        // url starts empty and is replaced only when type is 0, 1 or 2; any other type leaves it
        // empty, and the RequestParams below is then built from that empty string.
        String url = "";
        if (type == 0) {
            url = Constant.HttpUrl + "/api/IncomeDetail/zhifu";
        } else if (type == 1) {
            url = Constant.HttpUrl + "/api/IncomeDetail/ShouRu";
        } else if (type == 2) {
            url = Constant.HttpUrl + "/api/IncomeDetail/Fill";
        }
        // Once the path is chosen, the three types share the same paging fields and the signed
        // GET.
        RequestParams params = new RequestParams(url); //请求Url
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("pageindex", pageindex);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 用户押金
     *
     * @param userid
     * @param callback
     */
    public static void getOrderBail(String userid, final Callback.CommonCallback<String> callback) {
        // Signed GET of userid on the OrderBail path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_orderform/OrderBail");// 设置请求url地址
        params.addBodyParameter("userid", userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }
    /**
     * 未读消息统计
     */
    public static void getGUnread(String userid, final Callback.CommonCallback<String> callback){
        // Counts unread messages under /app/g_usermessage, a different path from getUnread, which
        // also sends userid.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/g_usermessage/GetUnread");
        params.addBodyParameter("userid",userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 点赞  商品收藏
     */
    public static void getShoucang(String UserID,String ProductID, final Callback.CommonCallback<String> callback){
        // Posts UserID and ProductID to DianZan.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Like/DianZan" + setSign_postMode());
        params.addBodyParameter("UserID",UserID);
        params.addBodyParameter("ProductID", ProductID);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 取消收藏
     */
    public static void getQXShoucang(String UserID,String ProductID, final Callback.CommonCallback<String> callback){
        // Sends the same two fields as getShoucang, but to CreateDz.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Like/CreateDz" + setSign_postMode());
        params.addBodyParameter("UserID",UserID);
        params.addBodyParameter("ProductID",ProductID);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 我的收藏
     */
    public static void getMyShoucang(String state, String pageIndex, String pageSize, String userID, final Callback.CommonCallback<String>callback){
        // Paged list for userID, filtered by state, through a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Like/MemberLike");
        params.addBodyParameter("state",state);
        params.addBodyParameter("pageIndex", pageIndex);
        params.addBodyParameter("pageSize",pageSize);
        params.addBodyParameter("userID",userID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params,callback);
        getUrlData(params);
    }

    /**
     * 今日信息
     */
    public static void getToDay(String UserID, final Callback.CommonCallback<String> callback){
        // Signed GET of UserID under /app/IncomeBill.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/IncomeBill/ToDay");
        params.addBodyParameter("UserID", UserID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 查看历史记录
     */
    public static void getMonthBill(String UserID, String monthNumber, final Callback.CommonCallback<String> callback){
        // Sends UserID and monthNumber to GetMonthBill.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/IncomeBill/GetMonthBill");
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("monthNumber", monthNumber);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /** 查看月份
     */
    public static void getMonth(final Callback.CommonCallback<String> callback){
        // Same GetMonthBill path as getMonthBill but without UserID or monthNumber, so the only
        // fields sent are the signing fields, if signing is on.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/IncomeBill/GetMonthBill");
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 取回截图 orderid  返图
     */
    public static void getShots(String orderid, final Callback.CommonCallback<String> callback){
        // Signed GET keyed by orderid on the GetOssImageListWithAPP path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/app/GetOssImageListWithAPP");
        params.addBodyParameter("orderid",orderid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params,callback);
        getUrlData(params);
    }


    /**
     * 橱窗的商品置顶价格
     */
    public static void getProductTopInfo( final Callback.CommonCallback<String> callback){
        // Signed GET with no endpoint fields.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/GetProductTopInfo");
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params,callback);
        getUrlData(params);
    }


    /**
     * 购买置顶
     */
    public static void getBuyProductTop(String UserID,String ProductID, final Callback.CommonCallback<String> callback){
        // Posts UserID and ProductID; unlike getBuyGoodsRack, no payment password is sent.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/BuyProductTop" + setSign_postMode());
        params.addBodyParameter("UserID",UserID);
        params.addBodyParameter("ProductID", ProductID);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * 优先购买价格
     */
    public static void getPrimeProducts(String productid, final Callback.CommonCallback<String> callback){
        // Signed GET of one productid.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productinfo/GetPrimeProducts");
        params.addBodyParameter("productid", productid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 获取运营商信息
     */
    public static void getProductUserInfo(String UserID, final Callback.CommonCallback<String> callback){
        // Uses the /app prefix rather than /api for this UserID lookup.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/app/sys_app_userinfo/GetProductUserInfo");
        params.addBodyParameter("UserID", UserID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 获取用户信用信息
     */
    public static void getXinyong(String userid, String type, final Callback.CommonCallback<String> callback){
        // Signed GET of userid and type.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/sys_app_userinfo/GetUserCredit");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("type", type);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 获取锁定商品列表
     */
    public static void getLockProduct(String userID, String accountNumber, String page, String pageSize,
                                      final Callback.CommonCallback<String> callback){
        // All four fields, accountNumber included, are added on every call before signing.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productinfo/GetLockProduct");
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("accountNumber", accountNumber);
        params.addBodyParameter("page", page);
        params.addBodyParameter("pageSize", pageSize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * UserID 获取我的黑名单用户
     */
    public static void getMyBlack(String userID, final Callback.CommonCallback<String> callback){
        // Signed GET of one userID.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/GetMyBlack");
        params.addBodyParameter("userID", userID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * UserID 获取被谁拉入黑名单
     */
    public static void getBeBlackCount(String userID, final Callback.CommonCallback<String> callback){
        // Sends the same single field as getMyBlack, to a different path.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/GetBeBlackCount");
        params.addBodyParameter("userID", userID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 移除黑名单
     */
    public static void getDeblock(String loginUserID,String tenantUserID, final Callback.CommonCallback<String> callback){
        // Removal goes out as a GET with both loginUserID and tenantUserID, signed like the read
        // calls.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/Deblock");
        params.addBodyParameter("loginUserID", loginUserID);
        params.addBodyParameter("tenantUserID", tenantUserID);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     * 入库查看明细
     * @param userID
     * @param where
     * @param page
     * @param callback
     */
    public static void getProductIntoList(String userID,String where,String page, final Callback.CommonCallback<String> callback){
        // Sends userID, a free-form where string and page.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productinfo/GetProductIntoList");
        params.addBodyParameter("userID", userID);
        params.addBodyParameter("where", where);
        params.addBodyParameter("page", page);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 入库画面
     */
    public static void getProductIntoSum(String userid, String productid, String page, final Callback.CommonCallback<String> callback){
        // Sends userid, productid and page.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productinfo/GetProductIntoSum");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("productid", productid);
        params.addBodyParameter("page", page);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }

    /**
     *  弹框置顶产品
     */
    public static void getWeiTopProduct(String userid, final Callback.CommonCallback<String> callback){
        // Signed GET of userid.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/p_productinfo/GetWeiTopProduct");
        params.addBodyParameter("userid", userid);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /*微信充值查询*/
    public static void getWeChatFillOrderQuery(String orderno, final Callback.CommonCallback<String> callback){
        // Queries one orderno on GetWeChatFillOrderQuery; getFillQuery sends the same field to
        // FillQuery.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_AAP_FillLog/GetWeChatFillOrderQuery");
        params.addBodyParameter("orderno", orderno);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /*商品简述的投诉*/
    public static void getProductComplaint(String userid, String productID, String type, String txt, final Callback.CommonCallback<String> callback){
        // Sent as a GET, so txt becomes a request parameter alongside userid, productID and type
        // rather than a POST body field.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_productinfo/ProductComplaint");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("productID", productID);
        params.addBodyParameter("type", type);
        params.addBodyParameter("txt", txt);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params, callback);
        getUrlData(params);
    }


    /**
     * 申诉仲裁提交
     */
    public static void getShengSuZC(String OrderNo,String UserID,String Describe,String UserPhone,
                                    String UserQQ,String Sys,String GSign,final Callback.CommonCallback<String> callback){
        // Posts seven fields, including UserPhone and UserQQ, with Sys and GSign.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_Complain/SubmitArbitrationAppeal" + setSign_postMode());
        params.addBodyParameter("OrderNo", OrderNo);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Describe", Describe);
        params.addBodyParameter("UserPhone", UserPhone);
        params.addBodyParameter("UserQQ", UserQQ);
        params.addBodyParameter("Sys", Sys);
        params.addBodyParameter("GSign", GSign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params,callback);
        getUrlData(params);
    }


    /**
     * 解绑商品
     */
    public static void getUnbindGoodsRack(String UserID, String ProductID, String GoodsRackID,
                                          final Callback.CommonCallback<String> callback) {
        // Posts the same three fields as getGoodsRack, but to UnbindGoodsRack.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/UnbindGoodsRack" + setSign_postMode());//设置请求Url
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("ProductID", ProductID);
        params.addBodyParameter("GoodsRackID", GoodsRackID);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }


    /**
     * 橱窗续费
     */
    public static void  getRenewGoodsRack(String UserID,String Count, String PayPassWord, String GoodsRackID,
                                          final Callback.CommonCallback<String> callback){
            // Posts Count, PayPassWord and GoodsRackID for UserID, with the signing query in the
            // URL.
            RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_GoodsRack/RenewGoodsRack" + setSign_postMode());
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Count", Count);
        params.addBodyParameter("PayPassWord", PayPassWord);
        params.addBodyParameter("GoodsRackID", GoodsRackID);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params,callback);
        getUrlData(params);
    }


    /**
     * 申诉仲裁结果
     */
    public static void getAppealResult(String userid, String pageindex, String pagesize, final Callback.CommonCallback<String> callback){
        // Paged results for userid through a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/sys_complain/GetAppealResult");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("pageindex", pageindex);
        params.addBodyParameter("pagesize", pagesize);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params,callback);
        getUrlData(params);
    }


    /**
     * 获取交易记录
     */
    public static void getUserMonthlyBill(String userid, String time, final Callback.CommonCallback<String> callback){
        // Sends userid and a time string in whatever format the caller uses.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/SYS_APP_UserInfo/GetUserMonthlyBill");
        params.addBodyParameter("userid",userid);
        params.addBodyParameter("time",time);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params,callback);
        getUrlData(params);
    }

    /**
     * 充值查询
     */
    public static void getFillQuery(String orderno, final Callback.CommonCallback<String> callback){
        // Sends orderno to FillQuery through a signed GET.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/sys_aap_filllog/FillQuery");
        params.addBodyParameter("orderno",orderno);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params,callback);
        getUrlData(params);
    }


    /**
     * 租赁发起
     */
    public static void getCreateOrder_New(String ProductID, String Passed, String UserID, String Count,
                                          String DiscountType, String UserKimVolumeID, String SYS,
                                          String Gsign, final Callback.CommonCallback<String> callback) {
        // Posts eight fields, including Passed and UserKimVolumeID; postOrderCreate sends
        // ShouldRMB and TakeGoodsPutNum instead.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_Orderform/CreateOrder_New" + setSign_postMode());//设置请求Url
        params.addBodyParameter("ProductID", ProductID);
        params.addBodyParameter("Passed", Passed);
        params.addBodyParameter("UserID", UserID);
        params.addBodyParameter("Count", Count);
        params.addBodyParameter("DiscountType", DiscountType);
        params.addBodyParameter("UserKimVolumeID", UserKimVolumeID);
        params.addBodyParameter("SYS", SYS);
        params.addBodyParameter("Gsign", Gsign);
        if (MyApplication.getInstance().sslContext != null) {//设置ssl
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory());
        }
        x.http().post(params, callback);
        getUrlData(params);
    }

    /**
     * type -1为一元租专区与精品到欢迎租专区  否则直接查id
     */
    public static void getProductReachTime(String type, String id, String IsBatch, String password, final Callback.CommonCallback<String> callback){
        // All four fields, password among them, go out through a signed GET as request parameters,
        // not as a POST body; type and IsBatch are forwarded without checks.
        RequestParams params = new RequestParams(Constant.HttpUrl + "/api/P_ProductInfo/ProductReachTime");
        params.addBodyParameter("type",type);
        params.addBodyParameter("id",id);
        params.addBodyParameter("IsBatch",IsBatch);
        params.addBodyParameter("password",password);
        setSign_getMode(params);
        if (MyApplication.getInstance().sslContext != null) {
            params.setSslSocketFactory(MyApplication.getInstance().sslContext.getSocketFactory()); // 设置ssl
        }
        x.http().get(params,callback);
        getUrlData(params);
    }
}
