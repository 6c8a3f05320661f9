/*
 * Builds the app's home screen. It shows a notice ticker, an ad banner, fixed lists, an article
 * list and three game-category tabs. Cached lists in MyApplication feed the ticker, banner and
 * articles: initView posts Handler messages, and handlerCallback applies them to the views later.
 * Clicks go through one xUtils @Event method and open other activities; some of them first ask for
 * runtime permissions or for login. A QR scan comes back through onActivityResult and opens a
 * login page with the AES-encrypted phone number appended.
 */
package cc.mellanor.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.andtools.scrolltext.Gonggao;
import cc.andtools.scrolltext.VerticalScrollTextLayout;
import cc.andtools.utils.AES;
import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.MyListView;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.AdvertActivity;
import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.GamesTypeActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.OneRentActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.RecommendFriendsActivity;
import cc.mellanor.activity.SearchNewActivity;
import cc.mellanor.activity.TextWebActivity;
import cc.mellanor.activity.ZxingActivity;
import cc.mellanor.activity.ZxingLoginActivity;
import cc.mellanor.adapter.ChooseGameAdapter;
import cc.mellanor.adapter.MMAdapter;
import cc.mellanor.adapter.TabAdapter;
import cc.mellanor.adapter.WzAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.BannerImgLoad;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.RedpacketDialog;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.ant.liao.GifView;
import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeFragment extends BaseFragment {
    @ViewInject(R.id.phone_img)
    private ImageView phone_img;
    @ViewInject(R.id.ad_viewpager)
    private Banner ad_viewpager;
    @ViewInject(R.id.scroll_text)
    private VerticalScrollTextLayout scroll_text;
    @ViewInject(R.id.ys_listview)
    private MyListView ys_listview;
    @ViewInject(R.id.rmzh_listview)
    private MyListView rmzh_listview;
    @ViewInject(R.id.cjwt_listview)
    private MyListView cjwt_listview;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.red_backet_gif)
    private GifView red_backet_gif;
    @ViewInject(R.id.gif)
    private GifView gif;
    @ViewInject(R.id.more_tv)
    private TextView more_tv;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    Intent intent = null;
    /**
     * Image paths taken from advert_list, in the same order, so a banner position also indexes
     * advert_list in the click listener.
     */
    private List<String> adPagerItemsList = new ArrayList<>();
    /**
     * Backing list owned by wzAdapter; it is changed in place and then notifyDataSetChanged is
     * called, never replaced.
     */
    private List<Gonggao> wz_list = new ArrayList<>();
    private WzAdapter wzAdapter;
    private TabAdapter adapter;
    /**
     * The three GameTypeFragment pages handed to TabAdapter; index 0 to 2 pairs with the titles
     * and with ischoose.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Upper-case MD5 of a fixed seed, used only as the AES key for the phone number sent after a
     * QR scan; the banner click uses MyApplication's key instead.
     */
    private String key = TaldabexMD5.getMD5UpperCaseStr("YOUR_AES_KEY_SEED");//AES加密key
    /**
     * Set from outside through setA_activity; the dating_ll click calls it without a null check,
     * so it must be set before that click.
     */
    private MainActivity a_activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, null);
        // Injection must come before initView, which uses every injected view.
        x.view().inject(this, view);
        initView();
        return view;
    }

    /**
     * 判断是否是礼拜五 或者 礼拜六
     */
    private Boolean getWeekOfDate() {
        Calendar cal = Calendar.getInstance();
        Date curDate = new Date(System.currentTimeMillis());
        cal.setTime(curDate);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so after subtracting 1 a Friday gives
        // 6 - 1 = 5 and a Saturday gives 7 - 1 = 6; every other day returns false.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w == 5 || w == 6) {
            return true;
        }
        return false;
    }

    private void initView() {

        gif.setGifImage(R.mipmap.horn);
        // 判断是否登录 如果登录就显示 抢红包 界面
        if (!TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
            //判断礼拜五 or 礼拜六 才显示
            if (getWeekOfDate()) {
                red_backet_gif.setVisibility(View.VISIBLE);
                red_backet_gif.setGifImage(R.mipmap.red_wars2);
            }
        }
        // Sending message 3 instead of filling the ticker here delays the work until after
        // onCreateView returns; nothing is posted when the cached notice list is null or empty.
        if (MyApplication.getInstance().gg_list != null && MyApplication.getInstance().gg_list.size() > 0)
            handler.sendEmptyMessage(3);
        ys_listview.setAdapter(new MMAdapter(activity, 2, "1"));
        rmzh_listview.setAdapter(new ChooseGameAdapter(activity, 2));
        wzAdapter = new WzAdapter(activity, wz_list);
        cjwt_listview.setAdapter(wzAdapter);
        // Copies any articles already cached at start-up; message 23 later replaces the whole list
        // with the same cache.
        if (MyApplication.getInstance().wz_list != null && MyApplication.getInstance().wz_list.size() > 0) {
            wz_list.addAll(MyApplication.getInstance().wz_list);
            wzAdapter.notifyDataSetChanged();
        }
        cjwt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ExchangeProvisionActivity.class);
                intent.putExtra("title", wz_list.get(position).getTitle());
                intent.putExtra("WherePager", "HomeFragment_WZ");
                intent.putExtra("url", wz_list.get(position).getUrl());
                BackUtils.startActivity(activity, intent);
            }
        });
        //--广告图片
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ad_viewpager.getLayoutParams();
        // Keeps the banner at a 640:174 aspect ratio across the full screen width; for example, a
        // 1080-pixel-wide screen gives 1080 / 640 * 174 = 293.6, cut to 293 pixels.
        float adHeight = ScreenUtils.getScreenWidth(activity) / 640.0f * 174;
        int height = (int) adHeight;
        params.width = ScreenUtils.getScreenWidth(activity);
        params.height = height;
        ad_viewpager.setLayoutParams(params);
        phone_img.setFocusableInTouchMode(true);
        phone_img.setFocusable(true);
        if (MyApplication.getInstance().advert_list != null && MyApplication.getInstance().advert_list.size() > 0)
            handler.sendEmptyMessage(22);
        // Loop bounds 1 to 3 give each tab's GameTypeFragment a "flag" argument of 1, 2 or 3.
        for (int i = 1; i < 4; i++) {
            GameTypeFragment gameTypeFragment = new GameTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            gameTypeFragment.setArguments(bundle);
            list.add(gameTypeFragment);
        }
        List<String> tiltes = new ArrayList<>();
        tiltes.add("热门游戏");
        tiltes.add("手游");
        tiltes.add("端游");

        // The child fragment manager keeps the tab pages tied to this fragment's lifecycle;
        // setupWithViewPager then takes the tab labels from the adapter's titles.
        adapter = new TabAdapter(getChildFragmentManager(), list, tiltes);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        more_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCallphone();
            }
        } else if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCamera();
            }
        }
    }

    private void getCallphone() {
        // The number comes from MyApplication.Phone; ACTION_CALL dials it straight away rather
        // than opening the dialer.
        Uri uri = Uri.parse("tel:" + MyApplication.getInstance().Phone);
        intent = new Intent(Intent.ACTION_CALL, uri);
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        startActivity(intent);
    }

    private PopupWindow popupWindow;

    /**
     * Builds a new popup on every phone_img click; one entry places a phone call and the other
     * opens a chat with customer service.
     */
    private void getpopwindow() {
        // 获得layout里面的view
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_home, null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A transparent background together with setOutsideTouchable lets a tap outside the popup
        // close it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);
        TextView dailian_tv = (TextView) view.findViewById(R.id.dailian_tv);
        TextView zuhao_tv = (TextView) view.findViewById(R.id.zuhao_tv);
        dailian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // When getVersionSDK is false the call goes ahead at once; otherwise it goes ahead
                // only if getPermissions reports the permission as held, and a granted request
                // comes back through onRequestPermissionsResult.
                if (!StoragePermissions.getVersionSDK() || StoragePermissions.getPermissions(activity, 2))
                    getCallphone();
            }
        });
        zuhao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (CopyAndPaste.isQQClientAvailable(activity)) {
                    String url;
                    // One specific configured QQ value maps to a fixed crm chat URL; any other
                    // value opens a wpa chat addressed to that value.
                    if (TextUtils.equals(MyApplication.getInstance().QQ, "4001234567")) {
                        url = "mqqwpa://im/chat?chat_type=crm&uin=100000001&version=1&src_type=web&web_src=http://wpa.b.qq.com";
                    } else
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyApplication.getInstance().QQ;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else
                    ToastUtils.showShort("您还未安装或启动qq,请先安装启动qq后联系客服!");
            }
        });
        // 相对控件下方显示popwindow
        popupWindow.showAsDropDown(phone_img, 15, 0);
    }

    /**
     * Runs on the looper of the thread that constructs the fragment. Every message is skipped once
     * the host activity is finishing, so views are not touched while it is being torn down.
     * Returning false still lets the Handler's own handleMessage run.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!activity.isFinishing()) {
                switch (msg.what) {
                    case 3:
                        // The ticker holds each notice for 3000 ms and scrolls for 500 ms;
                        // getIndex on it is later used to open the notice currently shown.
                        scroll_text.setTextList(MyApplication.getInstance().gg_list).setStaticTime(3000).setScrollTime(500);
                        scroll_text.startScroll();
                        break;
                    case 22://广告轮播图
                        // Clearing first keeps a repeated message 22 from adding duplicate images.
                        adPagerItemsList.clear();
                        int size = MyApplication.getInstance().advert_list.size();
                        for (int i = 0; i < size; i++) {
                            adPagerItemsList.add(MyApplication.getInstance().advert_list.get(i).getImgPath());
                        }
                        ad_viewpager.setImages(adPagerItemsList).setBannerAnimation(Transformer.Accordion).setImageLoader(new BannerImgLoad()).setDelayTime(5000).start();
                        ad_viewpager.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The banner position indexes advert_list directly, so the list
                                // must not change between start() and a click; a URL of "#" makes
                                // the banner do nothing on click.
                                String AdvertURL = MyApplication.getInstance().advert_list.get(position).getAdvertUrl();
                                if (TextUtils.equals(AdvertURL, "#"))
                                    return;
                                Intent intent1 = new Intent(activity, AdvertActivity.class);
                                // The phone number is AES-encrypted with MyApplication's key and
                                // added as the first query parameter with "?userid=".
                                String userid = AES.encode(UserManager.getPhone().toString().trim(), MyApplication.getInstance().key);
                                intent1.putExtra("url", AdvertURL + "?userid=" + userid);
                                BackUtils.startActivity(activity, intent1);
                            }
                        });
                        break;
                    case 23://文章列表
                        // Replaces the articles with the current cache; any click position
                        // arriving afterwards indexes the new list.
                        wz_list.clear();
                        wz_list.addAll(MyApplication.getInstance().wz_list);
                        wzAdapter.notifyDataSetChanged();
                        break;
                }
            }
            return false;
        }
    };
    private Handler handler = new Handler(handlerCallback);

    /**
     * Maps the visible tab to a GamesTypeActivity "type" one higher than the page index; for
     * example, page 1 (the second tab) opens type 2. Any other index opens nothing.
     */
    private void ischoose() {
        if (viewpager.getCurrentItem() == 0) {
            intent = new Intent(activity, GamesTypeActivity.class);
            intent.putExtra("type", 1);
            BackUtils.startActivity(activity, intent);
        } else if (viewpager.getCurrentItem() == 1) {
            intent = new Intent(activity, GamesTypeActivity.class);
            intent.putExtra("type", 2);
            BackUtils.startActivity(activity, intent);
        } else if (viewpager.getCurrentItem() == 2) {
            intent = new Intent(activity, GamesTypeActivity.class);
            intent.putExtra("type", 3);
            BackUtils.startActivity(activity, intent);
        }
    }

    /**
     * xUtils routes clicks on every listed view ID to this method; an ID without a matching case
     * is ignored.
     */
    @Event({R.id.searchview, R.id.phone_img, R.id.shaoma_img, R.id.gongao_ll, R.id.dating_ll, R.id.tuijian_ll, R.id.shanghao_ll,
            R.id.lianghao_ll, R.id.more_tv, R.id.red_backet_gif})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.searchview:
                intent = new Intent(activity, SearchNewActivity.class);
                intent.putExtra("type", "2");
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.phone_img:
                getpopwindow();
                break;
            case R.id.shaoma_img://扫码按钮
                // With the all-zero user ID a login prompt leading to PhoneLoginActivity is shown
                // instead of the scanner.
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent1 = new Intent(activity, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(activity, "您还没有登录,请先登录", "确定", "取消", intent1);
                } else {
                    if (!StoragePermissions.getVersionSDK() || StoragePermissions.getPermissions(activity, 1))
                        getCamera();
                }
                break;
            case R.id.gongao_ll://公告
                if (MyApplication.getInstance().gg_list != null && MyApplication.getInstance().gg_list.size() > 0) {
                    intent = new Intent(activity, ExchangeProvisionActivity.class);
                    intent.putExtra("WherePager", "HomeFragment");
                    // Opens the notice the ticker is showing at click time; the guard keeps an
                    // empty or null list from being indexed.
                    intent.putExtra("url", MyApplication.getInstance().gg_list.get(scroll_text.getIndex()).getUrl());
                    BackUtils.startActivity(activity, intent);
                }
                break;
            case R.id.dating_ll:
                a_activity.getH();
                break;
            case R.id.lianghao_ll://靓号
                intent = new Intent(activity, OneRentActivity.class);
                intent.putExtra("WherePager", "精品");
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.shanghao_ll://上号教程

                intent = new Intent(activity, TextWebActivity.class);
                BackUtils.startActivity(activity, intent);
                break;
            case R.id.tuijian_ll://推荐有奖
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent1 = new Intent(activity, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(activity, "您还没有登录,请先登录", "确定", "取消", intent1);
                } else {
                    intent = new Intent(activity, RecommendFriendsActivity.class);
                    BackUtils.startActivity(activity, intent);
                }
                break;
            case R.id.more_tv:
                ischoose();
                break;

            case R.id.red_backet_gif:    //红包
                RedpacketDialog redpacketDialog = new RedpacketDialog(activity);
                redpacketDialog.CreatView();
                break;
        }

    }

    /**
     * Request code 1 here must match the check in onActivityResult.
     */
    private void getCamera() {
        Intent intent = new Intent(activity, ZxingActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result_string");
                // Only a code of the app's own web site gets the user appended; any other reads as unusable.
                if (bundle.getInt("result_type") == 1 && TextUtils.equals(Uri.parse(result).getAuthority(), Uri.parse(Constant.HttpWebUrl).getAuthority())) {
                    Intent intent = new Intent(activity, ZxingLoginActivity.class);
                    // Every "+" in the encrypted phone is replaced by "%SB" before it goes into
                    // the URL, and the value is added with "&userid=" after the scanned link's own
                    // query.
                    String phone = AES.encode(UserManager.getPhone().toString().trim(), key).replaceAll("\\+", "%SB");
                    intent.putExtra("url", result + "&userid=" + phone);
                    Logs.show(1, "链接" + result + "&userid=" + phone);
                    BackUtils.startActivity(activity, intent);
                } else {
                    Toast.makeText(activity, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Gives the fragment its host MainActivity, which the dating_ll click needs.
     */
    public void setA_activity(MainActivity activity) {
        a_activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking for this screen; onPause ends it, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
