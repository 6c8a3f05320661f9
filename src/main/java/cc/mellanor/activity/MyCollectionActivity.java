/*
 * Shows the user's favorited items in a paged, pull-to-refresh list. getData asks
 * BaseApi.getMyShoucang for page Page of size Pagesize for the current user, and its callbacks
 * post numbered messages to handler. Message 1 stops the loading indicators, 2 shows the error
 * state, 3 handles an empty page and 4 merges a page of items and advances Page. Page is shared
 * state: refresh and retry reset it to 1, and only a non-empty page moves it forward. Tapping a
 * row opens GoodDetailsActivity with that item's product ID.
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
import cc.mellanor.adapter.MyCollectionAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.MyCollection;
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

//我的收藏
public class MyCollectionActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Filled by x.view().inject in onCreate, so initTitle and initUI must run after that call.
     */
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listView)
    private ListView listView;
    private MyCollectionAdapter adapter;
    /**
     * Backing list shared with the adapter, so changing it and then calling notifyDataSetChanged
     * updates the ListView; item clicks also index into it by position.
     */
    private List<MyCollection> list = new ArrayList<>();
    private EmptyView ev;
    /**
     * The 1-based number of the next page to request. For example, after the first page of 10
     * items arrives it becomes 2, and the next load-more asks for page 2.
     */
    private int Page=1;
    private int Pagesize=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);
        x.view().inject(this);
        initTitle();
        initUI();
        // The dialog is dismissed by message 1, which the offline, success and error paths of
        // getData all send.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initUI() {
        // Retry from the empty or error view starts again from the first page.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(MyCollectionActivity.this);
                Page=1;
                getData();
            }
        });
        // The empty view is added to the list's parent at full size and registered as the
        // ListView's empty view, so it appears only while the adapter has no rows.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter=new MyCollectionAdapter(this,list);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,true));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyCollectionActivity.this,GoodDetailsActivity.class);
                // Position maps straight onto list because the adapter was built on that same
                // list.
                intent.putExtra("GoodId",list.get(position).getProductID());
                BackUtils.startActivity(MyCollectionActivity.this,intent);
            }
        });
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Old rows stay on screen until page 1 arrives; case 4 or the empty-page branch clears
        // them.
        Page=1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page already points at the next unloaded page. Returning true keeps the layout in
        // loading-more state until message 1 calls endLoadingMore.
        getData();
        return true;
    }
    private void getData() {
        // Offline is handled like a failed request: indicators stop, and the error state shows
        // only when on page 1.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getMyShoucang("","" + Page, "" + Pagesize, UserManager.getUserID(), new Callback.CommonCallback<String>() {
            //获取成功的回调方法
            @Override
            public void onSuccess(String result) {
                // Message 1 goes first so the indicators end whatever the response holds.
                handler.sendEmptyMessage(1);
                //取出解码后的数据
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    // The server's message is preferred; the fixed retry text is used when it is
                    // empty.
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    List<MyCollection> lists =MyCollection.getclazz2(baseResponse.getContent());
                    // A null or empty page sends message 3. On page 1 this clears the list and
                    // shows the empty state; later it only toasts "no more data" and leaves Page
                    // unchanged.
                    if (lists != null && lists.size()>0) {
                        handler.obtainMessage(4,lists).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onFinished() {
            }

            //获取失败的回调方法
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Failure also records an analytics event tagged "MemberLike".
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("MemberLike"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }
    /**
     * State 1 is the error state and state 2 is no data. Both touch the list view only when Page
     * is 1, so a failed or empty load-more at, say, Page 3 keeps the rows already loaded.
     */
    private void getemptyview(int state) {
        if (state == 1) {
            if (Page==1){
                ev.setErrState();
            }
        } else if (state == 2) {
            if (Page==1){
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            }else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }
    /**
     * Receives the callbacks' messages and applies them to the views.
     */
    private BaseHandler handler=new BaseHandler(this) {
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
                    // obj is always the non-empty List<MyCollection> posted by onSuccess.
                    List<MyCollection> lists = (List<MyCollection>) msg.obj;
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // receiving 10 items replaces the list and leaves Page at 2.
                    if (Page==1){
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
                default:
                    break;
            }
        }
    };
    private void initTitle() {
        TitleUtil t = new TitleUtil(this);
        t.tv_title.setText("我的收藏");
        t.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        t.iv_left.setVisibility(View.VISIBLE);
        t.iv_left.setImageResource(R.mipmap.left);
        t.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        t.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(MyCollectionActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through BackUtils.onBack, the same as the title bar's arrow.
        BackUtils.onBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking begins here and is closed by onPageEnd in onPause.
        MobclickAgent.onPageStart("MyCollectionActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyCollectionActivity");
        MobclickAgent.onPause(this);
    }
}
