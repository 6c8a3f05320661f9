/*
 * Static helpers that store login details as strings in the private "user" SharedPreferences file,
 * one key each. Every read returns "" for a key that was never written. Every write uses apply,
 * which saves in the background.
 */
package cc.mellanor.http;

import android.content.Context;
import android.content.SharedPreferences;

import cc.mellanor.application.MyApplication;
import cc.mellanor.response.User;

import com.google.gson.Gson;

/**
 * 保存的登录信息（手机号、AES密码、用户ID、用户信息），存在 SharedPreferences 里，重启后仍在，
 * 闪屏页用它自动登录。退出登录时清空密码。
 */
public class UserManager {
    private static final String FILE_NAME = "user";
    private static final String USER_ID = "UserID";
    private static final String PHONE = "Phone";
    private static final String PASSWORD_AES = "PassWordAes";
    private static final String USER_INFO = "UserInfo";

    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录成功：设为当前用户，保存用户ID、手机号、AES密码和用户信息
     */
    public static void getUserid(User user, String phone, String passwordAes) {
        // The in-memory current user is replaced first; the preference writes follow and reach
        // disk in the background.
        MyApplication.getInstance().user = user;
        // User ID, phone and password go through one editor, so they are saved together.
        getSp().edit()
                .putString(USER_ID, user.SYS_APP_UserInfo.getUserID())
                .putString(PHONE, phone)
                .putString(PASSWORD_AES, passwordAes)
                .apply();
        getUserInfo(user);
    }

    /**
     * 保存用户信息
     */
    public static void getUserInfo(User user) {
        // The whole User is serialised to JSON by Gson under one key, replacing any earlier copy.
        getSp().edit().putString(USER_INFO, new Gson().toJson(user)).apply();
    }

    public static String getUserID() {
        return getSp().getString(USER_ID, "");
    }

    /**
     * 游客进入时设为 MyApplication.User_Default_ID
     */
    public static void setUserID(String userID) {
        getSp().edit().putString(USER_ID, userID).apply();
    }

    public static String getPhone() {
        return getSp().getString(PHONE, "");
    }

    public static String getPassWordAes() {
        return getSp().getString(PASSWORD_AES, "");
    }

    /**
     * 改密码后保存新密码；退出登录时传 ""，下次启动不再自动登录
     */
    public static void setPassWordAes(String passwordAes) {
        getSp().edit().putString(PASSWORD_AES, passwordAes).apply();
    }
}
