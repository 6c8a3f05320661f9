/*
 * Shows the confirmation screen for a withdrawal and works out the fee and the net amount. It
 * submits the request after a six-digit payment password check. initUI fills the fields from
 * Intent extras. The submit button opens a password popup, and a completed entry is AES-encoded
 * and sent to getJudgeUserInfo. Only a successful check posts handler message 8, which stamps time
 * and calls getwithdrawal. That method sends the shared fields type, time, shouxufei and
 * shijidaozhang, so initUI and the handler step must both run first.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.PayPwdEditText;
import cc.andtools.utils.ScreenUtils;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GBwithdrawalCompleteActivity extends NT_BaseActivity {
    @ViewInject(R.id.cardnum_tv)
    private TextView cardnum_tv;
    @ViewInject(R.id.money_tv)
    private TextView money_tv;
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    @ViewInject(R.id.chargeafee_tv)
    private TextView chargeafee_tv;
    /**
     * Values read from the Intent, plus the derived fee (shouxufei), net amount (shijidaozhang),
     * request timestamp (time) and server type code (type). All of them go into the withdrawal
     * request; type stays null until getwithdrawal sets it, and time until message 8 does.
     */
    private String cardtype, cardnum, bankname, bankid, Money,type,time,shijidaozhang,shouxufei;
    private PopupWindow popupWindow;
    /**
     * AES key for the payment password: the uppercase MD5 hex of a fixed literal, computed once
     * per activity instance and reused for every password attempt.
     */
    private String key = TaldabexMD5.getMD5UpperCaseStr("123456");
    /**
     * Encoded password from the latest popup entry; JudgeUserInfo and getwithdrawal both send this
     * same value.
     */
    private String passwordAES;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbwithdrawalcomplete);
        // Injection must run before initTitle and initUI, because they use the @ViewInject
        // TextViews.
        x.view().inject(this);
        initTitle();
        initUI();
    }
    private void initUI(){
      cardtype = getIntent().getStringExtra("BankType");
        cardnum = getIntent().getStringExtra("CardNumAll");
     bankname = getIntent().getStringExtra("BankName");
        bankid = getIntent().getStringExtra("Bankid");
        Money = getIntent().getStringExtra("Money");
        // Card types "5" and "6" show a fixed label instead of a card number; getwithdrawal later
        // remaps these same two codes to "4" and "5".
        if(TextUtils.equals(cardtype,"5")){
            cardnum_tv.setText("支付宝");
        }else if(TextUtils.equals(cardtype,"6")){
            cardnum_tv.setText("微信");
        }else{
            // Keeps the last four characters, so this branch expects CardNumAll to be at least
            // four characters long; an empty bank name blanks the whole label, tail included.
            String CardNum_four=cardnum.substring(cardnum.length() - 4,cardnum.length());
            cardnum_tv.setText(TextUtils.isEmpty(bankname) ?"":bankname + "  尾号"+(TextUtils.isEmpty(CardNum_four) ?"":CardNum_four));
        }
        money_tv.setText(TextUtils.isEmpty(Money) ?"￥0":"￥"+Money);
        // With no amount, the fee and net views are left unset and shouxufei and shijidaozhang
        // stay null when submitted.
        if(!TextUtils.isEmpty(Money)){
            // Fee is the amount times the rate Constant.Centage, computed by DoubleUtils from the
            // two strings; for example, an amount of 500 at a rate of 0.006 gives 3.0.
            Double Chargeafee=DoubleUtils.mul(Money,Constant.Centage);
            Double Charge_Lowest=Double.parseDouble(Constant.Charge_Lowest);
            // The proportional fee applies only when it is strictly above the minimum
            // Constant.Charge_Lowest; equal or smaller fees use the minimum. With a minimum of 2,
            // 500 at 0.006 takes this branch (fee 3.00, net 497.00). 100 gives 0.6 and takes the
            // else branch (fee 2.0, net 98.0).
            if(Chargeafee>Charge_Lowest){
                DecimalFormat df=new DecimalFormat("0.00");
                Double Chargeafee_s=Double.parseDouble(Chargeafee+"");
                String Chargeafee_t=df.format(Chargeafee_s);
                chargeafee_tv.setText("￥"+Chargeafee_t);
                shouxufei=Chargeafee_t;
                // The net is subtracted from the unrounded fee and only then formatted to two
                // places; the displayed strings are the same ones stored for submission.
                Double Actualamount=DoubleUtils.sub(Money,Chargeafee+"");
                Double Actualamount_s=Double.parseDouble(Actualamount+"");
                String Actualamount_t=df.format(Actualamount_s);
                account_tv.setText("￥"+Actualamount_t);
                shijidaozhang=Actualamount_t;
            }else{
                // The minimum-fee branch skips DecimalFormat, so the fee and net appear in Double
                // form such as 2.0 rather than 2.00, both on screen and in the request.
                Double chargeafee=Charge_Lowest;
                Double actualamount=DoubleUtils.sub(Money,Charge_Lowest+"");
                account_tv.setText("￥"+actualamount);
                chargeafee_tv.setText("￥"+chargeafee);
                shouxufei=chargeafee+"";
                shijidaozhang=actualamount+"";
            }
        }
    }
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("提现详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        // Both the title arrow and the system back key go through BackUtils.onBack rather than
        // calling finish directly.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GBwithdrawalCompleteActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(GBwithdrawalCompleteActivity.this);
    }
    /**
     * xUtils binds this handler to the submit button. A popup is built only when none exists; the
     * dismiss listener nulls the field, so the next tap builds a fresh one.
     */
    @Event({R.id.complete_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
          case R.id.complete_bt:
              if(popupWindow==null){
                  init();
              }
              break;
        }
    }
    public void init() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.withdrawalpopupwindow, null);
        // The popup is 60 dp narrower than the screen and as tall as its content.
        popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that setOutsideTouchable can close the popup on taps
        // outside it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        PayPwdEditText fillBlankView = (PayPwdEditText) contentView.findViewById(R.id.fill_blank_view1);
        // Sets up six input cells; the other arguments are style resources and sizes passed to
        // PayPwdEditText.
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1f,R.color.text_all_dgray,R.color.text_all_dgray, 20);
        // Fires when all six digits are entered. It shows the loading dialog, which stays up
        // through both network calls, encodes the password and starts verification.
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                CustomLoadingDailog.show(GBwithdrawalCompleteActivity.this);
                passwordAES= AES.encode(password.toString().trim(),key);
                JudgeUserInfo();
            }
        });
        contentView.findViewById(R.id.img_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
        contentView.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent=new Intent(GBwithdrawalCompleteActivity.this,ForgetPayPasswordActivity.class);
                startActivity(intent);
            }
        });
        // Clearing popupWindow here is what lets Onclick create a new popup. Every dismissal
        // (cancel, forgot password, outside touch, message 8) comes through this listener and also
        // hides the keyboard.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                SoftKeyBoard.HideInputMethod(fillBlankView.getFocusables());
            }
        });
        // INPUT_METHOD_NEEDED and resize mode let the keyboard open together with the popup and
        // push its content up.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // Message 7 asks the handler to open the keyboard on the input field 300 ms later, once
        // showAtLocation has put the popup on screen.
        Message m = Message.obtain();
        m.what = 7;
        m.obj = fillBlankView.getFocusables();
        handler.sendMessageDelayed(m, 300);
    }
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Message 7 opens the keyboard for the EditText carried in msg.obj. Message 8 follows
            // a passed password check and starts the withdrawal.
            switch (msg.what) {
                case 7:
                    EditText edittext = ((EditText) msg.obj);
                    SoftKeyBoard.ShowInputMethod(edittext);
                    break;
                case 8:
                    // The popup may already be gone if the user dismissed it while the check was
                    // running.
                    if(popupWindow!=null&&popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    // time is the eight-digit date followed directly by the epoch milliseconds, so
                    // each submission gets a new value. It is sent both as kt inside the signature
                    // and as its own argument.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                    time=formatter.format(new Date())+System.currentTimeMillis();
                    getwithdrawal();
                    break;
            }
        }
    };
    /**
     * Verifies the payment password with the server. Any failure, whether no network, an error
     * code or a request error, dismisses the loading dialog and shows a toast. Only a success code
     * continues, by posting message 8 to the handler.
     */
    private void JudgeUserInfo() {
        if (!NetWorkUtils.isConnectInternet(GBwithdrawalCompleteActivity.this)) {
            CustomLoadingDailog.dismiss();
            ToastUtils.showShort("网络繁忙,请再试一次");
            return;
        }
        BaseApi.getJudgeUserInfo(UserManager.getUserID(),passwordAES, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if(!baseResponse.isCode()){
                    CustomLoadingDailog.dismiss();
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                }else{
                    handler.sendEmptyMessage(8);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomLoadingDailog.dismiss();
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Collects the ten request values into a map and lets MapUtils.getmap turn them into the
     * signature string. Because it reads type and time, it must be called after both are set, as
     * getwithdrawal does.
     */
    private String getMySign() {
        Map<String, String> params = new HashMap<>();
        params.put("userid",UserManager.getUserID());
        params.put("userbankid",bankid);
        params.put("sys","Android");
        params.put("banknum",cardnum);
        params.put("balance",Money);
        params.put("type",type);
        params.put("kt",time);
        params.put("paypassword",passwordAES);
        params.put("shouxufei",shouxufei);
        params.put("shijidaozhang",shijidaozhang);
        return MapUtils.getmap(params);
    }
    /**
     * Submits the withdrawal. The loading dialog opened at password entry is dismissed here on the
     * network check, on success and on error.
     */
    private void getwithdrawal() {
        if (!NetWorkUtils.isConnectInternet(GBwithdrawalCompleteActivity.this)) {
            CustomLoadingDailog.dismiss();
            ToastUtils.showShort("网络繁忙,请再试一次");
            return;
        }
        // Server type codes differ from the Intent codes for the two non-card types: "5" becomes
        // "4" and "6" becomes "5". Other codes pass through unchanged. This step must come before
        // getMySign in the call below.
        if(TextUtils.equals(cardtype,"5")){
            type="4";
        }else if(TextUtils.equals(cardtype,"6")){
            type="5";
        }else{
            type=cardtype;
        }
        BaseApi.getMentionLog(UserManager.getUserID(),Money,cardnum,bankid,"Android", getMySign(),type,time,
                passwordAES,shouxufei,shijidaozhang,new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                CustomLoadingDailog.dismiss();
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if(!baseResponse.isCode()){
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                }else{
                    ToastUtils.showShort("提现申请已提交");
                    // On success, the content JSON holds MentionLog, which is stored as the cached
                    // user balance. A "User_refresh" broadcast is then sent and
                    // MyApplication.closeActivity(2) is called. A missing key throws
                    // JSONException, which is only logged, so neither the refresh nor the close
                    // happens after the success toast.
                    String data=baseResponse.getContent();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String MentionLog = jsonObject.getString("MentionLog");
                        MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(MentionLog);
                        Intent intent = new Intent();
                        intent.setAction("User_refresh");
                        MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                        MyApplication.getInstance().closeActivity(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomLoadingDailog.dismiss();
                ToastUtils.showShort("网络繁忙,请再试一次");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages 7 and 8 so that neither the keyboard request nor a withdrawal
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here is paired with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("GBwithdrawalCompleteActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GBwithdrawalCompleteActivity");
        MobclickAgent.onPause(this);
    }
}
