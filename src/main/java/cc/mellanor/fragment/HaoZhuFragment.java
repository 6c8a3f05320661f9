/*
 * Renders an account-holder dashboard: badge counts for rental orders and listed goods in several
 * states, today's income and order count, a two-image banner, and links to the related screens.
 * onCreateView injects the views, and initUI draws the counts from the fields that setData filled
 * (empty by default) and starts the banner. It then registers a receiver for "HaoZhuState", whose
 * string extras are redrawn through getview without passing through the fields. getview hides a
 * badge whose value is null, empty or "0", but shows "0" for the two daily totals. Every click
 * goes through one xUtils @Event handler, which reuses the shared intent field to start the target
 * screen via BackUtils.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.mellanor.activity.AdvertActivity;
import cc.mellanor.activity.ArbitrationActivity;
import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.FeedbackActivity;
import cc.mellanor.activity.ImgActivity;
import cc.mellanor.activity.LaheiActivity;
import cc.mellanor.activity.MyCollectionActivity;
import cc.mellanor.activity.MyShelvesActivity;
import cc.mellanor.activity.RentGoodsActivity;
import cc.mellanor.activity.RentOrderActivity;
import cc.mellanor.activity.SouRuActivity;
import cc.mellanor.activity.ToDayActivity;
import cc.mellanor.activity.XianZhiActivity;
import cc.mellanor.activity.XinYongActivity;
import cc.mellanor.activity.ZhzdActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.BannerImgLoad;
import cc.rs.rrzh.R;

import com.ant.liao.GifView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HaoZhuFragment extends BaseFragment {

    @ViewInject(R.id.czz_tv)
    private TextView czz_tv;
    @ViewInject(R.id.zhwc_tv)
    private TextView zhwc_tv;
    @ViewInject(R.id.tsz_tv)
    private TextView tsz_tv;
    @ViewInject(R.id.clwc_tv)
    private TextView clwc_tv;
    @ViewInject(R.id.wtg_tv)
    private TextView wtg_tv;
    @ViewInject(R.id.dsh_tv)
    private TextView dsh_tv;
    @ViewInject(R.id.ysj_tv)
    private TextView ysj_tv;
    @ViewInject(R.id.yxj_tv)
    private TextView yxj_tv;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.dd_tv)
    private TextView dd_tv;// 支付订单数量
    @ViewInject(R.id.sr_tv)
    private TextView sr_tv;// 租出商品今日收入
    @ViewInject(R.id.gif)
    private GifView gif;

    /**
     * The ten String fields are read only by initUI's first render; broadcasts pass their values
     * straight to getview and never update them.
     */
    private String zhz = "";// 租货中
    private String zhwc = "";// 租货完成
    private String tsz = "";// 停摔中
    private String clwc = "";// 处理完成
    private String wtg = "";// 未通过
    private String dsh = "";// 待审核
    private String ysj = "";// 已上架
    private String yxj = "";// 已下架
    private String ToDayBill = "";//今日收入
    private String OrderCount = "";//今日订单
    private PopupWindow popupWindow;
    private MessageReceiver mMessageReceiver;
    /**
     * Shared by the banner listener and Onclick; each navigation overwrites it before starting the
     * next screen.
     */
    private Intent intent;

    /**
     * Banner image sources; the entry order sets the banner positions that the click handler
     * tests.
     */
    private List<String> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_haozhu, null);
        x.view().inject(this, view);
        initUI();
        registerMessageReceiver();
        return view;
    }

    private void initUI() {
        gif.setGifImage(R.mipmap.ssq_gif);
        // Uses whatever setData stored before the view existed; with the empty defaults every
        // badge is hidden and both totals show "0".
        getview(zhz, zhwc, tsz, clwc, wtg, dsh,
                ysj, yxj, ToDayBill, OrderCount);
        //设置图片集合
        list.add("assets://banner03.png");
        // This is banner position 1, so the click handler sends it down the AdvertActivity branch.
        list.add("assets://banner04.png");
        banner.setImages(list)
                .setBannerAnimation(Transformer.Accordion).setImageLoader(new BannerImgLoad())
                .setDelayTime(6 * 1000).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("qwertyuiop", "" + position);
                // Position 0 opens ImgActivity with no extras; any other position opens
                // AdvertActivity with a fixed url and WherePager 0.
                if (position == 0) {
                    intent = new Intent(activity, ImgActivity.class);
                    BackUtils.startActivity(activity, intent);
                } else {
                    intent = new Intent(activity, AdvertActivity.class);
                    intent.putExtra("url", "http://www.rental-site.example/html/dist/html/sh-vip.html#");
                    intent.putExtra("WherePager", 0);
                    BackUtils.startActivity(activity, intent);
                }
            }
        });
    }

    private void registerMessageReceiver() {
        // No guard against an existing receiver, unlike GameTypeFragment; the field holds the most
        // recently registered one, and that is the one onDestroy unregisters.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("HaoZhuState");
        activity.registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("HaoZhuState", intent.getAction())) {
                // These locals shadow the fields of the same names, so the fields stay at their
                // earlier values. A missing extra comes back as null, which getview treats as
                // empty.
                String zhz = intent.getStringExtra("ZHZ");// 租货中
                String zhwc = intent.getStringExtra("ZHWC");// 租货完成
                String tsz = intent.getStringExtra("TSZ");// 停摔中
                String clwc = intent.getStringExtra("CLWC");// 处理完成
                String wtg = intent.getStringExtra("WTG");// 未通过
                String dsh = intent.getStringExtra("DSH");// 待审核
                String ysj = intent.getStringExtra("YSJ");// 已上架
                String yxj = intent.getStringExtra("YXJ");// 已下架
                String ToDayBill = intent.getStringExtra("ToDayBill");//今日收入
                String OrderCount = intent.getStringExtra("OrderCount");//今日订单
                getview(zhz, zhwc, tsz, clwc, wtg, dsh,
                        ysj, yxj, ToDayBill, OrderCount);
            }
        }
    }

    /**
     * Must be called before onCreateView for these values to appear, because it only stores them
     * and does not redraw an existing view.
     */
    public void setData(String zhz, String zhwc, String tsz, String clwc,
                        String wtg, String dsh, String ysj, String yxj, String ToDayBill, String OrderCount) {
        this.zhz = zhz;
        this.zhwc = zhwc;
        this.tsz = tsz;
        this.clwc = clwc;
        this.wtg = wtg;
        this.dsh = dsh;
        this.ysj = ysj;
        this.yxj = yxj;
        this.ToDayBill = ToDayBill;
        this.OrderCount = OrderCount;
    }

    /**
     * The third parameter, tk, drives tsz_tv. Each of the eight badges follows one rule: null, ""
     * or exactly "0" hides it, and anything else shows it with that text. For example "3" shows
     * "3", "0" hides it, and "00" is still shown.
     */
    private void getview(String zhz, String zhwc, String tk, String clwc, String wtg, String dsh, String ysj, String yxj, String ToDayBill, String OrderCount) {
        if (TextUtils.isEmpty(zhz) || TextUtils.equals(zhz, "0")) {
            czz_tv.setVisibility(View.GONE);
        } else {
            czz_tv.setVisibility(View.VISIBLE);
            czz_tv.setText(zhz);
        }
        if (TextUtils.isEmpty(zhwc) || TextUtils.equals(zhwc, "0")) {
            zhwc_tv.setVisibility(View.GONE);
        } else {
            zhwc_tv.setVisibility(View.VISIBLE);
            zhwc_tv.setText(zhwc);
        }
        if (TextUtils.isEmpty(tk) || TextUtils.equals(tk, "0")) {
            tsz_tv.setVisibility(View.GONE);
        } else {
            tsz_tv.setVisibility(View.VISIBLE);
            tsz_tv.setText(tk);
        }
        if (TextUtils.isEmpty(clwc) || TextUtils.equals(clwc, "0")) {
            clwc_tv.setVisibility(View.GONE);
        } else {
            clwc_tv.setVisibility(View.VISIBLE);
            clwc_tv.setText(clwc);
        }
        if (TextUtils.isEmpty(wtg) || TextUtils.equals(wtg, "0")) {
            wtg_tv.setVisibility(View.GONE);
        } else {
            wtg_tv.setVisibility(View.VISIBLE);
            wtg_tv.setText(wtg);
        }
        if (TextUtils.isEmpty(dsh) || TextUtils.equals(dsh, "0")) {
            dsh_tv.setVisibility(View.GONE);
        } else {
            dsh_tv.setVisibility(View.VISIBLE);
            dsh_tv.setText(dsh);
        }
        if (TextUtils.isEmpty(ysj) || TextUtils.equals(ysj, "0")) {
            ysj_tv.setVisibility(View.GONE);
        } else {
            ysj_tv.setVisibility(View.VISIBLE);
            ysj_tv.setText(ysj);
        }
        if (TextUtils.isEmpty(yxj) || TextUtils.equals(yxj, "0")) {
            yxj_tv.setVisibility(View.GONE);
        } else {
            yxj_tv.setVisibility(View.VISIBLE);
            yxj_tv.setText(yxj);
        }
        // The two daily totals stay visible even when empty, so null, "" or "0" all display "0"
        // rather than hiding the view.
        if (TextUtils.isEmpty(OrderCount) || TextUtils.equals(OrderCount, "0")) {
            dd_tv.setText("0");
        } else {
            dd_tv.setText(OrderCount);
        }
        if (TextUtils.isEmpty(ToDayBill) || TextUtils.equals(ToDayBill, "0")) {
            sr_tv.setText("0");
        } else {
            sr_tv.setText(ToDayBill);
        }
    }

    /**
     * xUtils binds a click on each listed id to this method; a view whose id is not listed never
     * reaches the switch.
     */
    @Event({R.id.wczdh_rl, R.id.czz_ll, R.id.zhwc_ll, R.id.tsz_ll,
            R.id.clwc_ll, R.id.zhgl_rl, R.id.wtg_ll, R.id.dsh_ll,
            R.id.ysj_ll, R.id.yxj_ll, R.id.spsr_ll, R.id.xianzhi_ll, R.id.zhzd_ll,
            R.id.lxkf_ll, R.id.yjfk_ll, R.id.xycj_rl, R.id.zhongcai_ll,
            R.id.wdsc_ll, R.id.xinyong_ll, R.id.lahei_ll, R.id.huojia_ll, R.id.today_sr_ll, R.id.today_dd_ll})
    private void Onclick(View view) {
        switch (view.getId()) {
            // RentOrderActivity gets an "index" extra that differs per entry: the header and
            // czz_ll send 0, zhwc_ll sends 1, tsz_ll sends 2 and clwc_ll sends 3.
            case R.id.wczdh_rl:// 我出租的订单
                intent = new Intent(activity, RentOrderActivity.class);
                intent.putExtra("index", 0);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.czz_ll:
                intent = new Intent(activity, RentOrderActivity.class);
                intent.putExtra("index", 0);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.zhwc_ll:
                intent = new Intent(activity, RentOrderActivity.class);
                intent.putExtra("index", 1);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.tsz_ll:
                intent = new Intent(activity, RentOrderActivity.class);
                intent.putExtra("index", 2);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.clwc_ll:
                intent = new Intent(activity, RentOrderActivity.class);
                intent.putExtra("index", 3);
                BackUtils.startActivity(activity, intent);
                break;
            // RentGoodsActivity gets an index of 0 from the header, 3 for wtg, 2 for dsh, 4 for
            // ysj and 5 for yxj; no entry here sends 1.
            case R.id.zhgl_rl:// 商品管理
                intent = new Intent(activity, RentGoodsActivity.class);
                intent.putExtra("index", 0);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.wtg_ll:
                intent = new Intent(activity, RentGoodsActivity.class);
                intent.putExtra("index", 3);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.dsh_ll:
                intent = new Intent(activity, RentGoodsActivity.class);
                intent.putExtra("index", 2);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.ysj_ll:
                intent = new Intent(activity, RentGoodsActivity.class);
                intent.putExtra("index", 4);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.yxj_ll:
                intent = new Intent(activity, RentGoodsActivity.class);
                intent.putExtra("index", 5);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.huojia_ll:// 货架
                intent = new Intent(activity, MyShelvesActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.xianzhi_ll:// 限制
                intent = new Intent(activity, XianZhiActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.spsr_ll:// 商品收入
                intent = new Intent(activity, SouRuActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.zhzd_ll:// 账户纵队
                intent = new Intent(activity, ZhzdActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.xycj_rl:// 幸运抽奖
                intent = new Intent(activity, AdvertActivity.class);
                // The phone number from UserManager is encoded with AES.encode and the
                // application's key, then placed in the userid query parameter of the page under
                // Constant.HttpWebUrl.
                final String userid = AES.encode(UserManager.getPhone(), MyApplication.getInstance().key);
                // WherePager 1 here, against 0 for the banner's AdvertActivity launch.
                intent.putExtra("WherePager", 1);
                intent.putExtra("url", Constant.HttpWebUrl + "/WebCommon/prizedraw?userid=" + userid);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.lxkf_ll:// 租出问题
                intent = new Intent(activity, ExchangeProvisionActivity.class);
                // WherePager is passed as a String here, while the AdvertActivity launches pass an
                // int.
                intent.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.yjfk_ll:// 意见反馈
                intent = new Intent(activity, FeedbackActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.wdsc_ll:// 我的收藏
                intent = new Intent(activity, MyCollectionActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.xinyong_ll:// 信用等级
                intent = new Intent(activity, XinYongActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.lahei_ll:// 拉黑管理
                intent = new Intent(activity, LaheiActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.zhongcai_ll:// 仲裁
                intent = new Intent(activity, ArbitrationActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            // today_sr_ll and today_dd_ll both open ToDayActivity with no extras, so the target
            // screen cannot tell which tile was tapped.
            case R.id.today_sr_ll:
                intent = new Intent(activity, ToDayActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.today_dd_ll:
                intent = new Intent(activity, ToDayActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver held in mMessageReceiver, which registerMessageReceiver set
        // during onCreateView.
        activity.unregisterReceiver(mMessageReceiver);
    }
}
