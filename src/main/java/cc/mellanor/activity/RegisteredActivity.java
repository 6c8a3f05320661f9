/*
 * Runs a two-step phone-number sign-up screen. The first panel checks that the number is not yet
 * registered, requests an SMS code and verifies it. The second panel takes a password and submits
 * the registration. Each network call goes through BaseApi with an xUtils callback and reports
 * back mostly by posting integer codes to the shared handler, which switches panels, restores
 * buttons, dismisses the loading dialog or opens MainActivity. The fields PHONE and flag carry
 * state between steps: PHONE is set only after the server accepts the number, and flag records
 * which panel is visible so that back navigation can step back one panel.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.StoragePermissions;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Views are bound by xUtils injection in onCreate, so the annotated fields stay null until
 * x.view().inject runs; the class also implements TextWatcher, whose afterTextChanged trims a
 * disallowed trailing character.
 */
public class RegisteredActivity extends NT_BaseActivity implements TextWatcher {

    @ViewInject(R.id.code_et)
    private EditText code_et;

    @ViewInject(R.id.phone_et)
    private EditText phone_et;

    @ViewInject(R.id.code_bt)
    private Button code_bt;

    @ViewInject(R.id.password_again_et)
    private EditText password_again_et;

    @ViewInject(R.id.password_et)
    private EditText password_et;

    @ViewInject(R.id.ok_bt)
    private Button ok_bt;

    /**
     * Panel with the phone and code entry, hidden when complete_ll is shown.
     */
    @ViewInject(R.id.one_ll)
    private LinearLayout login_phone;

