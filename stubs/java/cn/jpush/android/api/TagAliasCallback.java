/*
 * Stand-in (替身) for the JPush SDK's cn.jpush.android.api.TagAliasCallback, which no registry
 * serves: the answer to setting an alias, as the app implements it.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名/标签的结果回调, code 为 0 表示成功
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
