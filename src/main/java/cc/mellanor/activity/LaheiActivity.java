/*
 * Two-tab screen that swaps LaheiOneFragment and LaheiTwoFragment with the left and right buttons,
 * hiding every existing tab and then showing or adding the chosen one. A receiver registered in
 * onCreate and unregistered in onDestroy listens for "LaHeiTwo". It stores the "lahei" extra in a
 * field and re-sends it as "LaHeiTwo2". LaheiTwoFragment gets that stored value through setNum
 * only when it is first created here; later values are not passed to it again by this class.
 */
package cc.mellanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.LaheiOneFragment;
import cc.mellanor.fragment.LaheiTwoFragment;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiActivity extends NT_BaseActivity {
    @ViewInject(R.id.left_bt)
    private Button left_bt;
    @ViewInject(R.id.right_bt)
    private Button right_bt;

    private LaheiOneFragment laheiOneFragment;
    private LaheiTwoFragment laheiTwoFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lahei);
		x.view().inject(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerMessageReceiver();
        initUI();
	}

    //注册
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects delivery order only among receivers of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("LaHeiTwo");
        // Other apps can't send to it where the system allows the flag (API 33 on).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mMessageReceiver, filter);
    }

    private void initUI() {
        // The initial button state matches tab 0, which is selected just below.
        left_bt.setSelected(true);
        right_bt.setSelected(false);
        // Fragments restored after recreation are found by tag; otherwise these stay null and are
        // created on first selection.
        laheiOneFragment = (LaheiOneFragment) getSupportFragmentManager().findFragmentByTag("laheiOneFragment");
        laheiTwoFragment = (LaheiTwoFragment) getSupportFragmentManager().findFragmentByTag("laheiTwoFragment");
        getSelectFragment(0);
    }


    @Event({R.id.back, R.id.left_bt, R.id.right_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                BackUtils.onBack(this);
                break;
            case R.id.left_bt:
                left_bt.setSelected(true);
                right_bt.setSelected(false);
                getSelectFragment(0);
                break;
            case R.id.right_bt:
                left_bt.setSelected(false);
                right_bt.setSelected(true);
                getSelectFragment(1);

                break;
        }
    }

    private void getSelectFragment(int i) {

        FragmentTransaction Transaction = getSupportFragmentManager().beginTransaction();
        clearfragment(Transaction);//判断Fragment的不可见性
        //逻辑区
        switch (i) {
            case 0:
                // Created on first use and then only shown again; hidden tabs keep their state.
                if (laheiOneFragment == null) {
                    laheiOneFragment = new LaheiOneFragment();
                    if (!laheiOneFragment.isAdded()) {//判断fragment是否已经添加
                        Transaction.add(R.id.fragment_content, laheiOneFragment,
                                "laheiOneFragment");
                    }
                } else {
                    Transaction.show(laheiOneFragment);
                }
                break;
            case 1:
                if (laheiTwoFragment == null) {
                    laheiTwoFragment = new LaheiTwoFragment();
                    // lahei is still null if no "LaHeiTwo" broadcast came before the right tab was
                    // first opened.
                    laheiTwoFragment.setNum(lahei);
                    if (!laheiTwoFragment.isAdded()) {
                        Transaction.add(R.id.fragment_content, laheiTwoFragment,
                                "laheiTwoFragment");
                    }
                } else {
                    Transaction.show(laheiTwoFragment);

                }
                break;
        }
        // Allows the switch after the state is saved, at the cost of possibly losing it on
        // restore.
        Transaction.commitAllowingStateLoss();
    }

    private void clearfragment(FragmentTransaction Transaction) {
        hideFragment(laheiOneFragment, Transaction);
        hideFragment(laheiTwoFragment, Transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction Transaction) {
        if (fragment != null && !fragment.isHidden()) {
            Transaction.hide(fragment);
        }
    }
        @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with registerMessageReceiver; without it the activity's receiver
        // would stay registered after destroy.
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    //------------------------------------接收-------------------------------------------------------------
    private String lahei;

    /**
     * Set by registerMessageReceiver and used by onDestroy to unregister.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * A non-static inner class, so it can write the activity's lahei field and call its
     * getPackageName.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Keeps the latest "lahei" extra and re-sends it under action "LaHeiTwo2" through the
            // application context, to this app's receivers alone.
            if (TextUtils.equals("LaHeiTwo", intent.getAction())) {
                // Each broadcast overwrites the stored value, which is null if the extra is
                // missing.
                lahei = intent.getStringExtra("lahei");
                Intent intent1 = new Intent();
                intent1.putExtra("lahei", lahei);
                intent1.setAction("LaHeiTwo2");
                intent1.setPackage(getPackageName());
                MyApplication.getInstance().sendBroadcast(intent1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only session tracking here, with no page name, unlike the other screens.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
