/*
 * Loads the current user's unreturned deposit orders once, on creation, and shows them in a list
 * with a loading dialog over the request. onCreate injects the views, builds the title and
 * adapter, starts the request, then shows the dialog. Results return through a Handler: message 1
 * appends records to the list the adapter reads, and message 2 closes the dialog. An empty result
 * reveals a separate empty layout and leaves the list as it is. Analytics page tracking follows
 * onResume and onPause.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.NotReDeAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.NotRede;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 未退押金
 */
public class NotrefundDepositActivity extends NT_BaseActivity {
    @ViewInject(R.id.listView)
    private ListView listView ;
    @ViewInject(R.id.empty_ll)
    private LinearLayout empty_ll ;
    private NotReDeAdapter adapter ;
    /**
     * The adapter is built on this same list object, so rows appear by appending here and then
     * calling notifyDataSetChanged.
     */
    private List<NotRede> list = new ArrayList<NotRede>() ;
    private CustomLoadingDailog loadingDailog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notrd);
        x.view().inject(this);
        initTitle();
        initUI() ;
        getData() ;
        // The dialog is shown after getData because every path in getData only posts message 2 to
        // the queue. The dismiss therefore runs after this show, even when the device is offline
        // and getData returns at once.
        loadingDailog.show() ;
    }
    private void initUI(){
         loadingDailog = new CustomLoadingDailog(this) ;
         adapter = new NotReDeAdapter(this, list) ;
         listView.setAdapter(adapter);
    }
    private void getData(){
        // When offline, message 2 closes the dialog and a toast is shown; no request is made.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(2) ;
            ToastUtils.showShort(getResources().getString(R.string.Networksituation)) ;
        }else{
            BaseApi.getOrderBail(UserManager.getUserID(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The dialog is closed before the body is parsed, so it goes away for failed
                    // and successful replies alike.
                    handler.sendEmptyMessage(2) ;
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result) ;
                    if (!baseResponse.isCode()){
                        // A failed code shows the server's message, or a fixed busy text when that
                        // message is empty.
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }else{
                        String data = baseResponse.getContent() ;
                        List<NotRede> lists = NotRede.getclazz1(data) ;
                        // A null or empty list leaves the list view unchanged and shows empty_ll
                        // instead.
                        if (lists != null && lists.size() > 0){
                            handler.obtainMessage(1,lists).sendToTarget() ;
                        }else{
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(2) ;
                    ToastUtils.showShort("网络繁忙,请再试一次") ;
                    // Network failures are also counted as an analytics event with the OrderBail
                    // key.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("OrderBail")) ;
                }
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }
    /**
     * Built with the Callback constructor during construction, so it uses the looper of the thread
     * that creates the activity. Message 1 carries a List of NotRede to append, and message 2
     * dismisses the dialog. Returning false passes each message on to the Handler's own
     * handleMessage as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1 :
                    List<NotRede> lists = (List<NotRede>) msg.obj ;
                    // Rows are only appended here, and getData is called only from onCreate.
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    break ;
                case 2 :
                    loadingDailog.diss() ;
                    break;
            }
            return false;
        }
    });
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this) ;
        titleUtil.tv_title.setText("未退押金");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat
                .getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BackUtils.onBack(NotrefundDepositActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The hardware back key and the title's back arrow both go through BackUtils.onBack.
        BackUtils.onBack(this);
    }
    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onPageStart("NotrefundDepositActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotrefundDepositActivity");
        MobclickAgent.onPause(this);
    }
}
