/*
 * Delivers messages on the main thread to a subclass while holding its Activity only through a
 * weak reference. handleMessage(Message) checks that reference and, if it still returns the
 * Activity, forwards the message and its what code to the abstract handleMessage(Message, int).
 * Otherwise the message is dropped. An Activity that has finished but has not yet been collected
 * still receives messages.
 */
package cc.andtools.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler: 只弱引用所属 Activity, 不会因排队的消息泄漏它;
 * Activity 已被回收时消息被丢弃。子类实现 handleMessage(Message, int)。
 */
public abstract class BaseHandler<T extends Activity> extends Handler {
    private final WeakReference<T> mOwner;

    public BaseHandler(T owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mOwner.get() != null) {
            handleMessage(msg, msg.what);
        }
    }

    /** 处理消息, what 即 msg.what */
    public abstract void handleMessage(Message msg, int what);
}
