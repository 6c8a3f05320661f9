/*
 * Lists the user's withdrawal accounts in a swipe list, reloads them from the server on each
 * onResume, and lets rows be deleted or opened. The network callbacks never touch the list
 * themselves. They post messages 1 to 4 to the BaseHandler, which replaces or trims the shared
 * list, refreshes the adapter, reruns getzfb to show or hide the addzgifubao_ll row, and sets
 * isDelete. When WherePager is "GBwithdrawalActivity", tapping a row returns that account to the
 * caller. Otherwise rows of type "5" or "6" open AddZfbActivity, and a RESULT_OK from it removes
 * the row at Index.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cc.andtools.swipelistview.SwipeListView;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.BankCardAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BankCard;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.ValidDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @category 当前Activity主要是用户的提现账户列表。
 */
public class BankCardActivity extends NT_BaseActivity {
    /**
     * The adapter holds this same list object. It is only changed in place (clear, addAll,
     * remove), so the adapter sees each change once notifyDataSetChanged is called.
     */
    private ArrayList<BankCard> list = new ArrayList<>();
    private BankCardAdapter adapter;
    @ViewInject(R.id.listview)
    private SwipeListView listView;
    @ViewInject(R.id.addwx_ll)
    private LinearLayout addwx_ll;
    @ViewInject(R.id.addzgifubao_ll)
    private LinearLayout addzgifubao_ll;
    /**
     * Reused by the row tap and by the addzgifubao_ll click to start AddZfbActivity.
     */
    private Intent intent;
    /**
     * True when the list holds at least one account of bank type "5". It is recomputed by getzfb,
     * and Onclick reads it to refuse adding a second such account.
     */
    private boolean flag = false;
    /**
     * The "WherePager" extra of the starting intent. When it equals "GBwithdrawalActivity", a row
     * tap returns the account, and Back reports any deletions to the caller.
     */
    private String WherePager;
    /**
     * Position of the row opened for checking. onActivityResult removes this position, so it
     * relies on the row still being at that index when the result arrives.
     */
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        // Must run before initUI, which reads the injected listView.
        x.view().inject(this);
        initTitle();
        initUI();
    }

    /**
     * 请求提现账户列表
     */
    private void getData() {
        // With no connection only a toast is shown, and the list on screen is left as it was.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getUserBankList(UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String res) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(res);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())? "网络繁忙,请再试一次":baseResponse.getMessage());
                    } else {
                        // A non-empty parse is posted as message 1 together with the list. A null
                        // or empty one becomes message 2, which clears the list on screen.
                        List<BankCard> lists = BankCard.getclazz2(baseResponse.getContent());
                        if (lists != null && lists.size() > 0) {
                            handler.obtainMessage(1, lists).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // The error path leaves the list untouched. It only shows a toast and logs an
                    // analytics event tagged "GetUserBankList".
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserBankList"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    /**
     * 已有支付宝账户时隐藏添加支付宝选项
     */
    private void getzfb() {
        // The flag is reset first so that removing the last type "5" account shows the add row
        // again. The loop does not stop early; any single match is enough.
        flag = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals("5", list.get(i).getBankType())) {
                    flag = true;
                }
            }
        }
        if (flag) {
            addzgifubao_ll.setVisibility(View.GONE);
        } else {
            addzgifubao_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set once any account has been removed on this screen, and never cleared. Back uses it to
     * tell the GBwithdrawalActivity caller to reload its data.
     */
    private Boolean isDelete = false;


    /**
     * 删除提现账户，服务端返回新的默认账户ID时同步更新列表
     */
    private void getDelete(final String id) {
        // The row is looked up again by id when the reply arrives. A non-empty appUserBankID
        // becomes message 3, which also marks that account as default. An empty one becomes
        // message 4.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getDeleteUserBank(UserManager.getUserID(), id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String res) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(res);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                    } else {
                        String data = baseResponse.getContent();
                        try {
                            // If the content is not JSON or lacks "appUserBankID", a JSONException
                            // is caught and only printed. No message is posted, so the row stays
                            // in the list.
                            JSONObject json = new JSONObject(data);
                            String appUserBankID = json.getString("appUserBankID");
                            if (!TextUtils.isEmpty(appUserBankID)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("appUserBankID", appUserBankID);
                                // Both ids are needed: the handler removes the row with "id" and
                                // marks the row with "appUserBankID" as default.
                                handler.obtainMessage(3, bundle).sendToTarget();
                            } else {
                                handler.obtainMessage(4, id).sendToTarget();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DeleteUserBank"));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Sets hasDefault "1" on every row whose user bank id equals appUserBankID, leaving all other
     * rows unchanged. With an empty list it does nothing and does not notify the adapter.
     */
    private void getdelete(String appUserBankID) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(appUserBankID, list.get(i).getUserBankID())) {
                    list.get(i).setHasDefault("1");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first row with a matching id and then returns. When no row matches, for
     * example after a reload, the list is unchanged.
     */
    private void removeById(String id) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(id, list.get(i).getUserBankID())) {
                list.remove(i);
                return;
            }
        }
    }

    private void initUI() {
        adapter = new BankCardAdapter(this, list, listView.getRightViewWidth());
        adapter.setOnRightItemClickListener(new BankCardAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
                // The delete request carries the id rather than the position. The reply removes by
                // id, so a reload in between cannot remove a different row.
                getDelete(list.get(position).getUserBankID());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In picker mode the whole BankCard is returned as the Serializable extra "list",
                // and this screen closes.
                if (TextUtils.equals(WherePager, "GBwithdrawalActivity")) {
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) list.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    // Outside picker mode only types "5" and "6" open a detail screen; taps on
                    // other types do nothing. Request code 1 is the one onActivityResult checks.
                    if (TextUtils.equals("5", list.get(position).getBankType()) || TextUtils.equals("6", list.get(position).getBankType())) {
                        Index = position;
                        intent = new Intent(BankCardActivity.this, AddZfbActivity.class);
                        intent.putExtra("list", (Serializable) list.get(position));
                        intent.putExtra("flag", "check");
                        intent.putExtra("Type", list.get(position).getBankType());
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }
            }
        });
    }


    private void initTitle() {
        // Read here so that WherePager is already set before any row tap or back press uses it.
        WherePager = getIntent().getStringExtra("WherePager");
        TitleUtil titleUtil = new TitleUtil(this);
        if (TextUtils.equals(WherePager, "GBwithdrawalActivity")) {
            titleUtil.tv_title.setText("选择提现账户");
        } else {
            titleUtil.tv_title.setText("提现账户");
        }
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Back();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * 判断删除绑定信息是否需要重新刷新页面
     */
    private void Back() {
        // Only the picker caller receives a result, and only after a deletion. In every other case
        // BackUtils.onBack handles leaving the screen.
        if (TextUtils.equals(WherePager, "GBwithdrawalActivity") && isDelete) {
            Intent intent = new Intent();
            intent.putExtra("back", 1);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        } else {
            BackUtils.onBack(this);
        }
    }


    /**
     * fl_back is bound here but reaches the default case, so it does nothing in this method.
     */
    @Event({R.id.addzgifubao_ll, R.id.addwx_ll, R.id.fl_back})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.addzgifubao_ll:
                // A certificate state of "0" or "-1" offers the CertificationActivity, and "1"
                // reports that review is pending. Any other value, including null, goes on to the
                // one-account check on flag.
                if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "0") || TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "-1")) {
                    Intent intent = new Intent(this, CertificationActivity.class);
                    LoginPrompt.getDialog(this, "当前用户未实名认证或审核未通过", "去认证", "取消", intent);
                } else if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "1")) {
                    ToastUtils.showShort("实名认证审核中");
                } else {
                    if (flag) {
                        ToastUtils.showShort("只能添加一个支付宝账户");
                    } else {
                        // Opens AddZfbActivity in "add" mode with Type "5". The new account
                        // appears when onResume reloads the list.
                        intent = new Intent(this, AddZfbActivity.class);
                        intent.putExtra("flag", "add");
                        intent.putExtra("Type", "5");
                        BackUtils.startActivity(this, intent);
                    }
                }
                break;
            case R.id.addwx_ll:
                new ValidDialog(this).createview();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the check screen opened with request code 1. A RESULT_OK here
        // expects a non-null data intent, because its extra is read straight away.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String appUserBankID = data.getStringExtra("appUserBankID");
            list.remove(Index);
            getzfb();
            if (!TextUtils.isEmpty(appUserBankID)) {
                // A non-empty appUserBankID names the account that is now default, and that row is
                // marked. The removed row at Index is dropped first either way.
                getdelete(appUserBankID);
            }
            adapter.notifyDataSetChanged();
            isDelete = true;
        }
    }

    // 多线程更新UI
    private BaseHandler handler = new BaseHandler(this) {
        // Dispatches on msg.what; the what parameter is not used. Each case changes the list and
        // then refreshes the adapter.
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    List<BankCard> lists = (List<BankCard>) msg.obj;
                    // Cleared and refilled rather than replaced, so the adapter keeps pointing at
                    // the same list.
                    list.clear();
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    getzfb();
                    // The addwx_ll row is shown in both the loaded and the empty case, only after
                    // the first reply arrives.
                    addwx_ll.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //暂无提现账户时
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getzfb();
                    addwx_ll.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Bundle bundle = (Bundle) msg.obj;
                    String appUserBankID = bundle.getString("appUserBankID");
                    // Case 3 removes the deleted row, then marks the server's new default account
                    // and records that a deletion happened.
                    removeById(bundle.getString("id"));
                    adapter.notifyDataSetChanged();
                    getzfb();
                    getdelete(appUserBankID);
                    isDelete = true;
                    break;
                case 4:
                    // Case 4 is a deletion with no new default, so only the row is removed.
                    removeById((String) msg.obj);
                    adapter.notifyDataSetChanged();
                    getzfb();
                    isDelete = true;
                    break;
            }
        }
    };

    public void onResume() {
        super.onResume();
        // getData is called only here, so the list reloads every time the screen returns to the
        // foreground, including after the add screen closes.
        getData();
        MobclickAgent.onPageStart("BankCardActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BankCardActivity");
        MobclickAgent.onPause(this);
    }
}