    @ViewInject(R.id.complete_ll)
    private LinearLayout complete_ll;
    /**
     * Panel state: 1 while the phone/code panel shows, 2 after the code has been verified and the
     * password panel shows; getBack reads it and handler case 4 sets it to 2.
     */
    private int flag = 1;
    /**
     * AES key for the password, computed once per instance as the upper-case MD5 string of a fixed
     * literal, so every registration encrypts with the same key.
     */
    private String key = TaldabexMD5.getMD5UpperCaseStr("123456");
    /**
     * Phone number accepted by the server, set after the availability check and again after code
     * verification; registration sends this value rather than the current text of phone_et.
     */
    private String PHONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // Injection must follow setContentView so that the @ViewInject fields and the @Event
        // handler find their views; initTitle and initUI then use those fields.
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        code_et
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // 6 is the platform's IME_ACTION_DONE, so pressing Done on the code field
                        // acts like the next button; returning false lets the keyboard's default
                        // handling run as well.
                        if (actionId == 6) {
                            setNext();
                        }
                        return false;
                    }
                });
        password_again_et
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Done on the second password field submits like ok_bt, but without the
                        // permission check that the button path applies.
                        if (actionId == 6) {
                            setNext_again();
                        }
                        return false;
                    }
                });
    }

    /**
     * Transparent title bar with white text, whose back arrow follows the same getBack path as the
     * hardware back key.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.rl_container.setBackgroundResource(R.color.transparency);
        titleUtil.tv_title.setText("手机号注册");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,
                R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    /**
     * Back first returns from the password panel to the phone panel, restoring flag to 1; only
     * from the first panel does it leave through BackUtils. Any other flag value does nothing.
     */
    private void getBack() {
        if (flag == 1) {
            BackUtils.onBack(this);
        } else if (flag == 2) {
            flag = 1;
            login_phone.setVisibility(View.VISIBLE);
            complete_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        getBack();
    }

    /**
     * One xUtils click handler for the three buttons; on SDKs where
     * StoragePermissions.getVersionSDK is true, ok_bt submits only if getPermissions returns true,
     * otherwise nothing is submitted from here.
     */
    @Event(value = {R.id.code_bt, R.id.next_bt, R.id.ok_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.code_bt:
                getCode();
                break;
            case R.id.next_bt:
                setNext();
                break;
            case R.id.ok_bt:
                if (StoragePermissions.getVersionSDK()) {
                    if (StoragePermissions.getPermissions(RegisteredActivity.this,
                            5)) {
                        setNext_again();
                    }
                } else {
                    setNext_again();
                }
                break;
        }
    }

    /**
     * Resumes the password submission when request 1005 comes back with its first permission
     * granted; a denied or empty result leaves the form as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1005:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setNext_again();
                    }
                }
                break;
        }
    }

    /**
     * Starts the code request chain: getUserIsNot, then getVerification_code for an unregistered
     * number, then the countdown. The button is disabled here and stays disabled until a failure
     * path or the end of the countdown re-enables it, which blocks duplicate requests.
     */
    private void getCode() {
        String phone = phone_et.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            code_bt.setEnabled(false);
            CustomLoadingDailog.show(RegisteredActivity.this);
            getUserIsNot(phone);
        }
    }

    /**
     * Validates phone and code locally before asking the server; the server's reply, not this
     * check, decides whether the password panel opens.
     */
    private void setNext() {
        String phone = phone_et.getText().toString().trim();
        String code = code_et.getText().toString().trim();
        if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else {
            JudgeVerifyCode(code, phone);
        }

    }

    /**
     * No loading dialog is shown for this call. On success the phone is stored in PHONE and
     * message 4 switches panels; a rejected code shows the server's message, or a generic busy
     * text when that message is empty. Network errors are also logged as an analytics event tagged
     * "JudgeVerifyCode".
     */
    private void JudgeVerifyCode(String code, final String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {

            BaseApi.getJudgeVerifyCode(code, phone, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        PHONE = phone;
                        handler.sendEmptyMessage(4);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("JudgeVerifyCode"));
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
     * Branches are checked in order: empty password, empty confirmation, mismatch, then length.
     * Length greater than 5 means at least 6 characters, e.g. "abc123" passes and "abc12" shows
     * the length toast. Only a passing password disables ok_bt and shows the loading dialog, which
     * getData's paths later undo through messages 55 and 66.
     */
    private void setNext_again() {
        String password = password_et.getText().toString().trim();
        String password_again = password_again_et.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else if (TextUtils.isEmpty(password_again)) {
            ToastUtils.showShort("请再次输入密码");
        } else if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(password_again) && !TextUtils.equals(password, password_again)) {
            ToastUtils.showShort("两次输入的密码不一致");
        } else if (password.length() > 5) {
            CustomLoadingDailog.show(RegisteredActivity.this);
            ok_bt
                    .setBackgroundResource(R.drawable.gray_conner30);
            ok_bt.setEnabled(false);
            getData(PHONE, password);
        } else {
            ToastUtils.showShort("密码长度必须大于或等于6位");
        }
    }

    /**
     * Every outcome posts 55 to dismiss the loading dialog; only failures post 66 to re-enable
     * ok_bt, since a successful registration leaves the screen through message 5.
     */
    private void getData(String phone, String password) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(55);
            handler.sendEmptyMessage(66);
        } else {
            // The AES-encoded password is what goes to the server and is later handed to
            // UserManager.
            String password_aes = AES.encode(password, key);
            // The device IMEI from TestUtils is sent along with the registration.
            String Imei = TestUtils.getImei(RegisteredActivity.this);
            BaseApi.getRegister(phone, password_aes, "YOUR_CLIENT_TYPE_ID", Imei, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(55);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        User user = User.getclazz1(baseResponse.getContent());
                        // phone here is the PHONE value passed into getData, not a fresh read of
                        // the input field.
                        UserManager.getUserid(user, phone, password_aes);
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(66);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(55);
                    handler.sendEmptyMessage(66);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Register"));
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
     * Central dispatcher for the codes posted by the network callbacks. Codes 1 to 5 advance the
     * flow: request code, already registered, start countdown, show password panel, open the main
     * screen. 55 and 56 dismiss the loading dialog, with 56 also re-enabling code_bt, and 66
     * restores ok_bt's look and enabled state.
     */
    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    getVerification_code(PHONE);
                    break;
                case 2:
                    code_bt.setEnabled(true);
                    ToastUtils.showShort("该手机号码已注册");
                    break;
                case 3:
                    code_bt.setBackgroundResource(R.drawable.gray_conner5);
                    code_bt.setTextColor(ContextCompat.getColor(RegisteredActivity.this, R.color.main_dgray_bg));
                    // A new SendCodeHandler starts at 60, so the button counts down once per
                    // second and is re-enabled after about 60 seconds.
                    new SendCodeHandler(code_bt).sendEmptyMessage(60);
                    break;
                case 4:
                    flag = 2;
                    login_phone.setVisibility(View.GONE);
                    complete_ll.setVisibility(View.VISIBLE);
                    break;
                // Reached only after a successful registration: loads user info through TestUtils,
                // then opens MainActivity through BackUtils.
                case 5:
                    TestUtils.getusetinfo(RegisteredActivity.this);
                    Intent intent = new Intent(RegisteredActivity.this, MainActivity.class);
                    BackUtils.startActivity(RegisteredActivity.this, intent);
                    break;
                case 55:
                    CustomLoadingDailog.dismiss();
                    break;
                case 56:
                    code_bt.setEnabled(true);
                    CustomLoadingDailog.dismiss();
                    break;
                case 66:
                    ok_bt.setEnabled(true);
                    ok_bt.setBackgroundResource(R.drawable.buttom_blue_all);
                    break;
            }
        }
    };

    /**
     * Countdown for the code button in which msg.what itself is the number of seconds left: each
     * message shows that number and posts what-1 one second later, so 60 gives 60, 59, ..., 1, and
     * then 0 ends it.
     */
    private class SendCodeHandler extends Handler {
        // 倒计时每一步的间隔时间
        public static final long COUNT_TIME = 1000L;
        // 获取验证码的button
        private Button btn_code;

        public SendCodeHandler(Button button) {
            this.btn_code = button;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                btn_code.setText(msg.what + "s后重新获取");
                sendEmptyMessageDelayed(msg.what - 1, COUNT_TIME);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("重新发送验证码");
                btn_code.setBackgroundResource(R.drawable.blue_conner5);
                btn_code.setTextColor(ContextCompat.getColor(RegisteredActivity.this, R.color.white));
            }
        }

    }

    /**
     * Sends the SMS request for the checked number with a fixed second argument; on success
     * message 3 starts the countdown, while any failure re-enables code_bt so the user can retry.
     */
    private void getVerification_code(String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            code_bt.setEnabled(true);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getVerificationCode(phone, "SMS_13052661", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        handler.sendEmptyMessage(3);
                    } else {
                        code_bt.setEnabled(true);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    code_bt.setEnabled(true);
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetVerifyCode"));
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
     * Asks the server whether the phone is registered. A successful reply counts as unregistered
     * only when its message equals exactly "用户未注册"; any other message leads to message 2. The
     * loading dialog shown by getCode is dismissed by 55 on a reply, or by 56 on an error or with
     * no network.
     */
    private void getUserIsNot(final String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(56);
        } else {
            BaseApi.getJudgePhone(phone, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(55);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")) {
                            // PHONE is set before message 1 is posted because the handler reads it
                            // to request the code.
                            PHONE = phone;
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        code_bt.setEnabled(true);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(56);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Exists"));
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
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the text to ASCII letters and digits by checking only the last character: typing "a"
     * keeps it, while "#" deletes it. Empty text makes substring throw, and the catch absorbs
     * that.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // A length mismatch means some character takes more than one byte in the default charset,
        // such as a Chinese character, and the last character is then removed.
        if (s.toString().getBytes().length != s.length()) {
            //输入汉字的时候执行删除操作
            s.delete(temp.length() - 1, temp.length());
        }
        try {
            //判断最后输入的字符是否是数字或字母
            String tem = temp.substring(temp.length() - 1, temp.length());

            int mid = tem.toCharArray()[0];
            // ASCII 48-57 are digits, 65-90 upper-case letters and 97-122 lower-case letters.
            if ((mid >= 48 && mid <= 57) || (mid >= 65 && mid <= 90) || (mid >= 97 && mid <= 122)) {
                //符合输入条件
            } else {
                //如果输入的不是数字或者英文则删除
                s.delete(temp.length() - 1, temp.length());
            }
        } catch (Exception e) {
            try {
                throw new Exception("输入框只能输入数字或者英文");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Analytics page start is paired with onResume and page end with onPause, so the screen's time
     * is counted only while it is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisteredActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisteredActivity");
        MobclickAgent.onPause(this);
    }
}
