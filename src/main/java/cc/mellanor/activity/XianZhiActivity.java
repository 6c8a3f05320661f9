/*
 * Shows a searchable, paged list fetched from BaseApi.getLockProduct for the current user, with
 * pull-to-refresh and load-more on a BGARefreshLayout. getData issues the request. Its callback
 * sends numbered messages to the handler: 1 ends all loading indicators, 2 shows the error state,
 * 3 handles an empty result, and 4 adds a page of rows. The Page field is shared by every path.
 * Refresh, retry and search reset it to 1, and only message 4 advances it, so load-more always
 * asks for the page after the last one that arrived.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.XianZhiAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.XianZhi;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账号限制上架
 */
public class XianZhiActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    private XianZhiAdapter adapter;
    private List<XianZhi> list = new ArrayList<>();
    private EmptyView ev;
    /**
     * Next page number to request. When it is 1, the arriving page replaces the list instead of
     * extending it.
     */
    private int Page = 1;
    private int Pagesize = 10;
    @ViewInject(R.id.sousuo_et)
    private EditText sousuo_et;
    /**
     * Search term sent with every request. It stays empty until the search button is pressed, and
     * refresh and load-more keep reusing it.
     */
    private String SouS = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianzhi);
        x.view().inject(this);
        initTitle();
        initUI();
        // The dialog stays up until message 1 arrives, which every outcome of getData sends.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initUI() {
        // Tapping the empty or error view retries from the first page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(XianZhiActivity.this);
                Page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());

        adapter = new XianZhiAdapter(this, list);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page is not reset here, so this fetches the next page and appends it.
        getData();
        return true;
    }

    private void getData() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            // When offline, message 1 stops the spinners and message 2 shows the error state, but
            // only if the first page was being loaded.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getLockProduct(UserManager.getUserID(), SouS, "" + Page, "" + Pagesize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    // The server's message is shown when it has one; otherwise a generic busy text
                    // is shown.
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // This local list shadows the field and travels to the handler inside message 4.
                List<XianZhi> list = XianZhi.getclazz2(baseResponse.getContent());
                // A null or empty result becomes message 3. On page 1 that clears the list; on
                // later pages it only shows a toast.
                if (null == list || list.size() <= 0) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.obtainMessage(4, list).sendToTarget();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Request failures are also reported to analytics as a network event.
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
                    List<XianZhi> lists = (List<XianZhi>) msg.obj;
                    ev.setVisible(false);
                    // Example: three pages were loaded and then a pull-to-refresh sets Page to 1.
                    // This case clears the list, adds the 10 new rows and leaves Page at 2.
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    // Page advances only after rows arrive, so a failed or empty load-more retries
                    // the same page next time.
                    Page++;
                    break;
                // Reloads from the first page with the loading dialog, the same steps as a retry.
                case 9:
                    CustomLoadingDailog.show(XianZhiActivity.this);
                    Page = 1;
                    getData();
                    break;
            }
        }
    };

    /**
     * s is 1 for a failed request and 2 for an empty result. The empty view changes only on the
     * first page, so rows already on screen stay visible.
     */
    private void getemptyview(int s) {
        if (s == 1) {//联网失败
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (s == 2) {//无数据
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
                // The search text is read on tap, and Page is reset so the results replace the
                // current list.
                SouS = sousuo_et.getText().toString();
                CustomLoadingDailog.show(XianZhiActivity.this);
                Page = 1;
                getData();
                break;
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("账号限制上架");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(XianZhiActivity.this);
            }
        });
    }

    //系统返回键和顶部返回键都处理
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    //友盟
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("XianZhiActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start call in onResume, so the time on this screen is counted per
        // visit.
        MobclickAgent.onPageEnd("XianZhiActivity");
        MobclickAgent.onPause(this);
    }

}
