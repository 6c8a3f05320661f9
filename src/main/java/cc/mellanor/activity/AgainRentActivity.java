/*
 * Shows up to 12 games from the application-wide game list in a grid, with shortcuts to two
 * filtered rental lists. If the shared list already has games when the screen opens, the grid is
 * copied from it at once. Otherwise a loading dialog is shown, TestUtils.getAllGame is called, and
 * the grid is filled when an "AllGame" broadcast reaches the receiver registered in onCreate. The
 * receiver hands work to the handler, which dismisses the dialog and recopies the list on the main
 * thread. The receiver stays registered until onDestroy.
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
import android.widget.LinearLayout;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.mellanor.adapter.HomeHotAdapter;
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

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AgainRentActivity extends NT_BaseActivity {

    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    private MessageReceiver mMessageReceiver;
    /**
     * Local copy shown by the grid; the adapter holds this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<GameItemData> gamelist = new ArrayList<>();
    private HomeHotAdapter hotAdapter;

    /**
     * Reused by the two shortcut buttons; each click builds a new intent into it.
     */
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_againrent);
        x.view().inject(this);
        registerMessageReceiver();
        initTitle();
        initUI();
    }

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The action filter below is what limits this receiver to "AllGame" broadcasts.
        filter.setPriority(1000);
        filter.addAction("AllGame");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("AllGame", intent.getAction())) {
                // Both messages go to the same main-thread queue in this order, so the dialog is
                // dismissed before the grid is refilled.
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(1);
            }
        }
    }

    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Dispatches on msg.what; the what parameter is not read.
            switch (msg.what) {
                case 1:
                    // Cleared first so a repeated broadcast replaces the grid contents instead of
                    // appending duplicates.
                    gamelist.clear();
                    // Caps the grid at 12: with 20 games only indices 0 to 11 are copied, while
                    // with 5 games all 5 are.
                    if (MyApplication.getInstance().gamelist.size() > 12) {
                        for (int i = 0; i < 12; i++) {
                            gamelist.add(MyApplication.getInstance().gamelist.get(i));
                        }
                    } else {
                        gamelist.addAll(MyApplication.getInstance().gamelist);
                    }
                    hotAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();
                    break;

            }
        }
    };

    private void initUI() {
        layout.setFocusableInTouchMode(true);
        layout.setFocusable(true);
        layout.requestFocus();
        hotAdapter = new HomeHotAdapter(this, gamelist);
        gridview.setAdapter(hotAdapter);
        // The copy path runs only when the shared list exists and is non-empty; an empty list is
        // treated like a missing one and falls to the else branch, which shows the dialog and
        // calls TestUtils.getAllGame.
        if (MyApplication.getInstance().gamelist != null && MyApplication.getInstance().gamelist.size() > 0) {
            if (MyApplication.getInstance().gamelist.size() > 12) {
                for (int i = 0; i < 12; i++) {
                    gamelist.add(MyApplication.getInstance().gamelist.get(i));
                }
            } else {
                gamelist.addAll(MyApplication.getInstance().gamelist);
            }
            hotAdapter.notifyDataSetChanged();
        } else {
            CustomLoadingDailog.show(this);
            TestUtils.getAllGame(this);
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AgainRentActivity.this, ZuHaoHallActivity.class);
                // Passes the clicked game object itself, cast to Serializable, so the next screen
                // receives it through the intent.
                intent.putExtra("item", (Serializable) gamelist.get(position));
                BackUtils.startActivity(AgainRentActivity.this, intent);
            }
        });

    }

    /**
     * xUtils binds these three view ids to this method once x.view().inject has run in onCreate.
     */
    @Event({R.id.back_img, R.id.oneyuan_img, R.id.jingping_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Closes directly with finish, unlike the title arrow and the back key, which go
                // through BackUtils.onBack.
                finish();
                break;
            case R.id.oneyuan_img:
                this.intent = new Intent(AgainRentActivity.this, OneRentActivity.class);
                // Both shortcuts open the same target screen; only this "WherePager" string
                // differs.
                this.intent.putExtra("WherePager", "一元");
                BackUtils.startActivity(AgainRentActivity.this, this.intent);
                break;

            case R.id.jingping_img:
                this.intent = new Intent(AgainRentActivity.this, OneRentActivity.class);
                this.intent.putExtra("WherePager", "精品");
                BackUtils.startActivity(AgainRentActivity.this, this.intent);
                break;

        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("商品状态");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AgainRentActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call made in onCreate.
        unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AgainRentActivity");    //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AgainRentActivity");
        MobclickAgent.onPause(this);
    }
}
