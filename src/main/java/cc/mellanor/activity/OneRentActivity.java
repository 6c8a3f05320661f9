/*
 * Shows rentable accounts of one product type, picked by the WherePager extra, in a paged grid
 * with one tab per game. Startup fetches the game list; message 5 stores it and message 99 builds
 * the tabs and loads page 1 of the first game. Tab changes, pull-down, load-more, retry and
 * automatic tab advance all set Page, RefreshType, Index and GameID before calling getData.
 * Replies come back as messages: 1 stops indicators, 2 and 3 pick the error or empty state, and 4
 * adds a page, with a counter discarding stale replies. Finger movement hides or reveals the tab
 * bar.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.OneRentAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GameAttr;
import cc.mellanor.response.GameItemData;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 一元租号 / 靓号租号
 */
public class OneRentActivity extends NT_BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.mygridview)
    private GridView mygridview ;
    @ViewInject(R.id.tablayout)
    private TabLayout tablayout ;
    private List<GameItemData> gamelist = new ArrayList<>() ;
    private OneRentAdapter adapter ;
    /**
     * The next page to request. It starts at 1, is reset to 1 on every fresh load, and is
     * incremented only after a non-empty page is added in message 4.
     */
    private int Page = 1 ;
    /**
     * Sent as a string with each data request.
     */
    private int Pagesize = 10 ;
    private List<OneRent> list = new ArrayList<>() ;
    private EmptyView ev ;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh ;
    /**
     * The game of the selected tab. It stays empty until the game list arrives, which is why
     * refresh and retry check it before loading.
     */
    private String GameID = "";
    /**
     * Position of the selected tab in gamelist; getTZ uses it to step to the next game.
     */
    private int Index = 0 ;
    /**
     * Type is the product type sent with each request and is set in initTitle; WherePager is the
     * intent extra that chooses it.
     */
    private String Type,WherePager ;
    @ViewInject(R.id.one_img)
    private ImageView one_img ;
    @ViewInject(R.id.tab_rl)
    private RelativeLayout tab_rl ;
    private float lastY = 0;//让他成员变量  不然每次走ACTION_DOWN也赋予他了0；
    /**
     * Both flags are rewritten by dispatchTouchEvent on every move event, and the grid's scroll
     * listener reads isDown.
     */
    private boolean isDown = false;//是否向下滑动
    private boolean isUp = false;//是否向上滑动

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onerent);
        x.view().inject(this);
        initTitle();
        initUI() ;
        CustomLoadingDailog.show(this) ;
        getHotGame() ;
    }
    /**
     * Runs after the game list is stored. Tabs are added before the listener is attached, so
     * adding them does not start a load. It then picks game 0 and requests its first page
     * directly, and does nothing when gamelist is empty.
     */
    private void getViews(){
        if (gamelist != null && gamelist.size() > 0){
            for (int i = 0 ; i < gamelist.size() ; i++){
                tablayout.addTab(tablayout.newTab().setText(gamelist.get(i).getGameName()));
            }
            Index = 0 ;
            GameID = gamelist.get(0).getGameID() ;
            getData() ;
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting or reselecting a tab restarts that game from page 1 with
                    // RefreshType 1, so an empty result shows the empty state instead of moving to
                    // another game.
                    CustomLoadingDailog.show(OneRentActivity.this) ;
                    RefreshType = 1 ;
                    Index = tab.getPosition() ;
                    GameID = gamelist.get(tab.getPosition()).getGameID() ;
                    Page = 1 ;
                    getData();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    CustomLoadingDailog.show(OneRentActivity.this) ;
                    RefreshType = 1 ;
                    Index = tab.getPosition() ;
                    GameID = gamelist.get(tab.getPosition()).getGameID() ;
                    Page = 1 ;
                    getData();
                }
            });
        }
    }
    private void initUI() {
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty or error view reloads page 1 only when a game is already
                // chosen.
                if (!TextUtils.isEmpty(GameID)){
                    CustomLoadingDailog.show(OneRentActivity.this) ;
                    RefreshType = 1 ;
                    Page = 1 ;
                    getData();
                }
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ((ViewGroup)mygridview.getParent()).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());
        adapter = new OneRentAdapter(this,list) ;
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OneRentActivity.this,GoodDetailsActivity.class) ;
                // position can index list directly because the adapter was built on this same list
                // object.
                intent.putExtra("GoodId",list.get(position).getProductID()) ;
                BackUtils.startActivity(OneRentActivity.this,intent);
            }
        });

        refresh.setDelegate(this);
