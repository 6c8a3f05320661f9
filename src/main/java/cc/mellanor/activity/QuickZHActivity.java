/*
 * Shows a paged grid of rental listings for one source, identified by the "ID" and "Type" intent
 * extras, with pull-to-refresh and load-more from a BGARefreshLayout. Every fetch goes through
 * getData, which calls BaseApi.getPrefecture for the current Page. getData reports back only by
 * posting numbered messages to handler, which then hides the spinners, switches the empty view or
 * appends rows. Page is the next page to ask for: a successful non-empty load increments it, and a
 * pull-down resets it to 1. Tapping a cell opens GoodDetailsActivity with that row's fields.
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
import android.widget.GridView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.OneRentAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GameAttr;
import cc.mellanor.response.OneRent;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.EmptyView;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class QuickZHActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Rows shown by the grid, shared with OneRentAdapter. handler only clears and appends to it in
     * place, then calls notifyDataSetChanged.
     */
    private java.util.List<OneRent> list = new ArrayList<>();
    private EmptyView ev;
    @ViewInject(R.id.mygridview)
    private GridView mygridview;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private OneRentAdapter adapter;
    /**
     * Next page to request. It starts at 1, is incremented after each non-empty page and is reset
     * to 1 by pull-to-refresh. Page == 1 also decides whether results replace the grid or are
     * appended, and whether the empty view may change state.
     */
    private int Page = 1;//当前页
    private int Pagesize = 10;//默认显示条数
    /**
     * Both are overwritten in initTitle from the intent extras before the first fetch, and
     * getStringExtra yields null when an extra is absent.
     */
    private String ID = "";//来源ID
    private String Type = "";//来源父类ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickzh);
        x.view().inject(QuickZHActivity.this);
        initTitle();
        initUI();
        // The dialog is dismissed by handler message 1, which getData posts on success, on request
        // error and when offline.
        CustomLoadingDailog.show(this);//显示加载
        getData();//获取数据
    }

    /**
     * UI初始化
     */
    private void initUI() {
        // Tapping the empty or error view shows the loading dialog again and refetches with the
        // current Page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(QuickZHActivity.this);
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mygridview.getParent()).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());

        adapter = new OneRentAdapter(QuickZHActivity.this, list);
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //商品详情
                Intent intent = new Intent(QuickZHActivity.this, GoodDetailsActivity.class);
                // position indexes list directly because the adapter was built on that same list.
                intent.putExtra("GoodId", list.get(position).getProductID());
                intent.putExtra("IsLike", list.get(position).getIsLike());
                intent.putExtra("LikeCount", list.get(position).getLikeCount());
                intent.putExtra("Price", list.get(position).getPrice());
                intent.putExtra("Userid", list.get(position).getUserID());
                intent.putExtra("UserName", list.get(position).getUserName());
                intent.putExtra("States", list.get(position).getStates());
                intent.putExtra("ProductTypeID", list.get(position).getProductTypeID());
                BackUtils.startActivity(QuickZHActivity.this, intent);
            }
        });
        refresh.setDelegate(QuickZHActivity.this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(QuickZHActivity.this, true));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes handler clear the old rows before adding the fresh results.
        Page = 1;
        getData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the current Page, which already points past the last loaded page. Returning
        // true keeps the footer in its loading state until message 1 calls endLoadingMore.
        getData();
        return true;
    }

    private void initTitle() {
        ID = getIntent().getStringExtra("ID");
        Type = getIntent().getStringExtra("Type");//获取类型
        String Title = getIntent().getStringExtra("WherePager");//获取标题
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText(Title);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(QuickZHActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // When offline, all spinners are hidden and the error state is shown (page 1 only). The
        // method then returns without sending a request.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getPrefecture(ID, Type, Page + "", Pagesize + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Spinners are hidden first on every successful response. Exactly one of messages
                // 2, 3 or 4 then follows, chosen by the response code and the row count.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<OneRent> lists = OneRent.getclazz2(baseResponse.getContent());
                // Example: a second page with 10 rows posts message 4, and Page becomes 3. A
                // second page with 0 rows posts message 3, which only shows a toast because Page
                // is not 1.
                if (lists != null && lists.size() > 0) {
                    handler.obtainMessage(4, lists).sendToTarget();
                    return;
                }
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the offline path, a request error only hides the spinners and logs an
                // analytics event. The empty view keeps its previous state.
                handler.sendEmptyMessage(1);//隐藏
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Prefecture"));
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
     * The numbering here differs from the handler's: 1 is the error state and 2 the empty state.
     * Both change the empty view only when Page is 1, that is, when no page has loaded since start
     * or the last pull-down.
     */
    private void getemptyview(int i) {
        switch (i) {
            case 1:
                if (Page == 1) {
                    ev.setErrState();
                }
                break;
            case 2:
                if (Page == 1) {
                    ev.setNullState();
                    // Clearing the rows matters when a pull-down returns nothing: otherwise the
                    // old rows would stay and keep the empty view hidden.
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("没有数据啦");
                }
                break;
        }
    }

    /**
     * Applies results posted by getData to the views. The what codes are 1 hide spinners, 2 error
     * state, 3 empty state and 4 add the rows carried in msg.obj.
     */
    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(android.os.Message msg, int what) {
            switch (msg.what) {
                case 1://隐藏
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();//隐藏
                    refresh.endLoadingMore();//隐藏
                    break;
                case 2://显示空view
                    getemptyview(1);
                    break;
                case 3://显示空view
                    getemptyview(2);
                    break;
                case 4:
                    java.util.List<OneRent> lists = (List<OneRent>) msg.obj;
                    // Each row's attribute JSON is parsed before the rows are added to the shared
                    // list.
                    getTextJson(lists);//格式化文字属性
                    ev.setVisible(false);
                    if (Page == 1)
                        list.clear();
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    // Page advances only here, so a failed or empty fetch asks for the same page
                    // next time.
                    Page++;//累加自增
                    break;
            }
        }
    };

    /**
     * 格式化文字属性
     */
    private void getTextJson(List<OneRent> lists) {
        // For each row with a non-empty getJson string, parses it as a JSON array and deserialises
        // every element with Gson into a GameAttr, appended to that row's getTextjson list. A
        // JSONException stops that row at the failing element and keeps the attributes already
        // added. Processing then continues with the next row.
        int len = lists.size();
        Gson gson = new Gson();
        for (int i = 0; i < len; i++) {
            if (!TextUtils.isEmpty(lists.get(i).getJson())) {
                try {
                    JSONArray array = new JSONArray(lists.get(i).getJson());
                    int lenth = array.length();
                    GameAttr item;
                    for (int ii = 0; ii < lenth; ii++) {
                        item = gson.fromJson(array.getString(ii), GameAttr.class);
                        lists.get(i).getTextjson().add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and session resume are reported to Umeng analytics, paired with the end and
        // pause calls in onPause.
        MobclickAgent.onPageStart("QuickZHActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuickZHActivity");
        MobclickAgent.onPause(this);
    }
}
