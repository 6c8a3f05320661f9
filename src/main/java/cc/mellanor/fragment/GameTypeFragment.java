/*
 * Shows a grid of at most 16 games, taken from one of three lists cached on the application
 * singleton and chosen by the "flag" argument, and opens ZuHaoHallActivity for the tapped game.
 * onCreate reads flag. onCreateView injects the views, registers a receiver for the "AllGame"
 * broadcast, then initUI fills gamelist through addlist and binds that same list to SYAdapter.
 * When the broadcast arrives, getList refills gamelist in place and notifies the adapter, so the
 * fragment and adapter always share one list instance. The receiver is unregistered in onDestroy,
 * and visibility changes are reported to analytics under a page name that ends with flag.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.andtools.utils.MyGridView;
import cc.mellanor.activity.ZuHaoHallActivity;
import cc.mellanor.adapter.SYAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GameTypeFragment extends BaseFragment {
    @ViewInject(R.id.grid)
    private MyGridView grid;

    /**
     * Any other value, including the default 0 when the argument is absent, matches no branch in
     * addlist or getList, so the grid stays empty.
     */
    private int flag = 0;// 1 全部 ； 2 手游 ； 3 端游；
    private SYAdapter adapter;

    /**
     * Never replaced, only cleared and refilled, because the adapter keeps this exact reference
     * and notifyDataSetChanged only reflects changes made to it.
     */
    private List<GameItemData> gamelist = new ArrayList<>();
    private MessageReceiver mMessageReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created with an arguments Bundle; the key "flag" is the only
        // value read from it.
        flag = getArguments().getInt("flag", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gametype, null);
        x.view().inject(this, view);

        registerMessageReceiver();
        initUI();

        return view;
    }

    private void registerMessageReceiver() {
        // Keeps a recreated view of the same fragment instance from registering a second receiver,
        // which onDestroy could not unregister.
        if (mMessageReceiver != null) {
            return;
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("AllGame");
        activity.registerReceiver(mMessageReceiver, filter);
    }

    private void initUI() {
        addlist();
        adapter = new SYAdapter(activity, gamelist);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, ZuHaoHallActivity.class);
                // Position i indexes gamelist directly, so the grid order matches the list order;
                // the cast requires GameItemData to be Serializable.
                intent.putExtra("item", (Serializable) gamelist.get(i));
                BackUtils.startActivity(activity, intent);
            }
        });

    }

    /**
     * Runs on each "AllGame" broadcast. Unlike addlist it does not check for null and never
     * requests data; it only re-copies the cache and redraws.
     */
    private void getList() {
        if (flag == 1) {// 全部
            gamelist.clear();
            if (MyApplication.getInstance().gamelist.size() > 16) {
                for (int i = 0; i < 16; i++) {
                    gamelist.add(MyApplication.getInstance().gamelist.get(i));
                }
            } else {
                gamelist.addAll(MyApplication.getInstance().gamelist);
            }
        } else if (flag == 2) {// 手游
            gamelist.clear();
            if (MyApplication.getInstance().sy_list.size() > 16) {
                for (int i = 0; i < 16; i++) {
                    gamelist.add(MyApplication.getInstance().sy_list.get(i));
                }
            } else {
                gamelist.addAll(MyApplication.getInstance().sy_list);
            }
        } else if (flag == 3) {// 端游
            gamelist.clear();
            if (MyApplication.getInstance().dy_list.size() > 16) {
                for (int i = 0; i < 16; i++) {
                    gamelist.add(MyApplication.getInstance().dy_list.get(i));
                }
            } else {
                gamelist.addAll(MyApplication.getInstance().dy_list);
            }
        }
        // Needed because gamelist was mutated in place; without it the grid keeps showing the old
        // rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills a new view: clears, then copies from the cache. Only flag 1 calls TestUtils.getAllGame when its
     * cache is empty. Flags 2 and 3 stay empty until a broadcast runs getList().
     */
    private void addlist() {
        gamelist.clear();
        if (flag == 1) {// 全部
            if (MyApplication.getInstance().gamelist != null && MyApplication.getInstance().gamelist.size() > 0) {
                // Caps the copy at 16: with 20 cached games the loop copies indices 0 to 15, while
                // with 16 or fewer addAll copies them all.
                if (MyApplication.getInstance().gamelist.size() > 16) {
                    for (int i = 0; i < 16; i++) {
                        gamelist.add(MyApplication.getInstance().gamelist.get(i));
                    }
                } else {
                    gamelist.addAll(MyApplication.getInstance().gamelist);
                }
            } else {
                TestUtils.getAllGame(activity);
            }
        } else if (flag == 2) {// 手游
            if (MyApplication.getInstance().sy_list != null && MyApplication.getInstance().sy_list.size() > 0) {
                if (MyApplication.getInstance().sy_list.size() > 16) {
                    for (int i = 0; i < 16; i++) {
                        gamelist.add(MyApplication.getInstance().sy_list.get(i));
                    }
                } else {
                    gamelist.addAll(MyApplication.getInstance().sy_list);
                }
            }
        } else if (flag == 3) {// 端游
            if (MyApplication.getInstance().dy_list != null && MyApplication.getInstance().dy_list.size() > 0) {
                if (MyApplication.getInstance().dy_list.size() > 16) {
                    for (int i = 0; i < 16; i++) {
                        gamelist.add(MyApplication.getInstance().dy_list.get(i));
                    }
                } else {
                    gamelist.addAll(MyApplication.getInstance().dy_list);
                }
            }
        }
    }


    /**
     * A non-static inner class, so it calls getList on this fragment instance; it reacts only to
     * the "AllGame" action.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("AllGame", intent.getAction())) {
                getList();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver; the receiver must be registered before this runs.
        activity.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The page name carries flag, so flag 2 reports "GameTypeFragment2" and the three tabs
            // are counted separately.
            MobclickAgent.onPageStart("GameTypeFragment" + flag);
        } else {
            MobclickAgent.onPageEnd("GameTypeFragment" + flag);
        }
    }
}
