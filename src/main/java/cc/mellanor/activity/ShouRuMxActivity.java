/*
 * Shows the income detail for one product: the SouRu passed in the launching Intent under "item"
 * supplies the header labels and the product ID, and getData requests pages of ShouRuMX rows
 * through BaseApi.getProductIntoSum. Network callbacks never touch views directly; they post
 * numbered messages to handler, which ends the loading indicators (1), handles an empty page (3)
 * or merges a page into list (4). Page is shared by the refresh callbacks, getData and handler:
 * pull-to-refresh resets it to 1, and only a non-empty successful response advances it, so
 * load-more asks for the page after the last one received.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ShouRuMXAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.ShouRuMX;
import cc.mellanor.response.SouRu;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShouRuMxActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.bianhao_tv)
    private TextView bianhao_tv;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.spsr_tv)
    private TextView spsr_tv;
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;
    /**
     * Backing store of adapter; handler clears it when Page is 1 and appends rows for later pages,
     * then notifies the adapter.
     */
    private List<ShouRuMX> list = new ArrayList<>();
    /**
     * Next page to request, sent as text. Example: after page 1 returns rows, Page becomes 2 and a
     * load-more then requests "2".
     */
    private int Page = 1;
    private ShouRuMXAdapter adapter;
    private SouRu item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shourumx);
        x.view().inject(this);
        initUI();
    }

    private void initUI() {
        // Must be set before getData runs, because the request uses its product ID; the key
        // matches the one SouRuActivity writes.
        item = (SouRu) getIntent().getSerializableExtra("item");
        // Each label keeps its prefix and appends the value only when it is non-empty, so a
        // missing field leaves the bare prefix.
        name_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "游戏名称:   " : "游戏名称:   " + item.getGameName());
        bianhao_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号:   " : "商品编号:   " + item.getProductNumber());
        spsr_tv.setText(TextUtils.isEmpty(item.getIntoSum()) ? "商品收入:   " : "商品收入:   " + item.getIntoSum());
        adapter = new ShouRuMXAdapter(this, list);
        listView.setAdapter(adapter);
        // Dismissed by message 1, which the offline, success and error paths of getData all send.
        CustomLoadingDailog.show(this);
        getData();
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes the next non-empty response replace the list instead of appending
        // to it.
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Message 1 later calls endLoadingMore to close the loading-more state started here.
        return true;
    }

    private void getData() {
        // When offline, message 1 ends the indicators and the request is skipped; Page and list
        // stay as they were.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getProductIntoSum(UserManager.getUserID(), item.getProductID(), Page + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Sent before parsing so the indicators stop even when the server reports a
                // failure.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                List<ShouRuMX> sourulist = ShouRuMX.getclazz2(baseResponse.getContent());
                // A null or empty result goes to message 3; Page is not advanced, so another
                // load-more asks for the same page again.
                if (sourulist == null || sourulist.size() <= 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.obtainMessage(4, sourulist).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Records the failed call under Constant.NetworkID with a map built from the API
                // name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductIntoSum"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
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
                case 3:
                    // An empty first page means there are no rows at all, so stale rows are
                    // cleared and empt_tv shown; an empty later page only hides it.
                    if (Page == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        empt_tv.setVisibility(View.VISIBLE);
                    } else {
                        empt_tv.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Unchecked cast; it holds because only the success path of getData posts
                    // message 4, always with a List<ShouRuMX>.
                    List<ShouRuMX> sourulist = (List<ShouRuMX>) msg.obj;
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(sourulist);
                    empt_tv.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // Advanced only here, after rows were added, so the next load-more requests
                    // the following page.
                    Page++;
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event(value = {R.id.back})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                BackUtils.onBack(this);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShouRuMxActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShouRuMxActivity");
        MobclickAgent.onPause(this);
    }
}
