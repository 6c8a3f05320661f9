/*
 * Shows a paged list of rental listings and lets the user narrow it with a sort popup and three
 * filter popups: a game, system, district and server chain, deposit, and error compensation.
 * Network callbacks mostly post numbered messages to one Handler, which then updates the list, the
 * chip row, the popup list or the loading overlays. Each popup edits working fields, and a
 * finished choice copies them into the capitalized committed fields, adds or renames a chip in
 * bt_list, and rebuilds the chip row, which resets page to 1 and reloads. getData reads only the
 * committed fields plus isHot, isYJ and isCWP, so a chain left half-finished in the popup does not
 * change the query.
 */
package cc.mellanor.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.NoRepeatListView;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.GoodDetailsActivity;
import cc.mellanor.activity.SearchNewActivity;
import cc.mellanor.adapter.GamesQFAdapter;
import cc.mellanor.adapter.ZuHaoHallAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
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
 * Acts as the refresh layout's delegate. Pull-down restarts at page 1, and pull-up asks for the
 * page number currently held in page.
 */
public class RentHallFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.listview)
    private NoRepeatListView listviews;
    @ViewInject(R.id.add_bt_ll)
    private LinearLayout add_bt_ll;
    @ViewInject(R.id.choose_ll)
    private LinearLayout choose_ll;
    @ViewInject(R.id.cuowupei_img)
    private ImageView cuowupei_img;
    @ViewInject(R.id.cuowupei_tv)
    private TextView cuowupei_tv;
    @ViewInject(R.id.game_img)
    private ImageView game_img;
    @ViewInject(R.id.game_tv)
    private TextView game_tv;
    @ViewInject(R.id.hot_img)
    private ImageView hot_img;
    @ViewInject(R.id.hot_tv)
    private TextView hot_tv;
    @ViewInject(R.id.rent_game_img)
    private ImageView rent_game_img;
    @ViewInject(R.id.yajin_img)
    private ImageView yajin_img;
    @ViewInject(R.id.yajin_tv)
    private TextView yajin_tv;
    /**
     * Placeholder the ListView shows whenever the adapter has no rows. Its click handler shows the
     * dialog and reloads page 1.
     */
    private EmptyView ev;
    private ZuHaoHallAdapter adapter;
    /**
     * Next page to request, counting from 1. Only a non-empty result (message 22) advances it:
     * after page 1 loads it holds 2. Every reset path sets it back to 1 before calling getData.
     */
    private int page = 1;
    /**
     * Rows requested per page, sent to the server as the string "10".
     */
    private int PageSize = 10;
    /**
     * Position of the last tapped row, written by the row click handler.
     */
    private int index = 0;
    /**
     * Rows behind the adapter. It is handed to the adapter once, so handlers clear and refill it
     * in place and then call notifyDataSetChanged instead of reassigning it.
     */
    private List<ZuHaoHall> list = new ArrayList<>();


    /**
     * The steps run in a fixed order: inflate, inject, then title and list setup, then the first
     * load. initUI and getData use injected fields, so they would hit nulls if they ran before
     * inject.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_renthall, null);
        // Besides filling the @ViewInject fields, this call binds the @Event-annotated Onclick
        // method to the filter headers.
        x.view().inject(this, view);
        initTitle(view);
        initUI();
        // Message 9 dismisses this dialog. getData sends 9 on the offline path, on success and on
        // error, but not on cancellation.
        CustomLoadingDailog.show(activity);
        getData();
        return view;
    }
    /**
     * 初始化标题
     */
    private void initTitle(View view) {
        // Builds the title bar: the left arrow is hidden even though its image is set, and the
        // right search icon opens the search screen.
        TitleUtil titleUtil = new TitleUtil(view);
        titleUtil.tv_title.setText("租号大厅");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
        titleUtil.iv_left.setVisibility(View.GONE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(activity, Constant.getColor));
        titleUtil.iv_right.setVisibility(View.VISIBLE);
        titleUtil.iv_right.setImageResource(R.mipmap.search_white_ico);
        titleUtil.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchNewActivity.class);
                // The search screen receives "2" under the key "type"; the value is read there,
                // not here.
                intent.putExtra("type", "2");
                BackUtils.startActivity(activity, intent);
            }
        });
    }

    /**
     * Wires the placeholder, the adapter, row taps and the refresh delegate, then makes sure
     * games_list gets filled for the game popup.
     */
    private void initUI() {
        /* 初始化空布局 */
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(activity);
                page = 1;
                getData();
            }
        });
        // The placeholder is added to the ListView's parent so that it sits in the view tree.
        // setEmptyView only toggles visibility and does not attach the view.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listviews.getParent()).addView(ev.getView());
        listviews.setEmptyView(ev.getView());

        // The adapter gets the same list instance that message 22 and getemptyview later mutate.
        adapter = new ZuHaoHallAdapter(activity, list,1);
        listviews.setAdapter(adapter);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                index = position;
                Intent intent = new Intent(activity, GoodDetailsActivity.class);
                // The tapped position indexes list directly to pick the product ID passed to the
                // details screen.
                intent.putExtra("GoodId", list.get(position).getProductID());
                BackUtils.startActivity(activity, intent);
            }
        });
        refresh.setDelegate(this);
        // The second argument turns on the load-more footer, which makes
        // onBGARefreshLayoutBeginLoadingMore reachable.
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));

        // Both branches lead to message 30. If the application-wide cache already holds games, 30
        // is posted now; otherwise getAllGame posts it after storing a successful fetch.
        if (MyApplication.getInstance().gamelist != null && MyApplication.getInstance().gamelist.size() > 0) {
            handler.sendEmptyMessage(30);
        } else {
            getAllGame();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Resetting page makes message 22 clear the old rows before it adds the new ones, so a
            // refresh replaces the list instead of appending a duplicate page 1.
            page = 1;
            getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Requests whatever page currently holds, which message 22 advanced after the previous
        // success. Returning true keeps the footer busy until message 9 calls endLoadingMore.
        getData();
        return true;
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Codes: 1 to 5 update chips, 6
     * reloads after a sort change, 9 stops the progress indicators, 20 and 21 handle failed and
     * empty pages, 22 adds rows, 30 builds games_list, 31, 39 and 32 hide the popup overlay, and
     * 33 and 37 fill the district and server lists.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // While the activity is finishing, messages are consumed without effect, so late
            // network results do not touch the list or the popup views.
            if (!activity.isFinishing()) {
                switch (msg.what) {
                    case 1: // 游戏区服
                        // Each of codes 1 to 5 is passed to getTypes as its own number, which
                        // picks the chip category and label.
                        getTypes(1);
                        break;
                    case 6: // 重新加载列表
                        CustomLoadingDailog.show(activity);
                        page = 1;
                        getData();
                        break;
                    case 2: // 押金
                        getTypes(2);
                        break;
                    case 3: // 押金
                        getTypes(3);
                        break;
                    case 4: // 错误赔
                        getTypes(4);
                        break;
                    case 5: // 错误赔
                        getTypes(5);
                        break;
                    case 9: // 进度条消失
                        // Ends the dialog and both refresh indicators together, because the same
                        // getData path serves the first load, pull-down and load-more.
                        CustomLoadingDailog.dismiss();
                        refresh.endRefreshing();
                        refresh.endLoadingMore();
                        break;
                    case 20:
                        getemptyview(1);
                        break;
                    case 21:
                        getemptyview(2);
                        break;
                    case 22:
                        // Hides the placeholder, then replaces the rows on page 1 or appends them
                        // on later pages, and advances page. Example: page=1 with 10 rows clears
                        // the list, adds 10, and page becomes 2; a load-more returning 4 rows
                        // makes 14 rows and page 3.
                        List<ZuHaoHall> lists = (List<ZuHaoHall>) msg.obj;
                        ev.setVisible(false);
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();
                        page++;
                        break;
                    case 30:    // 游戏列表
                        // Clearing first keeps a repeated message 30 from doubling the games. Each
                        // entry keeps name, id and the Xt flag, and the game step reads the Xt
                        // flag to decide whether a system step follows.
                        games_list.clear();
                        int len30 = MyApplication.getInstance().gamelist.size();
                        for (int i = 0; i < len30; i++) {
                            Games games = new Games();
                            games.setName(MyApplication.getInstance().gamelist.get(i).getGameName());
                            games.setId(MyApplication.getInstance().gamelist.get(i).getGameID());
                            games.setXt(MyApplication.getInstance().gamelist.get(i).getXt());
                            games_list.add(games);
                        }
                        break;
                    // District loading failed, so hide the overlay and fall back to the game step.
                    // The adapter was not swapped yet, so taps index the list still on screen: the
                    // systems for a game that needs one, else games_list.
                    case 31:
                        if (loading_rl != null) {
                            loading_rl.setVisibility(View.GONE);
                            isStep = isXt ? 4 : 1;
                        }
                        break;
                    // Server loading failed: hide the overlay and step back to the district step.
                    // The adapter still shows qu_list, so the next tap is read from the list on
                    // screen.
                    case 39:
                        if (loading_rl != null) {
                            loading_rl.setVisibility(View.GONE);
                            isStep = 2;
                        }
                        break;
                    case 32:
                        // Success path after 33 or 37: the adapter has already been swapped, so
                        // only the overlay needs hiding.
                        if (loading_rl != null) {
                            loading_rl.setVisibility(View.GONE);
                        }
                        break;
                    case 33: // 区
                        // Builds qu_list with a leading "不选" row whose id is "0", which the
                        // district tap handler treats as committing without a district. Response
                        // rows follow in order, so response row k appears at position k+1; for
                        // example, the second district returned is at position 2.
                        List<Games> lists33 = (List<Games>) msg.obj;
                        qu_list.clear();
                        Games g33 = new Games();
                        g33.setName("不选");
                        g33.setId("0");
                        qu_list.add(g33);
                        int len33 = lists33.size();
                        for (int i = 0; i < len33; i++) {
                            Games games = new Games();
                            games.setName(lists33.get(i).getGameClassName());
                            games.setId(lists33.get(i).getGameClassID());
                            qu_list.add(games);
                        }
                        if (pop_listview != null) {
                            // pop_listview holds the list view of the most recently opened game
                            // popup, so it is null only before the first game popup.
                            pop_listview.setAdapter(new GamesQFAdapter(activity, qu_list));
                        }
                        // The overlay is hidden only after the adapter swap, so the user never
                        // sees taps land on the previous list.
                        handler.sendEmptyMessage(32);
                        break;
                    case 37: //服
                        // Unlike qu_list, fu_list gets no "不选" row, so every server tap commits a
                        // concrete server id.
                        List<Games> lists37 = (List<Games>) msg.obj;
                        fu_list.clear();
                        int len37 = lists37.size();
                        for (int i = 0; i < len37; i++) {
                            Games games = new Games();
                            games.setName(lists37.get(i).getGameClassName());
                            games.setId(lists37.get(i).getGameClassID());
                            fu_list.add(games);
                        }
                        if (pop_listview != null) {
                            pop_listview.setAdapter(new GamesQFAdapter(activity, fu_list));
                        }
                        handler.sendEmptyMessage(32);
                        break;
                }
            }
            return false;
        }
    });

    /**
     * Set only when a chain is committed, at the district "不选" row or at a server, and set back to
     * 0 when the game chip is removed. getBackC reads it to redraw the headers.
     */
    private int isGame = 0; // 0=未选 1=游戏区服 2=仅游戏 3=游戏和系统 4=游戏系统区服
    /**
     * Decides which list a popup row tap is read from: 1 games_list, 4 xt_list, 2 qu_list, 3
     * fu_list. It has to match the adapter currently on pop_listview, or a tap reads the wrong
     * list at that position.
     */
    private int isStep = 1; // 1=游戏 2=区 3=服 4=系统
    /**
     * Sent to the server as a numeric string. The value is 0 exactly when no deposit chip exists,
     * because removing that chip sets it back to 0.
     */
    private int isYJ = 0; //0 1有2无 押金
    private int isCWP = 0; //0 1有2无 错误赔

    /**
     * True when the chosen game's Xt flag equals "1". That inserts the system step between the
     * game and district steps and picks isGame 3 or 4 on commit.
     */
    private Boolean isXt = false;

    /**
     * Working values edited while the game popup is open. They only reach the query when a
     * district "不选" tap or a server tap copies them into the capitalized fields below.
     */
    private String game_qu;
    private String game_quid;
    private String game_fu;
    private String game_fuid;
    private String game;
    private String gameid;
    private String syxt;  //系统
    private String syxt_id;

    /**
     * Committed values read by getData, by the game chip label and by getBackC when the popup
     * reopens.
     */
    private String Game_qu;
    private String Game_QuID;
    private String Game_fu;
    private String Game_FuID;
    private String Syxt;  //系统
    private String Syxt_ID;
    private String Game;
    private String GameID;

    /**
     * 根据筛选类型更新或新增对应的条件按钮
     */
    private void getTypes(int type) {
        Boolean flag = false;
        if (bt_list != null && bt_list.size() > 0) {
            int len = bt_list.size();
            for (int i = 0; i < len; i++) {
                if (type == 1) {
                    if (bt_list.get(i).getType() == 1) {
                        flag = true;
                        // A game chip shows only Game when Game_qu is "不选", otherwise Game, a
                        // slash and Game_fu; for example, Game "G" and Game_fu "F" give "G/F".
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
            // flag stays false when no chip of this category exists. The new chip is appended, so
            // chips keep the order in which their categories were first chosen.
            if (!flag) {
                adddata(type);
            }
        } else {
            adddata(type);
        }
        getAddBt();
    }

    /**
     * Creates a chip whose type is the category (1, 2 or 3), not the message code, and labels it
     * the same way getTypes does. Other codes add nothing.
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
     * Chip models in display order. Chip listeners capture a position in this list.
     */
    private List<Statues> bt_list = new ArrayList<>();

    /**
     * Rebuilds the whole chip row from bt_list and then always resets to page 1 and reloads. Both
     * adding and removing a chip therefore refresh the results. Because each listener captures a
     * position, the row must be rebuilt after every removal to keep those positions aligned.
     */
    private void getAddBt() { //添加按钮
        add_bt_ll.removeAllViews();
        if (bt_list != null && bt_list.size() > 0) {
            add_bt_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < bt_list.size(); i++) {
                // Each chip is a fresh view_button inflation. Only its img child gets a listener,
                // so tapping the chip text does nothing.
                View view = LayoutInflater.from(activity).inflate(R.layout.view_button, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                text.setText(bt_list.get(i).getName());
                img.setOnClickListener(new MyOnClickListener(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 15 gap scales with screen density rather
                // than staying a fixed dp size.
                lp.setMargins(15, 0, 0, 0);   //调整 view 相对于父控件的位置
                view.setLayoutParams(lp);
                add_bt_ll.addView(view);
            }
        } else {
            add_bt_ll.setVisibility(View.GONE);
        }
        CustomLoadingDailog.show(activity);
        page = 1;
        getData();
    }

    /**
     * Bound by the inject call in onCreateView. Each filter header toggles its popup, and the
     * rent_game_img banner just hides itself.
     */
    @Event({R.id.hot_ll, R.id.game_ll, R.id.yajin_ll, R.id.cuowupei_ll, R.id.rent_game_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.hot_ll:
                getPopupWindow(1);
                break;
            case R.id.game_ll:
                getPopupWindow(2);
                break;
            case R.id.yajin_ll:
                getPopupWindow(3);
                break;
            case R.id.cuowupei_ll:
                getPopupWindow(4);
                break;
            case R.id.rent_game_img:
                rent_game_img.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Removes the chip at the captured position and resets that category. A game chip clears every
     * working and committed game, system, district and server field, plus isGame, isStep and isXt.
     * Deposit and compensation chips return their value to 0. getAddBt then redraws and reloads
     * without that filter.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index;

        MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // The type is read before the remove below, because removing first would shift the
            // list and index would point at the next chip.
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
            } else if (bt_list.get(index).getType() == 2) {
                isYJ = 0;
            } else if (bt_list.get(index).getType() == 3) {
                isCWP = 0;
            }
            bt_list.remove(index);
            getAddBt();
        }
    }

    /**
     * 高亮当前展开的筛选项
     */

    private void getbackc(int type) {
        if (type == 1) {
            hot_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_blue));
            hot_img.setImageResource(R.mipmap.up_blue);
        } else if (type == 2) {
            game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_blue));
            game_img.setImageResource(R.mipmap.up_blue);
        } else if (type == 3) {
            yajin_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_blue));
            yajin_img.setImageResource(R.mipmap.up_blue);
        } else if (type == 4) {
            cuowupei_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_blue));
            cuowupei_img.setImageResource(R.mipmap.up_blue);
        }
    }

    /**
     * All four headers are reset, not just one, because it does not track which popup was open.
     */
    private void getdiss() {
        hot_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
        hot_img.setImageResource(R.mipmap.down);
        game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
        game_img.setImageResource(R.mipmap.down);
        yajin_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
        yajin_img.setImageResource(R.mipmap.down);
        cuowupei_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
        cuowupei_img.setImageResource(R.mipmap.down);
    }

    /**
     * Non-null while a popup exists. The dismiss listener sets it back to null.
     */
    private PopupWindow popupWindow = null;

    /**
     * Works as a toggle. If a popup is showing, a header tap only closes it and opens nothing.
     * Otherwise it highlights the header, builds the matching popup and shows it below the filter
     * bar.
     */
    private void getPopupWindow(final int type) {
        if (popupWindow != null && popupWindow.isShowing()) {
            getdiss();
            popupWindow.dismiss();
        } else {
            getbackc(type);
            View view = null;
            if (type == 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_hot, null);
            } else if (type == 2) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_game, null);
            } else if (type == 3) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_yajin, null);
            } else if (type == 4) {
                view = LayoutInflater.from(activity).inflate(R.layout.view_cuowupei, null);
            }
            // setPop_parameter assigns popupWindow, so it must run before showAsDropDown and
            // before the listener below is attached.
            setPop_parameter(type, view);
            // 在筛选栏下方弹出
            popupWindow.showAsDropDown(choose_ll);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Nulling popupWindow lets the next header tap build a new popup. For the game
                    // popup, isStep is also returned to 1, and getBackC sets it to 1 again on the
                    // next open.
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
     * Creates a screen-wide, full-height popup for the given content and wires it by type. With a
     * background drawable set and outside touch enabled, touches outside the content and the back
     * key can close it; setFocusable lets it take key events.
     */
    private void setPop_parameter(int type, View view) {
        popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent color, so the popup's own layout decides what is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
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
     * Kept across popup openings so the check mark reflects the sort currently in use. It is sent
     * to the server as a numeric string.
     */
    private int isHot = 1; // 1默认  2最新

    /**
     * Both rows close the popup, store isHot and post message 6, which shows the dialog and
     * reloads page 1. Unlike the other filters, sorting adds no chip, so removing a chip never
     * changes isHot.
     */
    private void gethot(View view) {
        final RelativeLayout mr_ll = (RelativeLayout) view.findViewById(R.id.mr_ll);
        final RelativeLayout zx_ll = (RelativeLayout) view.findViewById(R.id.zx_ll);
        final ImageView mr_img = (ImageView) view.findViewById(R.id.mr_img);
        final ImageView zx_img = (ImageView) view.findViewById(R.id.zx_img);
        // Tapping the backgroud view closes the popup and leaves isHot unchanged.
        View backgroud = (View) view.findViewById(R.id.backgroud);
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
     * Shows the check mark for the current isHot. Values other than 1 and 2 leave both marks as
     * inflated.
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
     * Overlay shown while a district or server list loads. It is a field so that handler messages
     * 31, 39 and 32 can hide it; it stays null until the first game popup opens.
     */
    private RelativeLayout loading_rl;
    /**
     * List view of the current game popup. Its adapter is swapped between games, systems,
     * districts and servers as isStep changes.
     */
    private ListView pop_listview;

    /**
     * Wires the game popup as a step machine over one list view. A tap is read from the list
     * matching isStep, clears later choices, and loads the next list. The order is game, then
     * system when the game's Xt flag is "1", then district, then server. The district "不选" row or
     * any server commits the chain, sets isGame, closes the popup and sends message 1. Header rows
     * and icons jump back to earlier steps and reuse lists already loaded.
     */
    private void getGame(View view) {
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
        // Restores the headers from the committed state, copies committed ids back into working
        // fields and shows games_list at step 1 before any listener can fire.
        getBackC(buxian_rl, game_rl, qu_rl, fu_rl, game_img, qu_img, fu_img, game_tv, qu_tv, fu_tv, xt_ll, xt_rl, xt_tv, xt_img);
        // An empty click listener makes the overlay consume taps, so rows under it cannot be
        // tapped while a list is loading.
        loading_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isStep == 1) {
                    loading_rl.setVisibility(View.VISIBLE);
                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    // An empty name or id becomes "" rather than null, so later TextUtils.isEmpty
                    // checks and string joins see an empty value.
                    game = TextUtils.isEmpty(games_list.get(position).getName()) ? "" : games_list.get(position).getName();
                    game_tv.setText(game);
                    gameid = TextUtils.isEmpty(games_list.get(position).getId()) ? "" : games_list.get(position).getId();
                    // Games flagged "1" go to the system step. xt_list is built locally by getXt,
                    // so no request is made and the overlay is hidden again at once.
                    if (TextUtils.equals(games_list.get(position).getXt(), "1")) {
                        isXt = true;
                        xt_ll.setVisibility(View.VISIBLE);
                        game_img.setVisibility(View.VISIBLE);
                        xt_img.setVisibility(View.GONE);
                        qu_img.setVisibility(View.GONE);
                        fu_img.setVisibility(View.GONE);

                        game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                        xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                        qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                        fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                        xt_tv.setText("适应系统");
                        qu_tv.setText("游戏区");
                        fu_tv.setText("游戏服");
                        // Choosing a new game clears the working system, district and server
                        // choices so a stale district id cannot be sent with the wrong game.
                        syxt = "";
                        game_quid = "";
                        game_fuid = "";

                        isStep = 4;
                        getXt();
                    } else {
                        // Games without the flag skip the system step: system values are emptied
                        // and districts are fetched for gameid right away.
                        isXt = false;
                        xt_ll.setVisibility(View.GONE);
                        game_img.setVisibility(View.VISIBLE);
                        qu_img.setVisibility(View.GONE);
                        fu_img.setVisibility(View.GONE);

                        game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                        fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                        qu_tv.setText("游戏区");
                        fu_tv.setText("游戏服");
                        syxt = "";
                        syxt_id = "";
                        game_quid = "";
                        game_fuid = "";
                        isStep = 2;
                        getQu();
                    }
                } else if (isStep == 4) {
                    loading_rl.setVisibility(View.VISIBLE);

                    // The selected system does not feed getQu, which sends only gameid, so the
                    // district list is the same for every system.
                    syxt = xt_list.get(position).getName();
                    xt_tv.setText(syxt);
                    syxt_id = syxt;
                    game_img.setVisibility(View.VISIBLE);
                    xt_img.setVisibility(View.VISIBLE);
                    qu_img.setVisibility(View.GONE);
                    fu_img.setVisibility(View.GONE);

                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    qu_tv.setText("游戏区");
                    fu_tv.setText("游戏服");
                    game_quid = "";
                    game_fuid = "";
                    isStep = 2;
                    getQu();
                } else if (isStep == 2) {
                    loading_rl.setVisibility(View.VISIBLE);

                    // The district row's name is stored before the branch, so on the "不选" row
                    // game_qu becomes "不选". getTypes then sees that value and labels the chip with
                    // the game alone.
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    game_qu = TextUtils.isEmpty(qu_list.get(position).getName()) ? "" : qu_list.get(position).getName();
                    qu_tv.setText(game_qu);
                    // Id "0" marks the "不选" row that message 33 puts first. The game and system
                    // are committed with empty district and server ids, and isGame becomes 3 with
                    // a system or 2 without.
                    if (TextUtils.equals("0", qu_list.get(position).getId())) {
//                        游戏：xx游戏　     区服：不选
//                        游戏：xx游戏     区：xx区 不选服
//                        游戏：xx游戏     区：xx区  选服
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

                        game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                        fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));

                        fu_tv.setText("不选");
                        game_quid = "";
                        game_fuid = "";
                        isStep = 1;
                        if (isXt) {
                            isGame = 3;
                        } else {
                            isGame = 2;
                        }
                        // Dismissing before message 1 means the dismiss listener resets the
                        // headers and isStep before getTypes rebuilds the chip and reloads.
                        popupWindow.dismiss();
                        handler.sendEmptyMessage(1);
                    } else {
                        // A real district stores its id and fetches its servers. getFu sends
                        // game_quid, so that id must be set before the call.
                        game_quid = TextUtils.isEmpty(qu_list.get(position).getId()) ? "" : qu_list.get(position).getId();
                        game_img.setVisibility(View.VISIBLE);
                        qu_img.setVisibility(View.VISIBLE);
                        fu_img.setVisibility(View.GONE);
                        game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                        qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                        fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));

                        fu_tv.setText("游戏服");
                        game_fuid = "";
                        isStep = 3;
                        getFu();
                    }
                } else if (isStep == 3) {
                    // A server tap is the end of the chain. Every working field is copied to its
                    // committed counterpart, and isGame becomes 4 with a system or 1 without.
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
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

                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    isStep = 1;
                    if (isXt) {
                        isGame = 4;
                    } else {
                        isGame = 1;
                    }
                    popupWindow.dismiss();
                    handler.sendEmptyMessage(1);
                }
            }
        });
        // Closes the popup without touching the committed fields, so the current game chip and
        // query stay as they were.
        buxian_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Jumps back to the game step. It clears the working game, district and server ids and
        // shows games_list again without a request.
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

                game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                game_tv.setText("游戏");
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                gameid = "";
                game_quid = "";
                game_fuid = "";
                isStep = 1;
                pop_listview.setAdapter(new GamesQFAdapter(activity, games_list));
            }
        });
        // Requires a chosen game, then reshows xt_list as built by getXt and clears the later
        // choices.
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

                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    xt_tv.setText("适应系统");
                    qu_tv.setText("游戏区");
                    fu_tv.setText("游戏服");
                    syxt_id = "";
                    game_quid = "";
                    game_fuid = "";
                    isStep = 4;
                    pop_listview.setAdapter(new GamesQFAdapter(activity, xt_list));
                }
            }
        });
        // Requires a game, and also a system when isXt is true, then reshows qu_list as last
        // filled by message 33 without fetching it again.
        qu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(gameid)) {
                    ToastUtils.showShort("请选择游戏");
                } else if (isXt && TextUtils.isEmpty(syxt_id)) {
                    ToastUtils.showShort("请选择系统");
                } else {
                    buxian_rl.setBackgroundResource(R.color.back_hui);
                    game_rl.setBackgroundResource(R.color.white);
                    xt_rl.setBackgroundResource(R.color.white);
                    qu_rl.setBackgroundResource(R.color.white);
                    fu_rl.setBackgroundResource(R.color.back_hui);
                    game_img.setVisibility(View.VISIBLE);
                    xt_img.setVisibility(View.VISIBLE);
                    qu_img.setVisibility(View.GONE);
                    fu_img.setVisibility(View.GONE);

                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    qu_tv.setText("游戏区");
                    fu_tv.setText("游戏服");
                    game_quid = "";
                    game_fuid = "";
                    isStep = 2;
                    pop_listview.setAdapter(new GamesQFAdapter(activity, qu_list));
                }
            }
        });
        // Requires a district id, then reshows fu_list as last filled by message 37.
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

                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    fu_tv.setText("游戏服");
                    game_fuid = "";
                    isStep = 3;
                    pop_listview.setAdapter(new GamesQFAdapter(activity, fu_list));
                }
            }
        });
        // The header icons repeat the row jumps. This one also clears syxt_id, which the game_rl
        // row leaves as it was.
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

                game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                game_tv.setText("游戏");
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                gameid = "";
                syxt_id = "";
                game_quid = "";
                game_fuid = "";
                isStep = 1;
                pop_listview.setAdapter(new GamesQFAdapter(activity, games_list));
            }
        });
        // Same jump as xt_rl, back to the system list, but without the check that a game is
        // chosen.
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

                game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                xt_tv.setText("适应系统");
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                syxt_id = "";
                game_quid = "";
                game_fuid = "";
                isStep = 4;
                pop_listview.setAdapter(new GamesQFAdapter(activity, xt_list));
            }
        });
        // Same jump as qu_rl, back to qu_list, but without the game and system checks.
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

                game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                qu_tv.setText("游戏区");
                fu_tv.setText("游戏服");
                game_quid = "";
                game_fuid = "";
                isStep = 2;
                pop_listview.setAdapter(new GamesQFAdapter(activity, qu_list));
            }
        });
        // Same jump as fu_rl, guarded by the same district check.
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

                    game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
                    fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
                    fu_tv.setText("游戏服");
                    game_fuid = "";
                    isStep = 3;
                    pop_listview.setAdapter(new GamesQFAdapter(activity, fu_list));
                }
            }
        });
    }

    /**
     * Redraws the header rows from isGame when the game popup opens and copies the committed ids
     * into the working ids that the header jumps check. For example, isGame 2 shows the game and
     * "不选" for both district and server. Whatever isGame is, it ends by showing games_list at step
     * 1.
     */
    private void getBackC(final RelativeLayout buxian_rl, final RelativeLayout game_rl, final RelativeLayout qu_rl, final RelativeLayout fu_rl, final ImageView game_img, final ImageView qu_img, final ImageView fu_img, final TextView game_tv, final TextView qu_tv, final TextView fu_tv, final LinearLayout xt_ll, final RelativeLayout xt_rl, final TextView xt_tv, final ImageView xt_img) {
//        游戏：xx游戏　     区服：不选
//        游戏：xx游戏     区：xx区 不选服
//        游戏：xx游戏     区：xx区  选服
        if (isGame == 0) {
            // isGame 0 means nothing is committed: only the game row looks active and the system
            // row is hidden.
            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.back_hui);
            fu_rl.setBackgroundResource(R.color.back_hui);
            xt_ll.setVisibility(View.GONE);
        } else if (isGame == 1) { //都选完了
            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.white);
            fu_rl.setBackgroundResource(R.color.white);
            xt_ll.setVisibility(View.GONE);
            game_img.setVisibility(View.VISIBLE);
            qu_img.setVisibility(View.VISIBLE);
            fu_img.setVisibility(View.VISIBLE);
            game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));

            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            qu_tv.setText(TextUtils.isEmpty(Game_qu) ? "" : Game_qu);
            fu_tv.setText(TextUtils.isEmpty(Game_fu) ? "" : Game_fu);

            gameid = GameID;
            game_quid = Game_QuID;
            game_fuid = Game_FuID;
        } else if (isGame == 2) { // 只选了游戏
            buxian_rl.setBackgroundResource(R.color.back_hui);
            game_rl.setBackgroundResource(R.color.white);
            qu_rl.setBackgroundResource(R.color.white);
            fu_rl.setBackgroundResource(R.color.white);
            xt_ll.setVisibility(View.GONE);
            game_img.setVisibility(View.VISIBLE);
            qu_img.setVisibility(View.VISIBLE);
            fu_img.setVisibility(View.VISIBLE);
            game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));

            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            qu_tv.setText("不选");
            fu_tv.setText("不选");

            // Only the game id is restored here, so district and server jumps still ask for a
            // district first.
            gameid = GameID;
        } else if (isGame == 3) { // 选了游戏和系统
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
            game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            xt_tv.setText(Syxt);
            qu_tv.setText("不选");
            fu_tv.setText("不选");
            gameid = GameID;
        } else if (isGame == 4) { // 游戏、系统、区服都选完了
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
            game_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            xt_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            qu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            fu_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
            game_tv.setText(TextUtils.isEmpty(Game) ? "" : Game);
            xt_tv.setText(Syxt);
            qu_tv.setText(TextUtils.isEmpty(Game_qu) ? "" : Game_qu);
            fu_tv.setText(TextUtils.isEmpty(Game_fu) ? "" : Game_fu);
            gameid =GameID;
            syxt_id = Syxt_ID;
            game_quid = Game_QuID;
            game_fuid = Game_FuID;
        }
        // The popup always opens at the game step, even when a full chain is committed, so the
        // first row tap starts a new chain.
        pop_listview.setAdapter(new GamesQFAdapter(activity, games_list));
        isStep = 1;
    }

    /**
     * With or without closes the popup, stores isYJ as 1 or 2 and posts message 2 or 3, so
     * getTypes renames or adds the deposit chip and reloads. buxian_ll and the backgroud view only
     * close the popup; isYJ keeps its value, and only removing the chip sets it back to 0.
     */
    private void getyajin(View view) {
        final RelativeLayout buxian_ll = (RelativeLayout) view.findViewById(R.id.buxian_ll);
        final RelativeLayout yj_you_ll = (RelativeLayout) view.findViewById(R.id.yj_you_ll);
        final RelativeLayout yj_wu__ll = (RelativeLayout) view.findViewById(R.id.yj_wu__ll);
        final ImageView yj_you_img = (ImageView) view.findViewById(R.id.yj_you_img);
        final ImageView yj_wu_img = (ImageView) view.findViewById(R.id.yj_wu_img);
        View backgroud = (View) view.findViewById(R.id.backgroud);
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
     * Shows the check mark matching isYJ; at 0 neither mark is shown.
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
     * Mirrors the deposit popup for error compensation: it sets isCWP to 1 or 2 and posts message
     * 4 or 5.
     */
    private void getEEr(View view) {
        final RelativeLayout buxian_ll = (RelativeLayout) view.findViewById(R.id.buxian_ll);
        final RelativeLayout cwp_you_ll = (RelativeLayout) view.findViewById(R.id.cwp_you_ll);
        final RelativeLayout cwp_wu__ll = (RelativeLayout) view.findViewById(R.id.cwp_wu__ll);
        final ImageView cwp_you_img = (ImageView) view.findViewById(R.id.cwp_you_img);
        final ImageView cwp_wu_img = (ImageView) view.findViewById(R.id.cwp_wu_img);
        View backgroud = (View) view.findViewById(R.id.backgroud);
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
     * Shows the check mark matching isCWP; at 0 neither mark is shown.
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
     * Fetches every game for the shared cache. On a non-empty success it replaces the shared
     * gamelist, posts 30 to rebuild games_list, and refills sy_list with games whose GameTypeID is
     * "2". An error, an error code or an empty result leaves games_list empty.
     */
    private void getAllGame() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getALLGame(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<GameItemData> lists = GameItemData.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            // Clearing before addAll keeps a second fetch from doubling the shared
                            // list.
                            MyApplication.getInstance().gamelist.clear();
                            MyApplication.getInstance().gamelist.addAll(lists);
                            // Message 30 reads only gamelist, which is already filled at this
                            // point, so sy_list can be rebuilt after the post.
                            handler.sendEmptyMessage(30);
                            MyApplication.getInstance().sy_list.clear();
                            int size=lists.size();
                            for(int i=0;i<size;i++){
                                if(TextUtils.equals(lists.get(i).getGameTypeID(),"2")){
                                    MyApplication.getInstance().sy_list.add(lists.get(i));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failure only records an analytics event with the endpoint name. The game
                    // popup then shows an empty game list.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("new_GetALLGame"));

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
     * Loads the districts of gameid. A non-empty success posts 33. The offline path, an error
     * code, an empty result and an exception all post 31, so the overlay hides and isStep falls
     * back to the game or system step.
     */
    private void getQu() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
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
                        List<Games> lists = Games.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            // obtainMessage carries the parsed list as msg.obj, which message 33
                            // casts back to a list of Games.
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
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGameClassByGameID"));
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
     * Loads the servers under game_quid. A non-empty success posts 37. The offline path, an error
     * code, an empty result and an exception all post 39, which returns the popup to the district
     * step.
     */
    private void getFu() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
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
                        List<Games> lists = Games.getclazz2(baseResponse.getContent());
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
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGameClassByParentID"));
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
     * Requests one page of rows with the committed filters. The offline path, success and error
     * all send message 9. A failed load sends 20, a non-empty success sends 22 with the rows, and
     * an empty success sends 21.
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            // Offline with page 1 switches the placeholder to its error state; on later pages the
            // rows already shown stay.
            handler.sendEmptyMessage(20);
            handler.sendEmptyMessage(9);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // The system step stores the chosen row's name in syxt_id, not its id. Picking the
            // "不选" row therefore leaves "不选" here, and it is mapped to an empty string so no
            // system filter is sent. Game, system, district and server all come from the committed
            // fields.
            String xtId = Syxt_ID;
            if(TextUtils.equals(xtId,"不选")){
                xtId="";
            }
            // The ints are turned into strings by concatenation. page=2 with PageSize 10 sends "2"
            // and "10", and an unset filter sends isYJ as "0".
            BaseApi.getProductList("" + page, "" + PageSize, Game_QuID, Game_FuID, GameID, "" + isYJ, "" + isCWP, "" + isHot, xtId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Message 9 is sent before the body is parsed, so the dialog and refresh
                    // indicators stop whether or not the server reports success.
                    handler.sendEmptyMessage(9);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(20);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<ZuHaoHall> lists = ZuHaoHall.getclazz2(baseResponse.getContent());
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
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductList"));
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
     * Only page 1 clears the rows and shows the placeholder, in its error state (1) or empty state
     * (2). On later pages the rows stay: an empty page just shows a toast and a failure shows
     * nothing. Example: page 3 returns no rows, so a toast appears and page stays 3, because only
     * message 22 advances it.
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
     * Reports a view of productID together with the current user ID. A success with a good code is
     * silent; an error code or a failure shows a toast.
     */
    private void getaddlooknm(String productID) {//添加浏览量
        if (!NetWorkUtils.isConnectInternet(activity)) {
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
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("LookProduct"));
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
     * Filled only by message 30 from the application cache. Game-step taps index it.
     */
    private List<Games> games_list = new ArrayList<>();
    /**
     * Rebuilt by getXt each time a game with the system flag is chosen.
     */
    private List<Games> xt_list = new ArrayList<>();

    /**
     * Builds the three fixed system rows locally, with "不选" first, so no request or failure
     * message is involved. loading_rl is hidden right away. It is non-null here because getXt is
     * called only from the game popup's tap handler, after getGame has assigned it.
     */
    private void getXt() {//系统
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
            pop_listview.setAdapter(new GamesQFAdapter(activity, xt_list));
        }
        loading_rl.setVisibility(View.GONE);
    }

    /**
     * Refilled by messages 33 and 37 and kept after the popup closes, so header jumps can reshow
     * them without another request.
     */
    private List<Games> qu_list = new ArrayList<>();
    private List<Games> fu_list = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every queued message, so none reaches views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page-level analytics for this screen; onPause ends it with the same name, so the
        // two calls always pair up.
        MobclickAgent.onPageStart("RentHallFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RentHallFragment");
    }

}
