/*
 * Shows a bill screen with two modes: today's bill entries in a list, and a grid of billing months
 * where picking a month loads that month's entries into the same list. The request methods
 * getToday, getMonth and getMonthBill never touch the lists or adapters themselves. They post
 * messages to the handler, which refills t_list or list and notifies the matching adapter. Message
 * 1 dismisses the loading dialog, 2 replaces the entries, 3 clears them and shows the empty view,
 * and 4 replaces the month grid. Both list fields are created once and handed to the adapters, so
 * they are only cleared and refilled, never reassigned.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ButtonAdapter;
import cc.mellanor.adapter.ToDayAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BillMonth;
import cc.mellanor.response.ToDay;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 今日账单与月账单明细
 */
public class ToDayActivity extends NT_BaseActivity {

    @ViewInject(R.id.jinri_img)
    private ImageView jinri_img;
    @ViewInject(R.id.yuezd_img)
    private ImageView yuezd_img;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.girdview)
    private MyGridView girdview;
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    @ViewInject(R.id.empty_ll)
    private LinearLayout empty_ll;
    /**
     * Adapter over t_list; the same list holds today's entries or a chosen month's entries,
     * whichever result was handled last.
     */
    private ToDayAdapter tadapter;
    private List<ToDay> t_list = new ArrayList<>();
    /**
     * Billing months shown in the grid; each item's flag marks whether it is the selected month.
     */
    private List<BillMonth> list = new ArrayList<>();
    private ButtonAdapter adapter;
    /**
     * Applies network results to the UI; the callbacks post here instead of changing the
     * adapter-backed lists themselves.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // The list is cleared before adding, so entries from the other mode or an
                    // earlier month never remain mixed in.
                    t_list.clear();
                    List<ToDay> lists = (List<ToDay>) msg.obj;
                    t_list.addAll(lists);
                    tadapter.notifyDataSetChanged();
                    break;
                case 3:
                    t_list.clear();
                    tadapter.notifyDataSetChanged();
                    // The non-empty path hides empty_ll in the callback itself before posting 2,
                    // so this is the only place the empty view is shown.
                    empty_ll.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Month results replace the grid contents, which also drops any previous
                    // selection flags.
                    list.clear();
                    List<BillMonth> listss = (List<BillMonth>) msg.obj;
                    list.addAll(listss);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    /**
     * getToday and getMonth start before the adapters are created; their results reach tadapter
     * and adapter only through handler messages 2 to 4.
     */
    private void initUI() {
        // This dialog is dismissed by message 1 from getToday; getMonth never sends message 1.
        CustomLoadingDailog.show(this);
        getToday();
        getMonth();
        tadapter = new ToDayAdapter(this, t_list);
        listview.setAdapter(tadapter);
        adapter = new ButtonAdapter(ToDayActivity.this, list);
        girdview.setAdapter(adapter);
        //item 点击
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // str stays empty only if no item matches i, which cannot happen for a position
                // taken from the grid itself.
                String str = "";
                int size = list.size();
                // Marks only the tapped month as selected. For example, tapping position 2 of 5
                // months gives flags false, false, true, false, false, and str is the month date
                // of item 2.
                for (int j = 0; j < size; j++) {
                    if (i == j) {
                        str = list.get(j).getMonthDate();
                        list.get(j).setFlag(true);
                    } else {
                        list.get(j).setFlag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                CustomLoadingDailog.show(ToDayActivity.this);
                getMonthBill(str);
                // Closes the month picker panel once a month has been chosen.
                bj_ll.setVisibility(View.GONE);
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setVisibility(View.VISIBLE);
        titleUtil.tv_right.setText("收费标准");

        titleUtil.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title button opens ExchangeProvisionActivity and passes
                // "IncomeDetailsActivity" under the WherePager key.
                Intent intent = new Intent(ToDayActivity.this, ExchangeProvisionActivity.class);
                intent.putExtra("WherePager", "IncomeDetailsActivity");
                BackUtils.startActivity(ToDayActivity.this,intent);
            }
        });
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ToDayActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Bound by xUtils through the annotation. The today tab reloads today's bill, the month tab
     * only opens the picker and sends no request until a month is tapped, and the back view closes
     * the picker.
     */
    @Event({R.id.b_back_view, R.id.jinri_rl, R.id.yuezd_rl})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.jinri_rl:
                getSelect(0);
                CustomLoadingDailog.show(this);
                getToday();
                break;
            case R.id.yuezd_rl:
                getSelect(1);
                bj_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.b_back_view:
                bj_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 0 shows the today indicator and 1 shows the month indicator; any other value hides both.
     */
    private void getSelect(int i) {
        jinri_img.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        yuezd_img.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取账单月份列表
     */
    private void getMonth() {
        // Runs only when connected. Offline it does nothing at all: no toast, and no message 1.
        if (NetWorkUtils.isConnectInternet(ToDayActivity.this)) {
            BaseApi.getMonth(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                    if (baseResponse.isCode()) {
                        List<BillMonth> lists = BillMonth.getclazz2(baseResponse.getContent());
                        // A failed code, a null list or an empty list sends no message, so the
                        // grid keeps whatever it held before.
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(4, lists).sendToTarget();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Failures are only reported to analytics, under the "GetMonthBill" tag, and
                    // the user sees nothing.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMonthBill"));
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 今日账单明细GetToDay
     */
    private void getToday() {
        // Offline, the dialog is still dismissed through message 1, so the loading state does not
        // hang.
        if (!NetWorkUtils.isConnectInternet(ToDayActivity.this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getToDay(UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The dialog is dismissed first, whatever the response code turns out to be.
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        // Falls back to a generic busy message when the server gives no message
                        // text.
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<ToDay> lists = ToDay.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                            handler.obtainMessage(2, lists).sendToTarget();
                        } else {
                            // An empty result clears t_list and shows empty_ll.
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Reported to analytics under the "ToDay" tag, separate from the month
                    // requests.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ToDay"));
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 月账单明细
     */
    private void getMonthBill(String Month) {
        // Works like getToday but asks for one month, given as the month date from the grid. It
        // parses the result as ToDay items and feeds the same t_list through messages 2 and 3.
        if (!NetWorkUtils.isConnectInternet(ToDayActivity.this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getMonthBill(UserManager.getUserID(), Month, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<ToDay> lists = ToDay.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                            handler.obtainMessage(2, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Reuses the "GetMonthBill" analytics tag, the same tag getMonth uses.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMonthBill"));
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Page timing for "ToDayActivity" starts here and ends in onPause, so the two calls stay
     * paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ToDayActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToDayActivity");
        MobclickAgent.onPause(this);
    }
}
