/*
 * Runs the splash screen: it shows a background image, fetches a server timestamp, and then sends
 * the user to the main screen or to phone login. The first successful timestamp fetch does three
 * things: it loads server info through handler (message 999), starts a three-second countdown in
 * handler2, and starts a one-second Timer whose ticks go through handler4 and keep
 * Constant.Timestamp counting up. When the countdown ends, either an ad with a skip countdown
 * (handler3) is shown, or the code goes straight to getjudge. Login success opens MainActivity;
 * offline, failed or missing credentials open PhoneLoginActivity. A "TimeStamp" broadcast
 * refetches the timestamp, and the static Constant.isAppStart decides whether a fetch is the first
 * one.
 */
package cc.mellanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.photo.Bimp;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.StoragePermissions;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述   闪屏页面
 *
 */
public class FristActivity extends Activity {

    @ViewInject(R.id.guanggao_img)
    private ImageView guanggao_img;//广告图片


    @ViewInject(R.id.jishi_tv)
    private TextView jishi_tv;//计时按钮
    @ViewInject(R.id.backgroud)
    private RelativeLayout backgroud;//总跟布局

    private MessageReceiver mMessageReceiver;//接收时间戳广播

    /**
     * Set to false when the user taps skip, so handler3's countdown, which keeps running, does not
     * call getjudge a second time when it reaches 0.
     */
    private Boolean flag = true;//图片是否展示用户自己关闭

    /**
     * Server timestamp parsed as an int, then incremented once per second by handler4 and mirrored
     * into Constant.Timestamp as a string.
     */
    private int time = 0;

