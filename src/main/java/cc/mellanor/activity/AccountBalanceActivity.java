/*
 * Shows the user's balance and the withdrawal rules, and routes to the recharge, withdrawal and
 * withdrawal-history screens. The balance comes from the user object held by MyApplication. A
 * receiver registered in onCreate listens for the "User_refresh" broadcast and reruns initUI so
 * the figure updates, and onDestroy unregisters it. Views and the button handler are bound by
 * xUtils injection.
 */
package cc.mellanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 个人中心中账户余额页
 */
public class AccountBalanceActivity extends NT_BaseActivity {

    @ViewInject(R.id.money)
    private TextView money;
    @ViewInject(R.id.withdrawals_tv)
    private TextView withdrawals_tv;

    private Intent intent = null;
    private MessageReceiver mMessageReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        x.view().inject(this);
        // Registered before initUI and kept until onDestroy, so refreshes arrive for the whole
        // lifetime of the activity, even while it is paused.
        registerMessageReceiver();
        initTitle();
        initUI();
    }

    private void initUI() {
        // The fee rate Constant.Centage is scaled to a percent and truncated by intValue: 0.05
        // gives 5.0 and shows 5%, while 0.015 shows 1%.
        Double a = DoubleUtils.mul("100", Constant.Centage);
        int b = new Double(a).intValue();
        withdrawals_tv.setText("每月提现限8次,余额少于" + Constant.Withdraw_Lowest + "元不可提现,提现手续费为" + b + "%,最低收取" + Constant.Charge_Lowest + "元");
        // A non-empty balance goes through Double.parseDouble, so it must be a numeric string.
        if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())) {
            // Two-decimal format: a balance of "12.5" shows as "12.50"; an empty balance shows the
            // fixed text ¥ 0.00 instead.
            DecimalFormat df = new DecimalFormat("0.00");
            Double d = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());
            String ss = df.format(d);
            money.setText(ss);
        } else {
            money.setText("¥   0.00");
        }

    }
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only orders delivery among receivers of an ordered broadcast for this
        // action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("User_refresh");
        registerReceiver(mMessageReceiver, filter);
    }

    private void initTitle() {
        TitleUtil tu = new TitleUtil(this);
        tu.tv_title.setText("账户余额");
        tu.rl_container.setBackgroundResource(Constant.getColor);
        tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        tu.iv_left.setVisibility(View.VISIBLE);
        tu.iv_left.setImageResource(R.mipmap.left);
        tu.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AccountBalanceActivity.this);
            }
        });

        tu.tv_right.setVisibility(View.VISIBLE);
        tu.tv_right.setText("提现明细");
        tu.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AccountBalanceActivity.this, WithdrawalWaterActivity.class);
                BackUtils.startActivity(AccountBalanceActivity.this, intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.buttom_echarge, R.id.buttom_withdrawals})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.buttom_echarge:
                intent = new Intent(this, ChargeActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.buttom_withdrawals:
                // 余额为空时按0处理
                String balance = MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance();
                // isEmpty is checked first so parseDouble never sees an empty string; "19.99" is
                // refused and "20" opens the withdrawal page.
                if (TextUtils.isEmpty(balance) || Double.parseDouble(balance) < 20) {
                    ToastUtils.showShort("余额少于20元不能提现");
                } else {
                    intent = new Intent(this, GBwithdrawalActivity.class);
                    BackUtils.startActivity(this, intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mMessageReceiver);
    }

    @Override

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountBalanceActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountBalanceActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * A non-static inner class so onReceive can call the activity's initUI; any other action is
     * ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("User_refresh", intent.getAction())) {
                initUI();
            }
        }

    }
}
