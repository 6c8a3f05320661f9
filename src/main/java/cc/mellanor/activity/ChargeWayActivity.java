/*
 * Shows the amount passed in the Intent and loads the server's list of payment channels into a
 * single-choice list. The pay button then runs a chain of server calls for the chosen channel:
 * place the order, start payment with the returned data, then query the order and refresh the
 * balance. Every server call goes through the inner Reply class, which unwraps the response and,
 * on any failure, hides the loading dialog and re-enables the pay button. The list field is shared
 * by the adapter, the click handler and getGoPay, and the current choice lives in each Payway's
 * payType flag.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ChargewayAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.PayType;
import cc.mellanor.response.Payway;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.pay.PayStandIn;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 充值方式：选支付宝、微信或QQ钱包，在服务器下充值单，拉起支付，再向服务器查询这笔充值。
 * Extras: WherePager ("recharge" 充值，其他为迁移), Price (Double), OrderNo.
 */
public class ChargeWayActivity extends NT_BaseActivity {

    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.payway_lv)
    private ListView payway_lv;
    @ViewInject(R.id.pay_tv)
    private TextView pay_tv;

    /**
     * "recharge" marks a plain top-up; any other value, null included, makes trade_type "1".
     */
    private String WherePager;
    /**
     * 0.00 when the extra is missing; the primitive from getDoubleExtra is boxed here.
     */
    private Double Price;
    /**
     * Sent as out_trade_no or orderno in every order request and used to query the result.
     */
    private String OrderNo;
    /**
     * Passed to the adapter and filled in place later, followed by notifyDataSetChanged.
     */
    private List<Payway> list = new ArrayList<>();
    private ChargewayAdapter adapter;
    //充值说明
    private String body = "账户充值";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargeway);
        x.view().inject(this);
        initTitle();
        WherePager = getIntent().getStringExtra("WherePager");
        Price = getIntent().getDoubleExtra("Price", 0.00);
        OrderNo = getIntent().getStringExtra("OrderNo");
        // e.g. a Price of 12.5 shows as "12.50".
        price_tv.setText("充值金额  ¥" + new DecimalFormat("0.00").format(Price));
        adapter = new ChargewayAdapter(this, list);
        payway_lv.setAdapter(adapter);
        payway_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the choice single: the tapped row's flag turns true and every other row's
                // turns false.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPayType(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The list starts empty and is filled when the channel reply arrives.
        getPayMethod();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("充值方式");
        // Constant.getColor is used here as a background resource id.
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ChargeWayActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the title bar's back icon.
        BackUtils.onBack(this);
    }

    /**
     * 充值渠道：PayMethods 里的渠道（逗号分隔），去掉 ClosedPay 里关闭的，默认选中 DefaultPay
     */
    private void getPayMethod() {
        BaseApi.getPayMethod(new Reply("GetPayMethod") {
            @Override
            void onContent(String data) {
                // With no content or an empty PayMethods, the list stays empty and getGoPay finds
                // no choice.
                PayType payType = new Gson().fromJson(data, PayType.class);
                if (payType == null || TextUtils.isEmpty(payType.getPayMethods())) {
                    return;
                }
                // An empty ClosedPay keeps every method. Names are compared exactly, so PayMethods
                // "wx,qq,ali" with ClosedPay "qq" yields wx and ali.
                List<String> closed = Arrays.asList(TextUtils.isEmpty(payType.getClosedPay())
                        ? new String[0] : payType.getClosedPay().split(","));
                for (String name : payType.getPayMethods().split(",")) {
                    if (!closed.contains(name)) {
                        Payway payway = new Payway();
                        payway.setPayName(name);
                        // The DefaultPay channel starts selected; if it is closed or absent,
                        // nothing is selected until the user taps a row.
                        payway.setPayType(TextUtils.equals(name, payType.getDefaultPay()));
                        // Appended to whatever the list already holds.
                        list.add(payway);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bound to pay_tv through the Event annotation, and the switch handles only that id.
     */
    @Event(value = {R.id.pay_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.pay_tv://确认支付
                getGoPay();
                break;
        }
    }

    private void getGoPay() {
        String payName = null;
        // Takes the last flagged entry; the click handler leaves at most one flagged.
        for (Payway payway : list) {
            if (payway.getPayType()) {
                payName = payway.getPayName();
            }
        }
        if (payName == null) {
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        // The network check comes before the button is disabled, so an offline tap leaves it
        // usable.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        //防止用户多次点击
        pay_tv.setEnabled(false);
        // From here every path must end in getEnd: Reply calls it on failure, and the final query
        // calls it on success.
        CustomLoadingDailog.show(this);
        // Two precisions of the same amount: a Price of 12.5 gives balance "12.50" for the fill
        // calls and total_fee "12.5000" for the order calls.
        String balance = new DecimalFormat("0.00").format(Price);
        //充值价格四位小数
        String total_fee = new DecimalFormat("0.0000").format(Price);
        //订单类型 0 充值 1迁移
        String trade_type = TextUtils.equals(WherePager, "recharge") ? "0" : "1";
        // "wx" and "qq" are matched exactly, and any other channel name falls to the AliPay fill
        // branch.
        if (TextUtils.equals(payName, "wx")) {
            getWeChat(balance, total_fee, trade_type);
        } else if (TextUtils.equals(payName, "qq")) {
            // The map repeats the values passed as separate arguments, and MapUtils.getmap builds
            // the extra argument from these same pairs.
            Map<String, String> map = new HashMap<>();
            map.put("userid", UserManager.getUserID());
            map.put("body", body);
            map.put("out_trade_no", OrderNo);
            map.put("total_fee", total_fee);
            map.put("trade_type", trade_type);
            map.put("sys", "Android");
            BaseApi.getQQUnifiedorder(UserManager.getUserID(), body, OrderNo, total_fee, trade_type, "Android",
                    MapUtils.getmap(map), new Reply("QPayUnifiedorder") {
                        @Override
                        void onContent(String data) {
                            // The QQ app id goes with the order data, and false makes the later
                            // query use getFillQuery.
                            getPay(MyApplication.getInstance().APP_QQID, data, false);
                        }
                    });
        } else {
            BaseApi.getAddAliPayFillDaiZhiFu(OrderNo, balance, UserManager.getUserID(), "Android",
                    MapUtils.getmap(getFillMap(balance)), new Reply("AddAliPayFillDaiZhiFu") {
                        @Override
                        void onContent(String data) {
                            // No app id is passed on this branch.
                            getPay(null, data, false);
                        }
                    });
        }
    }

    //待执行充值签名
    private Map<String, String> getFillMap(String balance) {
        // The pairs used by the fill calls of both the WeChat and AliPay branches.
        Map<String, String> map = new HashMap<>();
        map.put("orderno", OrderNo);
        map.put("balance", balance);
        map.put("userid", UserManager.getUserID());
        map.put("sys", "Android");
        return map;
    }

    /**
     * 微信：先记下待执行充值，再统一下单
     */
    private void getWeChat(String balance, final String total_fee, final String trade_type) {
        // WeChat takes two round trips: the unified order is requested only from the first reply's
        // onContent, so the fill call must succeed first.
        BaseApi.getAddWeChartFillDaiZhiFu(OrderNo, balance, UserManager.getUserID(), "Android",
                MapUtils.getmap(getFillMap(balance)), new Reply("AddWeChartFillDaiZhiFu") {
                    @Override
                    void onContent(String data) {
                        Map<String, String> map = new HashMap<>();
                        map.put("body", body);
                        map.put("out_trade_no", OrderNo);
                        map.put("total_fee", total_fee);
                        map.put("trade_type", trade_type);
                        map.put("sys", "Android");
                        BaseApi.getUnifiedorder(body, OrderNo, total_fee, trade_type, "Android", MapUtils.getmap(map),
                                new Reply("WxUnifiedorder") {
                                    @Override
                                    void onContent(String data) {
                                        // Only this path passes true, so only WeChat orders are
                                        // checked with getWeChatFillOrderQuery.
                                        getPay(MyApplication.getInstance().APP_ID, data, true);
                                    }
                                });
                    }
                });
    }

    /**
     * 拉起支付；支付结果以服务器为准，支付返回后去查询这笔充值
     */
    private void getPay(String appId, String orderInfo, boolean weChat) {
        // The returned flag is only logged; the query below runs whatever it is.
        boolean paid = PayStandIn.pay(appId, orderInfo);
        Logs.show(1, "支付返回=====" + paid);
        Reply query = new Reply("FillQuery") {
            @Override
            void onContent(String data) {
                // Restores the dialog and the button before parsing, so they recover even when the
                // body is not valid JSON.
                getEnd();
                try {
                    JSONObject job = new JSONObject(data);
                    // optString gives an empty string when Balance is missing rather than
                    // throwing.
                    MyApplication.getInstance().user.SYS_APP_UserInfo.setBalance(job.optString("Balance"));
                    //通知刷新
                    Intent intent = new Intent();
                    intent.setAction("User_refresh");
                    MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                    ToastUtils.showShort("充值成功");
                    //关闭充值和充值方式页面
                    MyApplication.getInstance().closeActivity(2);
                } catch (JSONException e) {
                    // A malformed body is only logged: the dialog and button are already restored,
                    // and no success message shows.
                    e.printStackTrace();
                }
            }
        };
        if (weChat) {
            BaseApi.getWeChatFillOrderQuery(OrderNo, query);
        } else {
            BaseApi.getFillQuery(OrderNo, query);
        }
    }

    //恢复确认支付按钮
    private void getEnd() {
        CustomLoadingDailog.dismiss();
        pay_tv.setEnabled(true);
    }

    /**
     * 服务器回复：失败时提示 Message 并恢复按钮，成功时把 Content 交给 onContent（转圈到查询完为止）
     */
    private abstract class Reply implements Callback.CommonCallback<String> {
        /**
         * Used only to tag the analytics event sent on a network error.
         */
        private String name;//接口名，网络失败时统计

        Reply(String name) {
            this.name = name;
        }

        abstract void onContent(String data);

        @Override
        public void onSuccess(String arg0) {
            // When isCode is true, the Content string is handed on and the loading state stays
            // until a later step ends it.
            BaseResponse mBaseResponse = BaseResponse.getBaseResponse(arg0);
            if (mBaseResponse.isCode()) {
                onContent(mBaseResponse.getContent());
            } else {
                getEnd();
                // Falls back to the generic busy text when the server sends no message.
                String Message = mBaseResponse.getMessage();
                if (TextUtils.isEmpty(Message)) {
                    Message = "网络繁忙,请再试一次";
                }
                ToastUtils.showShort(Message);
            }
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // A request error restores the button, shows the busy text and records an event under
            // Constant.NetworkID carrying this call's name.
            getEnd();
            ToastUtils.showShort("网络繁忙,请再试一次");
            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap(name));
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
        }

        @Override
        public void onFinished() {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics: this onPageStart is paired with onPageEnd in onPause under
        // the same page name.
        MobclickAgent.onPageStart("ChargeWayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChargeWayActivity");
        MobclickAgent.onPause(this);
    }
}
