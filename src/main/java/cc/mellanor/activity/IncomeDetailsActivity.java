/*
 * Switches between three ZfmxFragment tabs for payment details, income details and recharge
 * records, given types 0, 1 and 2. getSelectFragment hides every existing tab, then shows the
 * chosen one or adds it, calls getCht on it, and updates the title texts and tab colours. On
 * recreation, findRestoredFragment finds the fragments the FragmentManager has restored by tag.
 * Without that, a second copy would be added. getChangeTitle sets the total text in the header.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.SPUtils;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.ZfmxFragment;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收入明细
 */
public class IncomeDetailsActivity extends NT_BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.zf_tv)
    private TextView zf_tv;
    @ViewInject(R.id.sr_tv)
    private TextView sr_tv;
    @ViewInject(R.id.cz_tv)
    private TextView cz_tv;
    @ViewInject(R.id.yzd_img)
    private ImageView yzd_img;

    @ViewInject(R.id.title_name_tv)
    private TextView title_name_tv;
    @ViewInject(R.id.money_tv)
    private TextView money_tv;

    /**
     * One fragment per tab, created on first selection. The tags zfmxFragment1 to 3 must match
     * those used in findRestoredFragment.
     */
    private ZfmxFragment zfmxFragment1;
    private ZfmxFragment zfmxFragment2;
    private ZfmxFragment zfmxFragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomedetails);
        x.view().inject(this);
        // A restored instance has lost the values set on it, so setAType gives them back their
        // type and this activity.
        zfmxFragment1 = findRestoredFragment("zfmxFragment1", 0);
        zfmxFragment2 = findRestoredFragment("zfmxFragment2", 1);
        zfmxFragment3 = findRestoredFragment("zfmxFragment3", 2);
        getSelectFragment(0);
        initUI();
    }

    private void initUI() {
        yzd_img.setVisibility(View.GONE);
    }

    private ZfmxFragment findRestoredFragment(String tag, int type) {
        ZfmxFragment fragment = (ZfmxFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragment.setAType(type, this);
        }
        return fragment;
    }

        @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    public void getChangeTitle(String total) {
        // A null or empty total shows as "0.00"; any other string is shown unchanged.
        money_tv.setText(TextUtils.isEmpty(total) ? "0.00" : total);
    }


    /**
     * choose is 0, 1 or 2. Any other value commits a transaction that only hides the tabs.
     */
    private void getSelectFragment(int choose) {
        FragmentTransaction Transaction = getSupportFragmentManager().beginTransaction();
        // 判断Fragment的不可见性
        clearfragment(Transaction);
        // 逻辑区
        switch (choose) {
            case 0:
                if (zfmxFragment1 == null) {
                    zfmxFragment1 = new ZfmxFragment();
                    // 传递参数
                    zfmxFragment1.setAType(0, this);
                    // 判断fragment是否已经添加
                    if (!zfmxFragment1.isAdded())
                        Transaction.add(R.id.fragment_content, zfmxFragment1, "zfmxFragment1");
                } else {
                    Transaction.show(zfmxFragment1);
                }
                // Called every time the tab is selected, including the first time, before the
                // transaction that adds the fragment is committed.
                zfmxFragment1.getCht();
                setSelected(choose);
                break;
            case 1:
                if (zfmxFragment2 == null) {
                    zfmxFragment2 = new ZfmxFragment();
                    // 传递参数
                    zfmxFragment2.setAType(1, this);
                    if (!zfmxFragment2.isAdded())
                        Transaction.add(R.id.fragment_content, zfmxFragment2, "zfmxFragment2");
                } else {
                    Transaction.show(zfmxFragment2);
                }
                zfmxFragment2.getCht();
                setSelected(choose);
                break;
            case 2:
                if (zfmxFragment3 == null) {
                    zfmxFragment3 = new ZfmxFragment();
                    // 传递参数
                    zfmxFragment3.setAType(2, this);
                    if (!zfmxFragment3.isAdded())
                        Transaction.add(R.id.fragment_content, zfmxFragment3, "zfmxFragment3");
                } else {
                    Transaction.show(zfmxFragment3);
                }
                zfmxFragment3.getCht();
                setSelected(choose);
                break;
        }
        // commitAllowingStateLoss lets a tab switch run after the state has been saved, but that
        // switch may then be missing when the state is restored.
        Transaction.commitAllowingStateLoss();
    }

    private void setSelected(int i) {
        if (i == 0) {
            title_tv.setText("支付明细");
            title_name_tv.setText("支付总额");

        } else if (i == 1) {
            title_tv.setText("收入明细");
            title_name_tv.setText("收入总额");

        } else if (i == 2) {
            title_tv.setText("充值记录");
            title_name_tv.setText("充值总额");
        }
        // The selected tab gets blue text on white and the others white on blue. For example, with
        // i = 1, sr_tv is blue on white while zf_tv and cz_tv are white on blue.
        int blue = ContextCompat.getColor(this, R.color.blue);
        int white = ContextCompat.getColor(this, R.color.white);
        zf_tv.setTextColor(i == 0 ? blue : white);
        zf_tv.setBackgroundColor(i == 0 ? white : blue);

        sr_tv.setTextColor(i == 1 ? blue : white);
        sr_tv.setBackgroundColor(i == 1 ? white : blue);
        cz_tv.setTextColor(i == 2 ? blue : white);
        cz_tv.setBackgroundColor(i == 2 ? white : blue);

    }

    private void clearfragment(FragmentTransaction Transaction) {
        hideFragment(zfmxFragment1, Transaction);
        hideFragment(zfmxFragment2, Transaction);
        hideFragment(zfmxFragment3, Transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction Transaction) {
        // Tabs not yet created (null) and tabs already hidden are skipped.
        if (fragment != null && !fragment.isHidden()) {
            Transaction.hide(fragment);
        }
    }

    @Event({R.id.back, R.id.right_ly,R.id.zf_tv, R.id.sr_tv, R.id.cz_tv, R.id.yzd_img})
    private void Onclick(View v) {

        switch (v.getId()) {
            case R.id.back:
                BackUtils.onBack(this);
                break;
            case R.id.right_ly:
                Intent intent = new Intent(this, MonthActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.zf_tv:
                getSelectFragment(0);
                break;
            case R.id.sr_tv:
                getSelectFragment(1);
                break;
            case R.id.cz_tv:
                getSelectFragment(2);
                break;
            case R.id.yzd_img:
                yzd_img.setVisibility(View.GONE);
                // Saves false under "Yzd" so the dismissal of this image is kept across runs.
                SPUtils.putBoolean("Yzd", false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IncomeDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IncomeDetailsActivity");
        MobclickAgent.onPause(this);
    }
}
