/*
 * Builds two things: a one-entry map that names a failed interface for an analytics event, and the
 * Gsign signature over request parameters, made by SignUtils with a fixed key.
 */
package cc.mellanor.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 友盟事件参数和业务签名（Sys/Gsign 字段）
 */
public class MapUtils {
    /** 业务签名密钥 */
    private static final String GSIGN_KEY = "GSIGN_KEY_PLACEHOLDER";

    /**
     * 网络请求失败事件的参数：失败的接口名
     */
    public static Map<String, String> getMap(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("interface", name);
        return map;
    }

    /**
     * 按参数算出 Gsign 签名（SignUtils.signTopRequest，MD5）
     */
    public static String getmap(Map<String, String> map) {
        try {
            return SignUtils.signTopRequest(map, GSIGN_KEY, "MD5");
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the caller gets an empty signature instead of an exception.
            return "";
        }
    }
}
