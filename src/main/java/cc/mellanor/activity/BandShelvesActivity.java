/*
 * Fetches a list of items from the server, lets the user pick exactly one, and then either binds
 * it to a rack on the server or hands it back to the screen that opened this one. getData and
 * BandData make network requests. Their callbacks do not touch views; they post numbered messages
 * to the handler, and the handler does every view change. The chosen item is tracked by the flag
 * on each BandShelves in the shared list. The item-click listener sets that flag and the band_tv
 * click reads it. The "Wherepager" extra, read once in initUI, decides which of the two finishing
 * paths the confirm button takes.
 */
package cc.mellanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.BandShelvesAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BandShelves;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定商品
 *
 */
public class BandShelvesActivity extends NT_BaseActivity {

    /**
     * These view fields are filled by x.view().inject in onCreate, so they are null until that
     * call has run.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.band_tv)
    private TextView band_tv;
    @ViewInject(R.id.empty_ll)
    private LinearLayout empty_ll;
    @ViewInject(R.id.tv_null)
    private TextView tv_null;
    /**
     * The adapter holds this same list object. Case 4 clears and refills it in place instead of
     * replacing it, so notifyDataSetChanged shows the new rows.
     */
    private List<BandShelves> list = new ArrayList<>();
    private BandShelvesAdapter adapter;
    @ViewInject(R.id.msg_layout)
    private LinearLayout msg_layout;

    /**
     * Message codes: 1 dismisses the loading dialog, 2 shows a tappable retry view, 3 shows a
     * non-tappable empty view, 4 fills the list and 5 returns RESULT_OK and goes back. Any other
     * code is ignored.
     */
    private BaseHandler handler = new BaseHandler(this) {

        @Override
        public void handleMessage(Message msg, int action) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    listView.setVisibility(View.GONE);
                    band_tv.setVisibility(View.GONE);
                    empty_ll.setVisibility(View.VISIBLE);
                    // The view is enabled so that tapping it reaches the empty_ll case in Onclick,
                    // which reloads.
                    empty_ll.setEnabled(true);
                    tv_null.setText("击屏幕，重新加载");
                    break;
                case 3:
                    listView.setVisibility(View.GONE);
                    band_tv.setVisibility(View.GONE);
                    empty_ll.setVisibility(View.VISIBLE);
                    // The view is disabled here, so tapping it does not trigger a reload.
                    empty_ll.setEnabled(false);
                    tv_null.setText("您还没有参加错误赔的商品");
                    break;
                case 4:
                    listView.setVisibility(View.VISIBLE);
                    band_tv.setVisibility(View.VISIBLE);
                    empty_ll.setVisibility(View.GONE);
                    // msg.obj is the list that getData passes through obtainMessage(4, lists). The
                    // cast is unchecked.
                    List<BandShelves> lists = (List<BandShelves>) msg.obj;
                    list.clear();
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    break;
                case 5: //绑定商品成功，返回上一个页面
                    // The intent carries no extras, so the caller receives only the result code.
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    BackUtils.onBack(BandShelvesActivity.this);
                    break;
            }
        }
    };

    /**
     * Set only when the screen was opened from MyShelvesActivity. It is read only in BandData,
     * which runs only on that same path.
     */
    private String GoodsRackID;//货架编号
    /**
     * Compared against two screen names in Onclick. Any other value, including null, makes the
     * confirm button do nothing after an item is selected.
     */
    private String WherePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandshelves);
        x.view().inject(this);
        initTitle();
        initUI();
        // The dialog is shown before the first request. Every branch of getData later sends
        // message 1, which dismisses it.
        CustomLoadingDailog.show(this);
        getData();
    }

    private void initUI() {
        // The extra key is spelled "Wherepager" with a lowercase p, so the sender must use that
        // exact key.
        WherePager = getIntent().getStringExtra("Wherepager");
        if (TextUtils.equals(WherePager, "MyShelvesActivity")) {
            GoodsRackID = getIntent().getStringExtra("GoodsRackID");
        }
        adapter = new BandShelvesAdapter(this, list, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag is cleared and then the tapped row is flagged, so
                // at most one item is flagged at a time. For example, with row 0 flagged, tapping
                // row 2 clears row 0 and flags row 2.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getFlag()) {
                        list.get(i).setFlag(false);
                    }
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 标题处理
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("绑定商品");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // The title bar background colour comes from Constant.getColor.
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(BandShelvesActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.shelves_tv, R.id.band_tv, R.id.delete_img, R.id.empty_ll})//绑定事件的方法，数组集合
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.delete_img:
                msg_layout.setVisibility(View.GONE);
                break;
            // This is reachable only while empty_ll is enabled, which happens in handler case 2.
            case R.id.empty_ll:
                CustomLoadingDailog.show(this);
                getData();
                break;
            case R.id.shelves_tv://添加货架
                // Two preference values are written before GameTypeActivity is started.
                SPUtils.putString("Game_Release_Type", "3");
                SPUtils.putString("Game_Release_Pager", "Release");
                Intent intent = new Intent(this, GameTypeActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.band_tv://绑定商品
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    int k = 0;
                    boolean isSeleted = false;
                    // The loop keeps the index of the last flagged item. The click listener allows
                    // at most one flag, so that is the selected item. k is read only when
                    // isSeleted is true, so its default of 0 is never used.
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).getFlag()) {
                            k = i;
                            isSeleted = true;
                        }
                    }
                    if (isSeleted) {
                        // The MyShelvesActivity path binds the item on the server and leaves
                        // through handler case 5 on success. The BuyShelvesActivity path returns
                        // the selected BandShelves directly as the "item" extra.
                        if (TextUtils.equals(WherePager, "MyShelvesActivity")) {
                            BandData(list.get(k).getProductID());
                        } else if (TextUtils.equals(WherePager, "BuyShelvesActivity")) {
                            Intent intent2 = new Intent();
                            intent2.putExtra("item", list.get(k));
                            setResult(RESULT_OK, intent2);
                            BackUtils.onBack(this);
                        }
                    } else {
                        ToastUtils.showShort("您还没有选择货架");
                    }
                } else {
                    ToastUtils.showShort("您还没有选择货架");
                }
                break;
        }

    }

    /**
     * 绑定商品
     */
    private void BandData(String ProductID) {
        // When offline, no request is sent. Message 1 dismisses any loading dialog and a network
        // toast is shown.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            String userID = UserManager.getUserID();
            // Sends the user id, the selected product id and the rack id taken from the intent.
            BaseApi.getGoodsRack(userID, ProductID, GoodsRackID, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    //加密----解密
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    // A false isCode counts as failure. The server's message is shown, or a
                    // fallback text when that message is empty.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // Case 5 sets the result and goes back, so the caller learns the binding
                        // succeeded.
                        handler.sendEmptyMessage(5);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Records an analytics event tagged with the name of the request that failed.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("SetGoodsRack"));
                }

                // Cancel and finish do nothing. The dialog is dismissed only in onSuccess and
                // onError.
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
     * 获取数据
     */
    private void getData() {
        // Offline here shows the tappable retry view, so the user can reload once connected.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            String userID = UserManager.getUserID();
            BaseApi.getNoBindProduct(userID, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    //加密----解密
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        // The decrypted content is parsed into items. A null or empty result goes
                        // to case 3 instead of case 4.
                        List<BandShelves> lists = BandShelves.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            // obtainMessage attaches the list as msg.obj for handler case 4.
                            handler.obtainMessage(4, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetNoBindProduct"));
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

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("BandShelvesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BandShelvesActivity");
        MobclickAgent.onPause(this);
    }
}
