/*
 * Lists the user's goods that are out for rent in six tabs. It also lets the user switch their
 * rental state after entering a pay password in a popup. Each tab is a RentGoodsFragment whose
 * "flag" argument is its tab position. The kaiqi_bt button passes type "1" and guanbi_bt passes
 * "0" to ShowPop, and a finished password entry goes to getReachTime, which calls
 * BaseApi.getProductReachTime. Results come back through the shared handler: what 1 closes the
 * loading dialog, what 2 closes the popup and broadcasts a refresh, and what 7 opens the keyboard.
 * The popupWindow field is non-null only while a popup is open, which stops a second one from
 * being created.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.PayPwdEditText;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.TabAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.fragment.RentGoodsFragment;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我要出租的某个租号
 */

public class RentGoodsActivity extends NT_BaseActivity {
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout;
    @ViewInject(R.id.goods_guide_img)
    private ImageView goods_guide_img;
    private TabAdapter adapter;
    /**
     * Fragments in tab order, so an index here is both a ViewPager page and a title index;
     * onActivityResult relies on this to find the visible fragment.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Starting tab taken from the "index" extra, 0 when absent; values 0 to 5 match the six tabs.
     */
    private int Index = 0;
    private PopupWindow popupWindow;
    /**
     * Static, so it is shared by every instance. Back reads it and, when true, calls
     * TestUtils.getusetinfo before leaving.
     */
    public static Boolean isUp = false;
    /**
     * Reused by the search and sm_img branches of Onclick for the screen being started.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentgoods);
        x.view().inject(this);
        initUI();
    }

    /**
     * Does not call super, so nothing is written into outState and no fragment or pager state is
     * carried into a recreated activity; onCreate then builds fresh fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initUI() {
        Index = getIntent().getIntExtra("index", 0);
        // Builds six fragments with flags 0 to 5, in the same order as the six titles added below.
        for (int i = 0; i < 6; i++) {
            RentGoodsFragment fragment = new RentGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("出租中");
        titles.add("待审核");
        titles.add("未通过");
        titles.add("上架成功");
        titles.add("已下架");
        adapter = new TabAdapter(getSupportFragmentManager(), list, titles);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(Index);
        // Called after setAdapter so the tabs are built from the adapter already attached to the
        // pager.
        tablayout.setupWithViewPager(viewpager);

    }

    @Event({R.id.title_iv_left_image, R.id.search_img, R.id.kaiqi_bt, R.id.guanbi_bt, R.id.sm_img,R.id.goods_guide_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left_image:
                Back();
                break;
            case R.id.search_img:
                // Request code 1; the result reaches the fragment on the current tab through
                // onActivityResult.
                intent = new Intent(this, GoogsSearchActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.kaiqi_bt:
                // The null check ignores taps while a popup is open; the dismiss listener resets
                // the field to null so the next tap works.
                if (popupWindow == null) {
                    ShowPop("1");
                }
                break;
            case R.id.guanbi_bt:
                if (popupWindow == null) {
                    ShowPop("0");
                }

                break;
            case R.id.sm_img:
                intent = new Intent(this, RechTimeActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.goods_guide_img:
                goods_guide_img.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 密码输入框
     *
     * @param type 状态
     */
    private void ShowPop(final String type) {
        // Builds a centred popup 60dp narrower than the screen, holding a six-cell password field,
        // a close button and a forgot-password link. The type string is captured and handed to
        // getReachTime once all cells are filled.
        View view = LayoutInflater.from(this).inflate(R.layout.withdrawalpopupwindow, null);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A colour of 0 is fully transparent. A background drawable is set so that, with
        // setOutsideTouchable, a touch outside the popup can dismiss it.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // 点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        PayPwdEditText fillBlankView = (PayPwdEditText) view.findViewById(R.id.fill_blank_view1);
        // The 6 is the number of input cells, so onFinish fires only after six characters.
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // Shows the loading dialog before the request; handler message 1 dismisses it on
                // every completed path of getReachTime.
                CustomLoadingDailog.show(RentGoodsActivity.this);
                getReachTime(type, str);
            }
        });
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the OnDismissListener below, which clears popupWindow and hides
                // the keyboard.
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before opening ForgetPayPasswordActivity, so the dismiss
                // listener has cleared the field by the time the user returns.
                popupWindow.dismiss();
                Intent intent = new Intent(RentGoodsActivity.this, ForgetPayPasswordActivity.class);
                BackUtils.startActivity(RentGoodsActivity.this, intent);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field is what lets kaiqi_bt and guanbi_bt open a new popup again.
                popupWindow = null;
                SoftKeyBoard.HideInputMethod(fillBlankView.getFocusables());
            }
        });
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Opens the keyboard 300 ms later through handler case 7, after showAtLocation has put the
        // popup on screen. The message object is the field's focusable view, which case 7 casts to
        // EditText.
        final Message m = Message.obtain();
        m.what = 7;
        m.obj = fillBlankView.getFocusables();
        handler.sendMessageDelayed(m, 300);
    }

    /**
     * @param type     状态
     * @param PayPwd   支付密码
     */
    private void getReachTime(String type, String PayPwd) {
        // When offline, nothing is sent: a toast is shown and message 1 closes the loading dialog
        // opened in onFinish.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
        } else {
            // Sends the type ("1" or "0"), the current user id, the literal "0" and the entered
            // password.
            BaseApi.getProductReachTime(type, UserManager.getUserID(),"0", PayPwd, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Closes the loading dialog before parsing, so it goes away whether the code
                    // check passes or fails.
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    // A false code shows the server message, or a fallback text when that message
                    // is empty. Only a true code reaches message 2.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    handler.sendEmptyMessage(1);
                    // Besides the toast, reports a network-error analytics event tagged with the
                    // request name "ProductReachTime".
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ProductReachTime"));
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

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // The popup may already have been closed by the user, so it is dismissed only
                    // if it still exists and is showing.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // 刷新页面
                    Intent intent = new Intent();
                    // Sent through the application context with action "RechTime" and the current
                    // tab position under "mCurItem". For example, a switch made while on "上架成功"
                    // sends 4.
                    intent.setAction("RechTime");
                    intent.putExtra("mCurItem", viewpager.getCurrentItem());
                    MyApplication.getInstance().sendBroadcast(intent);
                    break;
                case 7:
                    // The object was put here by ShowPop as the password field's focusable view.
                    EditText editText = (EditText) msg.obj;
                    SoftKeyBoard.ShowInputMethod(editText);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same path as the title's back icon.
        Back();
    }

    private void Back() {
        // When the static isUp flag is true, TestUtils.getusetinfo runs before the activity
        // closes.
        if (isUp) {
            TestUtils.getusetinfo(this);
        }
        BackUtils.onBack(RentGoodsActivity.this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also hands the result directly to the fragment on the visible tab; this works because
        // list positions equal pager positions.
        list.get(viewpager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
