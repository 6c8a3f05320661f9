/*
 * Builds the withdrawal form. onCreate fetches the user's bank accounts and sets the title, and
 * every onResume redraws the balance and reattaches the amount watcher, which keeps input to two
 * decimals. The account list arrives through handler; initView fills the account label from the
 * account marked default, and the user can pick another account in BankCardActivity (request code
 * 1). Submitting checks certification, input, balance, the 20 minimum, the chosen account and the
 * pay password in that order. When all pass, it sends the account fields and the amount to
 * GBwithdrawalCompleteActivity. Balance and certification are read from the user held by
 * MyApplication.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BankCard;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述   提现界面
 *
 */
public class GBwithdrawalActivity extends NT_BaseActivity {


    @ViewInject(R.id.show_money_tv)
    private TextView show_money_tv;//显示可用余额
    @ViewInject(R.id.money_tv)
    private TextView money_tv;//显示提现金额
    @ViewInject(R.id.money_et)
    private EditText money_et;//提现金额文本框
    @ViewInject(R.id.bank_card_ll)
    private LinearLayout bank_card_ll;//银行卡布局
    @ViewInject(R.id.card_tv)
    private TextView card_tv;//银行卡号
    @ViewInject(R.id.withdrawal_bt)
    private Button withdrawal_bt;//提交按钮

    /**
     * Replaced wholesale by each bank list response and read only by initView.
     */
    private ArrayList<BankCard> list = new ArrayList<BankCard>();

    /**
     * CardNumAll is the full number passed on; CardNum is its last four digits, for display only.
     * BankName, Bankid and BankType also go to the completion screen, and all are set to empty
     * strings when a returned "back" flag of 1 clears the choice.
     */
    private String CardNumAll;
    private String CardNum;
    private String BankName;
    private String Bankid;
    private String BankType;

    private BankCard bankCard;

