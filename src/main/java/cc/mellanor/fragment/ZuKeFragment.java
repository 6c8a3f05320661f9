/*
 * Tenant-side menu page that plays an animated GIF, shows four count badges and opens a different
 * screen for each tapped entry. "ZuKeState" broadcasts drive the badges. A receiver registered on
 * the host activity when the view is created reads four string extras and passes them to getview,
 * and onDestroy unregisters it. Clicks on every listed view id reach Onclick through the xUtils
 * @Event binding, which starts the matching activity through BackUtils.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.AdvertActivity;
import cc.mellanor.activity.ArbitrationActivity;
import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.FeedbackActivity;
import cc.mellanor.activity.LaheiActivity;
import cc.mellanor.activity.MyCollectionActivity;
import cc.mellanor.activity.MyRentActivity;
import cc.mellanor.activity.XinYongActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.ant.liao.GifView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 租客
 */

public class ZuKeFragment extends BaseFragment {
    @ViewInject(R.id.gif)
    private GifView gif;
    @ViewInject(R.id.lxkf_ll)
    private LinearLayout lxkf_ll;
    @ViewInject(R.id.zhz_tv)
    private TextView zhz_tv;
    @ViewInject(R.id.zhwc_tv)
    private TextView zhwc_tv;
    @ViewInject(R.id.tk_tv)
    private TextView tk_tv;
    @ViewInject(R.id.clwc_tv)
    private TextView clwc_tv;
    /**
     * Reused for each click; every case builds a new Intent before starting it.
     */
    private Intent intent;
    private PopupWindow popupWindow;
    /**
     * Registered in registerMessageReceiver and unregistered in onDestroy, so the two calls must
     * stay paired.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zuke, null);
        // Injection must run before initUI and before any broadcast reaches getview, because both
        // use the injected views.
        x.view().inject(this, view);
        initUI();
        registerMessageReceiver();
        return view;
    }

    private void initUI() {
        // Sets the GIF from a mipmap resource once the views are injected.
        gif.setGifImage(R.mipmap.ssq_gif);
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with exactly this action string pass the filter, so senders must use the
        // same string.
        filter.setPriority(1000);
        filter.addAction("ZuKeState");
        activity.registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 更新租客的状态
     */
    private void getview(String zhz, String zhwc, String tk, String clwc) {
        // Each badge is hidden when its count is null, empty or "0"; otherwise it shows the string
        // as given. Example: zhz "3" shows "3" in zhz_tv, and zhz "0" hides it. The same rule
        // applies to all four badges.
        if (TextUtils.isEmpty(zhz) || TextUtils.equals(zhz, "0")) {
            zhz_tv.setVisibility(View.GONE);
        } else {
            zhz_tv.setVisibility(View.VISIBLE);
            zhz_tv.setText(zhz);
        }

        if (TextUtils.isEmpty(zhwc) || TextUtils.equals(zhwc, "0")) {
            zhwc_tv.setVisibility(View.GONE);
        } else {
            zhwc_tv.setVisibility(View.VISIBLE);
            zhwc_tv.setText(zhwc);
        }

        if (TextUtils.isEmpty(tk) || TextUtils.equals(tk, "0")) {
            tk_tv.setVisibility(View.GONE);
        } else {
            tk_tv.setVisibility(View.VISIBLE);
            tk_tv.setText(tk);
        }

        if (TextUtils.isEmpty(clwc) || TextUtils.equals(clwc, "0")) {
            clwc_tv.setVisibility(View.GONE);
        } else {
            clwc_tv.setVisibility(View.VISIBLE);
            clwc_tv.setText(clwc);
        }
    }

    // 点击事件
    @Event(value = {R.id.lxkf_ll, R.id.xycj_rl, R.id.yjfk_ll, R.id.wdsc_ll,
            R.id.xinyong_ll, R.id.laheig_ll, R.id.zhongcai_ll, R.id.zuhaozhong_ll,
            R.id.quanbu_ll, R.id.zuhaowangcheng_ll, R.id.tuikuan_ll, R.id.chuliwancheng_ll})
    private void Onclick(View v) {
        // Every id in the @Event list needs a case here; an id without a case does nothing when
        // tapped.
        switch (v.getId()) {
            case R.id.lxkf_ll: //联系客服
                intent = new Intent(activity, ExchangeProvisionActivity.class);
                intent.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.xycj_rl: //幸运抽奖
                intent = new Intent(activity, AdvertActivity.class);
                // The user's phone number is AES-encoded with the application key and appended to
                // the web URL as the userid query parameter.
                String userid = AES.encode(UserManager.getPhone(), MyApplication.getInstance().key);
                intent.putExtra("WherePager", 1);
                intent.putExtra("url", Constant.HttpWebUrl + "/WebCommon/prizedraw?userid=" + userid);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.yjfk_ll: //意见反馈
                intent = new Intent(activity, FeedbackActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.wdsc_ll: //我的收藏
                intent = new Intent(activity, MyCollectionActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.xinyong_ll: //我的信用
                intent = new Intent(activity, XinYongActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.zhongcai_ll: //仲裁
                intent = new Intent(activity, ArbitrationActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.quanbu_ll: //全部
                // MyRentActivity opens at the tab given by "index": quanbu_ll and zuhaozhong_ll
                // both pass 0, zuhaowangcheng_ll passes 1, tuikuan_ll 2 and chuliwancheng_ll 3.
                intent = new Intent(activity, MyRentActivity.class);
                intent.putExtra("index", 0);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.zuhaozhong_ll: //租号中
                intent = new Intent(activity, MyRentActivity.class);
                intent.putExtra("index", 0);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.zuhaowangcheng_ll: //租号完成
                intent = new Intent(activity, MyRentActivity.class);
                intent.putExtra("index", 1);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.tuikuan_ll: //退款
                intent = new Intent(activity, MyRentActivity.class);
                intent.putExtra("index", 2);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.chuliwancheng_ll: //处理完成
                intent = new Intent(activity, MyRentActivity.class);
                intent.putExtra("index", 3);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.laheig_ll:  //拉黑榜
                intent = new Intent(activity, LaheiActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made on the same activity in onCreateView.
        activity.unregisterReceiver(mMessageReceiver);
    }

    /**
     * onReceive runs on the main thread, so getview can update views directly. A missing extra
     * arrives as null and hides its badge.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals("ZuKeState", action)) {
                String zhz = intent.getStringExtra("ZHZ");
                String zhwc = intent.getStringExtra("ZHWC");
                String tk = intent.getStringExtra("TK");
                String clwc = intent.getStringExtra("CLWC");
                getview(zhz, zhwc, tk, clwc);
            }
        }
    }
}
