/*
 * Shows the current user's products as a paged, pull-to-refresh list, filtered by a state code
 * chosen from the "flag" argument. Every fetch goes through getData. Its network callbacks only
 * post numbered messages to handler, and handler alone updates the loading dialog, refresh layout,
 * empty view, list and Page counter. Page holds the next page to request: refresh, retry,
 * broadcast, activity-result and visibility triggers reset it to 1, and each non-empty page that
 * is applied advances it. A broadcast receiver, registered with the view and removed in onDestroy,
 * lets other screens ask this tab to reload.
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
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.GoodDetailsActivity;
import cc.mellanor.adapter.RentGoodsAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GoodsItemData;
import cc.mellanor.utils.BackUtils;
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
 * 出租管理，我的产品fragment
 */
public class RentGoodsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;

    /**
     * Backing list shared with the adapter. It is cleared only when page 1 comes back, either with
     * rows or empty; otherwise pages are appended.
     */
    private List<GoodsItemData> list = new ArrayList<>();
    private RentGoodsAdapter adapter;
    /**
     * Next page number to request, starting at 1. getemptyview also reads it to tell a first-page
     * failure from an exhausted load-more.
     */
    private int Page = 1;
    private int Pagesize = 10;
    /**
     * Status filter sent with every request and passed to the adapter; onCreate overwrites it from
     * flag.
     */
    private String State = "-1";
    private int flag = 0;
    private EmptyView ev;
    /**
     * Starts true, so visibility messages handled before onCreateView do nothing. It is set false
     * there and never set back in this class, so every later visibility message reloads page 1.
     */
    private Boolean isVisible = true;
    private CustomLoadingDailog loadingDailog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. Mapping: flag 0 gives "-1", 1 gives "5", 2 gives
        // "1", 3 gives "3", 4 gives "2" and 5 gives "0"; any other flag keeps the default "-1".
        // The same flag picks which RechTime broadcasts this instance answers and names its
        // analytics page.
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            State = "-1";
        } else if (flag == 1) {
            State = "5";
        } else if (flag == 2) {
            State = "1";
        } else if (flag == 3) {
            State = "3";
        } else if (flag == 4) {
            State = "2";
        } else if (flag == 5) {
            State = "0";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rentgoods, null);
        x.view().inject(this, view);
        loadingDailog = new CustomLoadingDailog(activity);
        initUI();
        isVisible = false;
        registerMessageReceiver();
        return view;
    }

    /**
     * 注册刷新通知广播
     */
    private void registerMessageReceiver() {
        // onCreateView calls this each time the view is built, so the null check stops a second
        // registration when the view is recreated for the same fragment.
        if (mMessageReceiver != null) {
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts; only the RechTime action passes the filter.
        filter.setPriority(1000);
        filter.addAction("RechTime");
        activity.registerReceiver(mMessageReceiver, filter);
    }

    private void initUI() {
        // Tapping the empty view retries from page 1 with the loading dialog shown.
        ev = new EmptyView(activity, new View.OnClickListener() {
            public void onClick(View v) {
                loadingDailog.show();
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new RentGoodsAdapter(activity, list, State);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, GoodDetailsActivity.class);
                // position indexes list directly because no header views are added to listView.
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(activity, intent);
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The rows already shown stay on screen until the new page 1 arrives and replaces them.
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page is kept as is, because it already points past the last page shown. Returning true
        // leaves the layout in its loading state until message 1 calls endLoadingMore.
        getData();
        return true;
    }

    private void getData() {
        // When offline, no request is sent. Messages 1 and 2 stop the indicators and, on page 1
        // only, show the error state.
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            return;
        }
        // Page is captured when the request starts so handler can drop a reply whose page no
        // longer matches. For example, a page-3 load-more can return after a refresh has reset
        // Page to 1.
        final int requestedPage = Page;
        // Arguments in order: user ID, a fixed "3", State, page, page size and an empty string,
        // with the numbers sent as strings.
        BaseApi.getProductByUserID(UserManager.getUserID(), "3", State, Page + "", Pagesize + "", "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 goes out before parsing so the indicators stop whatever the outcome.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<GoodsItemData> lists = GoodsItemData.getclazz2(baseResponse.getContent());
                // A null or empty page becomes message 3. On page 1 that clears the list and shows
                // the empty state; on later pages it only toasts that there is no more data.
                if (lists != null && lists.size() > 0) {
                    handler.obtainMessage(4, requestedPage, 0, lists).sendToTarget();
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                // Records the failed endpoint name in analytics under Constant.NetworkID.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductByUserID"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * i == 1 is the failure case and i == 2 the no-results case. Both change the empty view only
     * when Page is 1, so a failed or empty load-more leaves the rows already shown in place.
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
            // Messages handled while the host activity is finishing are ignored, so no view is
            // touched once it starts closing.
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
                    List<GoodsItemData> lists = (List<GoodsItemData>) msg.obj;
                    // A stale reply is dropped without appending rows or advancing Page. For
                    // example, Page is 1 after a refresh while arg1 is 3 from an earlier
                    // load-more.
                    if (msg.arg1 != Page) {
                        break;
                    }
                    ev.setVisible(false);
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    // After page 1 returns rows, Page becomes 2, so the next load-more requests
                    // page 2.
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
        // Only a successful result for request code 1 reloads. loadingDailog is null if this
        // arrives before onCreateView.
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
        activity.unregisterReceiver(mMessageReceiver);
        // Pending messages are dropped so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The reload is routed through handler, so isVisible is read when the message runs,
            // not when it is sent. Page names carry flag so each tab is tracked separately.
            handler.sendEmptyMessage(9);
            MobclickAgent.onPageStart("RentGoodsFragment" + flag);
        } else {
            MobclickAgent.onPageEnd("RentGoodsFragment" + flag);
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a RechTime broadcast whose mCurItem extra equals this tab's flag reloads; a
            // missing extra counts as 0. No loading dialog is shown; the list changes when the
            // reply arrives.
            if (TextUtils.equals("RechTime", intent.getAction()) && intent.getIntExtra("mCurItem", 0) == flag) {
                Page = 1;
                getData();
            }
        }
    }

    private MessageReceiver mMessageReceiver;
}
