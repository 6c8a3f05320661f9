/*
 * Runs a phone-based password reset in two stages: getting an SMS verification code, then checking
 * the code the user types. A code request first asks the server whether the phone is registered.
 * Only then does it ask the server to send the code. A successful send starts a 60-second
 * countdown on the request button. The network callbacks post numbered messages to the shared
 * handler, which re-enables the button, closes the loading dialog, sends the next request or opens
 * the set-password screen. Moving on is allowed only after the phone and the code pass local
 * checks.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//通过手机找回密码
public class ForgetPasswordActivity extends NT_BaseActivity {

    /**
     * 手机号
     */
    @ViewInject(R.id.phone_et)
    private EditText phone_et;

    /**
     * 验证码
     */
    @ViewInject(R.id.code_et)
    private EditText code_et;

    /**
     * 获取验证码
     */
    @ViewInject(R.id.code_bt)
    private Button   code_bt;

    /**
     * 下一步
     */
    @ViewInject(R.id.next_bt)
    private Button   next_bt;

    /**
     * Message codes: 1 opens the set-password screen for the phone in msg.obj; 2 requests the SMS
     * code for the phone in msg.obj; 3 re-enables the code button and dismisses the loading
     * dialog; 4 only re-enables the button; 5 greys out the button and starts the countdown. Code
     * 4 skips the dismiss because it is only sent after the registration check has already closed
     * the dialog.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1://跳转到设置密码
                    String phone = (String) msg.obj;
                    Intent intent = new Intent(ForgetPasswordActivity.this, SetPasswordActivity.class);
                    intent.putExtra("Phone", phone);
                    // The second extra is a page title meaning "set new password" for the next
                    // screen.
                    intent.putExtra("WherePage", "设置新密码");
                    BackUtils.startActivity(ForgetPasswordActivity.this, intent);
                    break;
                case 2://获取验证码
                    String phone1 = (String) msg.obj;
                    getVerification_code(phone1);
                    break;
                case 3://获取验证码按钮位可
                    code_bt.setEnabled(true);
                    CustomLoadingDailog.dismiss();
                    break;
                case 4://获取验证码按钮位可
                    code_bt.setEnabled(true);
                    break;
                case 5:
                    // The button stays disabled for the whole countdown; SendCodeHandler restores
                    // the enabled state, the blue background and the white text when it reaches
                    // zero.
                    code_bt.setEnabled(false);
                    code_bt.setBackgroundResource(R.drawable.gray_conner5);
                    code_bt.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.main_dgray_bg));
                    // 调用handel类进行倒计时
                    new SendCodeHandler(code_bt).sendEmptyMessage(60);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // Injection must run after setContentView and before initUI, which reads phone_et; the
        // @Event click binding below also depends on it.
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // Prefills the number UserManager stores, or leaves the field empty; the field stays
        // editable on this screen.
        phone_et.setText(TextUtils.isEmpty(UserManager.getPhone()) ? "" : UserManager.getPhone());

        code_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action runs the same checks as the next button; returning
                // false lets the system's default handling of the action still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getNext();
                }
                return false;
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.rl_container.setBackgroundResource(R.color.transparency);
        titleUtil.tv_title.setText("通过手机找回密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(ForgetPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same BackUtils path as the title's back arrow.
        BackUtils.onBack(ForgetPasswordActivity.this);
    }

    @Event({ R.id.code_bt, R.id.next_bt })
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.code_bt:
                getCode();
                break;
            case R.id.next_bt://下一步
                getNext();
                break;
        }
    }

    private void getNext() {
        String phone = phone_et.getText().toString().trim();
        String code = code_et.getText().toString().trim();
        // Checks run in order and the first failure shows its toast and stops, so an empty phone
        // never reaches the code check; the code itself is only checked for being non-empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号码");
        } else if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else {
            JudgeVerifyCode(code, phone);
        }
    }

    /**
     * 验证验证码是否输入正确
     */
    private void JudgeVerifyCode(final String code, final String phone) {
        // When offline, nothing is sent and no button state needs restoring, because the next
        // button is never disabled.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getJudgeVerifyCode(code, phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    // Shows the server's message, or a generic retry text when that message is
                    // empty, and stays on this screen.
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // The phone travels as msg.obj to message 1, which forwards it as the "Phone"
                // extra.
                handler.obtainMessage(1, phone).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Tells the user to retry and records an analytics event tagged "JudgeVerifyCode".
                // The inputs and the screen are left as they are.
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,MapUtils.getMap("JudgeVerifyCode"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getCode() {
        String phone = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
        } else {
            //将获取验证码按钮设置不可点击
            code_bt.setEnabled(false);
            // The button is disabled and the dialog is shown before the registration check, so
            // repeated taps can't start parallel requests; every failure path below sends message
            // 3 or 4 to re-enable the button.
            CustomLoadingDailog.show(this);//显示加载条
            getUserIsNot(phone);//判断用户是否存在
        }
    }

    /**
     * 检查用户是否存在
     *
     * @param phone 手机号
     */
    private void getUserIsNot(final String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            // Message 3 also closes the loading dialog shown by getCode.
            handler.sendEmptyMessage(3);//将获取验证码按钮设置可点击
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getJudgePhone(phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    handler.sendEmptyMessage(3);//将获取验证码按钮设置可点击
                    return;
                }
                // The dialog closes once the check succeeds. Later failures, including the SMS
                // request, use message 4, which leaves the dialog alone.
                CustomLoadingDailog.dismiss();
                // A successful response whose message equals the "not registered" text means no
                // account exists: the user is told so, the button is re-enabled, and no SMS is
                // requested.
                if (TextUtils.equals(baseResponse.getMessage(), "用户未注册")) {//用户未注册
                    ToastUtils.showShort("该手机号码未注册注册");
                    handler.sendEmptyMessage(4);//将获取验证码按钮设置可点击
                    return;
                }
                // Hands the phone to message 2, which calls getVerification_code.
                handler.obtainMessage(2, phone).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);//将获取验证码按钮设置可点击
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Records a network-failure analytics event tagged "Exists".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,MapUtils.getMap("Exists"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void getVerification_code(String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(4);//将获取验证码按钮设置可点击
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Sends a fixed second argument that differs from the one the pay-password screen passes.
        BaseApi.getVerificationCode(phone, "SMS_13052659", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                // Logs the raw response at error level before it is interpreted.
                Log.e("result", result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    handler.sendEmptyMessage(4);//将获取验证码按钮设置可点击
                    return;
                }
                // The button has been disabled since getCode and stays so; message 5 only restyles
                // it and starts the countdown.
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(4);//将获取验证码按钮设置可点击
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,MapUtils.getMap("GetVerifyCode"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Counts down by reposting itself, with msg.what holding the seconds left. Example: 60 shows
     * "60s后重新获取" and posts 59 after COUNT_TIME; the same happens down to 1, which posts 0, and 0
     * restores the button, about 60 seconds after the start.
     */
    private class SendCodeHandler extends Handler {

        private Button btn_code;
        /**
         * Delay between ticks in milliseconds, so each step is one second.
         */
        public static final long COUNT_TIME = 1000;

        public SendCodeHandler(Button button) {
            btn_code = button;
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
                btn_code.setTextColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.white));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with onResume and onPause so that analytics tracks time on
        // this screen under the class name.
        MobclickAgent.onPageStart("ForgetPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPasswordActivity");
        MobclickAgent.onPause(this);
    }
}
