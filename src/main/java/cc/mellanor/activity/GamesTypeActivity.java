/*
 * Shows one category of games in a grid, chosen by the integer extra "type": 1, 2 and 3 select
 * MyApplication's gamelist, sy_list and dy_list. A non-empty cached list is shown at once.
 * Otherwise a loading dialog opens and TestUtils.getAllGame is called. When an "AllGame" broadcast
 * arrives, the receiver posts two handler messages that close the dialog and reload the grid from
 * the shared list. Tapping a game opens ZuHaoHallActivity with that item.
 */
package cc.mellanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.adapter.HotGameAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GamesTypeActivity extends NT_BaseActivity {
    @ViewInject(R.id.grid_view)
    private GridView grid_view;
    private MessageReceiver mMessageReceiver;
    private HotGameAdapter adapter;
    /**
     * The adapter holds this same list object, so the list is only cleared and refilled, never
     * replaced, and each change needs notifyDataSetChanged.
     */
    private List<GameItemData> list = new ArrayList<>();
    /**
     * Set from the Intent in initTitle. 0 (no extra) or any other value leaves the grid empty and
     * loads nothing.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamestype);
        x.view().inject(this);
        // The receiver is registered before initUI, so it is already listening when initUI starts
        // a load. initTitle must also run before initUI, because it sets the type that initUI
        // branches on.
        registerMessageReceiver();
        initTitle();
        initUI();
    }
    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver is registered in code and removed in onDestroy, so it acts only while this
        // activity exists.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("AllGame");
        registerReceiver(mMessageReceiver, filter);
    }
    private void initUI() {
        adapter = new HotGameAdapter(GamesTypeActivity.this, list);
        grid_view.setAdapter(adapter);
        // Each branch uses the shared list only if it is non-null and non-empty; otherwise it
        // shows the loading dialog and calls getAllGame.
        if (type == 1) {
            if (MyApplication.getInstance().gamelist != null && MyApplication.getInstance().gamelist.size() > 0) {
                list.addAll(MyApplication.getInstance().gamelist);
                adapter.notifyDataSetChanged();
            } else {
                CustomLoadingDailog.show(GamesTypeActivity.this);
                TestUtils.getAllGame(this);
            }
        } else if (type == 2) {
            if (MyApplication.getInstance().sy_list != null && MyApplication.getInstance().sy_list.size() > 0) {
                list.addAll(MyApplication.getInstance().sy_list);
                adapter.notifyDataSetChanged();
            } else {
                CustomLoadingDailog.show(GamesTypeActivity.this);
                TestUtils.getAllGame(this);
            }
        } else if (type == 3) {
            if (MyApplication.getInstance().dy_list != null && MyApplication.getInstance().dy_list.size() > 0) {
                list.addAll(MyApplication.getInstance().dy_list);
                adapter.notifyDataSetChanged();
            } else {
                CustomLoadingDailog.show(GamesTypeActivity.this);
                TestUtils.getAllGame(this);
            }
        }
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GamesTypeActivity.this, ZuHaoHallActivity.class);
                // The GameItemData is cast to Serializable for the extra, and the next screen
                // reads it under "item".
                intent.putExtra("item", (Serializable) list.get(position));
                BackUtils.startActivity(GamesTypeActivity.this, intent);
            }
        });
    }
    private void initTitle() {
        // type is read here rather than in initUI, which is why initTitle runs first in onCreate.
        type = getIntent().getIntExtra("type", 0);
        TitleUtil titleUtil = new TitleUtil(this);
        if (type == 1) {
            titleUtil.tv_title.setText("热门游戏");
        } else if (type == 2) {
            titleUtil.tv_title.setText("手游");
        } else if (type == 3) {
            titleUtil.tv_title.setText("端游");
        }
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GamesTypeActivity.this);
            }
        });
    }
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Message 1 closes the loading dialog. Message 2 reloads from the shared list for the
            // current type, and leaves the grid unchanged if that list is still null or empty.
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    if (type == 1) {
                        if (MyApplication.getInstance().gamelist != null && MyApplication.getInstance().gamelist.size() > 0) {
                            // Clearing before addAll keeps a repeated broadcast from duplicating
                            // items.
                            list.clear();
                            list.addAll(MyApplication.getInstance().gamelist);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (type == 2) {
                        if (MyApplication.getInstance().sy_list != null && MyApplication.getInstance().sy_list.size() > 0) {
                            list.clear();
                            list.addAll(MyApplication.getInstance().sy_list);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (type == 3) {
                        if (MyApplication.getInstance().dy_list != null && MyApplication.getInstance().dy_list.size() > 0) {
                            list.clear();
                            list.addAll(MyApplication.getInstance().dy_list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("AllGame", intent.getAction())) {
                // The two messages are queued in order, so the dialog closes before the grid
                // reloads. The reload also runs when the grid was already filled from the cache.
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GamesTypeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GamesTypeActivity");
        MobclickAgent.onPause(this);
    }
}
