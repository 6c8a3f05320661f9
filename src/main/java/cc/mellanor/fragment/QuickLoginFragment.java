/*
 * Drives a phone-number and SMS-code login screen whose views are bound by xUtils injection.
 * Requesting a code first asks the server whether the number exists, then requests the SMS and
 * runs a one-second countdown on the code button. Logging in first checks the typed code with the
 * server, then performs the code-based login and opens MainActivity. Network callbacks mostly
 * report back by posting numbered messages to one shared Handler, which applies the button, dialog
 * and navigation changes. The phone, PHONE and code fields carry values between these asynchronous
 * steps, so later requests read what earlier ones stored.
 */
package cc.mellanor.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.ForgetPasswordActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.RegisteredActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.StoragePermissions;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//快速登录

public class QuickLoginFragment extends BaseFragment{

    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.code_et)
    private EditText code_et;
    @ViewInject(R.id.login_bt)
    private Button login_bt;
    @ViewInject(R.id.code_bt)
    private Button code_bt;

    private Intent intent;
    /**
     * phone first holds the number typed when a code was requested, and JudgeVerifyCode overwrites
     * it with the number whose code passed. PHONE is set only after the existence check succeeds,
     * and message 3 sends the SMS to it.
     */
    private String phone,PHONE;
    /**
     * Set in getLogin and read again later by getNoPasswordLogin, both as a request value and as
     * input to the signature.
     */
    private String code;
    /**
     * A new instance is created for each successful SMS send; it is kept so onDestroy can drop its
     * pending countdown messages.
     */
    private SendCodeHandler sendCodeHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quicklogin,null);
        // Injection must happen before initUI, which dereferences the injected EditText fields and
        // would fail on nulls otherwise.
        x.view().inject(this, view);
        initUI();
        return view;

    }

    private void initUI() {
        // Pre-fills the phone box with the number UserManager holds, so a returning user only
        // needs to type the code.
        phone_et.setText(UserManager.getPhone());

        code_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    getLogin();
                }
                // Returning false lets the keyboard still run its default handling after the login
                // attempt has started.
                return false;
            }
        });

    }

    /**
     * xUtils binds these five view ids to this method during the inject call in onCreateView.
     */
    @Event({R.id.registered,R.id.tourists,R.id.forget_password_tv,R.id.login_bt,R.id.code_bt})
    private void Onclick(View view){
        switch (view.getId()){

            case R.id.forget_password_tv://忘记密码

                intent = new Intent(activity, ForgetPasswordActivity.class);
                BackUtils.startActivity(activity,intent);
                break;
            case R.id.tourists://随便看看

                // Stores a fixed user ID and opens the main screen without any server request.
                UserManager.setUserID("00000000-0000-0000-0000-000000000000");
                intent = new Intent(activity, MainActivity.class);
                BackUtils.startActivity(activity,intent);

                break;
            case R.id.registered://免费注册

                intent = new Intent(activity, RegisteredActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.login_bt:

                // When StoragePermissions.getVersionSDK() is true, login waits until
                // getPermissions reports the permission is held. Otherwise the grant arrives later
                // through onRequestPermissionsResult.
                if(StoragePermissions.getVersionSDK()){

                    if(StoragePermissions.getPermissions(activity,5)){
                        getLogin();
                    }
                }else{
                    getLogin();

                }

                break;
            case R.id.code_bt://获取验证码

                getCode();

                break;

        }
    }

    //获取验证码
    private void getCode() {
        phone = this.phone_et.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
        }else{
            if(ParmsUtil.checkPhone(phone)){
                // Disabling the button blocks repeated taps while the check runs. Messages 56 and
                // 2, or a failed SMS request, enable it again. After a successful send the
                // countdown keeps it disabled.
                code_bt.setEnabled(false);
                CustomLoadingDailog.show(activity);
                getUserIsNot(phone);

            }else{
                ToastUtils.showShort("请输入正确的手机号");
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Continues only when the request code is 1005 and the first result is a grant; an empty
        // result array also stops here.
        if(requestCode !=1005 ||  grantResults.length <=0 ||grantResults[0] !=PackageManager.PERMISSION_GRANTED) return;//拒绝授权退出
        getLogin();

    }
    //验证码登陆
    private void getLogin() {
        String phone = this.phone_et.getText().toString().trim();
        code = code_et.getText().toString().trim();
        if(ParmsUtil.checkPhone(phone)){
            if(!TextUtils.isEmpty(code)){

                // The button stays grey and disabled until message 1 restores it after any
                // failure. On success it stays disabled while the screen moves to MainActivity.
                login_bt.setBackgroundResource(R.drawable.gray_conner5);
                login_bt.setTextColor(ContextCompat.getColor(activity, R.color.white));
                login_bt.setEnabled(false);
                JudgeVerifyCode(code,phone);
            }else{
                ToastUtils.showShort("请输入验证码");
            }
        }else{
            ToastUtils.showShort("请输入正确的手机号");
        }
    }
    //判断验证码
    private void JudgeVerifyCode(String code, final String phone) {
        if (!NetWorkUtils.isConnectInternet(activity)) {

            // Message 1 restores the login button that getLogin just disabled.
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getJudgeVerifyCode(code,phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    String message = baseResponse.getMessage();

                    ToastUtils.showShort(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
                    return;
                }
                // Stored before posting 4 because the handler reads this field, not a parameter,
                // when it starts the final login.
                QuickLoginFragment.this.phone = phone;
                handler.sendEmptyMessage(4);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);
                //友盟错误信息统计
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("JudgeVerifyCode"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });



    }
    //判断手机号码
    private void getUserIsNot(final String phone) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            // Message 56 both re-enables the code button and dismisses the loading dialog shown in
            // getCode.
            this.handler.sendEmptyMessage(56);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getJudgePhone(phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(56);
                    String message = baseResponse.getMessage();

                    ToastUtils.showShort(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
                    return;
                }
                // The loading dialog is dismissed first. The reply message is then compared by
                // exact text: only that text leads to the register prompt (message 2), and any
                // other success message goes on to send the SMS (message 3).
                handler.sendEmptyMessage(55);
                String msg = baseResponse.getMessage();
                if (TextUtils.equals(msg, "用户未注册")){
                    handler.sendEmptyMessage(2);
                }else {
                    PHONE = phone;
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(56);
                ToastUtils.showShort("网络繁忙,请再试一次");
                //友盟错误信息统计
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Exists"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }
    //获取验证码
    private void getVerification_code(String phone) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            // Only the code button needs restoring here, since message 55 has already dismissed
            // the loading dialog.
            code_bt.setEnabled(true);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getVerificationCode(phone, "SMS_13052661", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    code_bt.setEnabled(true);
                    String message = baseResponse.getMessage();

                    ToastUtils.showShort(TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : message);
                    return;
                }
                // Message 6 starts the countdown only after the server accepts the send request.
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                code_bt.setEnabled(true);
                ToastUtils.showShort("网络繁忙,请再试一次");
                //友盟错误信息统计
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetVerifyCode"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });




    }
    //验证码直接登陆
    private void getNoPasswordLogin(final String phone) {
        if (!NetWorkUtils.isConnectInternet(activity)) {

            // Sends both 55 and 1 to dismiss the dialog shown by message 4 and to restore the
            // login button. The failure paths below do the same.
            handler.sendEmptyMessage(55);
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            return;
        }
        // The millisecond timestamp, IMEI, phone and code go both into the request and into
        // TestUtils.getNoLoginGsin, so the signature is computed from the same values that are
        // sent.
        String needtime = System.currentTimeMillis() + "";
        String imeiPIN = TestUtils.getImei(activity);
        BaseApi.getNoPasswordLogin(phone,code, needtime, MyApplication.getInstance().Android_MODEL,imeiPIN,"2", "Android",TestUtils.getNoLoginGsin(phone, code , needtime, imeiPIN), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before the result is parsed, so it closes on both
                // success and rejection.
                handler.sendEmptyMessage(55);
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // The reply content is turned into a User, and UserManager.getUserid receives it
                // with the phone; message 5 then loads user info and opens MainActivity.
                User user = User.getclazz1(baseResponse.getContent());
                UserManager.getUserid(user,phone,"");
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(55);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("NoPasswordLogin"));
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
     * Created on the thread that builds the fragment, so every case runs there and may touch the
     * views directly. Numbers 55 and 56 only close the loading dialog, with 56 also freeing the
     * code button. 1 to 6 advance or undo the two flows.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the activity is finishing, late replies change nothing, which avoids touching
            // views and starting screens during teardown.
            if(activity.isFinishing()) return false;
            switch (msg.what){
                case 1:
                    login_bt.setBackgroundResource(R.drawable.buttom_blue_all);
                    login_bt.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    login_bt.setEnabled(true);
                    break;
                case 2:
                    code_bt.setEnabled(true);
                    intent = new Intent(activity, RegisteredActivity.class);
                    // The code button is freed so the user can try another number. The dialog is
                    // given the registration intent to open if the user accepts.
                    LoginPrompt.getDialog(activity,"该手机号码未注册,是否去注册?","现在就去注册","算了吧",intent);

                    break;
                case 3:
                    getVerification_code(PHONE);
                    break;
                case 4:
                    CustomLoadingDailog.show(activity);
                    // This passes the phone field, which holds the number whose code was just
                    // verified.
                    getNoPasswordLogin(phone);
                    break;
                case 5:
                    TestUtils.getusetinfo(activity);
                    intent = new Intent(activity, MainActivity.class);
                    BackUtils.startActivity(activity, intent);
                    break;
                case 6:
                    code_bt.setEnabled(false);
                    code_bt.setBackgroundResource(R.drawable.gray_conner5);
                    code_bt.setTextColor(ContextCompat.getColor(activity, R.color.main_dgray_bg));
                    sendCodeHandler = new SendCodeHandler(code_bt);
                    // The message's what value is the remaining seconds. 60 shows "60s…", then
                    // posts 59 one second later, and so on until 0 re-enables the button about
                    // sixty seconds later.
                    sendCodeHandler.sendEmptyMessage(60);
                    break;
                case 55:

                    CustomLoadingDailog.dismiss();
                    break;
                case 56:
                    code_bt.setEnabled(true);
                    CustomLoadingDailog.dismiss();
                    break;
            }
            return false;
        }
    });
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops handler cases and countdown ticks from running
        // against a destroyed fragment's views.
        handler.removeCallbacksAndMessages(null);
        if (sendCodeHandler != null) sendCodeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps the countdown state only in each message's what value, so no counter field is needed
     * and removing its messages stops the count.
     */
    private class SendCodeHandler extends Handler {

        /**
         * 倒计时间隔(毫秒)
         */
        public static final long COUNT_TIME = 1000;
        private Button btn_code;

        public SendCodeHandler(Button btn_code) {
            this.btn_code = btn_code;
        }

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // For example, what=3 sets "3s后重新获取" and schedules 2 after COUNT_TIME. Only what=0
            // takes the else branch, which restores the enabled blue button with its resend label.
            if (msg.what > 0) {
                btn_code.setText(msg.what + "s后重新获取");
                sendEmptyMessageDelayed(msg.what-1,COUNT_TIME);
            } else {
                btn_code.setEnabled(true);
                btn_code.setText("重新发送验证码");
                btn_code.setBackgroundResource(R.drawable.blue_conner5);
                btn_code.setTextColor(ContextCompat.getColor(activity,R.color.white));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Umeng page timing starts here and ends in onPause under the same name, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart("QuickLoginFragment");//统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuickLoginFragment");
    }
}
