/*
 * Lists the current user's appeal and arbitration records page by page, requesting ten at a time,
 * with pull-to-refresh, load-more and an empty or error view. getData requests the page held in
 * Page; its callback only posts messages, and the handler applies them on the main thread. Message
 * 1 stops every loading indicator, 2 and 3 pick the error or no-data state, and 4 appends rows and
 * advances Page. A refresh or a retry resets Page to 1, so the next successful result replaces the
 * list instead of extending it. Tapping a row opens the order screen as owner or as renter.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ArbAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Arbit;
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

public class ArbitrationActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private List<Arbit> list = new ArrayList<>();
    private ArbAdapter adapter;
    /**
     * Number of the next page to request; starts at 1 and rises by one after each non-empty page
     * is added.
     */
    private int Page = 1;
    private EmptyView ev;


    /**
     * Sent as a string together with Page, so each request asks for at most ten records.
     */
    private int Pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arbitration);
        x.view().inject(this);
        initTitle();
        initUI();
        // The dialog is closed by message 1, which the offline, success and error paths of getData
        // all post.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("申诉仲裁查询");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ArbitrationActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    private void initUI() {
        // Retry action for the empty view: shows the dialog and reloads from the first page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(ArbitrationActivity.this);
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new ArbAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares the record's product owner with the logged-in user ID to choose the
                // owner or renter variant; the two intents differ only in "WherePager" and "Type".
                if (TextUtils.equals(list.get(position).getProductUser(),UserManager.getUserID())) {
                    //如果是出租人，点进去是"用户端出租人查看订单界面"
                    Intent intent = new Intent(ArbitrationActivity.this, PlayerLookActivity.class);
                    intent.putExtra("WherePager", "RentOrderNew");
                    intent.putExtra("orderNo", list.get(position).getOrderNo());
                    intent.putExtra("OrderType", "3");
                    intent.putExtra("Type", "2");
                    intent.putExtra("TS_Type", 1);
                    BackUtils.startActivity(ArbitrationActivity.this, intent);
                } else {//如果不是出租人，点进去是"用户端 租用者查看订单界面"
                    Intent intent = new Intent(ArbitrationActivity.this, PlayerLookActivity.class);
                    intent.putExtra("WherePager", "Myrent");
                    intent.putExtra("orderNo", list.get(position).getOrderNo());
                    intent.putExtra("OrderType", "3");
                    intent.putExtra("Type", "1");
                    intent.putExtra("TS_Type", 1);
                    BackUtils.startActivity(ArbitrationActivity.this, intent);
                }
            }
        });
        refresh.setDelegate(this);
        // Uses the library's standard header; the true argument enables its load-more footer.
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reset before fetching so the result replaces the list rather than extending it.
        Page = 1;
        getData();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Keeps Page as is, so the page after the last one added is requested; returning true lets
        // the layout show its load-more state until message 1 ends it.
        getData();
        return true;
    }

    private void getData() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            // Offline behaves like a failed request: indicators stop, and the error state is set
            // only while Page is 1.
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
        } else {
            BaseApi.getAppealResult(UserManager.getUserID(), ""+Page, ""+Pagesize, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Posted before parsing so the indicators stop whatever the response holds.
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(2);
                        // Shows the server message, or a generic busy text when that message is
                        // empty.
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // Only a non-empty page goes to message 4; an empty or null result becomes
                        // message 3, the no-data case.
                        List<Arbit> lists = Arbit.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(4, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                    // Reports the failure to Umeng as a network event tagged with the request
                    // name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetAppealResult"));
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
                    // Page is still the number just requested here, so page 1 clears the old rows
                    // first and the increment afterwards points at the next page: after a first
                    // load of ten rows Page is 2, and load-more asks for page 2.
                    List<Arbit> lists = (List<Arbit>) msg.obj;
                    ev.setVisible(false);
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
            }
        }
    };

    private void getemptyview(int i) {
        if (i == 1) {
            // A failure after page 1 keeps the rows already shown; only the first page switches
            // the empty view to its error state.
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (i == 2) {
            // An empty first page clears old rows and shows the no-data state; an empty later
            // page, say page 3, only shows a toast that there is no more data and keeps the list.
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause below so Umeng counts the time spent on this screen.
        MobclickAgent.onPageStart("ArbitrationActivity");    //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ArbitrationActivity");
        MobclickAgent.onPause(this);
    }


}
