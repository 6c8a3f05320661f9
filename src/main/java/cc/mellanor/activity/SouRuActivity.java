/*
 * Lists products matching a search keyword as a paged, pull-to-refresh list and opens
 * ShouRuMxActivity for a tapped entry. getData sends the user ID, the keyword in SouS and Page to
 * BaseApi.getProductIntoList; callbacks post numbered messages to handler, which ends indicators
 * (1), shows error or empty states through getemptyview (2, 3) or merges a page into list (4).
 * Page is shared by the search button, the refresh callbacks, the empty-view retry and handler: a
 * new search, retry or pull-to-refresh resets it to 1, and only a non-empty success advances it.
 * ev sits in the ListView's parent as its empty view.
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
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.SouruAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.SouRu;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.EmptyView;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SouRuActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.sousuo_et)
    private EditText sousuo_et;
    /**
     * Shared with adapter and read by the item click listener, so ListView positions index
     * directly into it.
     */
    private List<SouRu> list = new ArrayList<>();
    private int Page = 1;
    private SouruAdapter adapter;
    private EmptyView ev;
    /**
     * Keyword sent with every request; only the search button changes it, so refresh and load-more
     * keep the last submitted search.
     */
    private String SouS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouru);
        x.view().inject(this);
        initTitle();
        initUI();
        // Initial load; the dialog is dismissed by message 1 from getData.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initUI() {
        // Retry from the empty or error view restarts at page 1 with the current SouS.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(SouRuActivity.this);
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new SouruAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SouRuActivity.this, ShouRuMxActivity.class);
                // The "item" key and Serializable form are what ShouRuMxActivity reads back with
                // getSerializableExtra.
                intent.putExtra("item", (Serializable) list.get(position));
                BackUtils.startActivity(SouRuActivity.this, intent);
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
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
                    List<SouRu> sourulist = (List<SouRu>) msg.obj;
                    // Hides ev before rows are added, clearing any earlier error or empty state.
                    ev.setVisible(false);
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(sourulist);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
                // Reloads from page 1 with the loading dialog, as a new search with the current
                // keyword would.
                case 9:
                    CustomLoadingDailog.show(SouRuActivity.this);
                    Page = 1;
                    getData();
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests the current Page, which already points past the last page received; message 1
        // ends the loading-more state.
        getData();
        return true;
    }

    private void getData() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            // When offline, message 1 stops the indicators and message 2 shows the error state if
            // Page is 1; the request is skipped.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getProductIntoList(UserManager.getUserID(), SouS, Page + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    // A failure reported by the server is handled like a network error: error
                    // state on page 1, plus a toast with the server message or a fallback text.
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<SouRu> sourulist = SouRu.getclazz2(baseResponse.getContent());
                // An empty result goes to message 3; Page stays, so another load-more repeats the
                // same page.
                if (sourulist == null || sourulist.size() <= 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.obtainMessage(4, sourulist).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Records the failed call under Constant.NetworkID with a map built from an API
                // name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetLockProduct"));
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
     * what 1 means an error and what 2 an empty response. Both change ev only on page 1, so rows
     * already shown stay when a later page fails or comes back empty; for an empty later page a
     * toast reports there is no more data. Example: Page is 3 and the response is empty, so list
     * is kept and only the toast appears.
     */
    private void getemptyview(int what) {
        if (what == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (what == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }

        }
    }

    @Event(value = {R.id.ss_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ss_bt:
                // The keyword is read only on tap; edits in sousuo_et have no effect until the
                // button is pressed again.
                SouS = sousuo_et.getText().toString();
                CustomLoadingDailog.show(this);
                // Reset so the results for the new keyword replace the old list instead of being
                // appended.
                Page = 1;
                getData();
                break;
        }
    }


    /**
     * Builds the title bar with a back arrow that leaves through BackUtils, as the system back
     * button does.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("合租账单");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SouRuActivity.this);
            }
        });
    }




    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this screen is in the
        // foreground for the analytics SDK.
        MobclickAgent.onPageStart("SouRuActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SouRuActivity");
        MobclickAgent.onPause(this);
    }
}
