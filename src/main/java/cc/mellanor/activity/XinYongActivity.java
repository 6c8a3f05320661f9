/*
 * Shows a credit screen with two tabs that switch between a deduction fragment and an addition
 * fragment in one container, plus a score label and four level markers. getSelectFragment hides
 * whichever fragments are visible and then adds or shows the chosen one, while getSelect colors
 * that tab's text and underline. The score arrives only through a broadcast with action "fenshu".
 * A receiver registered in onCreate and unregistered in onDestroy handles it, sets the score text
 * and highlights exactly one level based on the score's range.
 */
package cc.mellanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.JiaFenFragment;
import cc.mellanor.fragment.JianFenFragment;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XinYongActivity extends NT_BaseActivity {

    @ViewInject(R.id.jiafen_tv)
    private TextView jiafen_tv;
    @ViewInject(R.id.koufen_tv)
    private TextView koufen_tv;
    @ViewInject(R.id.line1)
    private View line1;
    @ViewInject(R.id.line2)
    private View line2;
    @ViewInject(R.id.fenshu_tv)
    private TextView fenshu_tv;
    @ViewInject(R.id.jc_tv)
    private TextView jc_tv;
    @ViewInject(R.id.yx_tv)
    private TextView yx_tv;
    @ViewInject(R.id.lh_tv)
    private TextView lh_tv;
    @ViewInject(R.id.zd_tv)
    private TextView zd_tv;
    /**
     * Each fragment is created on its first selection and reused afterwards. If the activity is
     * recreated, it is recovered by tag.
     */
    private JiaFenFragment jiaFenFragment;
    private JianFenFragment jianFenFragment;
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinyong);
        x.view().inject(this);
        initUI();
        // The receiver writes to the injected views, so it is registered only after injection and
        // initUI have run.
        registerMessageReceiver();
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects the order in which this receiver runs among receivers of an
        // ordered broadcast.
        filter.setPriority(1000);
        filter.addAction("fenshu");
        registerReceiver(mMessageReceiver, filter);
    }

    private void initUI() {
        // Index 0 is the deduction tab, so that tab opens first.
        getSelectFragment(0);
        getSelect(0);
    }

    //系统返回键和顶部返回键都处理
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.back, R.id.xysm_tv, R.id.koufen_rl, R.id.jiafen_rl})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                BackUtils.onBack(this);
                break;
            case R.id.xysm_tv:
                Intent intent = new Intent(this, ExchangeProvisionActivity.class);
                // The extra tells the opened screen which screen launched it.
                intent.putExtra("WherePager", "XinYongActivity");
                BackUtils.startActivity(this, intent);
                break;
            case R.id.koufen_rl:
                //扣分
                getSelectFragment(0);
                getSelect(0);
                break;
            case R.id.jiafen_rl:
                //加分
                getSelectFragment(1);
                getSelect(1);
                break;
        }
    }

    /**
     * With s equal to 0, the deduction text and line1 are highlighted. With 1, the addition text
     * and line2 are highlighted. The other tab is grayed.
     */
    private void getSelect(int s) {
        koufen_tv.setTextColor(s == 0 ? ContextCompat.getColor(this,R.color.text_all_blue) : ContextCompat.getColor(this,R.color.text_all_dgray));
        line1.setBackgroundColor(s == 0 ? ContextCompat.getColor(this,R.color.blue) : ContextCompat.getColor(this,R.color.line));
        jiafen_tv.setTextColor(s == 1 ? ContextCompat.getColor(this,R.color.text_all_blue) : ContextCompat.getColor(this,R.color.text_all_dgray));
        line2.setBackgroundColor(s == 1 ? ContextCompat.getColor(this,R.color.blue) : ContextCompat.getColor(this,R.color.line));
    }

    private void getSelectFragment(int s) {
        FragmentTransaction Transaction = getSupportFragmentManager().beginTransaction();
        // Looking fragments up by tag picks up instances that the FragmentManager kept across
        // recreation, so they are shown instead of being added a second time.
        if (jianFenFragment == null) jianFenFragment = (JianFenFragment) getSupportFragmentManager().findFragmentByTag("jianFenFragment");
        if (jiaFenFragment == null) jiaFenFragment = (JiaFenFragment) getSupportFragmentManager().findFragmentByTag("jiaFenFragment");
        // Hiding first leaves only the selected fragment visible in the shared container.
        clearfragment(Transaction);
        switch (s) {
            case 0://扣分
                if (jianFenFragment == null) {
                    jianFenFragment = new JianFenFragment();
                    if (!jianFenFragment.isAdded()) {
                        Transaction.add(R.id.fragment_content, jianFenFragment, "jianFenFragment");
                    }
                } else {
                    // Showing an existing instance keeps its state and avoids adding it to the
                    // container again.
                    Transaction.show(jianFenFragment);
                }
                break;
            case 1://加分
                if (jiaFenFragment == null) {
                    jiaFenFragment = new JiaFenFragment();
                    if (!jiaFenFragment.isAdded()) {
                        Transaction.add(R.id.fragment_content, jiaFenFragment, "jiaFenFragment");
                    }
                } else {
                    Transaction.show(jiaFenFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // this transaction can then be lost if the activity is restored.
        Transaction.commitAllowingStateLoss();
    }
    private void clearfragment(FragmentTransaction Transaction) {
        hideFragment(jiaFenFragment, Transaction);
        hideFragment(jianFenFragment, Transaction);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction Transaction) {
        // A fragment that was never created, or is already hidden, is skipped, so the transaction
        // holds no redundant hide.
        if (fragment != null && !fragment.isHidden()) {
            Transaction.hide(fragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives only as long as this
        // activity.
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * 接收信用分数广播，按分数高亮对应等级
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (TextUtils.equals("fenshu", intent.getAction())) {
                // The score comes as a string extra, and a missing or empty value shows as 0.
                // Integer.parseInt throws NumberFormatException on text that is not a whole
                // number.
                String fens = intent.getStringExtra("fen");
                int fen = 0;
                if (!TextUtils.isEmpty(fens)) {
                    fen = Integer.parseInt(fens);
                }
                fenshu_tv.setText(fen + "");

                // The ranges are below 4, 4 to 6, 7 to 9, and 10 or more. For example, a score of
                // 7 highlights lh_tv, and a negative score falls into the first branch.
                if (fen < 4) {
                    jc_tv.setBackgroundResource(R.mipmap.xyf_jc);
                    zd_tv.setBackground(null);
                    lh_tv.setBackground(null);
                    yx_tv.setBackground(null);

                    jc_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.white));
                    zd_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    lh_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    yx_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                } else if (fen >= 4 && fen < 7) {
                    jc_tv.setBackground(null);
                    zd_tv.setBackgroundResource(R.mipmap.xyf_zd);
                    lh_tv.setBackground(null);
                    yx_tv.setBackground(null);

                    jc_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    zd_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.white));
                    lh_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    yx_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                } else if (fen >= 7 && fen < 10) {
                    jc_tv.setBackground(null);
                    zd_tv.setBackground(null);
                    lh_tv.setBackgroundResource(R.mipmap.xyf_lh);
                    yx_tv.setBackground(null);

                    jc_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    zd_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    lh_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.white));
                    yx_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                } else if (fen >= 10) {
                    jc_tv.setBackground(null);
                    zd_tv.setBackground(null);
                    lh_tv.setBackground(null);
                    yx_tv.setBackgroundResource(R.mipmap.xyf_yx);

                    jc_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    zd_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    lh_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.text_all_dgray));
                    yx_tv.setTextColor(ContextCompat.getColor(XinYongActivity.this,R.color.white));
                }
            }
        }
    }

    //友盟
    @Override
    public void onResume() {
        super.onResume();
        // Only session duration is tracked here; unlike the list screen, there is no per-page
        // start or end call.
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
