/*
 * Lists finished complaint orders for either rented-out accounts or rented accounts, chosen by the
 * "WherePager" argument: "出租的号" calls getCZData, "我租的号" calls getData, and any other value
 * requests nothing. Both fetchers share the Page, Pagesize and filter fields and report through
 * one Handler: code 1 ends the dialog and refresh animations, 2 marks an error, 3 an empty result
 * and 4 delivers rows. Visibility, pull-down refresh, empty-view retry and search reset Page to 1,
 * and each delivered page advances it so load-more asks for the next page. Tapping a row opens
 * PlayerLookActivity with its order number.
 */
package cc.mellanor.fragment;

import android.content.Intent;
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
import cc.mellanor.activity.PlayerLookActivity;
import cc.mellanor.adapter.TouSuCompleteAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.TouSuComplete;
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
 * 投诉的完结和已完结公用界面---投诉中心->完结
 */
public class TouSuCompleteFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    private TouSuCompleteAdapter adapter;
    private List<TouSuComplete> list = new ArrayList<TouSuComplete>();
    /**
     * Next page to request; when it is 1 the handler replaces the list instead of appending.
     * Example: after pages 1 and 2 arrive, Page is 3.
     */
    private int Page = 1;
    /**
     * Sent as the page size with every request, so each full page holds 10 rows.
     */
    private int Pagesize = 10;
    /**
     * Filter values sent with each request; empty until getSearchData sets them, after which they
     * persist for later refreshes and pages.
     */
    private String GoodsNumber = "";
    private String beginTime = "";
    private String endtime = "";
    /**
     * Recreated on each visibility load; the retry, search and handler paths call show() or diss()
     * on the latest instance.
     */
    private CustomLoadingDailog loadingDailog;
    /**
     * Chooses the endpoint by exact text match in every dispatch.
     */
    private String flag = "";
    private EmptyView ev;
    private Boolean isVisible = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the fragment must be created with an arguments Bundle holding
        // "WherePager".
        flag = getArguments().getString("WherePager");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tousucomplete, null);
        x.view().inject(this, view);
        initUI();
        isVisible = false;
        // Replays the visibility hint now that the view exists; a hint delivered earlier did
        // nothing because isVisible was still true.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    private void initUI() {
        // Retry from the empty or error view shows the dialog and reloads page 1 for the current
        // flag.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDailog.show();
                Page=1;
                if(TextUtils.equals(flag,"出租的号")){
                    getCZData();
                }else if(TextUtils.equals(flag,"我租的号")){
                    getData();
                }
            }
        });
        // The empty view is added to the ListView's parent so setEmptyView can show it whenever
        // the adapter is empty.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new TouSuCompleteAdapter(activity, list,flag);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, PlayerLookActivity.class);
                intent.putExtra("orderNo", list.get(position).getOrderNo());
                BackUtils.startActivity(activity, intent);
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page = 1;
        if(TextUtils.equals(flag,"出租的号")){
            getCZData();
        }else if(TextUtils.equals(flag,"我租的号")){
            getData();
        }
    }

    /**
     * Requests the current Page, which already points past the last delivered page; returning true
     * lets the layout show its loading-more state until code 1 calls endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if(TextUtils.equals(flag,"出租的号")){
            getCZData();
        }else if(TextUtils.equals(flag,"我租的号")){
            getData();
        }
        return true;
    }

    //对外公开的方法
    public void getSearchData(String goodsNumber, String begintime, String endTime) {
        GoodsNumber = goodsNumber;
        beginTime = begintime;
        endtime = endTime;
        loadingDailog.show();
        Page = 1;
        getCZData();
    }


    //发送网络请求，获取数据,我租的号
    private void getData() {
        // Offline behaves like a failed request: the dialog and animations end, then the error
        // state appears if Page is 1.
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);//关闭对话框
            handler.sendEmptyMessage(2);//网络状态
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {

            // Page and Pagesize are sent as strings; the filters may be empty.
            BaseApi.getOverComplainOrder(
                    UserManager.getUserID(),
                    GoodsNumber,
                    beginTime,
                    endtime,
                    "" + Page, "" + Pagesize,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            handler.sendEmptyMessage(1);//关闭对话框
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (!baseResponse.isCode()) {
                                handler.sendEmptyMessage(2);//网络状态
                                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                            } else {
                                List<TouSuComplete> lists = TouSuComplete.getclazz2(baseResponse.getContent());
                                // An empty result becomes code 3: on page 1 the list is cleared
                                // and the empty state shown, on later pages only a no-more-data
                                // toast appears.
                                if (lists != null && lists.size() > 0) {
                                    handler.obtainMessage(4, lists).sendToTarget();
                                } else {
                                    handler.sendEmptyMessage(3);//数据为空
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            handler.sendEmptyMessage(1);//关闭对话框
                            handler.sendEmptyMessage(2);//网络状态
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetOverComplainOrder"));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    //发送网络请求，获取数据,出租的号
    private void getCZData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(1);//关闭对话框
            handler.sendEmptyMessage(2);//网络状态
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // Same flow as getData, against the endpoint for accounts the user rents out.
            BaseApi.getProductUserOverComplainOrder(
                    UserManager.getUserID(),
                    GoodsNumber,
                    beginTime,
                    endtime,
                    "" + Page, "" + Pagesize,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            handler.sendEmptyMessage(1);//关闭对话框
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (!baseResponse.isCode()) {
                                handler.sendEmptyMessage(2);//网络状态
                                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                            } else {
                                List<TouSuComplete> lists = TouSuComplete.getclazz2(baseResponse.getContent());
                                if (lists != null && lists.size() > 0) {
                                    handler.obtainMessage(4, lists).sendToTarget();
                                } else {
                                    handler.sendEmptyMessage(3);//数据为空
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            handler.sendEmptyMessage(1);//关闭对话框
                            handler.sendEmptyMessage(2);//网络状态
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductUserOverComplainOrder"));
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    /**
     * i of 1 marks an error and i of 2 an empty result; either changes the view only when Page is
     * 1. Example: after two full pages Page is 3, so an empty third page keeps the 20 rows and
     * only shows a toast.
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
     * Uses the looper of the thread that creates the fragment; messages are ignored once the
     * activity is finishing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity.isFinishing())
                return false;
            switch (msg.what) {
                case 1://关闭网络请求对话框
                    loadingDailog.diss();
                    // Ends both the pull-down and load-more animations, since either may have
                    // started the request.
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2://网络状态
                    getemptyview(1);
                    break;
                case 3://数据为空
                    getemptyview(2);
                    break;
                case 4://接收到数据
                    List<TouSuComplete> lists = (List<TouSuComplete>) msg.obj;
                    // Hides the empty or error view before the list is filled.
                    ev.setVisible(false);//关闭缺省的页面
                    if (Page == 1) {
                        list.clear();
                    }

                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    // Advances only after rows arrive, so a failed or empty page is requested
                    // again on the next load-more.
                    Page++;
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no late network result touches views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible stays true until the view exists (onCreateView then loads a page shown first).
        if (isVisibleToUser && !isVisible) {
            // Each time the page becomes visible it gets a new dialog and a request for page 1
            // with the current filters, so the list is replaced rather than appended to.
            loadingDailog=new CustomLoadingDailog(activity);
            loadingDailog.show();
            Page = 1;
            if(TextUtils.equals(flag,"出租的号")){
                getCZData();
            }else if(TextUtils.equals(flag,"我租的号")){
                getData();
            }

            MobclickAgent.onPageStart("TouSuCompleteFragment");
        } else {
            // Also reached when a visible hint arrives before the view exists, because the
            // condition above then fails.
            MobclickAgent.onPageEnd("TouSuCompleteFragment");
        }
    }
}
