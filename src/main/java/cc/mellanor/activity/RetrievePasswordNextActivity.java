/*
 * Second step of setting a new payment password: the user re-enters a six-digit code, and it is
 * compared with the "Password" extra handed over by the previous screen. On a match a loading
 * dialog is shown, the code is AES-encoded with the key field and sent with the current user ID.
 * The handler dismisses the dialog (message 1) on the offline path, on a server reply and on
 * request error. On success (message 2) it toasts and asks the application to close activities.
 * The encoded value is stored on the in-memory user info only after the server accepts it.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.FillBlankView;
import cc.andtools.utils.SoftKeyBoard;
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

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：找回支付密码
 */
public class RetrievePasswordNextActivity extends NT_BaseActivity {

    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;
    @ViewInject(R.id.setting_password_tv)
    private TextView setting_password_tv;
    @ViewInject(R.id.fill_blank_view1)
    private FillBlankView fill_blank_view1;

    /**
     * Key passed to AES.encode in getSetpaypassword, computed once per activity instance.
     */
    private String key = TaldabexMD5.getMD5UpperCaseStr("123456");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypassword);
        x.view().inject(this);

        initTitle();
        initUI();
    }

    private void initUI() {
        // No confirm button here: submission starts on its own as soon as six digits are filled.
        confirm_bt.setVisibility(View.GONE);
        setting_password_tv.setText("再次输入支付密码");
        SoftKeyBoard.ShowInputMethod(fill_blank_view1);
        fill_blank_view1.setOnTextMatchedListener(new FillBlankView.OnTextMatchedListener() {
            @Override
            public void matched(boolean isMatched, String originalText) {
                // The listener can fire on every change, so nothing happens until exactly six
                // characters are present. On a mismatch only a toast is shown and the entered
                // digits are left in place.
                if (fill_blank_view1.getFilledText().length()==6){
                    // If the extra is absent this is null, and TextUtils.equals(null, text) is
                    // false, so the user gets the mismatch toast.
                    String paypassword = getIntent().getStringExtra("Password");
                    if (TextUtils.equals(paypassword,fill_blank_view1.getFilledText().toString())){
                        CustomLoadingDailog.show(RetrievePasswordNextActivity.this);
                        getSetpaypassword(paypassword);
                    } else {
                        ToastUtils.showShort("两次输入的密码不一致");
                    }
                }
            }
        });
    }

    private void getSetpaypassword(String password) {
        // The caller has already shown the loading dialog, so the offline path must still send
        // message 1 to dismiss it before returning.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            return;
        }

        // Declared final so the anonymous callback can use it. The same encoded string goes to the
        // server and into the local user info.
        final String passwordAES = AES.encode(password,key);
        BaseApi.getSetPayPassword(UserManager.getUserID(), passwordAES, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Dismiss before inspecting the reply so the dialog closes whether the code is
                // good or bad.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()){
                    // An empty server message falls back to the generic busy text.
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }else {
                    // The cached user info changes only after the server reports success, so a
                    // failed request leaves the old value in place.
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(passwordAES);
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Besides dismissing the dialog, failures are reported as an analytics event
                // tagged with the API name.
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetPayPassword"));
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
     * Message 1 dismisses the loading dialog; message 2 reports success and closes screens through
     * the application.
     */
    private BaseHandler handler = new BaseHandler( this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
               case 1:
                   CustomLoadingDailog.dismiss();
                   break;
                case 2:
                    ToastUtils.showShort("操作成功");
                    MyApplication.getInstance().closeActivity(3);
                    break;
            }
        }
    };

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("设置新支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        // The title arrow and the hardware back key both go through BackUtils.onBack, so both
        // exits behave the same.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack( RetrievePasswordNextActivity.this);
            }
        });
    }

    /**
     * Tapping the input view brings the soft keyboard back after it has been hidden.
     */
    @Event(value = {R.id.fill_blank_view1})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.fill_blank_view1:
                SoftKeyBoard.ShowInputMethod(fill_blank_view1);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack( this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause so analytics records the
        // time on this screen.
        MobclickAgent.onPageStart("RetrievePasswordNextActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RetrievePasswordNextActivity");
        MobclickAgent.onPause(this);
    }

}
