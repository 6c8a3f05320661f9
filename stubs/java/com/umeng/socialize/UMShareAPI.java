/*
 * Stand-in (替身) for the Umeng share SDK's com.umeng.socialize.UMShareAPI, which no registry
 * serves. No platform client is ever started, so there is no result to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * 分享 SDK 入口
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** 平台客户端返回的结果 (替身不启动客户端, 没有结果要处理) */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
