/*
 * Shows a paged list of ZuHaoHall items fetched with BaseApi.getProductList and filtered by game,
 * system, area, server, deposit (isYJ), error compensation (isCWP) and the isHot order. Four
 * drop-down popups under choose_ll change these filters. The game popup walks from game to system
 * (when the game needs one), then area and server. Each pick is kept in a lowercase staging field
 * and copied to the capitalized fields that getData sends once an area is skipped or a server is
 * picked. Network callbacks, popup clicks and the "AllGame" broadcast post numbered messages to
 * handler, which fills the lists, toggles the empty view, ends refresh states and rebuilds the
 * filter chips in add_bt_ll; removing a chip resets its filter and reloads from page 1.
 */
package cc.mellanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.NoRepeatListView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.GamesQFAdapter;
import cc.mellanor.adapter.ZuHaoHallAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GameItemData;
import cc.mellanor.response.Games;
import cc.mellanor.response.Statues;
import cc.mellanor.response.ZuHaoHall;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.EmptyView;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the delegate of refresh, set in initUI. A pull restarts at page 1, and a load-more asks
 * for whatever page the page field currently holds.
 */
public class ZuHaoHallActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Created in initTitle; handler case 13 later rewrites its title from Game, falling back to
     * "所有游戏" when Game is empty.
     */
    private TitleUtil titleUtil;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;

    /**
     * Every popup is shown with showAsDropDown anchored to this row, so each one opens just under
     * the four filter headers.
     */
    @ViewInject(R.id.choose_ll)
    private LinearLayout choose_ll;

    /**
     * The four header icons and the four labels below turn blue with an up arrow in getbackc while
     * their popup is open, and go back to black with a down arrow in getdiss.
     */
    @ViewInject(R.id.hot_img)
    private ImageView hot_img;
    @ViewInject(R.id.game_img)
    private ImageView game_img;
    @ViewInject(R.id.yajin_img)
    private ImageView yajin_img;
    @ViewInject(R.id.cuowupei_img)
    private ImageView cuowupei_img;
    @ViewInject(R.id.hot_tv)
    private TextView hot_tv;
    @ViewInject(R.id.game_tv)
    private TextView game_tv;
    @ViewInject(R.id.yajin_tv)
    private TextView yajin_tv;
    @ViewInject(R.id.cuowupei_tv)
    private TextView cuowupei_tv;
    /**
     * Rebuilt from bt_list by getAddBt, and set to GONE whenever bt_list is empty.
     */
    @ViewInject(R.id.add_bt_ll)
    private LinearLayout add_bt_ll;

    /**
     * Besides the adapter, its parent also receives ev's view, which setEmptyView shows in place
     * of the list whenever the adapter is empty.
     */
    @ViewInject(R.id.listview)
    private NoRepeatListView listviews;

    /**
     * The android and ios icons sit on xitong_rl; initUI slides them in when the incoming game
     * needs a system, and diss_img slides them back out.
     */
    @ViewInject(R.id.android_img)
    private ImageView android_img;
    @ViewInject(R.id.ios_img)
    private ImageView ios_img;
    /**
     * Wraps the list field itself, so changes made to list only appear after notifyDataSetChanged.
     */
    private ZuHaoHallAdapter adapter;
    /**
     * Page number sent with the next getData. It is set to 1 for every new query and advanced only
     * by handler case 22 after a non-empty page, so a failed or empty load-more asks for the same
     * page again next time.
     */
    private int page = 1;
    /**
     * Sent as the string "30" with every product request.
     */
    private int PageSize = 30;
    /**
     * Written by the list's item listener with the position that was tapped.
     */
    private int index = 0;//点击了哪条
    /**
     * Shared with adapter; a page 1 result replaces its contents, later pages are appended.
     */
    private List<ZuHaoHall> list = new ArrayList<>();
    /**
     * Either 1 or 2, picked in the order popup and sent as a string; unlike deposit and
     * compensation it never gets a chip in bt_list.
     */
    private int isHot = 1;
    /**
     * Read by getBackC to redraw the game popup. initUI sets 1 for a game passed in and the system
     * icons set 3. The game popup sets 2 or 3 when the area is skipped and 1 or 4 when a server is
     * picked, taking the higher value whenever isXt is true. Removing the game chip puts it back
     * to 0.
     */
    private int isGame = 0;// 0 默认  1：已选游戏区服   2：只选游戏   3：已选系统，未选区服   4：已选系统及区服
    /**
     * Decides which list the game popup's item clicks index into: 1 reads games_list, 4 xt_list, 2
     * qu_list and 3 fu_list. A walk goes 1, then 4 when the game needs a system, then 2 and 3. It
     * returns to 1 on commit, in getBackC and when the game popup is dismissed.
     */
    private int isStep = 1;//1.游戏  2.游戏区  3.游戏服 4.选择系统
    /**
     * Created in initUI; tapping it reloads page 1, and getemptyview switches it between its error
     * and empty states.
     */
    private EmptyView ev;
    /**
     * Set from the deposit popup, sent as a string by getData, and reset to 0 when the deposit
     * chip is removed.
     */
    private int isYJ = 0;//  0不限  1有   2 无
    /**
     * Set from the compensation popup, sent as a string by getData, and reset to 0 when the
     * compensation chip is removed.
     */
    private int isCWP = 0;//  0不限  1有   2 无
    /**
     * Made visible by initUI only when issyxt is "1"; android_img and ios_img hide it at once,
     * while diss_img hides it when its exit animation ends.
     */
    @ViewInject(R.id.xitong_rl)
    private RelativeLayout xitong_rl;

    /**
     * Committed game id that getData sends. It is filled from the intent item in initUI or by the
     * game popup when a walk ends, and cleared by removing the game chip; the fahao button refuses
     * to continue while it is empty.
     */
    private String GameID;//游戏详情点击进来的游戏id
    /**
     * Committed system value. It holds the display name rather than an id, because both the system
     * icons and step 4 of the game popup store names.
     */
    private String Syxt_ID;
    private String Game_QuID;
    private String Game_FuID;
    private String Game;
    private String Syxt;
    private String Game_qu;
    private String Game_fu;
    /**
     * Staging value of the game popup. It reaches GameID only when a walk ends, and getBackC
     * refills it from GameID each time the popup is rebuilt.
     */
    private String gameid;//弹窗中选中的游戏id
    private String game_quid;
    private String game_fuid;
    private String game;
    private String game_qu;
    private String game_fu;
    private String syxt_id;//选中系统id
    private String syxt;//选中系统
    /**
     * Stays "0" when no item extra is present. Any value other than "1", including the empty
     * string stored when the item has no flag, makes initUI commit the game at once without
     * showing the system overlay.
     */
    private String issyxt = "0";//进来的游戏是否需要选系统
    /**
     * Set when a game is picked in the popup and set to true by all three system icons. It chooses
     * between isGame 3/4 and 2/1, makes the area row demand a staged system first, and decides the
     * step that message 31 falls back to.
     */
    private Boolean isXt = false;//判断是不是需要选系统

    /**
     * Filled by handler case 30 from MyApplication's gamelist; it stays empty until that message
     * runs, so a game popup opened earlier lists no games.
     */
    private List<Games> games_list = new ArrayList<>();
    /**
     * Rebuilt by getXt with three fixed entries each time a game that needs a system is picked.
     */
    private List<Games> xt_list = new ArrayList<>();
    /**
     * Rebuilt by handler case 33: a "不选" entry with id "0" comes first, then the areas returned by
     * the server.
     */
    private List<Games> qu_list = new ArrayList<>();
    /**
     * Rebuilt by handler case 37 from the server reply, with no skip entry.
     */
    private List<Games> fu_list = new ArrayList<>();
    /**
     * Type of the game last picked in the popup; the fahao button passes it as the "Type" extra to
     * PostOneActivity.
     */
    private String game_type;
    /**
     * The filter chips. getTypes renames a chip in place whenever one of the same type exists, so
     * the list holds at most one chip each of type 1, 2 and 3.
     */
    private List<Statues> bt_list = new ArrayList<>();
    /**
     * Loading overlay inside the game popup. It stays null until the first game popup is built,
     * which is why handler cases 31, 32 and 39 check it before use.
     */
    private RelativeLayout loading_rl;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * initUI reads the injected views and the intent extras and sets Game, which initTitle then
     * shows, so initTitle has to follow initUI; the receiver is registered before initUI runs.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuhaohall);
        x.view().inject(this);
        registerMessageReceiver();
        initUI();
        initTitle();
    }


    /**
     * Listens for the "AllGame" action, which the receiver turns into handler message 30.
     */
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("AllGame");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * The title shows Game, or "所有游戏" when it is empty. The left icon goes back through BackUtils
     * and the right icon opens SearchNewActivity with type "2".
     */
    private void initTitle() {
        titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText(TextUtils.isEmpty(Game) ? "所有游戏" : Game);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackUtils.onBack(ZuHaoHallActivity.this);
            }
        });
        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.search_white_ico);
        titleUtil.iv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ZuHaoHallActivity.this, SearchNewActivity.class);
                intent.putExtra("type", "2");
                BackUtils.startActivity(ZuHaoHallActivity.this, intent);
            }
        });
    }

    /**
     * Routes the system back key through BackUtils.onBack, the same call the title's left icon
     * makes.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * 更新筛选条件按钮
     */
    private void getTypes(int type) {
        // Maps filter codes to chips: 1 is the game chip (type 1), 2 and 3 set the deposit chip
        // (type 2) to has or none, and 4 and 5 set the compensation chip (type 3). A chip of the
        // matching type is renamed in place, and only when none exists does adddata append one.
        // Either way getAddBt then rebuilds the row and reloads page 1. Example: bt_list holds a
        // type 2 chip "押金 有" and code 3 arrives; the loop renames it "押金 无", flag turns true and
        // nothing is added.
        Boolean flag = false;
        if (bt_list != null && bt_list.size() > 0) {
            int len = bt_list.size();
            for (int i = 0; i < len; i++) {
                if (type == 1) {
                    if (bt_list.get(i).getType() == 1) {
                        flag = true;
                        // Game_qu is "不选" when the area was skipped, so the chip shows the game
                        // alone; otherwise it shows the game and the server joined by a slash.
                        if (TextUtils.equals("不选", Game_qu)) {
                            bt_list.get(i).setName(Game);
                        } else {
                            bt_list.get(i).setName(Game + "/" + Game_fu);
                        }
                    }
                } else if (type == 2 || type == 3) {
                    if (bt_list.get(i).getType() == 2) {
                        flag = true;
                        if (type == 2) {
                            bt_list.get(i).setName("押金 有");
                        } else {
                            bt_list.get(i).setName("押金 无");
                        }
                    }
                } else if (type == 4 || type == 5) {
                    if (bt_list.get(i).getType() == 3) {
                        flag = true;
                        if (type == 4) {
                            bt_list.get(i).setName("错误赔 有");
                        } else {
                            bt_list.get(i).setName("错误赔 无");
                        }
                    }
                }
            }
            if (!flag) {
                adddata(type);
            }
        } else {
            // An empty list cannot hold a matching chip, so the new chip is appended directly.
            adddata(type);
        }
        getAddBt();
    }

    /**
     * Appends a new chip named the same way getTypes renames one; a code outside 1 to 5 adds
     * nothing.
     */
    private void adddata(int type) {
        if (type == 1) {
            Statues statues = new Statues();
            if (TextUtils.equals("不选", Game_qu)) {
                statues.setName(Game);
            } else {
                statues.setName(Game + "/" + Game_fu);
            }
            statues.setType(1);
            bt_list.add(statues);
        } else if (type == 2 || type == 3) {
            Statues statues = new Statues();
            if (type == 2) {
                statues.setName("押金 有");
            } else if (type == 3) {
                statues.setName("押金 无");
            }
            statues.setType(2);
            bt_list.add(statues);
        } else if (type == 4 || type == 5) {
            Statues statues = new Statues();
            if (type == 4) {
                statues.setName("错误赔 有");
            } else if (type == 5) {
                statues.setName("错误赔 无");
            }
            statues.setType(3);
            bt_list.add(statues);
        }
    }

    /**
     * Each chip's close icon gets a MyOnClickListener with the chip's position. The whole row is
     * rebuilt after every change to bt_list, so those positions always match it. The method ends
     * by showing the loading dialog and fetching page 1, so every chip change reloads the list,
     * even when the last chip was just removed. Margins are a plain 15 pixels, not dp.
     */
    private void getAddBt() {
        add_bt_ll.removeAllViews();
        if (bt_list != null && bt_list.size() > 0) {
            add_bt_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < bt_list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_button, null);
                // The label is looked up with an id from com.cjj.R rather than the app's R, so the
                // view_button layout has to contain a view with that id.
                TextView text = (TextView) view.findViewById(com.cjj.R.id.text);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                text.setText(bt_list.get(i).getName());
                img.setOnClickListener(new MyOnClickListener(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(15, 0, 0, 0);
                view.setLayoutParams(lp);
                add_bt_ll.addView(view);
            }
        } else {
            add_bt_ll.setVisibility(View.GONE);
        }
        CustomLoadingDailog.show(this);
        page = 1;
        getData();
    }

    /**
     * Removes one chip and clears the filter it stands for. A game chip clears the staged and
     * committed game, system, area and server values, sets isGame 0 and isXt false, and posts 13
     * so the title falls back to "所有游戏". A deposit or compensation chip puts isYJ or isCWP back to
     * 0.
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Position in bt_list, captured when the chip row was built.
         */
        private int index;

        MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (bt_list.get(index).getType() == 1) {
                isGame = 0;
                isStep = 1;
                gameid = "";
                syxt_id = "";
                game_quid = "";
                game_fuid = "";
                GameID = "";
                Syxt_ID = "";
                Game_QuID = "";
                Game_FuID = "";
                Game = "";
                Syxt = "";
                Game_qu = "";
                Game_fu = "";
                isXt = false;
                handler.sendEmptyMessage(13);
            } else if (bt_list.get(index).getType() == 2) {
                isYJ = 0;
            } else if (bt_list.get(index).getType() == 3) {
                isCWP = 0;
            }
            // The chip is removed before getAddBt because getAddBt rebuilds from bt_list and then
            // reloads, so the new query already runs without this filter.
            bt_list.remove(index);
            getAddBt();
        }
    }

    /**
     * 系统选择图标的入场动画
     */
    private void addAnimation3(View view) {
        // Moves the view's y from the screen height, just below the bottom edge, up to 50 dp above
        // the middle over 700 ms. Example: a 1920 px screen at density 3 goes from 1920 to 960 -
        // 150 = 810.
        int h = DensityUtil.getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"y",h,h/2-DensityUtil.dip2px(50));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(700);
        animator.start();
    }

    /**
     * Same path as addAnimation3 but over 1000 ms, so the ios icon arrives after the android icon.
     */
    private void addAnimation4(View view) {
        int h = DensityUtil.getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"y",h,h/2-DensityUtil.dip2px(50));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Reads the starting game from the intent unless the "Type" extra is 1, then sets up the list,
     * the empty view and the refresh delegate. Finally it either posts message 30 at once or calls
     * TestUtils.getAllGame.
     */
    private void initUI() {
        int Type = getIntent().getIntExtra("Type", 0);
        if (Type != 1) {
            // The item's game tag is stored as Game_FuID, so it goes in that slot of
            // getProductList. Each empty field becomes "", and a missing getXt value sets issyxt
            // to "".
            GameItemData gameItemData = (GameItemData) getIntent().getSerializableExtra("item");
            if (gameItemData != null) {
                Game = TextUtils.isEmpty(gameItemData.getGameName()) ? "" : gameItemData.getGameName();
                GameID = TextUtils.isEmpty(gameItemData.getGameID()) ? "" : gameItemData.getGameID();
                Game_FuID = TextUtils.isEmpty(gameItemData.getGameTag()) ? "" : gameItemData.getGameTag();
                issyxt = TextUtils.isEmpty(gameItemData.getXt()) ? "" : gameItemData.getXt();
            }
        }
        // A game that needs a system waits for the overlay, so no fetch runs until an icon is
        // tapped. Any other game is committed at once as isGame 1 with area and server "不选", so
        // the first load already filters by it.
        if (TextUtils.equals(issyxt, "1")) {
            xitong_rl.setVisibility(View.VISIBLE);
            addAnimation3(android_img);
            addAnimation4(ios_img);
        } else {
            xitong_rl.setVisibility(View.GONE);
            isGame = 1;
            gameid = GameID;
            game_quid = Game_QuID;
            game_fuid = Game_FuID;
            Game_qu = "不选";
            Game_fu = "不选";
            getData();
        }
        // Tapping the empty or error view shows the loading dialog and fetches page 1 again.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(ZuHaoHallActivity.this);
                page = 1;
                getData();
            }
        });
        // ev's view is added to the list's parent and then set as the list's empty view, so it
        // appears in the list's place whenever the adapter holds nothing.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listviews.getParent()).addView(ev.getView());
        listviews.setEmptyView(ev.getView());
        adapter = new ZuHaoHallAdapter(this, list, 1);
        listviews.setAdapter(adapter);

        // Opens the detail page for the tapped row, passing its product id as "GoodId".
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                Intent intent = new Intent(ZuHaoHallActivity.this, GoodDetailsActivity.class);
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(ZuHaoHallActivity.this, intent);
            }
        });
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // Uses the game list already cached in MyApplication when present. Otherwise
        // TestUtils.getAllGame is called, and games_list is filled once an "AllGame" broadcast
        // reaches the receiver.
        if (MyApplication.getInstance().gamelist!= null && MyApplication.getInstance().gamelist.size() > 0) {
            handler.sendEmptyMessage(30);
        } else {
            TestUtils.getAllGame(this);
        }
    }

    /**
     * Restarts at page 1, so case 22 replaces the list instead of appending to it.
     */
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getData();
    }

    /**
     * Asks for the current page, which case 22 advanced after the last non-empty page. It returns
     * true on every call, and handler case 9 ends the loading state.
     */
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        return true;
    }

    /**
     * Moves the view down by half the screen height plus 200 px over 700 ms. The listener does
     * nothing, so the view simply ends out of sight.
     */
    private void addAnimation(View view) {
        int h = DensityUtil.getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",0,h/2+200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(700);
        animator.start();
    }

    /**
     * Same move over 1000 ms. When it ends it hides xitong_rl, so the overlay disappears only
     * after the slower ios icon has left.
     */
    private void addAnimation2(View view) {
        int h = DensityUtil.getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"translationY",0,h/2+200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                xitong_rl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    @Event({R.id.hot_ll, R.id.game_ll, R.id.yajin_ll, R.id.cuowupei_ll, R.id.fahao_ll,
            R.id.android_img,R.id.ios_img,R.id.diss_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.hot_ll://热销  上新
                // getPopupWindow closes any open popup instead of opening one, so a second header
                // tap while a popup is up only dismisses it.
                getPopupWindow(1);
                break;
            case R.id.game_ll://游戏选择
                getPopupWindow(2);
                break;
            case R.id.yajin_ll://有无押金
                getPopupWindow(3);
                break;
            case R.id.cuowupei_ll://有无错误赔
                getPopupWindow(4);
                break;
            case R.id.fahao_ll://发号
                // Compares the user id with a fixed value; on a match, a login dialog leading to
                // PhoneLoginActivity is shown instead. Otherwise a committed GameID is required,
                // and two SPUtils keys are written before PostOneActivity starts with the id and
                // game_type.
                if (TextUtils.equals(UserManager.getUserID(), "00000000-0000-0000-0000-000000000000")) {
                    Intent intent = new Intent(ZuHaoHallActivity.this, PhoneLoginActivity.class);
                    LoginPrompt.getDialog(this, "您还没有登录,请先登录", "确定", "取消", intent);
                } else {
                    if (TextUtils.isEmpty(GameID)) {
                        ToastUtils.showShort("请选择游戏");
                    } else {
                        SPUtils.putString("Game_Release_Type", "3");
                        SPUtils.putString("Game_Release_Pager", "Release");
                        Intent intent = new Intent(this, PostOneActivity.class);
                        intent.putExtra("ID", GameID);
                        intent.putExtra("GameTitle", "");
                        intent.putExtra("Type", game_type);
                        BackUtils.startActivity(this, intent);
                    }
                }
                break;
            // Commits the tapped system both as Syxt and as Syxt_ID, since the display name is the
            // value getData sends. It marks isGame 3, hides the overlay at once and fetches; no
            // chip is added and page is not reset here.
            case R.id.android_img:
                gameid = GameID;
                Syxt_ID = "安卓";
                syxt_id = Syxt_ID;
                isXt = true;
                Syxt = "安卓";
                isGame = 3;
                xitong_rl.setVisibility(View.GONE);
                getData();
                break;
            case R.id.ios_img:
                gameid = GameID;
                Syxt_ID = "苹果";
                syxt_id = Syxt_ID;
                isXt = true;
                Syxt = "苹果";
                isGame = 3;
                xitong_rl.setVisibility(View.GONE);
                getData();
                break;
            // Skipping the system leaves Syxt_ID unchanged and shows "不选" through Syxt. The icons
            // slide out and the overlay hides when addAnimation2 ends, while the fetch starts
            // right away.
            case R.id.diss_img:
                gameid = GameID;
                isXt = true;
                Syxt = "不选";
                isGame = 3;
                addAnimation(android_img);
                addAnimation2(ios_img);
                getData();
                break;
        }
    }

    /**
     * Highlights only the header of the popup being opened; getdiss clears all four.
     */
    private void getbackc(int type) {
        if (type == 1) {
            hot_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_blue));
            hot_img.setImageResource(R.mipmap.up_blue);
        } else if (type == 2) {
            game_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_blue));
            game_img.setImageResource(R.mipmap.up_blue);
        } else if (type == 3) {
            yajin_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_blue));
            yajin_img.setImageResource(R.mipmap.up_blue);
        } else if (type == 4) {
            cuowupei_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_blue));
            cuowupei_img.setImageResource(R.mipmap.up_blue);
        }
    }

    private void getdiss() {
        hot_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_black));
        hot_img.setImageResource(R.mipmap.down);
        game_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_black));
        game_img.setImageResource(R.mipmap.down);
        yajin_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_black));
        yajin_img.setImageResource(R.mipmap.down);
        cuowupei_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_black));
        cuowupei_img.setImageResource(R.mipmap.down);
    }

    /**
     * The popup currently open, or null. The dismiss listener sets it back to null, so the next
     * header tap builds a new one.
     */
    private PopupWindow popupWindow = null;

    /**
     * Works as a toggle: while any popup is showing, a header tap only dismisses it, whatever its
     * type. Otherwise the header turns blue, the layout for the type is inflated and wired by
     * setPop_parameter, and the popup drops down under choose_ll. Type 1 is the order popup, 2
     * games, 3 deposit and 4 compensation. Dismissal restores the headers and, for the game popup,
     * puts isStep back to 1.
     */
    private void getPopupWindow(final int type) {
        if (popupWindow != null && popupWindow.isShowing()) {
            getdiss();
            popupWindow.dismiss();
        } else {
            getbackc(type);
            View view = null;
            if (type == 1) {
                view = LayoutInflater.from(this).inflate(R.layout.view_hot, null);
            } else if (type == 2) {
                view = LayoutInflater.from(this).inflate(R.layout.view_game, null);
            } else if (type == 3) {
                view = LayoutInflater.from(this).inflate(R.layout.view_yajin, null);
            } else if (type == 4) {
                view = LayoutInflater.from(this).inflate(R.layout.view_cuowupei, null);
            }
            // setPop_parameter assigns popupWindow, so it has to run before the showAsDropDown
            // call below.
            setPop_parameter(type, view);
            popupWindow.showAsDropDown(choose_ll);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getdiss();
                    popupWindow = null;
                    if (type == 2) {
                        isStep = 1;
                    }
                }
            });
        }
    }

    /**
     * Sizes the popup to the full screen width and MATCH_PARENT height with a transparent
     * background; it is focusable and touchable outside, so outside taps close it. It then wires
     * the inflated view for its type. Callers pass 1 to 4, the only types that inflate a layout.
     */
    private void setPop_parameter(int type, View view) {
        popupWindow = new PopupWindow(view,
                ScreenUtils.getScreenWidth(this),
                ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);
        if (type == 1) {
            gethot(view);
        } else if (type == 2) {
            getGame(view);
        } else if (type == 3) {
            getyajin(view);
        } else if (type == 4) {
            getEEr(view);
        }
    }

    /**
     * 热销布局
     */
    private void gethot(View view) {
        // Picking either order closes the popup, moves the tick and posts 6, which shows the
        // loading dialog and reloads page 1. A tap on the background area only closes the popup.
        final RelativeLayout mr_ll = (RelativeLayout) view.findViewById(R.id.mr_ll);
        final RelativeLayout zx_ll = (RelativeLayout) view.findViewById(R.id.zx_ll);
        final ImageView mr_img = (ImageView) view.findViewById(R.id.mr_img);
        final ImageView zx_img = (ImageView) view.findViewById(R.id.zx_img);
        View backgroud = view.findViewById(R.id.backgroud);
        getHotstate(mr_img, zx_img);
        backgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isHot = 1;
                getHotstate(mr_img, zx_img);
                handler.sendEmptyMessage(6);
            }
        });
        zx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isHot = 2;
                getHotstate(mr_img, zx_img);
                handler.sendEmptyMessage(6);
            }
        });
    }

    /**
     * Ticks the row that matches isHot; a value other than 1 or 2 leaves both ticks as inflated.
     */
    private void getHotstate(ImageView mr_img, ImageView zx_img) {
        if (isHot == 1) {
            mr_img.setVisibility(View.VISIBLE);
            zx_img.setVisibility(View.GONE);
        } else if (isHot == 2) {
            mr_img.setVisibility(View.GONE);
            zx_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * List view of the most recently built game popup; getXt and handler cases 33 and 37 swap its
     * adapter when their data is ready.
     */
    private ListView pop_listview;

    /**
     * 游戏选择
     */
    private void getGame(View view) {
        // Builds the game popup as a step machine driven by isStep. Each list click stages a value
        // and moves to the next list, while each row or tick icon steps back to an earlier list
        // and clears the staged values after it. A walk commits into the capitalized fields when
        // an area is skipped or a server is picked. It then dismisses and posts 1 and 13, so the
        // chip, the list and the title follow.
        loading_rl = (RelativeLayout) view.findViewById(R.id.loading_rl);
        final RelativeLayout buxian_rl = (RelativeLayout) view.findViewById(R.id.buxian_rl);
        final RelativeLayout game_rl = (RelativeLayout) view.findViewById(R.id.game_rl);
        final RelativeLayout qu_rl = (RelativeLayout) view.findViewById(R.id.qu_rl);
        final RelativeLayout fu_rl = (RelativeLayout) view.findViewById(R.id.fu_rl);
        final RelativeLayout xt_rl = (RelativeLayout) view.findViewById(R.id.xt_rl);
        final LinearLayout xt_ll = (LinearLayout) view.findViewById(R.id.xt_ll);

        final ImageView game_img = (ImageView) view.findViewById(R.id.game_img);
        final ImageView qu_img = (ImageView) view.findViewById(R.id.qu_img);
        final ImageView fu_img = (ImageView) view.findViewById(R.id.fu_img);
        final ImageView xt_img = (ImageView) view.findViewById(R.id.xt_img);

        final TextView game_tv = (TextView) view.findViewById(R.id.game_tv);
        final TextView qu_tv = (TextView) view.findViewById(R.id.qu_tv);
        final TextView fu_tv = (TextView) view.findViewById(R.id.fu_tv);
        final TextView xt_tv = (TextView) view.findViewById(R.id.xt_tv);
        pop_listview = (ListView) view.findViewById(R.id.listview);
        // Redraws rows, ticks and labels from isGame, copies committed values into the staging
        // fields, and shows games_list at step 1.
        getBackC(buxian_rl, game_rl, qu_rl, fu_rl, game_img, qu_img, fu_img, game_tv, qu_tv, fu_tv, xt_ll, xt_rl, xt_tv, xt_img);
        // The empty click listener makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath while a request is out.
        loading_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Step 1 reads games_list. A game that needs a system moves to step 4 and fills
                // xt_list locally. Any other game moves to step 2 and requests its areas, with the
                // loading overlay up until case 32 or 31 hides it.
                if (isStep == 1) {
                    loading_rl.setVisibility(View.VISIBLE);
                    game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this,R.color.text_all_red));
                    game = TextUtils.isEmpty(games_list.get(position).getName()) ? "" : games_list.get(position).getName();
                    game_type = TextUtils.isEmpty(games_list.get(position).getType()) ? "" : games_list.get(position).getType();
                    game_tv.setText(game);
                    gameid = TextUtils.isEmpty(games_list.get(position).getId()) ? "" : games_list.get(position).getId();
                    if (TextUtils.equals(games_list.get(position).getXt(), "1")) {
                        isXt = true;//需要选系统
                        xt_ll.setVisibility(View.VISIBLE);
                        game_img.setVisibility(View.VISIBLE);
                        xt_img.setVisibility(View.GONE);
                        qu_img.setVisibility(View.GONE);
                        fu_img.setVisibility(View.GONE);
                        game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        xt_tv.setText("适应系统");
                        qu_tv.setText("游戏区");
                        fu_tv.setText("游戏服");
                        syxt = "";
                        game_quid = "";
                        game_fuid = "";
                        // getXt builds its list locally and hides the overlay shown above before
                        // returning.
                        isStep = 4;
                        getXt();
                    } else {
                        isXt = false;//不需要选系统
                        xt_ll.setVisibility(View.GONE);
                        game_img.setVisibility(View.VISIBLE);
                        qu_img.setVisibility(View.GONE);
                        fu_img.setVisibility(View.GONE);
                        game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        qu_tv.setText("游戏区");
                        fu_tv.setText("游戏服");
                        game_quid = "";
                        game_fuid = "";
                        syxt_id = "";
                        isStep = 2;
                        getQu();
                    }
                } else if (isStep == 4) {
                    // Step 4 reads xt_list. The entry's name, not its id, becomes syxt_id, so
                    // "不选", "安卓" or "苹果" is what later reaches Syxt_ID and getData. The areas of
                    // the staged game are then requested.
                    loading_rl.setVisibility(View.VISIBLE);
                    syxt = xt_list.get(position).getName();
                    xt_tv.setText(syxt);
                    syxt_id=syxt;
                    game_img.setVisibility(View.VISIBLE);
                    xt_img.setVisibility(View.VISIBLE);
                    qu_img.setVisibility(View.GONE);
                    fu_img.setVisibility(View.GONE);
                    game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    qu_tv.setText("游戏区");
                    fu_tv.setText("游戏服");
                    game_quid = "";
                    game_fuid = "";
                    isStep = 2;
                    getQu();
                } else if (isStep == 2) {
                    // Step 2 reads qu_list, whose first entry, id "0", is the "不选" row added by
                    // case 33.
                    loading_rl.setVisibility(View.VISIBLE);
                    qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    game_qu = TextUtils.isEmpty(qu_list.get(position).getName()) ? "" : qu_list.get(position).getName();
                    qu_tv.setText(game_qu);
                    // Skipping the area commits the game and system with empty area and server ids
                    // and ends the walk. Game_fu keeps its previous value, which getTypes ignores
                    // because Game_qu is now "不选". isGame becomes 3 when isXt is true, else 2.
                    if (TextUtils.equals("0", qu_list.get(position).getId())) {
                        GameID = gameid;
                        Game_QuID = "";
                        Game_FuID = "";
                        Syxt = syxt;
                        Syxt_ID = syxt_id;
                        Game = game;
                        Game_qu = game_qu;
                        game_img.setVisibility(View.VISIBLE);
                        qu_img.setVisibility(View.VISIBLE);
                        fu_img.setVisibility(View.VISIBLE);
                        game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        fu_tv.setText("不选");
                        game_quid = "";
                        game_fuid = "";
                        isStep = 1;
                        if (isXt) {
                            isGame = 3;
                        } else {
                            isGame = 2;
                        }
                        popupWindow.dismiss();
                        // Message 1 rebuilds the game chip and reloads page 1; message 13 sets the
                        // title from the new Game.
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(13);
                    } else {
                        // A real area stages its id, then requests its servers for step 3.
                        game_quid = TextUtils.isEmpty(qu_list.get(position).getId()) ? "" : qu_list.get(position).getId();
                        game_img.setVisibility(View.VISIBLE);
                        qu_img.setVisibility(View.VISIBLE);
                        fu_img.setVisibility(View.GONE);
                        game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        fu_tv.setText("游戏服");
                        game_fuid = "";
                        isStep = 3;
                        getFu();
                    }
                } else if (isStep == 3) {
                    // Step 3 reads fu_list and ends the walk. Every staged value is copied to its
                    // committed field, and isGame becomes 4 when isXt is true, else 1. The popup
                    // closes before 1 and 13 are posted; no loading overlay is shown, since
                    // nothing is fetched.
                    fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    game_fu = TextUtils.isEmpty(fu_list.get(position).getName()) ? "" : fu_list.get(position).getName();
                    fu_tv.setText(game_fu);
                    game_fuid = TextUtils.isEmpty(fu_list.get(position).getId()) ? "" : fu_list.get(position).getId();
                    GameID = gameid;
                    Syxt = syxt;
                    Syxt_ID = syxt_id;
                    Game_QuID = game_quid;
                    Game_FuID = game_fuid;
                    Game = game;
                    Game_qu = game_qu;
                    Game_fu = game_fu;
                    game_img.setVisibility(View.VISIBLE);
                    qu_img.setVisibility(View.VISIBLE);
                    fu_img.setVisibility(View.VISIBLE);
                    game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    isStep = 1;
                    if (isXt) {
                        isGame = 4;
                    } else {
                        isGame = 1;
                    }
                    popupWindow.dismiss();
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(13);
                }
            }
        });
        // buxian_rl only closes the popup; committed filters stay as they are, and the dismiss
        // listener resets isStep.
        buxian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Returns to the game list, clears the staged game, area and server, and hides the system
        // row.
        game_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buxian_rl.setBackgroundResource(R.color.back_hui);
                game_rl.setBackgroundResource(R.color.white);
                qu_rl.setBackgroundResource(R.color.back_hui);
                fu_rl.setBackgroundResource(R.color.back_hui);
                xt_ll.setVisibility(View.GONE);
                game_img.setVisibility(View.GONE);
                qu_img.setVisibility(View.GONE);
                fu_img.setVisibility(View.GONE);
                game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                game_tv.setText("游戏");
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                gameid = "";
                game_quid = "";
                game_fuid = "";
                isStep = 1;
                pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, games_list));
            }
        });

        // Needs a staged game. It returns to the system list at step 4 and clears the staged
        // system, area and server.
        xt_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(gameid)) {
                    ToastUtils.showShort("请选择游戏");
                } else {
                    buxian_rl.setBackgroundResource(R.color.back_hui);
                    game_rl.setBackgroundResource(R.color.white);
                    xt_rl.setBackgroundResource(R.color.white);
                    qu_rl.setBackgroundResource(R.color.back_hui);
                    fu_rl.setBackgroundResource(R.color.back_hui);
                    game_img.setVisibility(View.VISIBLE);
                    xt_img.setVisibility(View.GONE);
                    qu_img.setVisibility(View.GONE);
                    fu_img.setVisibility(View.GONE);
                    game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    xt_tv.setText("适应系统");
                    qu_tv.setText("游戏区");
                    fu_tv.setText("游戏服");
                    syxt_id = "";
                    game_quid = "";
                    game_fuid = "";
                    isStep = 4;
                    pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, xt_list));
                }
            }
        });

        // Acts only once an area id is staged, and for a game with a system it also needs a staged
        // system. It returns to qu_list at step 2 and clears the staged area and server.
        qu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(game_quid)) {
                    ToastUtils.showShort("请选择游戏大区");
                } else {
                    if (isXt&&TextUtils.isEmpty(syxt_id)){
                        ToastUtils.showShort("请选择系统");
                    }else {
                        buxian_rl.setBackgroundResource(R.color.back_hui);
                        game_rl.setBackgroundResource(R.color.white);
                        xt_rl.setBackgroundResource(R.color.white);
                        qu_rl.setBackgroundResource(R.color.white);
                        fu_rl.setBackgroundResource(R.color.back_hui);
                        game_img.setVisibility(View.VISIBLE);
                        xt_img.setVisibility(View.VISIBLE);
                        qu_img.setVisibility(View.GONE);
                        fu_img.setVisibility(View.GONE);
                        game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                        qu_tv.setText("游戏区");
                        fu_tv.setText("游戏服");
                        game_quid = "";
                        game_fuid = "";
                        isStep = 2;
                        pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, qu_list));
                    }
                }
            }
        });
        // Needs a staged area; it returns to fu_list at step 3 and clears only the staged server.
        fu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(game_quid)) {
                    ToastUtils.showShort("请选择游戏大区");
                } else {
                    buxian_rl.setBackgroundResource(R.color.back_hui);
                    game_rl.setBackgroundResource(R.color.white);
                    xt_rl.setBackgroundResource(R.color.white);
                    qu_rl.setBackgroundResource(R.color.white);
                    fu_rl.setBackgroundResource(R.color.white);
                    game_img.setVisibility(View.VISIBLE);
                    xt_img.setVisibility(View.VISIBLE);
                    qu_img.setVisibility(View.VISIBLE);
                    fu_img.setVisibility(View.GONE);
                    game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    fu_tv.setText("游戏服");
                    game_fuid = "";
                    isStep = 3;
                    pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, fu_list));
                }
            }
        });

        // The tick icons mirror the row listeners; unlike game_rl, this one also clears syxt_id.
        game_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buxian_rl.setBackgroundResource(R.color.back_hui);
                game_rl.setBackgroundResource(R.color.white);
                xt_rl.setBackgroundResource(R.color.back_hui);
                qu_rl.setBackgroundResource(R.color.back_hui);
                fu_rl.setBackgroundResource(R.color.back_hui);
                xt_ll.setVisibility(View.GONE);
                game_img.setVisibility(View.GONE);
                qu_img.setVisibility(View.GONE);
                fu_img.setVisibility(View.GONE);
                game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                game_tv.setText("游戏");
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                gameid = "";
                syxt_id = "";
                game_quid = "";
                game_fuid = "";
                isStep = 1;
                pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, games_list));
            }
        });
        xt_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buxian_rl.setBackgroundResource(R.color.back_hui);
                game_rl.setBackgroundResource(R.color.white);
                xt_rl.setBackgroundResource(R.color.white);
                qu_rl.setBackgroundResource(R.color.back_hui);
                fu_rl.setBackgroundResource(R.color.back_hui);
                game_img.setVisibility(View.VISIBLE);
                xt_img.setVisibility(View.GONE);
                qu_img.setVisibility(View.GONE);
                fu_img.setVisibility(View.GONE);
                game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                xt_tv.setText("适应系统");
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                syxt_id = "";
                game_quid = "";
                game_fuid = "";
                isStep = 4;
                pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, xt_list));
            }
        });
        // Unlike qu_rl, this tick returns to qu_list without checking for a staged area or system.
        qu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buxian_rl.setBackgroundResource(R.color.back_hui);
                game_rl.setBackgroundResource(R.color.white);
                xt_rl.setBackgroundResource(R.color.white);
                qu_rl.setBackgroundResource(R.color.white);
                fu_rl.setBackgroundResource(R.color.back_hui);
                game_img.setVisibility(View.VISIBLE);
                xt_img.setVisibility(View.VISIBLE);
                qu_img.setVisibility(View.GONE);
                fu_img.setVisibility(View.GONE);
                game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                game_quid = "";
                game_fuid = "";
                isStep = 2;
                pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, qu_list));
            }
        });
        // Behaves like fu_rl: it needs a staged area and returns to the server list.
        fu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(game_quid)) {
                    ToastUtils.showShort("请选择游戏大区");
                } else {
                    buxian_rl.setBackgroundResource(R.color.back_hui);
                    game_rl.setBackgroundResource(R.color.white);
                    xt_rl.setBackgroundResource(R.color.white);
                    qu_rl.setBackgroundResource(R.color.white);
                    fu_rl.setBackgroundResource(R.color.white);
                    game_img.setVisibility(View.VISIBLE);
                    qu_img.setVisibility(View.VISIBLE);
                    xt_img.setVisibility(View.VISIBLE);
                    fu_img.setVisibility(View.GONE);
                    game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
                    fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_black));
                    fu_tv.setText("游戏服");
                    game_fuid = "";
                    isStep = 3;
                    pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, fu_list));
                }
            }
        });
    }

    /**
     * Redraws the game popup for isGame. 0 marks only the game row active. 1 and 4 show game, area
     * and server with their committed names, while 2 and 3 show the game with "不选" for area and
     * server; 3 and 4 also show the system row with Syxt. Committed ids are copied into the
     * staging fields: game, area and server for 1, also the system for 4, and only the game for 2
     * and 3.
     */
    private void getBackC(RelativeLayout buxian_rl, RelativeLayout game_rl,
                          final RelativeLayout qu_rl, final RelativeLayout fu_rl,
                          ImageView game_img, final ImageView qu_img, final ImageView fu_img,
                          final TextView game_tv, final TextView qu_tv, final TextView fu_tv,
                          LinearLayout xt_ll, RelativeLayout xt_rl, final TextView xt_tv, final ImageView xt_img) {
        if (isGame == 0) {
            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.back_hui);
            fu_rl.setBackgroundResource(R.color.back_hui);
            xt_ll.setVisibility(View.GONE);
        } else if (isGame == 1) {
            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.white);
            fu_rl.setBackgroundResource(R.color.white);
            xt_ll.setVisibility(View.GONE);
            game_img.setVisibility(View.VISIBLE);
            qu_img.setVisibility(View.VISIBLE);
            fu_img.setVisibility(View.VISIBLE);
            game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            qu_tv.setText(TextUtils.isEmpty(Game_qu) ? "" : Game_qu);
            fu_tv.setText(TextUtils.isEmpty(Game_fu) ? "" : Game_fu);
            gameid = GameID;
            game_quid = Game_QuID;
            game_fuid = Game_FuID;
        } else if (isGame == 2) {
            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.white);
            fu_rl.setBackgroundResource(R.color.white);
            xt_ll.setVisibility(View.GONE);
            game_img.setVisibility(View.VISIBLE);
            qu_img.setVisibility(View.VISIBLE);
            fu_img.setVisibility(View.VISIBLE);
            game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            qu_tv.setText("不选");
            fu_tv.setText("不选");
            gameid = GameID;
        } else if (isGame == 3) {
            xt_ll.setVisibility(View.VISIBLE);

            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            xt_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.white);
            fu_rl.setBackgroundResource(R.color.white);
            game_img.setVisibility(View.VISIBLE);
            xt_img.setVisibility(View.VISIBLE);
            qu_img.setVisibility(View.VISIBLE);
            fu_img.setVisibility(View.VISIBLE);
            game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            xt_tv.setText(Syxt);
            qu_tv.setText("不选");
            fu_tv.setText("不选");
            gameid = GameID;
        } else if (isGame == 4) {
            xt_ll.setVisibility(View.VISIBLE);

            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            xt_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.white);
            fu_rl.setBackgroundResource(R.color.white);
            game_img.setVisibility(View.VISIBLE);
            xt_img.setVisibility(View.VISIBLE);
            qu_img.setVisibility(View.VISIBLE);
            fu_img.setVisibility(View.VISIBLE);
            game_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            xt_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(ZuHaoHallActivity.this, R.color.text_all_red));
            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            xt_tv.setText(Syxt);
            qu_tv.setText(TextUtils.isEmpty(Game_qu) ? "" : Game_qu);
            fu_tv.setText(TextUtils.isEmpty(Game_fu) ? "" : Game_fu);
            gameid = GameID;
            syxt_id = Syxt_ID;
            game_quid = Game_QuID;
            game_fuid = Game_FuID;
        }
        // Whatever state was restored above, the list starts on the games, so the step is 1 again
        // even if a late area failure changed it after dismiss.
        pop_listview.setAdapter(new GamesQFAdapter(this, games_list));
        isStep = 1;
    }

    /**
     * 有无押金
     */
    private void getyajin(View view) {
        // Picking has or none closes the popup, sets isYJ to 1 or 2 and posts 2 or 3, which
        // renames or adds the deposit chip and reloads. buxian_ll and the background only close
        // it, so isYJ is not reset from here.
        final RelativeLayout buxian_ll = (RelativeLayout) view.findViewById(R.id.buxian_ll);
        final RelativeLayout yj_you_ll = (RelativeLayout) view.findViewById(R.id.yj_you_ll);
        final RelativeLayout yj_wu__ll = (RelativeLayout) view.findViewById(R.id.yj_wu__ll);
        final ImageView yj_you_img = (ImageView) view.findViewById(R.id.yj_you_img);
        final ImageView yj_wu_img = (ImageView) view.findViewById(R.id.yj_wu_img);
        View backgroud = view.findViewById(R.id.backgroud);
        getYJstate(yj_you_img, yj_wu_img);
        backgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        buxian_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        yj_you_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isYJ = 1;
                getYJstate(yj_you_img, yj_wu_img);
                handler.sendEmptyMessage(2);
            }
        });
        yj_wu__ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isYJ = 2;
                getYJstate(yj_you_img, yj_wu_img);
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * Shows no tick for 0, the has tick for 1 and the none tick for 2.
     */
    private void getYJstate(ImageView yj_you_img, ImageView yj_wu_img) {
        if (isYJ == 0) {
            yj_you_img.setVisibility(View.GONE);
            yj_wu_img.setVisibility(View.GONE);
        } else if (isYJ == 1) {
            yj_you_img.setVisibility(View.VISIBLE);
            yj_wu_img.setVisibility(View.GONE);
        } else if (isYJ == 2) {
            yj_you_img.setVisibility(View.GONE);
            yj_wu_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 有无错赔
     */
    private void getEEr(View view) {
        // Follows the same pattern as getyajin for isCWP, posting 4 or 5 to rename or add the
        // compensation chip.
        final RelativeLayout buxian_ll = (RelativeLayout) view.findViewById(R.id.buxian_ll);
        final RelativeLayout cwp_you_ll = (RelativeLayout) view.findViewById(R.id.cwp_you_ll);
        final RelativeLayout cwp_wu__ll = (RelativeLayout) view.findViewById(R.id.cwp_wu__ll);
        final ImageView cwp_you_img = (ImageView) view.findViewById(R.id.cwp_you_img);
        final ImageView cwp_wu_img = (ImageView) view.findViewById(R.id.cwp_wu_img);
        View backgroud = view.findViewById(R.id.backgroud);
        getCWPstate(cwp_you_img, cwp_wu_img);
        backgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        buxian_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cwp_you_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isCWP = 1;
                getCWPstate(cwp_you_img, cwp_wu_img);
                handler.sendEmptyMessage(4);
            }
        });
        cwp_wu__ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isCWP = 2;
                getCWPstate(cwp_you_img, cwp_wu_img);
                handler.sendEmptyMessage(5);
            }
        });
    }

    /**
     * Same mapping as getYJstate: 0 shows no tick, 1 has, 2 none.
     */
    private void getCWPstate(ImageView cwp_you_img, ImageView cwp_wu_img) {
        if (isCWP == 0) {
            cwp_you_img.setVisibility(View.GONE);
            cwp_wu_img.setVisibility(View.GONE);
        } else if (isCWP == 1) {
            cwp_you_img.setVisibility(View.VISIBLE);
            cwp_wu_img.setVisibility(View.GONE);
        } else if (isCWP == 2) {
            cwp_you_img.setVisibility(View.GONE);
            cwp_wu_img.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取游戏区
     */
    private void getQu() {
        // Requests the areas of the staged gameid. A reply with entries goes to case 33. No
        // connection, a failed code, an empty list or an error all post 31, which hides the
        // loading overlay and drops the step back. Errors are also counted with MobclickAgent
        // under Constant.NetworkID.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(31);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getGameClassByGameID(gameid, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(31);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        final List<Games> lists = Games.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(33, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(31);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(31);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,
                            MapUtils.getMap("GetGameClassByGameID"));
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

    /**
     * 获取游戏服
     */
    private void getFu() {
        // Requests the servers under the staged game_quid. Entries go to case 37; every failure
        // path posts 39, which leaves the popup at step 2.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(39);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getGameClassByParentID(game_quid, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(39);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        final List<Games> lists = Games.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(37, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(39);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(39);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,
                            MapUtils.getMap("GetGameClassByParentID"));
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

    /**
     * Fetches one page with the committed filters. Offline, it posts 20 then 9. On a reply it
     * posts 9 first, then 22 with a non-empty list, 21 with an empty one, or 20 for a failed code;
     * errors post 20 and 9. This reply is parsed by EncrybtBaseResponse, while the area and server
     * calls use BaseResponse.
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(20);
            handler.sendEmptyMessage(9);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // The system list puts the display name into Syxt_ID (see the isStep == 4 branch), so
            // the "不选" entry has to become an empty string here to mean "any system".
            String xtId = Syxt_ID;
            if (TextUtils.equals(xtId, "不选")) {
                xtId = "";
            }
            // Area, server, game and system come from the committed fields. Page and flags are
            // sent as strings; isYJ/isCWP use 0 for any, 1 for has, 2 for none, and isHot uses 1
            // or 2.
            BaseApi.getProductList("" + page, "" + PageSize, Game_QuID, Game_FuID, GameID, "" + isYJ, "" + isCWP,""+isHot,xtId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(9);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(20);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        final List<ZuHaoHall> lists = ZuHaoHall.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(22, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(21);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(20);
                    handler.sendEmptyMessage(9);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,
                            MapUtils.getMap("GetProductList"));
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

    /**
     * Code 1 is an error and 2 an empty result. On page 1 both clear the list and switch ev to its
     * error or empty state. On later pages an error leaves the list as it is, and an empty result
     * only shows a toast. Example: with pages 1 and 2 loaded, page is 3; an empty page 3 toasts
     * and page stays 3.
     */
    private void getemptyview(int i) {
        if (i == 1) {
            if (page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setErrState();
            }
        } else if (i == 2) {
            if (page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    /**
     * 浏览商品
     */
    private void getaddlooknm(String productID) {
        // Reports a view of productID for the current user id. It touches no list or field and
        // only shows a toast when the call fails.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getLookProduct(UserManager.getUserID(), productID, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,
                            MapUtils.getMap("LookProduct"));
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

    /**
     * Fills xt_list with three fixed entries: "不选" with id "0", "安卓" with "1" and "苹果" with "2".
     * Step 4 stores the entry's name rather than these ids. It dereferences loading_rl, which
     * getGame sets before any item click can reach this method.
     */
    private void getXt() {
        xt_list.clear();
        Games g = new Games();
        g.setName("不选");
        g.setId("0");
        xt_list.add(g);
        Games g1 = new Games();
        g1.setName("安卓");
        g1.setId("1");
        xt_list.add(g1);
        Games g2 = new Games();
        g2.setName("苹果");
        g2.setId("2");
        xt_list.add(g2);
        if (pop_listview != null) {
            pop_listview.setAdapter(new GamesQFAdapter(this, xt_list));
        }
        loading_rl.setVisibility(View.GONE);
    }

    /**
     * Drops queued handler messages and unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * Starts the MobclickAgent page and session tracking that onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ZuHaoHallActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ZuHaoHallActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Central message switch. Codes 1 to 5 update a chip through getTypes, and 6 reloads page 1.
     * Code 9 ends the loading dialog and both refresh states, and 13 sets the title. Codes 20 to
     * 22 handle product results, 30 copies the cached game list, and 31 to 39 serve the game
     * popup's area and server loads.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1://游戏条件
                    getTypes(1);
                    break;
                case 2://有押金
                    getTypes(2);
                    break;
                case 3://无押金
                    getTypes(3);
                    break;
                case 4://有错误赔
                    getTypes(4);
                    break;
                case 5://无错误赔
                    getTypes(5);
                    break;
                case 6://重新获取数据
                    CustomLoadingDailog.show(ZuHaoHallActivity.this);
                    page = 1;
                    getData();
                    break;
                case 9:
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 13:
                    titleUtil.tv_title.setText(TextUtils.isEmpty(Game) ? "所有游戏" : Game);
                    break;
                case 20://请求错误
                    getemptyview(1);
                    break;
                case 21://没数据
                    getemptyview(2);
                    break;
                case 22://有数据
                    List<ZuHaoHall> lists = (List<ZuHaoHall>) msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the list and later pages append; page then advances, so
                    // after pages 1 and 2 arrive the next load-more asks for page 3.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    page++;
                    break;
                case 30://全部游戏列表
                    // Copies the name, id and system flag of each cached game; step 1 of the game
                    // popup checks that flag for "1".
                    games_list.clear();
                    int len = MyApplication.getInstance().gamelist.size();
                    for (int i = 0; i < len; i++) {
                        Games games = new Games();
                        games.setName(MyApplication.getInstance().gamelist.get(i).getGameName());
                        games.setId(MyApplication.getInstance().gamelist.get(i).getGameID());
                        games.setXt(MyApplication.getInstance().gamelist.get(i).getXt());
                        games_list.add(games);
                    }
                    break;
                case 31://游戏区加载失败
                    // On an area load failure the step falls back to the list still on screen:
                    // the systems for a game that needs one, else games_list. The null check
                    // covers failures that arrive before any game popup has been built.
                    if (loading_rl != null) {
                        loading_rl.setVisibility(View.GONE);
                        isStep = isXt ? 4 : 1;
                    }
                    break;
                case 32://隐藏加载
                    if (loading_rl != null) {
                        loading_rl.setVisibility(View.GONE);
                    }
                    break;
                case 33://游戏区
                    // The "不选" row with id "0" goes first so that step 2 can end the walk without
                    // an area. When the list view exists, the new areas replace what it shows, and
                    // message 32 hides the overlay.
                    List<Games> lists2 = (List<Games>) msg.obj;
                    qu_list.clear();
                    Games g = new Games();
                    g.setName("不选");
                    g.setId("0");
                    qu_list.add(g);
                    int len1 = lists2.size();
                    for (int i = 0; i < len1; i++) {
                        Games games = new Games();
                        games.setName(lists2.get(i).getGameClassName());
                        games.setId(lists2.get(i).getGameClassID());
                        qu_list.add(games);
                    }
                    if (pop_listview != null) {
                        pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, qu_list));
                    }
                    handler.sendEmptyMessage(32);
                    break;
                case 37://游戏服
                    // Unlike case 33, no "不选" row is added, so a click at step 3 always commits a
                    // real server.
                    List<Games> lists3 = (List<Games>) msg.obj;
                    fu_list.clear();
                    int len2 = lists3.size();
                    for (int i = 0; i < len2; i++) {
                        Games games = new Games();
                        games.setName(lists3.get(i).getGameClassName());
                        games.setId(lists3.get(i).getGameClassID());
                        fu_list.add(games);
                    }
                    if (pop_listview != null) {
                        pop_listview.setAdapter(new GamesQFAdapter(ZuHaoHallActivity.this, fu_list));
                    }
                    handler.sendEmptyMessage(32);
                    break;
                case 39://游戏服加载失败
                    // On a server failure the area list is still on screen, so the step goes back
                    // to 2 to keep clicks indexed into qu_list.
                    if (loading_rl != null) {
                        loading_rl.setVisibility(View.GONE);
                        isStep = 2;
                    }
                    break;
            }
        }
    };

    /**
     * Forwards the "AllGame" broadcast as message 30, so games_list is rebuilt from
     * MyApplication's cache.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("AllGame", intent.getAction())) {
                handler.sendEmptyMessage(30);
            }
        }
    }
}
