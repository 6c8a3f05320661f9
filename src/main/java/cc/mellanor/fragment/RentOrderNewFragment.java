/*
 * Shows the user's rental orders as a paged, pull-to-refresh list, filtered by a status code from
 * the "flag" argument and by goods-number and date-range search values. All loading goes through
 * getData, whose callbacks post numbered messages to handler. Handler alone updates the dialog,
 * refresh layout, empty view, list and Page counter. Page is the next page to request: refresh,
 * retry, search, activity result and visibility reset it to 1, and each non-empty page advances
 * it. A RentOrder broadcast only clears the goods-number filter and does not fetch.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.RentOrderNewAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.RentProduct;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.EmptyView;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 出租管理，新的订单fragment
 */
public class RentOrderNewFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;

    private RentOrderNewAdapter adapter;
    private String State = "3";
    private EmptyView ev;
    /**
     * Shared with the adapter. It is cleared only when page 1 arrives, with rows or empty; later
     * pages are appended.
     */
    private List<RentProduct> list = new ArrayList<>();
    /**
     * Next page to request. getemptyview also reads it to tell a first-page failure from an ended
     * load-more.
     */
    private int Page = 1;
    private int Pagesize = 10;
    /**
     * The three search values persist across refreshes and load-more until getSearchData sets them
     * again. The broadcast receiver resets only GoodsNumber.
     */
    private String GoodsNumber = "";
    private String beginTime = "";
    private String endtime = "";
    /**
     * Starts true, so a visibility message handled before onCreateView is ignored. It is set false
     * there and not changed back, so each later visibility message reloads page 1.
     */
    private Boolean isVisible = true;
    private CustomLoadingDailog loadingDailog;
    private int flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null. Mapping: flag 0 gives "3", 1 gives "5", 2 gives "8", 4
        // gives "11" and 5 gives "7". Flag 3 has no branch, so it and any other value keep the
        // default "3".
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "3";
        } else if (flag == 1) {
            State = "5";
        } else if (flag == 2) {
            State = "8";
        } else if (flag == 4) {
            State = "11";
        } else if (flag == 5) {
            State = "7";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rentordernew, null);
        x.view().inject(this, view);
        loadingDailog = new CustomLoadingDailog(activity);
        initUI();
        isVisible = false;
        registerMessageReceiver();
        return view;
    }

    private void initUI() {
        ev = new EmptyView(activity, new View.OnClickListener() {
            public void onClick(View v) {
                loadingDailog.show();
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        // The adapter reads list directly, so each change to list below is followed by
        // notifyDataSetChanged.
        adapter = new RentOrderNewAdapter(activity, list);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The existing rows stay until page 1 comes back and replaces them.
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page already points past the last page shown. Returning true keeps the layout loading
        // until message 1 calls endLoadingMore.
        getData();
        return true;
    }

    /**
     * 注册刷新通知广播
     */
    private void registerMessageReceiver() {
        // Prevents a second registration when onCreateView runs again for the same fragment
        // instance.
        if (mMessageReceiver != null) {
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("RentOrder");
        activity.registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Entry point for the host to run a filtered search. It always restarts at page 1 with the
     * dialog shown, and the values stay in effect for later refreshes and load-more.
     */
    public void getSearchData(String goodsNumber, String begintime, String endTime) {
        GoodsNumber = goodsNumber;
        beginTime = begintime;
        endtime = endTime;
        loadingDailog.show();
        Page = 1;
        getData();
    }

    private void getData() {
        // When offline, no request is sent. Message 1 stops the indicators and message 2 shows the
        // error state if Page is 1.
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Arguments in order: user ID, goods number, begin time, end time, State, page and page
        // size, with the numbers sent as strings.
        BaseApi.getLeaseOrderByUserID(UserManager.getUserID(), GoodsNumber, beginTime, endtime, State, Page + "", Pagesize + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Sent before parsing so the dialog and refresh indicators stop on every reply.
                handler.sendEmptyMessage(1);
                // A false code shows the server message, or a default busy text when it is empty,
                // and message 2 sets the error state on page 1.
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<RentProduct> lists = RentProduct.getclazz2(baseResponse.getContent());
                // The page is posted without the page number it was requested for, so handler
                // applies it to whatever Page holds when the message runs.
                if (lists != null && lists.size() > 0) {
                    handler.obtainMessage(4, lists).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Logs the failed endpoint name to analytics under Constant.NetworkID.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetLeaseOrderByUserIDAndOrderStates"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        }
        );
    }

    /**
     * i == 1 handles failures and i == 2 handles empty results. Both change the empty view only on
     * page 1, so an unsuccessful load-more keeps the rows already shown.
     */
    private void getemptyview(int i) {
        if (i == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that run while the host activity is finishing are skipped, so no view is
            // updated during teardown.
            if (activity.isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    loadingDailog.diss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2:
                    getemptyview(1);
                    break;
                case 3:
                    getemptyview(2);
                    break;
                case 4:
                    List<RentProduct> lists = (List<RentProduct>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the rows and later pages append. After page 1, Page becomes
                    // 2 for the next load-more.
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
                case 9:
                    if (!isVisible) {
                        loadingDailog.show();
                        Page = 1;
                        getData();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads. The null check covers a result arriving
        // before onCreateView created the dialog.
        if (activity.RESULT_OK == resultCode && 1 == requestCode) {
            if (loadingDailog != null)
                loadingDailog.show();
            Page = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before the receiver is unregistered, so queued reloads do
        // not run after destruction.
        handler.removeCallbacksAndMessages(null);
        activity.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The reload runs through handler, which reads isVisible at handling time. The
            // analytics page name includes flag so each tab is tracked apart.
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("RentOrderNewFragment" + flag);
        } else {
            MobclickAgent.onPageEnd("RentOrderNewFragment" + flag);
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("RentOrder", intent.getAction())) {
                // Only the goods-number filter is cleared; dates and State stay, and the change
                // takes effect at the next fetch.
                GoodsNumber = "";
            }
        }
    }

    private MessageReceiver mMessageReceiver;
}
