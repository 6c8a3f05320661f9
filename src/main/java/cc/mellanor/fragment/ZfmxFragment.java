/*
 * Shows a paged list of fund records of one kind (type 0, 1 or 2) and reports their total to the
 * host IncomeDetailsActivity. setAType must be called before the view is created, because initUI
 * hands type to the adapter and getData sends it to the server. Each load goes through getData,
 * which parses the response, picks the total and list keys for the type, and posts numbered
 * messages that handler applies on the main thread. Page decides whether a page replaces or
 * extends list, and the first page loads as soon as the view is created.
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
import cc.mellanor.activity.IncomeDetailsActivity;
import cc.mellanor.adapter.ZfmxAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.ZJMX;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：支付明细，资金明细
 */

public class ZfmxFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    private ZfmxAdapter adapter;
    private EmptyView ev;

    /**
     * Next page to request. It is set to 1 for a fresh load and incremented only after a non-empty
     * page is merged.
     */
    private int Page = 1;
    private int Pagesize = 10;
    private CustomLoadingDailog loadingDailog;
    private List<ZJMX> list = new ArrayList<>();
    /**
     * Stays 0 if setAType is never called. A value outside 0 to 2 leaves both the total key and
     * the list key empty.
     */
    private int type; //  0支付明细,1收入,2 充值
    /**
     * Total for the current type as the server sends it, or "0.00" when blank. It keeps its
     * previous value when the total field cannot be read.
     */
    private String AllPrice = "0.00";
    private IncomeDetailsActivity A_activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zfmx, null);
        x.view().inject(this, view);
        initUI();
        // Only this first load shows the loading dialog; message 1 dismisses it.
        loadingDailog.show();
        getData();
        return view;
    }

    /**
     * Pushes the last known total to the host, so setAType must already have supplied A_activity.
     */
    public void getCht() {
        A_activity.getChangeTitle(AllPrice);
    }

    private void initUI() {
        loadingDailog = new CustomLoadingDailog(activity);
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view reloads page 1 without showing the loading dialog.
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());

        // type is read here only once, so a later setAType call does not reach this adapter.
        adapter = new ZfmxAdapter(activity, list, type);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(activity, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts at page 1 so that the next message 4 replaces the rows.
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more asks for the current Page, which is already one past the last page received.
        getData();
        return true;
    }

    private void getData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            // Being offline is handled like a failed request: the spinners stop and, on page 1,
            // the error view shows.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getZJMX(UserManager.getUserID(), type, "" + Page, "" + Pagesize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is queued before any result message, so the spinners close first.
                handler.sendEmptyMessage(1);
                // The content must be a JSON object holding both a total field and a list field,
                // each named by type.
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    String data = baseResponse.getContent();
                    String st = "", key = "";
                    try {
                        // Example: type 1 reads "ShouRuCount" as the total and, below,
                        // "ShouRuList" as the rows. A missing total field throws JSONException,
                        // which is printed and skipped, so the list is still parsed.
                        JSONObject job = new JSONObject(data);
                        if (type == 0) {
                            st = job.getString("PayPriceCount");
                        } else if (type == 1) {
                            st = job.getString("ShouRuCount");
                        } else if (type == 2) {
                            st = job.getString("FillCount");
                        }
                        // AllPrice is written here in the callback and read by handler in message
                        // 4.
                        AllPrice = TextUtils.isEmpty(st) ? "0.00" : st;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (type == 0) {
                        key = "PayLogList";
                    } else if (type == 1) {
                        key = "ShouRuList";
                    } else if (type == 2) {
                        key = "FillList";
                    }
                    List<ZJMX> lists = ZJMX.getclazz1(data, key);
                    // Empty or unparsable rows lead to message 3. On page 1 it clears the list and
                    // shows the empty state; on later pages it only shows a no-more-data toast.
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
                // Failed requests are also counted as an analytics event tagged "zhifu".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("zhifu"));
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
     * i is 1 for errors and 2 for empty results; only a first-page load changes the empty view.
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
            // Messages are ignored once the host activity is finishing.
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
                        List<ZJMX> lists = (List<ZJMX>) msg.obj;
                        ev.setVisible(false);
                        // Page 1 replaces the rows and later pages append, then Page advances.
                        if (Page == 1) {
                            list.clear();
                        }
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();
                        Page++;
                        // The title total is updated only when a non-empty page arrives, and only
                        // if a host activity was set.
                        if (A_activity != null)
                            A_activity.getChangeTitle(AllPrice);

                        break;
                }
            }
            return false;
        }
    });

    /**
     * Sets the record type and the activity whose title shows the total; must be called before
     * onCreateView.
     */
    public void setAType(int type, IncomeDetailsActivity A_activity) {
        this.type = type;
        this.A_activity = A_activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired between onResume and onPause.
        MobclickAgent.onPageStart("ZfmxFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZfmxFragment");
    }
}
