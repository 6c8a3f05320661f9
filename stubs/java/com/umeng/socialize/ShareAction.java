/*
 * Stand-in (替身) for the Umeng share SDK's com.umeng.socialize.ShareAction, which no registry
 * serves. It keeps what the app hands it and sends nothing. open() stands for the share board:
 * the first platform of the display list is taken as picked, and the listener hears onResult for
 * it. The last share opened is kept for tests (last()).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;

/**
 * 一次分享
 */
public class ShareAction {
    private static ShareAction last;

    private SHARE_MEDIA[] platforms;
    private String text, title, targetUrl;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** 最近一次 open() 的分享 */
    public static ShareAction last() { return last; }

    /** 分享面板上列出的平台 */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setListenerList(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** 打开分享面板: 替身选第一个平台, 不发送, 直接回调成功 */
    public void open() {
        last = this;
        listener.onResult(platforms[0]);
    }

    @Override
    public String toString() {
        return "ShareAction" + Arrays.toString(platforms) + " title=" + title + " text=" + text
                + " url=" + targetUrl + " media=" + media;
    }
}
