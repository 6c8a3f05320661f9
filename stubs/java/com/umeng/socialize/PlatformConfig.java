/*
 * Stand-in (替身) for the Umeng share SDK's com.umeng.socialize.PlatformConfig, which no registry
 * serves. The stand-in shares to no platform, so it needs no ids or keys: both setters are no-ops.
 */
package com.umeng.socialize;

/**
 * 分享平台的 id 和 key
 */
public class PlatformConfig {

    /** 微信 */
    public static void setWeixin(String id, String key) {
    }

    /** QQ 和 QQ空间 */
    public static void setQQZone(String id, String key) {
    }
}