    /**
     * Rebuilt by settime, because a cancelled Timer cannot schedule again and a TimerTask can be
     * scheduled only once.
     */
    private Timer timer;
    private TimerTask timerTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist);
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this);
        // Registered before the first fetch so a later broadcast can trigger a refetch; onDestroy
        // unregisters it.
        registerMessageReceiver();
        backgroud.setBackground(new BitmapDrawable(getResources(), Bimp.getBitmap(getResources().openRawResource(R.raw.frist))));
        initUI();
    }

    /**
     * 动态注册广播接收器
     */
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction("TimeStamp");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // Must run before getTimeSign, whose success callback schedules timerTask.
        settime();
        // A splash opened again in the same process starts over with its own first fetch.
        Constant.isAppStart = false;
        getTimeSign();
        TestUtils.getAdvertAndGongGao(this);
    }


    /**
     * 设置定时器
     */
    private void settime() {
        // Creates but does not schedule the timer. The task posts to handler4, so the counter
        // changes on the main thread rather than the Timer thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                handler4.sendEmptyMessage(1);
            }
        };

    }

    /**
     * 检查权限后登录
     */
    private void getjudge() {
        // When getVersionSDK is false, login starts at once. Otherwise it starts only if
        // getPermissions returns true; if not, it is left to onRequestPermissionsResult.
        if (!StoragePermissions.getVersionSDK())
            getLogin();
        else if (StoragePermissions.getPermissions(this, 5))
            getLogin();
    }

    /**
     * 登录
     */
    private void getLogin() {
        String phone = UserManager.getPhone();
        String password_aes = UserManager.getPassWordAes().toString().trim();
        // Auto-login needs both a stored phone and a stored encrypted password; if either is
        // empty, the user goes to phone login instead.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password_aes)) {
            getLogin(phone, password_aes);
        } else {
            Intent intent = new Intent(FristActivity.this, PhoneLoginActivity.class);
            BackUtils.startActivity(FristActivity.this, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1005 with its first result granted continues to login; a denial leaves
        // the user on the splash.
        switch (requestCode) {
            case 1005:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLogin();
                }
                break;
        }
    }

    /**
     * 注册点击事件
     *
     * @param v
     */
    @Event(value = {R.id.jishi_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.jishi_tv:
                flag = false;
                // Hides the ad and skip label and logs in at once, without waiting for handler3 to
                // reach 0.
                guanggao_img.setVisibility(View.GONE);
                jishi_tv.setVisibility(View.GONE);
                getjudge();
                break;
        }
    }

    /**
     * 登录
     *
     * @param phone
     * @param password_AES
     */
    private void getLogin(String phone, String password_AES) {
        // Offline goes through handler message 2 to phone login, and also shows the network toast.
        if (!NetWorkUtils.isConnectInternet(FristActivity.this)) {
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // Millisecond time string. It is signed together with phone, password and IMEI by
            // getLoginGsin and sent alongside them.
            String time = System.currentTimeMillis() + "";
            String Imei = TestUtils.getImei(this);
            BaseApi.getlogin(phone, password_AES, time, MyApplication.getInstance().Android_MODEL, Imei, "2", "Android", TestUtils.getLoginGsin(phone, password_AES, time, Imei), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    // On success the user is stored with the credentials used, then message 1
                    // opens MainActivity. Any other code falls back to phone login.
                    if (baseResponse.isCode()) {
                        User user = User.getclazz1(baseResponse.getContent());
                        UserManager.getUserid(user, phone, password_AES);
                        handler.sendEmptyMessage(1);

                    } else {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("new_login"));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 获取时间戳
     */
    private void getTimeSign() {
        if (!NetWorkUtils.isConnectInternet(FristActivity.this)) {
            // Only before the first successful fetch does being offline redirect to login;
            // broadcast refetches only show the toast.
            if (!Constant.isAppStart)
                handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.GetTimestamp(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        try {
                            JSONObject object = new JSONObject(baseResponse.getContent());
                            // A missing "timestamp" key yields 0.
                            time = Integer.parseInt(object.optString("timestamp", "0"));
                            Constant.Timestamp = time + "";
                            // On this splash's first fetch, this loads server info, starts
                            // the splash countdown and starts the one-second ticker. Later fetches
                            // only restart the ticker from the new value.
                            if (!Constant.isAppStart) {
                                handler.sendEmptyMessage(999);//获取服务器信息
                                timer.schedule(timerTask, 1000, 1000);// 开启定时器
                                Constant.isAppStart = true;
                            } else {
                                // Drops the running timer and any queued ticks so stale ticks
                                // cannot add to the newly fetched value, then restarts from it.
                                timer.cancel();
                                timer = null;
                                timerTask = null;
                                handler4.removeCallbacksAndMessages(null);
                                settime();
                                timer.schedule(timerTask, 1000, 1000);// 开启定时器
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A failed response only shows a toast and starts no timer or countdown,
                        // so the splash waits here.
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetTimestamp"));
                    // Like the offline case, errors redirect to login only before the first
                    // successful fetch.
                    if (!Constant.isAppStart)
                        handler.sendEmptyMessage(2);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 接收时间戳广播，重新获取时间戳
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("TimeStamp", intent.getAction())){
                // Because isAppStart is true by then, a successful refetch only restarts the
                // ticker.
                getTimeSign();
            }
        }
    }

    private BaseHandler handler = new BaseHandler<FristActivity>(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Case 1 (login success) refreshes user info, opens MainActivity and sets
            // Constant.isFlag. Case 2 opens phone login. Case 999 loads the game list and
            // customer/version info, then starts handler2 at 3.
            switch (msg.what) {
                case 1:
                    TestUtils.getusetinfo(FristActivity.this);//跟新信息
                    Intent intent = new Intent(FristActivity.this, MainActivity.class);
                    BackUtils.startActivity(FristActivity.this, intent);
                    Constant.isFlag = true;
                    break;
                case 2:
                    Intent intent2 = new Intent(FristActivity.this, PhoneLoginActivity.class);
                    BackUtils.startActivity(FristActivity.this, intent2);
                    break;
                case 999:
                    TestUtils.getAllGame(FristActivity.this);
                    TestUtils.getCustomerAndVersion(FristActivity.this);
                    handler2.sendEmptyMessage(3);
                    break;
            }
        }
    };
    /**
     * 开启广告倒计时
     */
    private BaseHandler handler2 = new BaseHandler<FristActivity>(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Counts down one step per second. Starting from 3, it goes 3→2→1→0, so the end branch
            // runs about three seconds later.
            if (msg.what > 0) {
                handler2.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {// 倒计时结束的时候
                // When the ad list is non-empty, the skip label shows, handler3 counts from 3 and
                // the first image loads. Otherwise the app goes straight to the permission check
                // and login.
                if (MyApplication.getInstance().first_list != null && MyApplication.getInstance().first_list.size() > 0) {
                    jishi_tv.setVisibility(View.VISIBLE);
                    handler3.sendEmptyMessage(3);
                    x.image().bind(guanggao_img, MyApplication.getInstance().first_list.get(0).getImgPath());//加载图片
                } else {
                    getjudge();
                }
            }
        }
    };

    /**
     * 广告倒计时
     */
    private BaseHandler handler3 = new BaseHandler<FristActivity>(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // The label reads "3 跳过", "2 跳过", and so on down to "0 跳过". At 0 it logs in unless the
            // user already skipped.
            jishi_tv.setText(msg.what + " 跳过");
            if (msg.what > 0) {
                handler3.sendEmptyMessageDelayed(msg.what - 1, 1000);
            } else {// 倒计时结束的时候
                if (flag)
                    getjudge();
            }
        }
    };

    /**
     * Created during field initialisation on the main thread, so its callback runs on the main
     * looper. Returning false lets the Handler's own handleMessage run too.
     */
    private android.os.Handler handler4 = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    time++;
                    Constant.Timestamp = time + "";
                    break;

            }
            return false;
        }
    });

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FristActivity");            //统计页面
        MobclickAgent.onResume(this);                   //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FristActivity");          // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
