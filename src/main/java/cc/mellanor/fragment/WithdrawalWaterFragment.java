/*
 * Shows one paged list of withdrawal records, filtered by a state value taken from the fragment
 * arguments, with pull-to-refresh, load-more and an empty/error view. Every load goes through
 * getData, which calls the server and posts numbered messages to handler. handler then closes the
 * spinners, sets the empty view or merges the page into list on the main thread. Page is shared
 * state: a fresh load resets it to 1, handler reads it to decide whether results replace or extend
 * list, and it advances only after a non-empty page arrives. Loading starts when the page becomes
 * visible, not when the view is created.
 */
package cc.mellanor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.WithdrawalWaterAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Withdrawal;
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
 * 类描述：提现流水
 */

public class WithdrawalWaterFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    private WithdrawalWaterAdapter adapter;
    private EmptyView ev;

    /**
     * Next page to request, starting at 1. Refresh, retry and visibility reset it to 1, and only
     * message 4 increments it, so a failed or empty load leaves it unchanged.
     */
    private int Page = 1;
    private int Pagesize = 10;
    private CustomLoadingDailog loadingDailog;
    private int flag = 0; //标志，决定查询的状态
    /**
     * Server-side state filter sent with every request; it stays "1" when flag is outside 0 to 2.
     */
    private String MentionStates = "1"; //状态
    private List<Withdrawal> list = new ArrayList<>();
    /**
     * Guard for message 9. It stays true until onCreateView finishes, so a visibility hint handled
     * before the views exist loads nothing. After that it is false, so each time the page becomes
     * visible it reloads from page 1.
     */
    private Boolean isVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing "flag" defaults to 0. Example: flag 2
        // selects MentionStates "-1".
        flag = getArguments().getInt("flag", 0);
        if (flag == 0) {
            MentionStates = "1";
        } else if (flag == 1) {
            MentionStates = "0";
        } else if (flag == 2) {
            MentionStates = "-1";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawalwater, null);
        x.view().inject(this, view);
        loadingDailog = new CustomLoadingDailog(activity);
        initUI();
        // Cleared only after initUI, so message 9 finds the list, adapter and empty view ready.
        isVisible = false;
        return view;
    }

    private void initUI() {
        // The empty view's retry shows the loading dialog and reloads the first page.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDailog.show();
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());

        // The adapter wraps the same list instance that message 4 changes, so calling
        // notifyDataSetChanged after each change is enough to redraw.
        adapter = new WithdrawalWaterAdapter(activity, list, MentionStates);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh restarts from page 1 so that message 4 replaces the list instead of
        // appending to it.
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more requests the current Page, which already points past the last page received.
        // Returning true keeps the footer active until message 1 ends it.
        getData();
        return true;
    }

    private void getData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            // Without a connection, the same messages as a failed request are posted: 1 stops
            // every spinner, and 2 shows the error view only on page 1.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // Page and Pagesize are sent as strings, so each call asks for up to 10 records.
        BaseApi.getMentionList(UserManager.getUserID(), MentionStates, "" + Page, "" + Pagesize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is queued before any result message and handler processes them in
                // order, so the spinners stop before the list or empty view changes.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    List<Withdrawal> lists = Withdrawal.getclazz2(baseResponse.getContent());
                    // A null or empty page becomes message 3. On page 1 that clears the list and
                    // shows the empty state; on later pages it only shows a no-more-data toast.
                    // Example: after page 1 loads, Page is 2; if page 2 comes back empty, the rows
                    // stay and the toast appears.
                    if (lists != null && lists.size() > 0) {
                        handler.obtainMessage(4, lists).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Failed requests are also reported as an analytics event tagged "GetMentionList".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMentionList"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * i is 1 for errors and 2 for empty results. Both change the empty view only when Page is 1,
     * so a failed or empty load-more keeps the rows already shown.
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

    /**
     * The handler is bound to the looper of the thread that creates the fragment, and every view
     * update goes through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the host activity starts finishing are dropped, so no
            // view is touched.
            if (!activity.isFinishing()) {

                switch (msg.what) {
                    case 1://关闭加载框
                        loadingDailog.diss();
                        refresh.endRefreshing();
                        refresh.endLoadingMore();
                        break;
                    case 2://网络错误
                        getemptyview(1);
                        break;
                    case 3://没有数据
                        getemptyview(2);
                        break;
                    case 4:
                        List<Withdrawal> lists = (List<Withdrawal>) msg.obj;
                        ev.setVisible(false);
                        // Page 1 replaces the list and later pages append to it. Page then
                        // advances so the next load-more fetches the following page.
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
                }
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { //加载数据
            handler.sendEmptyMessage(9);
            // The flag suffix records each state tab as a separate analytics page.
            MobclickAgent.onPageStart("WithdrawalWaterFragment" + flag);
        } else {
            MobclickAgent.onPageEnd("WithdrawalWaterFragment" + flag);
        }
    }
}