    /**
     * Kept so initUI, which runs on every resume, can remove the previous watcher first; without
     * that, watchers would stack up on money_et.
     */
    private TextWatcher moneyWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbwithdrawal);
        x.view().inject(this);
        getData();
        initTitle();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // An empty, "0" or "0.00" balance shows "0.00". Any other value is parsed and formatted to
        // two decimals, e.g. "12.5" shows as "12.50".
        if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) && !TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance(), "0") && !TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance(), "0.00")) {
            DecimalFormat df = new DecimalFormat("0.00");
            Double d = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());
            String ss = df.format(d);//四舍五入
            show_money_tv.setText("余额 ￥" + (TextUtils.isEmpty(ss) ? "" : ss));
        } else {
            show_money_tv.setText("余额 ￥" + "0.00");
        }
        money_et.removeTextChangedListener(moneyWatcher);
        moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Worked example: "12.345" has its dot at index 2, so 6-1-2=3 digits follow
                    // it. Since 3 > 2, the text is cut to index 5 ("12.34") and the cursor moves
                    // to the end. The setText call re-enters this watcher, but the shorter text no
                    // longer triggers the cut.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) { //包含小数点
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        money_et.setText(s);
                        money_et.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    money_et.setText(s);
                    money_et.setSelection(2);
                }

                // A leading zero followed by anything but a dot collapses to "0", so "05" becomes
                // "0" while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        money_et.setText(s.subSequence(0, 1));
                        money_et.setSelection(1);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        money_et.addTextChangedListener(moneyWatcher);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("提现");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The title's back arrow takes the same path as the hardware back key.
              BackUtils.onBack(GBwithdrawalActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
      BackUtils.onBack(this);
    }

    /**
     * 点击事件 统一注册
     *
     * @param v
     */
    @Event({R.id.bank_card_ll, R.id.withdrawal_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.bank_card_ll:
                Intent intent = new Intent(this, BankCardActivity.class);
                // The result comes back to onActivityResult with request code 1.
                intent.putExtra("WherePager", "GBwithdrawalActivity");
               startActivityForResult(intent,1);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.withdrawal_bt:
                getCommit();
                break;
        }
    }

    /**
     * 提交
     */
    private void getCommit() {
        // Certificate state "0" or "-1" offers a dialog to CertificationActivity, and "1" means
        // under review. Any other value, including an empty one, falls through to the amount
        // checks.
        if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0") || TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
            Intent intent = new Intent(GBwithdrawalActivity.this, CertificationActivity.class);
            LoginPrompt.getDialog(GBwithdrawalActivity.this, "当前用户未实名认证或审核未通过", "去认证", "取消", intent);
        } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
            ToastUtils.showShort("实名认证审核中");
        } else {
            if (TextUtils.isEmpty(money_et.getText().toString().trim())) {
                ToastUtils.showShort("请输入提现金额");
                return;
            }

            // The empty case is handled above, and the watcher ensures that a "." entry has
            // already become "0.", which parses to 0.0.
            double withdrawalMoney = Double.valueOf(money_et.getText().toString().trim());
            double Monye = TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) ? 0 : Double.valueOf(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());
            // Balance is checked before the minimum. With balance 10 and input 15 the toast is
            // "余额不足"; with balance 100 and input 15 it is the 20 minimum. An empty balance counts
            // as 0.
            if (Monye < withdrawalMoney) {
                ToastUtils.showShort("余额不足");
            } else if (withdrawalMoney < 20) {
                ToastUtils.showShort("提现金额不能少于20元");
            } else if (TextUtils.isEmpty(card_tv.getText().toString().trim())) {
                ToastUtils.showShort("请添加提现账户");
            } else if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
                Intent intent = new Intent(GBwithdrawalActivity.this, SetPayPasswordActivity.class);
                LoginPrompt.getDialog(GBwithdrawalActivity.this, "是否去设置支付密码", "确定", "取消", intent);
            } else {
                Intent intent = new Intent(this, GBwithdrawalCompleteActivity.class);
                intent.putExtra("BankName", BankName);
                intent.putExtra("CardNumAll", CardNumAll);
                // The double is sent as text, so an input of "25" arrives as "25.0".
                intent.putExtra("Money", withdrawalMoney + "");
                intent.putExtra("BankType", BankType);
                intent.putExtra("Bankid", Bankid);
                BackUtils.startActivity(this, intent);
            }

        }
    }

    /**
     * 处理选择的提现账户
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled; a cancelled pick leaves the current
        // account unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.getIntExtra("back", 0) == 1) {
                        CardNumAll = "";
                        BankType = "";
                        BankName = "";
                        Bankid = "";
                        card_tv.setText("");
                    }else {
                        bankCard = (BankCard) data.getSerializableExtra("list");
                        BankType = bankCard.getBankType();
                        // Both branches on BankType "5" make the same assignments.
                        if (TextUtils.equals("5", BankType)) {
                            CardNumAll = bankCard.getCardNum();
                            // Keeps the last four characters for display, e.g. "6222001234" shows
                            // "1234"; shorter numbers are kept whole.
                            if (CardNumAll.length() > 4) {
                                CardNum = CardNumAll.substring(CardNumAll.length() - 4, CardNumAll.length());
                            } else {
                                CardNum = CardNumAll;
                            }
                            BankName = bankCard.getBankName();
                            Bankid = bankCard.getUserBankID();
                            card_tv.setText(TextUtils.isEmpty(BankName) ? "" : BankName + CardNum);
                        } else {
                            CardNumAll = bankCard.getCardNum();
                            if (CardNumAll.length() > 4) {
                                CardNum = CardNumAll.substring(CardNumAll.length() - 4, CardNumAll.length());
                            } else {
                                CardNum = CardNumAll;
                            }
                            BankName = bankCard.getBankName();
                            Bankid = bankCard.getUserBankID();
                            card_tv.setText(TextUtils.isEmpty(BankName) ? "" : BankName + CardNum);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 显示默认提现账户
     */
    private void initView() {
        // Every account is scanned. If several are marked default the last one wins, and if none
        // is marked the label is left as it was.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getHasDefault(), "1")) {
                    CardNumAll = list.get(i).getCardNum();
                    if (CardNumAll.length() > 4) {
                        CardNum = CardNumAll.substring(CardNumAll.length() - 4, CardNumAll.length());
                    } else {
                        CardNum = CardNumAll;
                    }
                    BankName = list.get(i).getBankName();
                    Bankid = list.get(i).getUserBankID();
                    BankType = list.get(i).getBankType();
                    card_tv.setText(TextUtils.isEmpty(BankName) ? "" : BankName + CardNum);
                }
            }
        } else {
            card_tv.setText("");
            card_tv.setHint("请选择提现账户");
        }
    }

    /**
     * 获取银行卡信息
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // The request is asynchronous. A non-empty parsed list is posted to handler as message
            // 1 with the list in obj; an empty or null list posts nothing.
            BaseApi.getUserBankList(UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        List<BankCard> lists = BankCard.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(1,lists).sendToTarget();
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserBankList"));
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

    private BaseHandler handler = new BaseHandler<GBwithdrawalActivity>(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what){
                case 1:
                    // Clears before adding so a repeated response replaces the accounts instead of
                    // appending to them.
                    List<BankCard> lists = (List<BankCard>) msg.obj;
                    list.clear();
                    list.addAll(lists);
                    initView();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Called here rather than in onCreate so the balance is re-read from MyApplication each
        // time the screen returns to the front.
        initUI();
        MobclickAgent.onPageStart("GBwithdrawalActivity");            //统计页面
        MobclickAgent.onResume(this);                   //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GBwithdrawalActivity");          // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
