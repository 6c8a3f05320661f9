/*
 * Searches the user's goods by a typed keyword and shows the results page by page in a
 * pull-to-refresh list. The search button, pull-down refresh, the empty-view retry and a returning
 * child activity all reset Page to 1 and call getData, while load-more calls it with the current
 * Page. getData reports back only by sending handler messages: 1 stops the indicators, 2 shows the
 * error state, 3 handles an empty page, and 4 delivers items. Page and list are shared between
 * these paths, and Page moves forward only when a non-empty page is applied.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.RentGoodsAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GoodsItemData;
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

public class GoogsSearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so the adapter keeps the same reference.
     */
    private List<GoodsItemData> list = new ArrayList<>();
    private RentGoodsAdapter adapter;
    /**
     * Next page to request, starting at 1. Only message 4 increments it, so a failed or empty
     * load-more leaves it unchanged and the next attempt asks for the same page.
     */
    private int Page = 1;
    private int Pagesize = 10;
    @ViewInject(R.id.listView)
    private ListView listView;
    @ViewInject(R.id.refresh)
    private BGARefreshLayout refresh;
    @ViewInject(R.id.edit)
    private EditText edit;
    /**
     * Text holds the last submitted keyword; State "-1" is passed both to the adapter and to every
     * request.
     */
    private String Text, State = "-1";
    /**
     * Set by onActivityResult; getBack then reports RESULT_OK to the caller.
     */
    private boolean flag = false;
    private EmptyView ev;
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Codes: 1 end loading UI, 2 request failed, 3 no items returned, 4 items in msg.obj.
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    refresh.endRefreshing();
                    refresh.endLoadingMore();
                    break;
                case 2:
                    getemptyview(1);
                    break;
                case 3:
                    getemptyview(2);
                    break;
                case 4:
                    List<GoodsItemData> lists=(List<GoodsItemData>)msg.obj;
                    ev.setVisible(false);
                    // Page 1 replaces the old results and later pages append. Example: page 1
                    // returns 10 items, so the list holds 10 and Page becomes 2; the next
                    // load-more appends page 2's items and Page becomes 3.
                    if (Page == 1) {
                        list.clear();
                    }
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    Page++;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodssearch);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // Retry from the empty or error view restarts at page 1 with the same keyword.
        ev = new EmptyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomLoadingDailog.show(GoogsSearchActivity.this);
                Page = 1;
                getData();
            }
        });
        ev.setNullState();
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(ev.getView());
        listView.setEmptyView(ev.getView());
        adapter = new RentGoodsAdapter(this, list, State);
        listView.setAdapter(adapter);
        refresh.setDelegate(this);
        refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // Returning false lets the EditText still handle the touch normally after focus is
        // enabled.
        edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit.setFocusable(true);
                edit.setFocusableInTouchMode(true);
                return false;
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Page = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator running until message 1 ends it.
        getData();
        return true;
    }


    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("搜索");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });

    }

    private void getBack() {
        // Both branches close the screen; the only difference is whether RESULT_OK is set first.
        if (flag) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            BackUtils.onBack(this);
        } else {
            BackUtils.onBack(this);
        }
    }

    @Override
    public void onBackPressed() {
        getBack();
    }

    @Event(value = {R.id.search_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                // An input that is blank after trimming only shows a toast, and no request is
                // made.
                Text = edit.getText().toString().trim();
                if (TextUtils.isEmpty(Text)) {
                    ToastUtils.showShort("请输入商品编号或账号");
                    return;
                }
                SoftKeyBoard.HideInputMethod(edit);
                CustomLoadingDailog.show(this);
                Page = 1;
                getData();
                break;
        }
    }

    private void getData() {
        // When offline, the indicators are stopped and the error state is shown, but only if Page
        // is 1.
        if (!NetWorkUtils.isConnectInternet(this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(2);
            return;
        }
        BaseApi.getProductByUserID(UserManager.getUserID(), "3", State, "" + Page, "" + Pagesize, Text, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Message 1 is sent before the response is examined, so the indicators stop
                // whatever the outcome.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                } else {
                    List<GoodsItemData> lists = GoodsItemData.getclazz2(baseResponse.getContent());
                    // A null or empty list becomes message 3 and leaves Page unchanged.
                    if (lists != null && lists.size() > 0) {
                        handler.obtainMessage(4,lists).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);
                // Records the failed call as an analytics event.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductByUserID"));

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * state:1 对应网络异常错误 2 对应空数据
     * 空展示
     */
    private void getemptyview(int state) {
        // Page is checked because only a first-page failure or empty result replaces the screen.
        // Example: after two good pages Page is 3; an empty page 3 shows only a toast and keeps
        // the 20 loaded items.
        if (state == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (state == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                ToastUtils.showShort("没有数据啦");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 marks flag and reloads from page 1 with the current keyword.
        if (resultCode == RESULT_OK && requestCode == 1) {
            flag = true;
            Page = 1;
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GoogsSearchActivity");   //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoogsSearchActivity");    // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }


}
