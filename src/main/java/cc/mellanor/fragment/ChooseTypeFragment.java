/*
 * Shows a category column beside a grid of games: picking a category refills the grid, and tapping
 * a grid cell opens ZuHaoHallActivity with that game item. initUI builds the four categories and
 * six fixed entries for the last category. The other three grid sources are the shared lists on
 * MyApplication. If the shared game list is empty at startup, a loading dialog is shown and
 * TestUtils.getAllGame is called; the "AllGame" broadcast then closes the dialog and refills the
 * grid for whichever category is selected. Index, list and gamelist are read and changed by both
 * adapters, both click listeners and the receiver. The receiver lives from onCreateView to
 * onDestroy.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseTypeFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.game_name_tv)
    private TextView game_name_tv;

    /**
     * Left column entries; their order must match the switch in the category click listener (0
     * hot, 1 PC, 2 mobile, 3 video).
     */
    private List<Gametype> list = new ArrayList<>();
    /**
     * Grid contents; this list is cleared and refilled but never replaced, because GridAdapt reads
     * this same field on every call.
     */
    private List<GameItemData> gamelist = new ArrayList<>();
    /**
     * Six fixed entries built by getZQ, shown when category 3 is selected.
     */
    private List<GameItemData> addlist = new ArrayList<>();
    /**
     * Position of the selected category; it starts at 0 to match the first entry, which addlist
     * creates already highlighted.
     */
    private int Index = 0;
    private ListAdapt adapt;
    private GridAdapt adapter;
    private MessageReceiver mMessageReceiver;
    private CustomLoadingDailog loadingDailog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choosetype, null);
        // Must run before initUI, which uses listview and gridview.
        x.view().inject(this, view);
        // Done before initUI may call TestUtils.getAllGame, so the receiver is in place before
        // that load starts.
        registerMessageReceiver();
        initUI();
        initTitle(view);
        return view;
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("AllGame");
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity.
        activity.registerReceiver(mMessageReceiver, filter);
    }

    private void initTitle(View view) {
        TitleUtil titleUtil = new TitleUtil(view);
        titleUtil.tv_title.setText("租号");
        // Constant.getColor is used here as a drawable or colour resource id.
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(activity, R.color.white));
        titleUtil.iv_right.setVisibility(View.GONE);
    }

    /**
     * Appends one left column entry; the flag marks it as highlighted.
     */
    private void addlist(String str, Boolean type) {
        Gametype gametype = new Gametype();
        gametype.setGame(str);
        gametype.setIsok(type);
        list.add(gametype);
    }
    /**
     * Builds one fixed entry with isPic true, so GridAdapt shows a bundled image picked by grid
     * position instead of loading getImage(). All six calls pass the same game id and differ only
     * by area tag and name.
     */
    private void getZQ(String gameId,String areaId,String gameName,String Title){
        GameItemData Game = new GameItemData();
        Game.setGameTag(areaId);
        Game.setGameID(gameId);
        Game.setGameName(gameName);
        Game.setTitle(Title);
        Game.setXt("0");
        Game.setIsPic(true);
        addlist.add(Game);
    }

    private void initUI() {
        loadingDailog = new CustomLoadingDailog(activity);

        // The order of these six calls matters: the nth entry is drawn with the nth image case in
        // GridAdapt.getView.
        getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2","190ad8fe-a9fd-4f36-b5dc-9f6c44e8fd44","爱奇艺","");
        getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2","971bda4f-0f90-4aff-8ee3-238c1b3893c4","乐视视频","");
        getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2","32d15c55-e7a4-404d-8656-5d6a42a99acd","优酷","");
        getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2","3aea241a-5c85-490c-b0d5-d38aca22237b","芒果TV","");
        getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2","c1095bf3-8551-4255-818e-7dff1e051a89","腾讯视频","");
        getZQ("89841ec2-15e8-4e02-92c6-a7c7d2d779a2","65012a78-254b-4717-b951-1a8f6b90a560","其他","");

        // Only the first entry starts selected, matching Index = 0.
        addlist("热门游戏", true);
        addlist("端游", false);
        addlist("手游", false);
        addlist("影视", false);

        adapt = new ListAdapt();
        listview.setAdapter(adapt);

        // Reuses the already loaded shared list; otherwise the grid starts empty and
        // MessageReceiver fills it once the "AllGame" broadcast arrives.
        if (MyApplication.getInstance().gamelist.size() > 0) {
            gamelist.addAll(MyApplication.getInstance().gamelist);
        } else {
            loadingDailog.show();
            TestUtils.getAllGame(activity);
        }
        adapter = new GridAdapt();
        gridview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the category that is already selected changes nothing.
                if (position != Index) {
                    Index = position;
                    game_name_tv.setText(list.get(position).getGame());

                    int size = list.size();
                    // Leaves exactly one entry flagged, the tapped one, so ListAdapt draws a
                    // single highlight.
                    for (int i = 0; i < size; i++) {
                        if (i == position) {
                            list.get(i).setIsok(true);
                        } else
                            list.get(i).setIsok(false);
                    }
                    adapt.notifyDataSetChanged();
                    // For example, tapping position 2 sets Index to 2, flags become false, false,
                    // true, false, and the grid shows a copy of sy_list.
                    switch (position) {
                        case 0:
                            // Each case clears and then copies, so the shared lists on
                            // MyApplication are never changed through gamelist.
                            gamelist.clear();
                            gamelist.addAll(MyApplication.getInstance().gamelist);
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            gamelist.clear();
                            gamelist.addAll(MyApplication.getInstance().dy_list);
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            gamelist.clear();
                            gamelist.addAll(MyApplication.getInstance().sy_list);
                            adapter.notifyDataSetChanged();
                            break;
                        case 3:
                            gamelist.clear();
                            gamelist.addAll(addlist);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ZuHaoHallActivity.class);
                // The cast succeeds only if GameItemData implements Serializable; otherwise it
                // throws ClassCastException.
                intent.putExtra("item", (Serializable) gamelist.get(position));
                BackUtils.startActivity(activity, intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in onCreateView.
        activity.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ChooseTypeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseTypeFragment");
    }

    /**
     * Adapter for the category column, reading the outer list field directly.
     */
    class ListAdapt extends BaseAdapter {
        private LayoutInflater mInflater;
        private ViewHolder holder;

        public ListAdapt() {
            this.mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            holder = null;
            // Inflates and injects a row only when no view is recycled; recycled rows carry their
            // holder in the tag.
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.item_choosetext, null);
                holder = new ViewHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            holder.text.setText(list.get(position).getGame());

            // getIsok is unboxed here, so every entry needs a non-null flag; addlist always sets
            // one.
            if (list.get(position).getIsok()) {
                holder.text.setBackgroundResource(R.color.main_dgray_bg);
                holder.text.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            } else {
                holder.text.setBackgroundResource(R.color.white);
                holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_all_dgray));
            }
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.text)
            private TextView text;
        }
    }

    /**
     * Grid adapter over gamelist; each cell shows a square image and the game name.
     */
    class GridAdapt extends BaseAdapter {
        private LayoutInflater mInflater;
        private ViewHolder holder;

        public GridAdapt() {
            this.mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return gamelist.size();
        }

        @Override
        public Object getItem(int i) {
            return gamelist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            holder = null;
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.item_sy, null);
                holder = new ViewHolder();
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.one_img.getLayoutParams();
            // The cell side is a quarter of the screen width left after 110 dp. For example, a
            // 1080 px screen where dip2px(activity, 110) gives 330 yields (1080 - 330) / 4 = 187
            // px for both width and height.
            int width = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 110)) / 4;
            lp.width = width;
            lp.height = width;
            holder.one_img.setLayoutParams(lp);

            // Fixed entries choose a bundled image by grid position (0 to 5, the order of the
            // getZQ calls); other entries load the image from getImage().
            if (gamelist.get(position).getIsPic()){
                switch (position){
                    case 0:
                        holder.one_img.setImageResource(R.mipmap.big_aqy_img);
                        break;
                    case 1:
                        holder.one_img.setImageResource(R.mipmap.big_ls_img);
                        break;
                    case 2:
                        holder.one_img.setImageResource(R.mipmap.big_yk_img);
                        break;
                    case 3:
                        holder.one_img.setImageResource(R.mipmap.big_mg_img);
                        break;
                    case 4:
                        holder.one_img.setImageResource(R.mipmap.big_tx_img);
                        break;
                    case 5:
                        holder.one_img.setImageResource(R.mipmap.big_qt_img);
                        break;
                }
            }else
                ImageLoaderUtils.getInstance(activity,0).loadImage(gamelist.get(position).getImage(), holder.one_img);
            // A null or empty name is shown as an empty string.
            holder.one_tv.setText(TextUtils.isEmpty(gamelist.get(position).getGameName()) ? "" : gamelist.get(position).getGameName());
             return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.one_img)
            private ImageView one_img;
            @ViewInject(R.id.one_tv)
            private TextView one_tv;
        }
    }

    /**
     * Handles only the "AllGame" action: it closes the loading dialog and refills the grid from
     * the shared list that matches Index.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("AllGame", intent.getAction())) {
                // Runs even when no load was started, for example when the cached list was used.
                loadingDailog.diss();
                gamelist.clear();
                // Refills the grid from the source of the category that is selected now.
                if (Index == 1)
                    gamelist.addAll(MyApplication.getInstance().dy_list);
                else if (Index == 2)
                    gamelist.addAll(MyApplication.getInstance().sy_list);
                else if (Index == 3)
                    gamelist.addAll(addlist);
                else
                    gamelist.addAll(MyApplication.getInstance().gamelist);
                // The grid is redrawn once, after the list has been refilled.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One entry of the category column: its label and whether it is selected.
     */
    class Gametype {
        private String game;
        private Boolean isok;

        public String getGame() {
            return game;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public Boolean getIsok() {
            return isok;
        }

        public void setIsok(Boolean isok) {
            this.isok = isok;
        }
    }
}
