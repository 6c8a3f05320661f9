/*
 * Verifies the phone number UserManager stores before the payment password is reset. The phone
 * field is filled from storage and locked, so the user only types the code. A code request goes
 * straight to the SMS endpoint without the registration check used by ForgetPasswordActivity. A
 * successful send starts a 60-second countdown on the button. A correct code opens
 * RetrievePasswordActivity with no extras. Callbacks report outcomes through numbered messages to
 * a shared handler.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

//忘记支付密码的界面
public class ForgetPayPasswordActivity extends NT_BaseActivity {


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
     * Message codes: 1 opens RetrievePasswordActivity; 2 greys out the code button, starts the
     * countdown and closes the loading dialog; 3 re-enables the button and closes the dialog. With
     * no registration step in between, both codes that follow a code request close the dialog
     * themselves.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(ForgetPayPasswordActivity.this, RetrievePasswordActivity.class);
                    BackUtils.startActivity(ForgetPayPasswordActivity.this, intent);
                    break;
                case 2:
                    code_bt.setEnabled(false);
                    code_bt.setBackgroundResource(R.drawable.gray_conner5);
                    code_bt.setTextColor(ContextCompat.getColor(ForgetPayPasswordActivity.this, R.color.main_dgray_bg));
                    // 调用handel类进行倒计时
                    new SendCodeHandler(code_bt).sendEmptyMessage(60);
                    CustomLoadingDailog.dismiss();
                    break;
                case 3://获取验证码按钮位可
                    code_bt.setEnabled(true);
                    CustomLoadingDailog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpaypassword);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {

        phone_et.setText(TextUtils.isEmpty(UserManager.getPhone()) ? "" : UserManager.getPhone());
        // Disabling the field keeps the stored phone unchanged; if none is stored, the field is
        // empty and getCode stops at its empty-phone toast.
        phone_et.setEnabled(false);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.rl_container.setBackgroundResource(R.color.transparency);
        titleUtil.tv_title.setText("找回支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(ForgetPayPasswordActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(ForgetPayPasswordActivity.this);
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
        // Only the code is checked here; the phone comes from the locked field and is not checked
        // again before verification.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else {
            JudgeVerifyCode(code, phone);
        }
    }

    /**
     * 验证验证码是否输入正确
     */
    private void JudgeVerifyCode(final String code, final String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getJudgeVerifyCode(code, phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // No phone or code is passed on; message 1 carries no object.
                handler.sendEmptyMessage(1);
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
            CustomLoadingDailog.show(this);//显示加载条
            // Goes directly to the SMS request; the button and dialog stay in their busy state
            // until message 2 or 3 arrives.
            getVerification_code(phone);
        }
    }


    /**
     * 获取验证码
     */
    private void getVerification_code(String phone) {
        if (!NetWorkUtils.isConnectInternet(this)) {
            // Message 3 restores the button and closes the dialog that getCode opened.
            handler.sendEmptyMessage(3);//将获取验证码按钮设置可点击
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Sends a fixed second argument that differs from the one ForgetPasswordActivity passes.
        BaseApi.getVerificationCode(phone, "SMS_16280642", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    handler.sendEmptyMessage(3);//将获取验证码按钮设置可点击
                    return;
                }
                // Message 2 starts the countdown and closes the loading dialog in one step.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(3);//将获取验证码按钮设置可点击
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
     * Counts down the same way as the handler in ForgetPasswordActivity: msg.what steps from 60 to
     * 0, one step each COUNT_TIME milliseconds, and at 0 the button is re-enabled as "重新发送验证码"
     * with the blue background.
     */
    private class SendCodeHandler extends Handler {

        private Button btn_code;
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
                btn_code.setTextColor(ContextCompat.getColor(ForgetPayPasswordActivity.this, R.color.white));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page end in onPause, so analytics tracks time on this screen under the
        // class name.
        MobclickAgent.onPageStart("ForgetPayPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPayPasswordActivity");
        MobclickAgent.onPause(this);
    }
}
