/*
 * Shows a search page with a text box, a flow of hot-keyword tags fetched from the server, and a
 * locally stored search history. The "type" extra picks the trade kind: "1" labels the page 代练 and
 * requests hot keys with code "5"; anything else labels it 租号 and uses "3". The popup can switch
 * the kind later. Typed searches and tag taps save the term to history once. Typed searches, tag
 * taps and history taps open SearchActivity with the term only when type is "2". Network replies
 * reach the views through the handler, which dismisses the loading dialog on message 1 and
 * rebuilds the tags on message 2.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.ToastUtils;
import cc.andtools.utils.XCFlowLayout;
import cc.mellanor.adapter.HistoryRecordAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.HistoryRecord;
import cc.mellanor.response.Label;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchNewActivity extends NT_BaseActivity {

    @ViewInject(R.id.clear_tv)
    private TextView clear_tv;

    /**
     * Hot-keyword tags currently drawn in label_lay; MyOnClickListener indexes into it, so it is
     * only replaced together with a rebuild of the tags in the handler.
     */
    private List<Label> list = new ArrayList<>();
    @ViewInject(R.id.label_lay)
    private XCFlowLayout label_lay;

    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.search_et)
    private EditText search_et;

    @ViewInject(R.id.trading_type_tv)
    private TextView trading_type_tv;
    @ViewInject(R.id.service_lay)
    private LinearLayout service_lay;
    private PopupWindow popupWindow;
    /**
     * 数据库管理对象
     */
    private DbManager db;

    /**
     * In-memory mirror of the HistoryRecord table shown by adapter; each save or delete updates
     * both the table and this list, and duplicates are checked against this list rather than the
     * database.
     */
    private List<HistoryRecord> hrlist = new ArrayList<>();
    private HistoryRecordAdapter adapter;

    /**
     * Scratch flag for the duplicate scan in getquery; it is reset to false after each scan so the
     * next call starts clean.
     */
    private Boolean flag = false;

    /**
     * Trade kind, read from the intent in initUI and overwritten by the popup options; it decides
     * the hot-key request code, the label text and whether searches open SearchActivity.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchnew);
        // Views must be injected before initUI touches them.
        x.view().inject(this);
        initUI();
        // The dialog is shown before the request starts; the no-network, success and error paths
        // of initData each send message 1, which dismisses it.
        CustomLoadingDailog.show(this);
        initData();
    }

    private void initUI() {
        type = getIntent().getStringExtra("type");
        trading_type_tv.setText(TextUtils.equals(type,"1")?"代练":"租号");
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    getSearch();
                }
                // Returning false reports the key action as not consumed.
                return false;
            }
        });

        // The database comes from the application's shared DAO config and must be opened before
        // getquerylist and the other history methods use it.
        db = x.getDb(MyApplication.getInstance().getDaoConfig());
        adapter = new HistoryRecordAdapter(SearchNewActivity.this, hrlist);
        listview.setAdapter(adapter);
        // Loads saved history once; it appends to hrlist, which is still empty at this point.
        getquerylist();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // History taps only navigate; they do not save the term again, and they do nothing
                // when type is not "2".
                if(TextUtils.equals(type,"2")) {
                    Intent intent = new Intent(SearchNewActivity.this, SearchActivity.class);
                    intent.putExtra("data", hrlist.get(i).getLabelname());
                    BackUtils.startActivity(SearchNewActivity.this, intent);
                }
            }
        });
    }

    private void getSearch() {
        // The term is trimmed before the empty check, so input made only of spaces counts as
        // empty.
        if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
            ToastUtils.showShort("请输入搜索内容");
        } else {
            // History is recorded for both kinds; only the navigation below depends on type.
            getquery(search_et.getText().toString().trim());
            if(TextUtils.equals(type,"2")) {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("data", search_et.getText().toString().trim());
                BackUtils.startActivity(this, intent);
            }
        }
    }

    private void initData() {
        // With no connection the loading dialog is still dismissed through message 1, and any tags
        // already shown stay as they are.
        if (!NetWorkUtils.isConnectInternet(this)) {// 判断网络状态
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(
                    R.string.Networksituation));
            return;
        }

        BaseApi.getgethotkey(TextUtils.equals(type,"1")?"5":"3", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismiss first, so the dialog closes whether or not the reply carries an error.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    String message = baseResponse.getMessage();
                    // A blank server message is replaced by a generic busy text.
                    message = TextUtils.isEmpty(message) ? "网络繁忙,请再试一次" : baseResponse.getMessage();
                    ToastUtils.showShort(message);
                } else {
                    List<Label> lists = Label.getclazz2(baseResponse
                            .getContent());
                    // Message 2 is sent only for a non-empty list, so an empty result leaves the
                    // previous tags on screen.
                    if (lists != null && lists.size() > 0) {
                        handler.obtainMessage(2, lists).sendToTarget();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Failures are also logged as an analytics event carrying the request name
                // "gethotkey".
                MobclickAgent.onEvent(MyApplication.getInstance()
                        .getApplicationContext(), Constant.NetworkID,
                        MapUtils.getMap("gethotkey"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initChildViews() {
        // Old tags are removed before the empty check, so an empty list leaves the layout blank.
        label_lay.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, while the padding below is converted from 15 dp and 5 dp.
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each listener keeps its position, which stays valid because the tag row is rebuilt
            // whenever list is replaced.
            final int index = i;
            TextView view = new TextView(this);
            view.setText(list.get(i).getKeyWordName());
            view.setTextColor(ContextCompat.getColor(this,R.color.blue));
            view.setBackgroundResource(R.drawable.gray_white_conner5);
            int paddingtop = ScreenUtils.dip2px(this,5);
            int paddingleft = ScreenUtils.dip2px(this,15);
            view.setPadding(paddingleft,paddingtop,paddingleft,paddingtop);
            view.setOnClickListener(new MyOnClickListener(index));
            label_lay.addView(view, lp);
        }
    }

    /**
     * Click handler bound to one tag's position in list.
     */
    class MyOnClickListener implements View.OnClickListener {
        private int index;

        MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Reads the keyword at click time, and, like a typed search, saves the term to history
            // before any navigation.
            getquery(list.get(index).getKeyWordName().toString().trim());
            if(TextUtils.equals(type,"2")) {
                Intent intent = new Intent(SearchNewActivity.this, SearchActivity.class);
                intent.putExtra("data", list.get(index).getKeyWordName().toString().trim());
                BackUtils.startActivity(SearchNewActivity.this, intent);
            }
        }
    }

    /**
     * Callbacks post here instead of touching views directly: what 1 dismisses the loading dialog,
     * and what 2 replaces the tag list with msg.obj and redraws it.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 2:
                    List<Label> lists = (List<Label>) msg.obj;
                    // Clearing first keeps tags from an earlier type from remaining.
                    list.clear();
                    list.addAll(lists);
                    initChildViews();
                    break;
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads every stored HistoryRecord and appends it to hrlist; database errors are only printed,
     * leaving the list as it was.
     */
    private void getquerylist() {
        try {
            List<HistoryRecord> lists = db
                    .findAll(HistoryRecord.class);
            if (lists != null && lists.size() > 0) {
                hrlist.addAll(lists);
                adapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all stored records and clears hrlist; if the table is already empty, neither the
     * table nor hrlist is touched.
     */
    private void getdeletelist() {
        try {
            List<HistoryRecord> lists = db
                    .findAll(HistoryRecord.class);
            if (lists != null && lists.size() > 0) {
                db.delete(lists);
                hrlist.clear();
                adapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds lablename to history unless hrlist already holds an identical name. Example: with
     * history a, b, querying b sets flag, skips saving and resets flag, while querying c saves it
     * and appends it at the end. Matching is exact, so any difference in case makes a new entry.
     */
    private void getquery(String lablename) {
        try {
            if (hrlist != null && hrlist.size() > 0) {
                for (int i = 0; i < hrlist.size(); i++) {
                    if (TextUtils.equals(lablename, hrlist.get(i)
                            .getLabelname())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    HistoryRecord hr = new HistoryRecord();
                    hr.setLabelname(lablename);
                    // The record is saved before being added to hrlist, so a DbException from save
                    // leaves hrlist unchanged.
                    db.save(hr);
                    hrlist.add(hr);
                    adapter.notifyDataSetChanged();
                }
                flag = false;
            } else {
                HistoryRecord hr = new HistoryRecord();
                hr.setLabelname(lablename);
                db.save(hr);
                hrlist.add(hr);
                adapter.notifyDataSetChanged();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Event({R.id.back_img, R.id.search_img, R.id.clear_tv,R.id.service_lay})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                BackUtils.onBack(this);
                break;
            case R.id.search_img:
                getSearch();
                break;
            case R.id.clear_tv:
                getdeletelist();
                break;
            case R.id.service_lay:
                getpopwindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through BackUtils, the same way as the back image.
        BackUtils.onBack(this);
    }

    /**
     * Builds a new popup on each tap of service_lay, offering the two trade kinds. Choosing one
     * updates type and the label, then requests hot keys for that kind.
     */
    private void getpopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.search_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A transparent background is set so that, together with outside touch, a tap outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(dw);
        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //更新popupwindow中的状态
        popupWindow.update();
        //设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        //设置PopupWindow是否可获得焦点
        popupWindow.setFocusable(true);

        view.setFocusableInTouchMode(true);
        TextView dailian_tv = (TextView) view.findViewById(R.id.dailian_tv);
        TextView zuhao_tv = (TextView) view.findViewById(R.id.zuhao_tv);
        dailian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Only the type changes; history is shared by both kinds, and the tags are
                // replaced once the new request returns a non-empty list.
                type = "1";
                trading_type_tv.setText(TextUtils.equals(type, "1") ? "代练" : "租号");
                initData();
            }
        });
        zuhao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                type = "2";
                trading_type_tv.setText(TextUtils.equals(type, "1") ? "代练" : "租号");
                initData();
            }
        });

        // The popup drops down below service_lay.
        popupWindow.showAsDropDown(service_lay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart("SearchNewActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchNewActivity");
        MobclickAgent.onPause(this);
    }
}
