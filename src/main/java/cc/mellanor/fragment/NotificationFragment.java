/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh, load-more and
 * swipe-to-delete. getData requests the current page, and its callbacks only post codes to the
 * handler, which updates the views on the handler's thread. Code 1 stops the loading dialog and
 * spinners, 2 and 3 pick the error or empty page, and 4 merges rows and advances page. The page
 * field is shared by all of these. Setting it to 1 before getData turns the next result into a
 * replacement of the list instead of an append.
 */
package cc.mellanor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.andtools.swipemenulistview.SwipeMenu;
import cc.andtools.swipemenulistview.SwipeMenuCreator;
import cc.andtools.swipemenulistview.SwipeMenuItem;
import cc.andtools.swipemenulistview.SwipeMenuListView;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.NotifitionAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Notification;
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

public class NotificationFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.listView)
    private SwipeMenuListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    private List<Notification.ListMessage> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It only advances after a non-empty page arrives, so a
     * failed or empty load-more asks for the same page again.
     */
    private int page = 1;
    private int pagesize = 10;
    private NotifitionAdapter adapter;
    private EmptyView ev;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_notification, null);
        x.view().inject(this, view);
        initTitle(view);
        initUI();
        // The dialog shown here is closed by handler code 1, which every getData outcome posts.
        CustomLoadingDailog.show(activity);
        getData();
        return view;
    }

    private void initTitle(View view) {
        TitleUtil titleUtil = new TitleUtil(view);
        titleUtil.tv_title.setText("消息");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
        titleUtil.iv_left.setVisibility(View.GONE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(activity, Constant.getColor));
    }

    private void initUI() {
        // Retry on the empty or error page reloads from page 1 and shows the dialog that code 1
        // later closes.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(activity);
                page = 1;
                getData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置空白页面的宽高
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new NotifitionAdapter(activity, list);
        listView.setAdapter(adapter);

        // The creator adds exactly one item, so the click listener only ever sees index 0 for
        // delete.
        SwipeMenuCreator swipe = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                //create删除
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MyApplication.getInstance());// create "delete" item
                deleteItem.setBackgroundcolor(com.cjj.R.color.material_red);// set item background

                deleteItem.setWidth(ScreenUtils.dip2px(activity,  130));// set item width

                deleteItem.setTitle("删除");// set item title

                deleteItem.setTitleSize(18);

                deleteItem.setTitleColor(Color.WHITE);

                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(swipe);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The id is read before remove, because removing shifts the following rows
                        // down to this position. The row leaves the list at once; if the server
                        // call then fails, only a toast appears and the row is not put back.
                        String msgid=list.get(position).getMsgID();
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        getDeleteData(msgid);//访问网络，通知后台，已删除！
                        break;
                    default:
                        break;
                }
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down starts over at page 1, so the handler clears the old rows before adding the
        // new ones.
        page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more reuses page, which already points past the last page that loaded. Returning
        // true lets the layout stay in its loading-more state until handler code 1 ends it.
        getData();
        return true;
    }


    private void getData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {//没有网络
            // Code 2 comes before 1, so the error page (first page only) is set before the
            // spinners stop.
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getgetlist(UserManager.getUserID(), "" + page, "" + pagesize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Code 1 is posted first on every success, so spinners and dialog stop whatever
                // the response holds.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    Notification item = Notification.getclazz1(baseResponse.getContent());
                    // A null item, a null list or an empty list all count as no data and go to
                    // code 3.
                    if (item != null && item.getListMessage() != null && item.getListMessage().size() > 0) {
                        handler.obtainMessage(4, item).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("getlist"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive while the activity is finishing are ignored, so no views are
            // touched during teardown.
            if (!activity.isFinishing()) {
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
                        Notification item = (Notification) msg.obj;
                        ev.setVisible(false);
                        // Example: first load sets page 1, clears the list, adds 10 rows and moves
                        // page to 2. The next load-more requests page 2 and appends to those rows.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(item.getListMessage());
                        adapter.notifyDataSetChanged();
                        ++page;
                        break;
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which has no
            // override here.
            return false;
        }
    });

    //空白页面
    private void getemptyview(int num) {
        // num 1 is an error and num 2 an empty result. The empty or error page is only used while
        // page is 1, so rows already loaded stay visible when a later page fails.
        if (num == 1) {
            if (page == 1) {
                ev.setErrState();
            }
        } else if (num == 2) {
            if (page == 1) {
                ev.setNullState();
                list.clear();
                adapter.notifyDataSetChanged();
            } else {
                // Here a later page is empty, so the list is kept and page is not advanced.
                ToastUtils.showShort("没有数据啦");
            }
        }
    }
    private void getDeleteData(String msgid){
        // Without a network the delete is only reported. The row has already been removed from the
        // local list, and no request is sent.
        if (!NetWorkUtils.isConnectInternet(activity)) {//没有网络
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getdelete(msgid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if(!baseResponse.isCode()){
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("delete"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the list reloads from page 1. No loading
        // dialog is shown on this path.
        if (!hidden) {
            page = 1;
            getData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops handler messages still in the queue so they don't run against destroyed views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking start here pairs with the end call in onPause under the same name.
        MobclickAgent.onPageStart("NotificationFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotificationFragment");
    }
}
