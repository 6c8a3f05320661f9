/*
 * Shows the user's vouchers as a paged list with pull-to-refresh and load-more. Every fetch goes
 * through getAllKimVolume, whose network callback posts numbered messages to the handler; the
 * handler runs them on the main thread to update the list, the empty view and the refresh layout.
 * PageIndex is the shared state. Refresh and retry reset it to 1, and it moves forward only after
 * a non-empty page is appended, so page 1 replaces the list and later pages extend it. In the
 * offline, success and error paths, message 1 is sent first to stop every loading indicator.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.HistoryVoucherAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.VoucherItemData;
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
 * 名称：充值优惠券
 * */
public class HistoryVoucherActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.voucher_list)
    private ListView voucher_list;

    private HistoryVoucherAdapter historyVoucherAdapter;
    private List<VoucherItemData> voucherItemsList = new ArrayList<>();
    private EmptyView ev;

    //刷新部分
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    /**
     * The 1-based page number sent with each request. For example, after two successful pages it
     * is 3, so the next load-more asks for page 3.
     */
    private int PageIndex = 1;
    /**
     * Number of items asked for per page, sent to the server as a string.
     */
    private int PageSize = 10;
    /**
     * Message codes: 1 dismisses the loading dialog and ends both refresh animations, 2 is a
     * request failure, 3 is an empty page, and 4 carries a page of items in msg.obj.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                //网络错误
                case 2:
                    getemptyview(1);
                    break;
                //数据空错误
                case 3:
                    getemptyview(2);
                    break;
                case 4:
                    // Only onSuccess sends code 4, through obtainMessage(4, lists), so obj is that
                    // List<VoucherItemData>.
                    List<VoucherItemData> lists = (List<VoucherItemData>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 means a fresh load, so the old items are dropped first; on any other
                    // page the new items are appended.
                    if (PageIndex == 1) {
                        voucherItemsList.clear();
                    }
                    voucherItemsList.addAll(lists);
                    historyVoucherAdapter.notifyDataSetChanged();
                    // Advanced only after data arrives, so after an empty or failed page the next
                    // load-more asks for the same page again.
                    PageIndex++;
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historyvoucher);
        // Injection must run before initView, which reads the injected voucher_list and refresh
        // fields.
        x.view().inject(this);
        initTitle();
        initView();
        // This dialog stays up until message 1 arrives from getAllKimVolume's result.
        CustomLoadingDailog.show(this);
        getAllKimVolume();
    }

    private void initView() {
        // 空VIEW
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(HistoryVoucherActivity.this);
                PageIndex = 1;
                getAllKimVolume();
            }
        });
        // The empty view is added to the list's parent and registered as the list's empty view, so
        // the ListView shows it whenever the adapter has no items.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) voucher_list.getParent()).addView(ev.getView());

        voucher_list.setEmptyView(ev.getView());
        // The adapter is given the same list object that the handler clears and fills, so
        // notifyDataSetChanged is enough to redraw it.
        historyVoucherAdapter = new HistoryVoucherAdapter(HistoryVoucherActivity.this, voucherItemsList);
        voucher_list.setAdapter(historyVoucherAdapter);

        refresh.setDelegate(this);
        // 设置刷新样式
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        getAllKimVolume();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true marks load-more as started; endLoadingMore in message 1 ends it.
        getAllKimVolume();
        return true;
    }

    /**
     * 获取优惠券
     */
    private void getAllKimVolume() {
        // When offline, messages 1 and 2 stop the spinners and show the error state, which appears
        // only on page 1.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // Page index and size are converted to strings for the call.
            BaseApi.getUserKimVolumeInfo(UserManager.getUserID(), "2", PageIndex + "", PageSize + "", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A false isCode is handled like a failed request, and the toast falls back to
                    // a fixed text when the server message is blank.
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<VoucherItemData> lists = VoucherItemData.getclazz2(baseResponse.getContent());
                        // A null or empty list sends message 3. On page 1 that clears the list and
                        // shows the empty state; on later pages it only toasts that there is no
                        // more data.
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
                    // Records the failed call as an analytics event under Constant.NetworkID.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserKimVolume"));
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


    //空页面
    private void getemptyview(int state) {
        // State 1 is an error and state 2 an empty result. The error view replaces the content
        // only on page 1, so items already loaded stay visible when load-more fails.
        if (state == 1) {
            if (PageIndex == 1) {
                ev.setErrState();
            }
        } else if (state == 2) {
            if (PageIndex == 1) {
                voucherItemsList.clear();
                historyVoucherAdapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");

            }
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的代金券");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(HistoryVoucherActivity.this);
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
        // Page timing starts here and is closed by onPageEnd in onPause.
        MobclickAgent.onPageStart("HistoryVoucherActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HistoryVoucherActivity");
        MobclickAgent.onPause(this);
    }
}