//设置刷新效果样式
        BGANormalRefreshViewHolder customRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refresh.setRefreshViewHolder(customRefreshViewHolder);

        mygridview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The tab bar is revealed only when the first row's top sits exactly at the grid's
                // top and the last finger move was downward.
                if(firstVisibleItem == 0){
                    View firstVisibleItemView = mygridview.getChildAt(0);
                    if(firstVisibleItemView != null && firstVisibleItemView.getTop() == 0){
                        Log.d("ListView", "<----滚动到顶部----->");
                        if (isDown){
                            tab_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
    /**
     * 1 marks a fresh load (tab change, pull-down, retry or tab advance) and 2 marks load-more.
     * getemptyview uses it to choose between showing the empty state and moving to the next game.
     */
    private int RefreshType = 1 ;
    /**
     * Every getData call increments this counter, and each callback compares it with the value it
     * captured, so only the newest request changes the screen. Example: switching tabs during a
     * load-more makes requests 3 and 4; if the reply to 3 arrives later, it is dropped.
     */
    private int requestSeq = 0 ;
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(GameID)){
            RefreshType = 1 ;
            Page = 1 ;
            getData();
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Page is left as it is, because after the last page was added it already holds the next
        // page number. Message 1 later ends the loading-more indicator.
        RefreshType = 2 ;
        getData();
        return true;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float y = ev.getY();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Worked case: lastY is 300 and the finger moves to 292, so dy is 8 and down is
                // false; isUp becomes true and the tab bar hides. A downward move of any size sets
                // isDown instead. lastY is updated on every move, so each event is compared with
                // the one before it, not with the touch start.
                final float dy = Math.abs(y - lastY);
                final boolean down = y > lastY;
                lastY = y;
                isUp = dy > 5 && !down;
                isDown = dy > 0 && down;
                if (isUp){
                    tab_rl.setVisibility(View.GONE);
                }
                break;
        }
        // The event is always passed on, so this tracking never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }
    private void getData() {
        final int seq = ++requestSeq ;
        // When offline, message 1 stops the indicators and message 2 shows the error state if no
        // page is shown yet.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getProductYiYuanOrJingPin(GameID, Type, "1", "" + Page, "" + Pagesize, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Message 1 is sent on every response to the latest request, so the spinner
                    // and refresh indicators always stop.
                    if (seq != requestSeq) return ;
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A failed code is treated like a network error: the error state if nothing is
                    // shown yet, plus a toast.
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<OneRent> lists = OneRent.getclazz2(baseResponse.getContent());
                        // A null or empty page becomes message 3, which shows the empty state or
                        // moves to the next game.
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(4,lists).sendToTarget() ;
                        }else{
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Stale failures are ignored too, so an old request that fails late cannot put
                    // the error state over newer data.
                    if (seq != requestSeq) return ;
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductYiYuanOrJingPin"));
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
            switch (msg.what){
                // Message 1 is sent for every answered current request and for offline failures,
                // so the dialog, the pull-down indicator and the load-more indicator all stop.
                case 1 :
                    CustomLoadingDailog.dismiss() ;
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break ;
                case 2 :
                    getemptyview(1) ;
                    break ;
                case 3 :
                    getemptyview(2) ;
                    break ;
                case 4 :
                    List<OneRent> lists = (List<OneRent>) msg.obj ;
                    // Each item's attribute JSON is parsed before display. Page 1 replaces the
                    // list, later pages are appended, and then Page moves on. Example: the first
                    // load shows page 1 and sets Page to 2, so the next load-more asks for page 2.
                    getTextJson(lists) ;
                    ev.setVisible(false);
                    if (Page == 1){
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    Page ++ ;
                    break ;
                case 5 :
                    // The game list is replaced, and building the tabs is put off to message 99,
                    // which runs in a later pass of the queue.
                    List<GameItemData> lists2 = (List<GameItemData>) msg.obj;
                    gamelist.clear();
                    gamelist.addAll(lists2) ;
                    handler.sendEmptyMessage(99) ;
                    break ;
                case 99 :
                    getViews() ;
                    break ;
            }
        }
    };
    /**
     * i is 1 for errors and 2 for empty results. An error changes the view only while Page is 1,
     * so rows already shown stay. An empty page 1 from a fresh load clears the grid and shows the
     * empty state. An empty load-more, or an empty page 1 reached through load-more, moves to the
     * next game through getTZ.
     */
    private void getemptyview(int i){
        if (i == 1){
            if (Page == 1){
                ev.setErrState() ;
            }
        }else if (i == 2){
            if (Page == 1){
                if (RefreshType == 1){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    ev.setNullState() ;
                }else if (RefreshType == 2){
                    getTZ() ;
                }
            }else{
                getTZ() ;
            }
        }
    }
    /**
     * Changes the items in place. Each item's Json string is read as a JSON array, and every
     * element is turned into a GameAttr with Gson and added to that item's textjson list. Items
     * with empty Json are skipped. A JSONException ends that item's loop, and the attributes
     * parsed before it are kept.
     */
    private void getTextJson(List<OneRent> lists){
        int len = lists.size() ;
        Gson gson = new Gson() ;
        for (int i = 0 ; i < len ; i++){
            if (!TextUtils.isEmpty(lists.get(i).getJson())){
                try {
                    JSONArray array = new JSONArray(lists.get(i).getJson()) ;
                    int lenth = array.length() ;
                    for (int j = 0 ; j < lenth ; j++){
                        GameAttr item = gson.fromJson(array.getString(j),GameAttr.class) ;
                        lists.get(i).getTextjson().add(item) ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Moves to the next game tab, wrapping from the last back to the first, and loads its page 1.
     * Example: with 3 games and Index 2, Index becomes 0. setScrollPosition only moves the tab
     * indicator, so the selection listener does not fire and getData is called here instead. Does
     * nothing when gamelist is empty.
     */
    private void getTZ(){

        if (gamelist != null && gamelist.size() > 0) {
            if (Index != (gamelist.size() -1)) {
                Index = Index + 1;
                GameID = gamelist.get(Index).getGameID();
                tablayout.setScrollPosition(Index,0,true);
                CustomLoadingDailog.show(this) ;
                RefreshType = 1 ;
                Page = 1 ;
                getData();
            }else {
                Index = 0;
                GameID = gamelist.get(Index).getGameID();
                tablayout.setScrollPosition(Index,0,true);
                CustomLoadingDailog.show(this) ;
                RefreshType = 1 ;
                Page = 1 ;
                getData();
            }
        }
    }
    /**
     * Fetches the game list that the tabs are built from. Any failure or empty list only stops the
     * indicators through message 1, which leaves no tabs and an empty GameID. This request is not
     * checked against requestSeq.
     */
    private void getHotGame(){
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation)) ;
        }else{
            BaseApi.getAllRQGame("10", new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result) ;
                    if (!baseResponse.isCode()){
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }else{
                        List<GameItemData> lists = GameItemData.getclazz2(baseResponse.getContent()) ;
                        if (lists != null && lists.size() > 0){
                            handler.obtainMessage(5,lists).sendToTarget() ;
                        }else{
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次") ;
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetAllRQ")) ;
                }
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }
    private void initTitle() {
        // The extra picks Type, the banner image and the title text. Any other value leaves Type
        // null and the title text unset.
        WherePager = getIntent().getStringExtra("WherePager");
        TitleUtil titleUtil = new TitleUtil(this);
        if (TextUtils.equals(WherePager,"一元")){
            Type = "0";
            one_img.setImageResource(R.mipmap.onerent);
            titleUtil.tv_title.setText("一元租号");
        }else if (TextUtils.equals(WherePager,"精品")){
            Type = "1";
            one_img.setImageResource(R.mipmap.lianghao_img);
            titleUtil.tv_title.setText("靓号租号");
        }
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat
                .getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BackUtils.onBack(OneRentActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    private Intent intent ;
    @Event({R.id.one_come_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.one_come_img:
                SPUtils.putString("Game_Release_Type", "3");
                SPUtils.putString("Game_Release_Pager","Release");
                intent = new Intent(this, GameTypeActivity.class);
                BackUtils.startActivity(this,intent);
                break;
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // The page name given here is paired with the same name in onPause.
        MobclickAgent.onPageStart("OneRentActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OneRentActivity");
        MobclickAgent.onPause(this);
    }
}
