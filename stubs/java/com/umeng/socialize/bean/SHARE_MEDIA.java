/*
 * Stand-in (替身) for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA, which no
 * registry serves: the share platforms the app names.
 */
package com.umeng.socialize.bean;

/**
 * 分享平台
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
