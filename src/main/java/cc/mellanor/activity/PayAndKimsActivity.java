/*
 * Shows the payment screen for a new order or a rental renewal, loads the user's vouchers, and
 * submits payment through BaseApi with xUtils callbacks. initUI reads the order values from Intent
 * extras. The WherePage value "SelGameActivity_xuzu" selects the renewal path: the password is
 * checked by JudgeUserInfo, then getRent runs. Any other value selects the order path through
 * getPayCompleteNew. Network callbacks post numbered messages to handler, which closes the loading
 * dialog, re-enables the pay button, opens the success screen or recounts vouchers on the main
 * thread. Price is the amount due and is recomputed when a voucher returns through
 * onActivityResult, and a "User_refresh" broadcast, also sent here after payment, refreshes the
 * balance label.
 */
package cc.mellanor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.VoucherItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayAndKimsActivity extends BaseActivity {

    @ViewInject(R.id.gb_tv)
    private TextView gb_tv;
    @ViewInject(R.id.yuan_tv)
    private TextView yuan_tv;
    @ViewInject(R.id.zujin_tv)
    private TextView zujin_tv;
    @ViewInject(R.id.youxiao_tv)
    private TextView youxiao_tv;
    @ViewInject(R.id.yajin_tv)
    private TextView yajin_tv;
    @ViewInject(R.id.szmm_tv)
    private TextView szmm_tv;
    @ViewInject(R.id.money_tv)
    private TextView money_tv;
    @ViewInject(R.id.kims_yes_img)
    private ImageView kims_yes_img;
    @ViewInject(R.id.bankgound_ll)
    private LinearLayout bankgound_ll;
    @ViewInject(R.id.kims_securities_ll)
    private LinearLayout kims_securities_ll;
    @ViewInject(R.id.kims_securities_tv)
    private TextView kims_securities_tv;
    /**
     * voucher_ll and the views from type_img to name_tv form the chosen-voucher card that
     * getVoucherStyle fills in.
     */
    @ViewInject(R.id.voucher_ll)
    private LinearLayout voucher_ll;
    @ViewInject(R.id.pay_money_ll)
    private LinearLayout pay_money_ll;
    @ViewInject(R.id.djq_view)
    private View djq_view;
    @ViewInject(R.id.szmm_ll)
    private LinearLayout szmm_ll;
    @ViewInject(R.id.type_img)
    private ImageView type_img;
    @ViewInject(R.id.validity_time)
    private TextView validity_time;
    @ViewInject(R.id.cash)
    private TextView cash;
    @ViewInject(R.id.use_limit)
    private TextView use_limit;
    @ViewInject(R.id.trade_way)
    private TextView trade_way;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.pic_img)
    private ImageView pic_img;

    /**
     * Order values are read from Intent extras in initUI; Count and DiscountType are stored as
     * text because they go straight into the request and the signature map.
     */
    private String ProductID;
    private String Count;
    /**
     * Amount still to pay: it starts equal to TotalPrice, is recomputed from TotalPrice and the
     * voucher face value by DoubleUtils.sub, and getGoPay compares the balance against it.
     */
    private Double Price;
    private String DiscountType;
    /**
     * User voucher ID, sent as userkimvolumeid in the order request and signature; "-1" is the
     * default and the fallback when the returned voucher has an empty ID.
     */
    private String VolumeID = "-1";
    /**
     * Caller tag; only the value "SelGameActivity_xuzu" is tested, and it selects the renewal path
     * everywhere in this class.
     */
    private String WherePage;
    private String ProductType;
    /**
     * getVolume compares each voucher's threshold against this rent amount, and VoucherActivity
     * receives it under the key Price.
     */
    private Double RentMoney;
    private Double MarginPrice;
    /**
     * Order number: read from extras on renewal, overwritten by orderInfo after a new order is
     * created, and passed on to CreateSucceedActivity.
     */
    private String OrderId;
    Intent intent;
    //支付密码加密key
    private String key = TaldabexMD5.getMD5UpperCaseStr("123456");
    /**
     * Non-null only while a password popup exists; its dismiss listener resets it to null, and
     * getGoPay builds a new popup only when it is null.
     */
    private PopupWindow popupWindow;
    /**
     * Compared with the logged-in user ID in getGoPay and in handler message 3; it is never set on
     * the renewal path.
     */
    private String Userid;//选购物卡时需要判断
    /**
     * Vouchers from getAllKimVolume, appended on the main thread by handler message 6 and filtered
     * by getVolume.
     */
    List<VoucherItemData> List = new ArrayList<VoucherItemData>();
    /**
     * Price before any voucher, kept so that choosing another voucher replaces the discount
     * instead of stacking it.
     */
    private Double TotalPrice;
    private String payType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_stytle);
        // Injection must come before initTitle and initUI, because both read the bound views.
        x.view().inject(this);
        initTitle();
        initUI();
        // Voucher loading is asynchronous; the count label is only written later, by handler
        // message 99.
        getAllKimVolume();//获取所有点金劵
        registerMessageReceiver();

    }

    private void initUI() {
        WherePage = getIntent().getStringExtra("WherePage");
        ProductID = getIntent().getStringExtra("ProductID");
        // Int extras become text: a missing DiscountType gives "0" and a missing Count gives "1".
        DiscountType = getIntent().getIntExtra("DiscountType", 0) + "";
        Count = getIntent().getIntExtra("Count", 1) + "";
        Price = getIntent().getDoubleExtra("Price", 0.00);
        TotalPrice = Price;
        ProductType = getIntent().getStringExtra("ProductType");
        RentMoney = getIntent().getDoubleExtra("RentMoney", 0.00);
        MarginPrice = getIntent().getDoubleExtra("MarginPrice", 0.00);
        //续租进入
        if (TextUtils.equals(WherePage, "SelGameActivity_xuzu")) {
            // The voucher row and its divider are hidden on renewal, so no voucher can be picked
            // and VolumeID stays "-1".
            kims_securities_ll.setVisibility(View.GONE);
            //隐藏点金劵
            djq_view.setVisibility(View.GONE);
            OrderId = getIntent().getStringExtra("OrderId");
            // flag keeps the renewal "Type" extra.
            flag = getIntent().getIntExtra("Type", 0);

        } else {
            // Userid is read only on the order path and stays null on renewal.
            Userid = getIntent().getStringExtra("Userid");
        }
        // The set-password row is shown only while the stored pay password is empty.
        if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
            szmm_ll.setVisibility(View.VISIBLE);
        } else {
            szmm_ll.setVisibility(View.GONE);
        }
        getyuer();
        zujin_tv.setText(TextUtils.isEmpty(String.valueOf(RentMoney)) ? "租金" : "租金  ¥" + RentMoney);
        if (TextUtils.equals(WherePage, "SelGameActivity_xuzu")) {
            // Renewal always shows a zero deposit, whatever MarginPrice holds.
            yajin_tv.setText("押金  ¥0");
        } else {
            yajin_tv.setText(TextUtils.isEmpty(String.valueOf(MarginPrice)) ? "押金" : "押金  ¥" + MarginPrice);
        }
        money_tv.setText(TextUtils.isEmpty(String.valueOf(TotalPrice)) ? "" : "¥" + TotalPrice);
    }

    private void getyuer() {
        // Balance is stored as text. It is parsed and formatted to two decimals, so "12.5" shows
        // as ¥12.50, and empty text shows ¥0.00. Text that is not numeric makes parseDouble throw.
        if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())) {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            Double d = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());
            String ss = df.format(d);
            gb_tv.setText(TextUtils.isEmpty(ss) ? "¥0.00" : "¥" + ss);
        } else {
            gb_tv.setText("¥0.00");
        }
    }

    private void getVolume() {
        // Counts the vouchers that fit this order and writes the count to the label; nothing is
        // selected here.
        if (List != null && List.size() > 0) {
            List<VoucherItemData> listVou = new ArrayList<VoucherItemData>();//临时存放可用代金券
            for (int i = 0; i < List.size(); i++) {
                // A voucher qualifies when RentMoney reaches the threshold in getRules and its
                // type equals ProductType or is the general type "0". For example, RentMoney 50
                // counts a rule of "30" but not one of "60"; getRules must be numeric text.
                if (RentMoney >= Double.parseDouble(List.get(i).getRules())) {
                    if (TextUtils.equals(ProductType, List.get(i).getUserKimVolumeType())
                            || TextUtils.equals("0", List.get(i).getUserKimVolumeType())
                            ) {
                        listVou.add(List.get(i));
                    }
                }
            }
            if (listVou != null && listVou.size() > 0) {
                kims_securities_tv.setText("(可以使用" + listVou.size() + "张)");
            } else {
                kims_securities_tv.setText("没有可使用的代金券");
            }
        } else {
            kims_securities_tv.setText("没有可使用的代金券");
        }
    }

    //用于接受充值成功后更新
    private MessageReceiver mMessageReceiver;

    /**
     * Registered in onCreate and unregistered in onDestroy; the priority matters only for ordered
     * broadcasts.
     */
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        // This activity sends User_refresh itself after a successful order or renewal, so its own
        // balance label is refreshed through this receiver.
        filter.addAction("User_refresh");
        registerReceiver(mMessageReceiver, filter);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("支付方式");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // The title back arrow and the system back key both go through BackUtils.onBack.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        getBack();
    }

    private void getBack() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.pay_money_ll, R.id.chongzhi_tv, R.id.kims_securities_ll, R.id.szmm_tv})
    private void Onclick(View v) {
        // xUtils wires the four listed view IDs to this method; the intent field is shared and
        // reused by every branch.
        switch (v.getId()) {
            case R.id.pay_money_ll://确认支付
                getGoPay();
                break;
            case R.id.chongzhi_tv://充值
                intent = new Intent(this, ChargeActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.kims_securities_ll://点金劵
                // The voucher picker receives RentMoney as Price and the current VolumeID, and
                // returns its choice to onActivityResult under request code 1.
                intent = new Intent(this, VoucherActivity.class);
                intent.putExtra("WherePager", "PayAndKimsActivity");
                intent.putExtra("Price", RentMoney);
                intent.putExtra("ProductType", ProductType);
                intent.putExtra("VolumeID", VolumeID);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.szmm_tv://设置密码
                intent = new Intent(this, SetPayPasswordActivity.class);
                BackUtils.startActivity(this, intent);
                break;
        }
    }

    /**
     * 1.判断是否有密码  --去设置支付密码
     * 2.判断点击确认支付后输入密码 是否正确
     * <p/>
     * <p/>
     * <p/>
     * 3.判断余额是否大于需要支付的费用
     */

    private void getGoPay() {
        //判断余额是否大于需要支付的费用
        if (Double.parseDouble(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())
                ? "0.00" : MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance()) < Price) {
            // An empty balance counts as "0.00". When the balance is below Price, for example 80
            // against 90, a dialog leading to ChargeActivity is shown and no request is sent.
            intent = new Intent(this, ChargeActivity.class);
            LoginPrompt.getDialog(this, "您的余额不足,请充值!", "去充值", "取消", intent);
        } else {
            //防止用户多次点击
            pay_money_ll.setBackgroundResource(R.color.main_dgray_bg);
            // The button stays disabled until handler message 101 restores it, which happens on
            // errors, after a server reply and when the password popup is dismissed.
            pay_money_ll.setEnabled(false);
            //判断是否有密码
            if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
                // Without a pay password the request goes out at once with no password: renewal
                // calls getRent and orders call getPayCompleteNew.
                CustomLoadingDailog.show(this);
                if (TextUtils.equals(WherePage, "SelGameActivity_xuzu")) {
                    getRent();//续租
                } else {
                    //相互点击支付密码
                    getPayCompleteNew("");
                }
            } else {//有密码，
                // 需要输入支付密码
                if (TextUtils.equals(Userid, UserManager.getUserID())) {//自己购买自己的时候。。。不需要输入支付密码
                    // Even when a pay password exists, a self-purchase creates the order with an
                    // empty password.
                    CustomLoadingDailog.show(this);
                    getPayCompleteNew("");
                } else {//弹出输入支付密码popupwindow
                    // If a popup already exists nothing happens here, and the button stays
                    // disabled until that popup is dismissed.
                    if (popupWindow == null) {
                        ShowPop();
                    }
                }
            }
        }
    }

    /**
     * 1.if 有支付密码  点击确认支付   tanchuang
     * 2.支付密码 输入点击成功
     */
    private void ShowPop() {
        // Builds the password popup. Finishing the input starts the request, and a dismissal by
        // any route re-enables the pay button through message 101.
        View view = LayoutInflater.from(this).inflate(
                R.layout.withdrawalpopupwindow, null);
        // The popup is as wide as the screen less 60 dp and is centred by showAtLocation.
        popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with outside touch and focus, lets a tap outside
        // the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //输入框
        final PayPwdEditText fillBlankView = (PayPwdEditText) view.findViewById(R.id.fill_blank_view1);
        //设置样式
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1f, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {

            @Override
            public void onFinish(String text) {
                // Renewal checks the AES-encoded password with JudgeUserInfo, and getRent runs
                // from message 2. Orders pass the trimmed text to getPayCompleteNew, which puts it
                // in both the request and the signature map.
                CustomLoadingDailog.show(PayAndKimsActivity.this);
                if (TextUtils.equals(WherePage, "SelGameActivity_xuzu")) {
                    //先判断密码
                    String passwordAES = AES.encode(text.toString().trim(), key);
                    JudgeUserInfo(passwordAES);
                } else {
                    getPayCompleteNew(text.toString().trim());

                }

            }
        });
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                popupWindow.dismiss();
                Intent intent = new Intent(PayAndKimsActivity.this, ForgetPayPasswordActivity.class);
                BackUtils.startActivity(PayAndKimsActivity.this, intent);
            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets getGoPay build a fresh popup on the next tap.
                popupWindow = null;
                SoftKeyBoard.HideInputMethod(fillBlankView.getFocusables());
                //恢复颜色
                handler.sendEmptyMessage(101);
            }
        });
        //需要输入法
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        //输入法弹出时调整布局
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //打开软键盘
        Message m = Message.obtain();
        // Message 7 opens the keyboard for the input after 300 ms, once the popup is on screen.
        m.what = 7;
        m.obj = fillBlankView.getFocusables();
        handler.sendMessageDelayed(m, 300);

    }

    private int flag = 0;

    /**
     * Messages come from the network callbacks and the popup; every UI change after a request runs
     * here on the main thread.
     */
    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(android.os.Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                // The password check passed: closing the popup also posts 101, then the renewal
                // request is sent.
                case 2://判断输入后支付密码是否正确
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    getRent();
                    break;
                case 3://  选购物卡

                    // This bundle is built in the success callback of getPayCompleteNew; orderInfo
                    // becomes the new OrderId.
                    Bundle bundle = (Bundle) msg.obj;
                    String Balance = bundle.getString("Balance");
                    OrderId = bundle.getString("orderInfo");
                    Boolean PayOrderCount = bundle.getBoolean("PayOrderCount");
                    int cz = 1;//1赠送 //2 充值
                    // PayOrderCount true gives PayType 1 and false gives PayType 2, which is
                    // passed to the success screen.
                    if (PayOrderCount) {
                        cz = 1;
                    } else {
                        cz = 2;
                    }
                    ToastUtils.showShort("支付成功");
                    // The new balance is stored before the broadcast, so that getyuer in the
                    // receiver shows it.
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(Balance);
                    UserManager.getUserInfo(MyApplication.getInstance().user);
                    //通知刷新
                    Intent intent = new Intent();
                    intent.setAction("User_refresh");
                    MyApplication.getInstance().sendBroadcast(intent);
                    //隐藏popupwindow
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Intent intent2 = new Intent(PayAndKimsActivity.this, CreateSucceedActivity.class);
                    intent2.putExtra("OrderformID", OrderId);
                    intent2.putExtra("PayType", cz);//区分是充值还是赠送
                    // isMyself is 2 when Userid matches the logged-in user and 1 otherwise.
                    if (TextUtils.equals(Userid, UserManager.getUserID())) {
                        intent2.putExtra("isMyself", 2);//2本人购买
                    } else {
                        intent2.putExtra("isMyself", 1);//1别的租客购买
                    }
                    BackUtils.startActivity(PayAndKimsActivity.this, intent2);

                    break;
                case 5:
                    // A successful renewal always reports PayType 2 and isMyself 1 with the
                    // existing OrderId.
                    Intent intent3 = new Intent(PayAndKimsActivity.this, CreateSucceedActivity.class);
                    intent3.putExtra("OrderformID", OrderId);
                    intent3.putExtra("PayType", 2);//区分是充值还是赠送
                    intent3.putExtra("isMyself", 1);//1别的租客购买
                    BackUtils.startActivity(PayAndKimsActivity.this, intent3);
                    break;
                case 6:
                    List<VoucherItemData> lists = (List<VoucherItemData>) msg.obj;
                    // The fetched vouchers are appended to List, then message 99 recounts them for
                    // the label.
                    List.addAll(lists);
                    handler.sendEmptyMessage(99);
                    break;
                case 99:
                    getVolume();
                    break;
                case 7:
                    // obj is the popup's focusable input, as set in ShowPop.
                    EditText editText = (EditText) msg.obj;
                    SoftKeyBoard.ShowInputMethod(editText);
                    break;
                case 101://恢复支付页面的按钮颜色
                    // This also closes the loading dialog, so every path that posts 101 ends the
                    // spinner.
                    CustomLoadingDailog.dismiss();
                    pay_money_ll.setBackgroundResource(R.color.text_all_red);
                    pay_money_ll.setEnabled(true);
                    break;
            }
        }
    };

    //生成订单签名
    private String getMySigns(String password) {
        // Mirrors the order request parameters. The password entry is added only when non-empty,
        // so the no-password and self-purchase paths sign without it. MapUtils.getmap turns the
        // map into the signature string.
        Map<String, String> map = new HashMap<>();
        map.put("productid", ProductID);
        if (!TextUtils.isEmpty(password))
            map.put("passed", password);//密码
        map.put("userid", UserManager.getUserID());
        map.put("count", Count);
        map.put("discounttype", DiscountType);
        map.put("userkimvolumeid", VolumeID);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    //4.	生成订单(物卡 道具装备 游戏币 相互点击支付)
    private void getPayCompleteNew(String password) {
        // When offline, the button is restored at once and a network toast is shown without
        // sending anything.
        if (!NetWorkUtils.isConnectInternet(PayAndKimsActivity.this)) {
            handler.sendEmptyMessage(101);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));

        } else {

            // The plain parameters and their signature from getMySigns are sent together.
            BaseApi.getCreateOrder_New(ProductID, password, UserManager.getUserID(), Count, DiscountType, VolumeID, "Android",
                    getMySigns(password), new Callback.CommonCallback<String>() {

                        @Override
                        public void onCancelled(Callback.CancelledException arg0) {
                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            handler.sendEmptyMessage(101);
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("CreateOrder_New"));
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            //防止用户多次点击
                            handler.sendEmptyMessage(101);

                            // Message 101 is queued before message 3, so the button is re-enabled
                            // before the success screen opens.
                            BaseResponse mBaseResponse = BaseResponse.getBaseResponse(arg0);
                            if (mBaseResponse.isCode()) {
                                String data = mBaseResponse.getContent();
                                try {
                                    JSONObject job = new JSONObject(data);
                                    // Missing fields fall back to false and "0". Content that is
                                    // not JSON is only logged, so no success screen opens.
                                    Boolean PayOrderCount = job.optBoolean("PayOrderCount", false);
                                    String Balance = job.optString("Balance", "0");
                                    String orderInfo = job.optString("orderInfo", "0");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Balance", Balance);
                                    bundle.putBoolean("PayOrderCount", PayOrderCount);
                                    bundle.putString("orderInfo", orderInfo);
                                    handler.obtainMessage(3, bundle).sendToTarget();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A server rejection shows its own message, or a generic one when
                                // that message is empty.
                                String Message = mBaseResponse.getMessage();
                                if (TextUtils.isEmpty(Message)) {
                                    Message = "网络繁忙,请再试一次";
                                }
                                ToastUtils.showShort(Message);
                            }
                        }
                    });
        }
    }


    //	7.	判断是否有支付密码 判断获取输入的支付密码是否正确
    private void JudgeUserInfo(String password) {
        // Sends the AES-encoded password for the current user. Success posts 2, which runs
        // getRent; a rejection or error posts 101 to reopen the button.
        if (!NetWorkUtils.isConnectInternet(PayAndKimsActivity.this)) {
            handler.sendEmptyMessage(101);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));

        } else {

            BaseApi.getJudgeUserInfo(UserManager.getUserID(), password, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    handler.sendEmptyMessage(101);
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("JudgeUserInfo"));
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String arg0) {
                    BaseResponse mBaseResponse = BaseResponse.getBaseResponse(arg0);
                    if (mBaseResponse.isCode()) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(101);
                        String Message = mBaseResponse.getMessage();
                        if (TextUtils.isEmpty(Message)) {
                            Message = "网络繁忙,请再试一次";
                        }
                        ToastUtils.showShort(Message);

                    }
                }
            });
        }
    }

    //续租
    private String getMySign() {
        // Signature map for renewal, matching the arguments of getRenewProduct: order number,
        // platform and count.
        Map<String, String> map = new HashMap<>();
        map.put("orderno", OrderId);
        map.put("sys", "Android");
        map.put("productcount", Count);
        return MapUtils.getmap(map);
    }

    //9.	续租
    private void getRent() {
        // When offline, the button is restored and a toast is shown without sending anything.
        if (!NetWorkUtils.isConnectInternet(PayAndKimsActivity.this)) {
            handler.sendEmptyMessage(101);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getRenewProduct(OrderId, Count, "Android", getMySign(), new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    handler.sendEmptyMessage(101);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("RenewProduct"));
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String arg0) {
                    BaseResponse mBaseResponse = BaseResponse.getBaseResponse(arg0);
                    // The button is restored before the result is checked, so a failed renewal can
                    // be tried again.
                    handler.sendEmptyMessage(101);

                    if (mBaseResponse.isCode()) {
                        ToastUtils.showShort("续租成功");
                        String data = mBaseResponse.getContent();
                        try {
                            JSONObject job = new JSONObject(data);
                            // optString without a fallback gives empty text when Balance is
                            // missing, which getyuer then shows as ¥0.00.
                            String Balance = job.optString("Balance");
                            MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(Balance);
                            //通知刷新
                            Intent intent = new Intent();
                            intent.setAction("User_refresh");
                            MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                            // Message 5 opens the success screen with the renewal's OrderId.
                            handler.sendEmptyMessage(5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String Message = mBaseResponse.getMessage();
                        if (TextUtils.isEmpty(Message)) {
                            Message = "网络繁忙,请再试一次";
                        }
                        ToastUtils.showShort(Message);
                    }
                }
            });
        }
    }

    //获取当前可以使用的劵
    private void getAllKimVolume() {
        // Requests the user's vouchers with fixed arguments "1", "1" and "100"; when offline only
        // a toast is shown and the count label is not written.
        if (!NetWorkUtils.isConnectInternet(PayAndKimsActivity.this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));

        } else {
            BaseApi.getUserKimVolumeInfo(UserManager.getUserID(), "1", "1",
                    "100", new Callback.CommonCallback<String>() {

                        @Override
                        public void onCancelled(Callback.CancelledException arg0) {
                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserKimVolume"));
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(String arg0) {
                            BaseResponse mBaseResponse = BaseResponse
                                    .getBaseResponse(arg0);
                            if (mBaseResponse.isCode()) {
                                String data = mBaseResponse.getContent();
                                // A non-empty list goes through message 6 and an empty or null one
                                // goes straight to 99, so a successful reply always ends with the
                                // label set.
                                List<VoucherItemData> lists = VoucherItemData.getclazz2(data);
                                if (lists != null && lists.size() > 0) {
                                    handler.obtainMessage(6, lists).sendToTarget();
                                } else {
                                    handler.sendEmptyMessage(99);
                                }

                            } else {
                                String Message = mBaseResponse.getMessage();
                                if (TextUtils.isEmpty(Message)) {
                                    Message = "网络繁忙,请再试一次";
                                }
                                ToastUtils.showShort(Message);
                            }
                        }
                    });
        }

    }

    //接受返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; data carries the chosen voucher under the
        // key "list".
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // 优惠券
                    VoucherItemData itemData = (VoucherItemData) data.getSerializableExtra("list");
                    getVoucherStyle(itemData);
                    // Price is recomputed from TotalPrice each time, so choosing a second voucher
                    // replaces the first discount.
                    VolumeID = TextUtils.isEmpty(itemData.getUserKimVolumeID()) ? "-1" : itemData.getUserKimVolumeID();
                    Price = DoubleUtils.sub(TotalPrice + "", itemData.getFaceValue());
                    money_tv.setText(TextUtils.isEmpty(String.valueOf(Price)) ? "" : String.valueOf(Price));
                    break;
            }
        }
    }

    //设置优惠券样式
    private void getVoucherStyle(VoucherItemData item) {
        //显示点金劵布局
        voucher_ll.setVisibility(View.VISIBLE);
        // Shows the voucher card and fills it; a type outside "0" to "4" leaves the earlier type
        // text and image in place.
        djq_view.setVisibility(View.VISIBLE);
        //有效期--只去年月日
        validity_time.setText(item.getEndDate().split("T")[0]);
        //现金额度
        cash.setText(item.getFaceValue() + "");
        //使用条件
        use_limit.setText(TextUtils.isEmpty(item.getRules()) ? "" :
                "满" + item.getRules() + "可使用");
        //设置交易方式--设置样式--显示
        if (TextUtils.equals(item.getUserKimVolumeType(), "0")) {
            // Type "0" is the general voucher, which getVolume also accepts for any ProductType.
            trade_way.setText(("通用劵"));
            type_img.setImageResource(R.mipmap.voucher_valid_tongyong);
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "1")) {
            trade_way.setText(("仅限游戏币交易使用"));
            type_img.setImageResource(R.mipmap.voucher_valid_yxb);
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "2")) {
            trade_way.setText(("仅限账号交易使用"));
            type_img.setImageResource(R.mipmap.voucher_valid_small);
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "3")) {
            trade_way.setText(("仅限账号租凭使用"));
            type_img.setImageResource(R.mipmap.voucher_valid_zp);
        } else if (TextUtils.equals(item.getUserKimVolumeType(), "4")) {
            trade_way.setText(("仅限道具/装备交易使用"));
            type_img.setImageResource(R.mipmap.voucher_valid_zb);
        }
        // A generic label is used when the voucher has no name.
        name_tv.setText(TextUtils.isEmpty(item.getName()) ? "代金劵" : item.getName());
    }

    /**
     * An inner class, so it can call getyuer on this activity; it reacts only to User_refresh.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("User_refresh", intent.getAction())) {
                getyuer();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Queued handler messages, such as the delayed keyboard message, are dropped before the
        // receiver registered in onCreate is removed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mMessageReceiver);

    }

    @Override
    public void onResume() {
        // Umeng page and session tracking here is paired with the calls in onPause.
        super.onResume();
        MobclickAgent.onPageStart("PayAndKimsActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PayAndKimsActivity");
        MobclickAgent.onPause(this);
    }
}
