/*
 * Helpers that fetch account, game, advert and customer-service data from the server through
 * BaseApi and cache the decoded results on the MyApplication singleton, plus device-identity and
 * login-parameter helpers. Each fetch method checks connectivity first and shows a toast instead
 * of sending when offline. It then decodes the callback's string with EncrybtBaseResponse, copies
 * the content into shared application fields or Constant statics, and in some cases sends a
 * broadcast so screens can refresh. getAdvertAndGongGao feeds the payment IDs it stores into
 * getQQ_WX, so PlatformConfig always receives whatever IDs the application holds at that moment.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.AllAdver;
import cc.mellanor.response.CustomerAndVersion;
import cc.mellanor.response.GameItemData;
import cc.mellanor.response.User;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.common.Callback;

public class TestUtils {
    /**
     * Reloads the signed-in user's profile into MyApplication.user and broadcasts "User_refresh";
     * an account whose state is "3" is shown a dialog that leads to PhoneLoginActivity instead of
     * being stored.
     */
    public static void getusetinfo(final Activity activity) {
        //获取用户信息
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            // With no stored user ID the method returns silently: no request, no toast and no
            // broadcast.
            if (!TextUtils.isEmpty(UserManager.getUserID())) {
                BaseApi.getUserInfo(UserManager.getUserID(), new Callback.CommonCallback<String>() {

                    // A network failure is only recorded as a MobclickAgent event tagged
                    // "GetUserInfo"; the cached user is left as it was.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        //友盟统计
                        MobclickAgent.onEvent(MyApplication.getInstance(), Constant.NetworkID, MapUtils.getMap("GetUserInfo"));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                        // isCode() decides success; on failure the server's message is shown, or a
                        // fixed fallback text when that message is empty.
                        if (baseResponse.isCode()) {
                            User user = User.getclazz1(baseResponse.getContent());
                            // A null parse result is ignored without any toast, so the previous
                            // user stays cached.
                            if (user != null) {
                                // The state check comes before the assignment, so a user in state
                                // "3" never replaces MyApplication.user.
                                if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(), "3")) {
                                    Intent intent = new Intent(activity, PhoneLoginActivity.class);
                                    LoginPrompt.getDialog2(activity, "此帐号因违反示例平台协议已禁止使用", "确定", intent);
                                } else {
                                    // The user is stored first and handed to UserManager next; the
                                    // broadcast is sent last so receivers read the updated object.
                                    MyApplication.getInstance().user = user;
                                    UserManager.getUserInfo(MyApplication.getInstance().user);
                                    Intent intent = new Intent();
                                    intent.setAction("User_refresh");
                                    MyApplication.getInstance().sendBroadcast(intent);
                                }
                            }
                        } else {
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Downloads the full game list, replaces MyApplication.gamelist and splits the entries into
     * dy_list, sy_list and yy_list by GameTypeID, then broadcasts "AllGame".
     */
    public static void getAllGame(final Activity activity) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getALLGame(new Callback.CommonCallback<String>() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    //友盟统计
                    MobclickAgent.onEvent(MyApplication.getInstance(), Constant.NetworkID, MapUtils.getMap("new_GetALLGame"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        List<GameItemData> lists = GameItemData.getclazz2(baseResponse.getContent());
                        // A null or empty result changes nothing and sends no broadcast, so
                        // screens keep the previously cached games.
                        if (lists != null && lists.size() > 0) {
                            MyApplication.getInstance().gamelist.clear();
                            MyApplication.getInstance().gamelist.addAll(lists);
                            // The three type lists are cleared together so that none keeps entries
                            // from an earlier load.
                            MyApplication.getInstance().dy_list.clear();
                            MyApplication.getInstance().sy_list.clear();
                            MyApplication.getInstance().yy_list.clear();
                            int size = lists.size();
                            for (int i = 0; i < size; i++) {
                                // Entries whose GameTypeID is "1" go to dy_list, "2" to sy_list
                                // and "3" to yy_list; any other ID stays only in gamelist. For
                                // example, IDs 1, 3, 5 give one entry each in dy_list and yy_list
                                // and three in gamelist.
                                if (TextUtils.equals(lists.get(i).getGameTypeID(), "1")) {
                                    MyApplication.getInstance().dy_list.add(lists.get(i));
                                } else if (TextUtils.equals(lists.get(i).getGameTypeID(), "2")) {
                                    MyApplication.getInstance().sy_list.add(lists.get(i));
                                } else if (TextUtils.equals(lists.get(i).getGameTypeID(), "3")) {
                                    MyApplication.getInstance().yy_list.add(lists.get(i));
                                }
                            }
                            // Sent only after every list is filled, so a receiver never sees a
                            // half-split state.
                            Intent intent = new Intent();
                            intent.setAction("AllGame");
                            MyApplication.getInstance().sendBroadcast(intent);
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Loads start-up adverts, home adverts, notices, questions, payment app IDs and withdrawal fee
     * settings in one request and stores each into MyApplication or Constant.
     */
    public static void getAdvertAndGongGao(final Activity activity) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getAdvertAndGongGao(new Callback.CommonCallback<String>() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Even on failure PlatformConfig is set up, using whatever payment IDs the
                    // application already holds.
                    getQQ_WX();
                    //友盟统计
                    MobclickAgent.onEvent(MyApplication.getInstance(), Constant.NetworkID, MapUtils.getMap("GetAdvertAndGongGao"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        // A null parse result skips every update below, including the getQQ_WX
                        // call.
                        AllAdver item = AllAdver.getclazz1(baseResponse.getContent());
                        if (item != null) {

                            //开始广告
                            if (item.getAppStartAdvert() != null && item.getAppStartAdvert().size() > 0) {
                                // Each list is replaced only when the response carries a non-empty
                                // one; a missing or empty section keeps the previously cached
                                // entries.
                                MyApplication.getInstance().first_list.clear();
                                MyApplication.getInstance().first_list.addAll(item.getAppStartAdvert());
                            }

                            //首页广告
                            if (item.getAppIndexAdverts() != null && item.getAppIndexAdverts().size() > 0) {
                                MyApplication.getInstance().advert_list.clear();
                                MyApplication.getInstance().advert_list.addAll(item.getAppIndexAdverts());
                            }

                            //公告
                            if (item.getAppGongGaos() != null && item.getAppGongGaos().size() > 0) {
                                MyApplication.getInstance().gg_list.clear();
                                MyApplication.getInstance().gg_list.addAll(item.getAppGongGaos());
                            }

                            //问题
                            if (item.getAppChangJianWenTi() != null && item.getAppChangJianWenTi().size() > 0) {
                                MyApplication.getInstance().wz_list.clear();
                                MyApplication.getInstance().wz_list.addAll(item.getAppChangJianWenTi());
                            }

                            // Config values are overwritten only when non-empty, so a blank field
                            // from the server never erases an ID already set.
                            if (item.getAndroidQPayConfig() != null) {
                                if (!TextUtils.isEmpty(item.getAndroidQPayConfig().getAPPID())) {
                                    MyApplication.getInstance().APP_QQID = item.getAndroidQPayConfig().getAPPID();
                                }
                                if (!TextUtils.isEmpty(item.getAndroidQPayConfig().getAPPKEY())) {
                                    MyApplication.getInstance().APP_QQKey = item.getAndroidQPayConfig().getAPPKEY();
                                }
                            }
                            // The withdrawal values are written to static fields of Constant, so
                            // they persist process-wide for any later reader.
                            if (item.getTiXianShouXuFei() != null) {
                                if (!TextUtils.isEmpty(item.getTiXianShouXuFei().getMinTxBalance())) {
                                    Constant.Withdraw_Lowest = item.getTiXianShouXuFei().getMinTxBalance();
                                }
                                if (!TextUtils.isEmpty(item.getTiXianShouXuFei().getMentionMinShouXuFei())) {
                                    Constant.Charge_Lowest = item.getTiXianShouXuFei().getMentionMinShouXuFei();
                                }
                                if (!TextUtils.isEmpty(item.getTiXianShouXuFei().getMentionShouXuFei())) {
                                    Constant.Centage = item.getTiXianShouXuFei().getMentionShouXuFei();
                                }
                            }
                            // APP_ID and APP_Key are read by getQQ_WX through setWeixin, and
                            // APP_QQID and APP_QQKey through setQQZone.
                            if (item.getAndroidWXPayConfig() != null) {
                                if (!TextUtils.isEmpty(item.getAndroidWXPayConfig().getAPPID())) {
                                    MyApplication.getInstance().APP_ID = item.getAndroidWXPayConfig().getAPPID();
                                }
                                if (!TextUtils.isEmpty(item.getAndroidWXPayConfig().getAPPKEY())) {
                                    MyApplication.getInstance().APP_Key = item.getAndroidWXPayConfig().getAPPKEY();
                                }
                            }
                            // Called after all IDs above are assigned; calling it earlier would
                            // register the old values.
                            getQQ_WX();
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Fetches customer-service contacts, Android display settings and version info and stores them
     * as MyApplication fields; nothing is broadcast.
     */
    public static void getCustomerAndVersion(final Activity activity) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getappex(new Callback.CommonCallback<String>() {

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    //友盟统计
                    MobclickAgent.onEvent(MyApplication.getInstance(), Constant.NetworkID, MapUtils.getMap("appex"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(String result) {
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        CustomerAndVersion item = CustomerAndVersion.getclazz1(baseResponse.getContent());
                        if (item != null) {
                            // QQ takes the first contact and Phone the last; with a single entry
                            // both fields get the same value.
                            if (item.getCustomService() != null && item.getCustomService().length > 0) {
                                MyApplication.getInstance().QQ = item.getCustomService()[0].toString();
                                int lastIndex = item.getCustomService().length - 1;
                                MyApplication.getInstance().Phone = item.getCustomService()[lastIndex].toString();
                            }

                            if (item.getAndroid() != null) {
                                // Activitiing and BackGroundPath are assigned without a null
                                // check, so a missing value from the server clears the earlier
                                // one.
                                MyApplication.getInstance().Activitiing = item.getAndroid().getActivitiing();
                                MyApplication.getInstance().BackGroundPath = item.getAndroid().getBackGroundPath();
                                // Both button names are set only when at least two are supplied;
                                // with zero or one, Bt1 and Bt2 keep their previous values.
                                if (item.getAndroid().getBtnNames() != null && item.getAndroid().getBtnNames().length > 1) {
                                    MyApplication.getInstance().Bt1 = item.getAndroid().getBtnNames()[0];
                                    MyApplication.getInstance().Bt2 = item.getAndroid().getBtnNames()[1];
                                }
                            }
                            if (item.getAndroidVersion() != null) {
                                MyApplication.getInstance().Version = item.getAndroidVersion();
                            }
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Passes the cached payment app IDs and keys to PlatformConfig; it only reads the
     * MyApplication fields, so it must follow their assignment to pick up new values.
     */
    private static void getQQ_WX() {
        PlatformConfig.setWeixin(MyApplication.getInstance().APP_ID, MyApplication.getInstance().APP_Key);
        PlatformConfig.setQQZone(MyApplication.getInstance().APP_QQID, MyApplication.getInstance().APP_QQKey);
    }

    /**
     * 获取手机IP地址
     */
    public static String getIp(Activity activity) {
        // Stays empty when no address is found or the interface scan throws.
        String IP = "";
        WifiManager wifimanage = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        if (wifimanage.isWifiEnabled()) {
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            //获得IP地址
            IP = intToIp(wifiinfo.getIpAddress());
            Log.e("WIFI的IP", IP);
        } else {
            try {
                // Without Wi-Fi every interface is scanned and each non-loopback address
                // overwrites IP, so the last one found wins; it may be an IPv6 address.
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            IP = inetAddress.getHostAddress().toString();
                            Log.e("GPS的IP", IP);
                        }
                    }
                }
            } catch (SocketException e) {
                Log.e("Wifi", e.toString());
            }

        }
        //返回 IP 地址
        return IP;
    }


    /**
     * Turns the int from WifiInfo.getIpAddress into dotted text, lowest byte first.
     */
    private static String intToIp(int i) {

        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * Builds a device identifier string from the hardware serial, telephony device ID, SIM serial
     * and ANDROID_ID; the same inputs always give the same UUID text.
     */
    public static String getImei(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice, tmSerial, androidId, SerialNumber;

        // Each source that is empty is replaced by a fixed literal, so every later hashCode call
        // has a non-null string.
        if (TextUtils.isEmpty(Build.SERIAL)) {
            SerialNumber = "1234abcd5678";
        } else {
            SerialNumber = "" + Build.SERIAL;
        }
        if (TextUtils.isEmpty(tm.getDeviceId())) {
            tmDevice = "12345678910987";
        } else {
            tmDevice = "" + tm.getDeviceId();
        }
        if (TextUtils.isEmpty(tm.getSimSerialNumber())) {
            tmSerial = "12345678998765432100";
        } else {
            tmSerial = "" + tm.getSimSerialNumber();
        }
        // ANDROID_ID is read through the activity's ContentResolver; an empty result is replaced
        // by a fixed literal.
        String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(android_id)) {
            androidId = "1234abcd5678efgh";
        } else {
            androidId = android_id;
        }
        // The UUID's high half comes from a hashCode of the ID string, and its low half combines
        // the device-ID hash shifted left 32 bits with the SIM-serial hash. toString yields the
        // 36-character hyphenated form.
        UUID deviceUuid = new UUID(TextUtils.isEmpty(androidId) ? SerialNumber.hashCode() : androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String tmPhone = deviceUuid.toString();
        // Every collected value and the result are written through Logs.show at level 1.
        Logs.show(1, "tmDevice==========" + tmDevice);
        Logs.show(1, "tmSerial==========" + tmSerial);
        Logs.show(1, "androidId==========" + androidId);
        Logs.show(1, "SerialNumber==========" + SerialNumber);
        Logs.show(1, "手机唯==========" + tmPhone);
        return tmPhone;
    }

    /**
     * Collects password-login fields into a map and returns MapUtils.getmap's string for it;
     * getNoLoginGsin builds the same map with the verification code in place of the password.
     */
    public static String getLoginGsin(String phone, String password, String time, String imei) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("timespan", time);
        // Writes the default back into MyApplication, so later calls and other readers of
        // Android_MODEL see it too.
        if (TextUtils.isEmpty(MyApplication.getInstance().Android_MODEL)) {
            MyApplication.getInstance().Android_MODEL = "未知";
        }
        map.put("logindevice", MyApplication.getInstance().Android_MODEL);//登陆设备型号
        map.put("logindevicenum", imei);//登陆设备编号
        map.put("logintype", "2");//登陆方式(0游客,1ios,2android)
        map.put("sys", "Android");//操作系统
        // The map is a HashMap, so any ordering of its keys is left to MapUtils.getmap.
        return MapUtils.getmap(map);
    }

    /**
     * Shares the key set and device fields of getLoginGsin and has the same side effect on
     * Android_MODEL; only "verifycode" replaces "password".
     */
    public static String getNoLoginGsin(String phone, String verifycode, String time, String imei) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("verifycode", verifycode);
        map.put("timespan", time);
        if (TextUtils.isEmpty(MyApplication.getInstance().Android_MODEL)) {
            MyApplication.getInstance().Android_MODEL = "未知";
        }
        map.put("logindevice", MyApplication.getInstance().Android_MODEL);//登陆设备型号
        map.put("logindevicenum", imei);//登陆设备编号
        map.put("logintype", "2");//登陆方式(0游客,1ios,2android)
        map.put("sys", "Android");//操作系统
        return MapUtils.getmap(map);
    }

}
