/*
 * Lets the user pick one of their saved payout accounts and returns it to the calling screen as a
 * result; it also offers entries to add an Alipay account (type 5) or an addwx_ll account (type
 * 6). Every onResume shows a loading dialog and refetches the account list, so returning from an
 * add screen refreshes it. The network callback does not touch views itself: it posts messages to
 * the handler, which dismisses the dialog, replaces or clears the list, and then recomputes from
 * the account types present whether each add entry is shown.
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

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ChooseBankCardAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BankCard;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.ValidDialog;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChooseBankCardActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private MyListView listview;
    @ViewInject(R.id.addzgifubao_ll) private LinearLayout addzgifubao_ll;
    @ViewInject(R.id.addwx_ll) private LinearLayout addwx_ll;
    private ChooseBankCardAdapter adapter;
    Intent intent;
    /**
     * Shared by the adapter and the handler; it is only changed inside handler messages, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<BankCard> list = new ArrayList<BankCard>();
    /**
     * flag is true when the list holds an account of type 5, and wx_flag when it holds type 6;
     * getzfb recomputes both after every load.
     */
    private boolean flag =false;
    private boolean wx_flag =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosebankcard);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initTitle() {
        final TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("选择账户");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(ChooseBankCardActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    private void initUI() {
        adapter = new ChooseBankCardAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 Intent intent = new Intent();
                // The chosen BankCard goes back under the extra "list" with RESULT_OK; the exit
                // animation is set after finish so this screen slides out to the right.
                intent.putExtra("list",list.get(position));
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
    }
    @Event(value = {R.id.addzgifubao_ll,R.id.addbank_ll,R.id.addwx_ll})
    private void Onclick(View v) {
        switch (v.getId()) {
           case R.id.addzgifubao_ll:
               // A certificate status of "0" or "-1" prompts the user to go to
               // CertificationActivity, and "1" only shows an in-review toast; any other value
               // goes on to the one-account check.
               if(TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"0")
                       ||TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"-1")){//未认证
                   Intent intent = new Intent(this,CertificationActivity.class);
                   LoginPrompt.getDialog(this,"当前用户未实名认证或审核未通过","去认证","取消",intent);
                   return;
               }
               if(TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"1")){//审核中
                   ToastUtils.showShort("实名认证审核中");
                   return;
               }
               // flag reflects the list from the most recent completed load, as computed by
               // getzfb.
               if(flag){
                   ToastUtils.showShort("只能添加一个支付宝账户");
                   return;
               }
               // Type 5 is the same bank type that getzfb counts as an existing account of this
               // kind.
               intent = new Intent(this, AddZfbActivity.class);
               intent.putExtra("flag","add");
               intent.putExtra("Type","5");
               BackUtils.startActivity(this,intent);
               break;
            case R.id.addwx_ll:
                new ValidDialog(this).createview();
                break;
        }
    }
    private void getData(){
        // Both branches send message 1, so the loading dialog shown in onResume is dismissed
        // whether or not a request is made.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getUserBankList(UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                    // A failed code shows the server message, or a generic busy text when that
                    // message is empty, and leaves the current list as it is.
                    if(!baseResponse.isCode()){
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
                        return;
                    }else{
                        List<BankCard> lists = BankCard.getclazz2(baseResponse.getContent());
                        if(lists!=null&&lists.size()>0){
                            // Non-empty results travel to the handler as msg.obj, so the list is
                            // replaced inside handleMessage.
                            handler.obtainMessage(3,lists).sendToTarget();
                        }else{
                            // On an empty or unparsable result the current list is emptied and
                            // the add buttons are recomputed.
                            handler.sendEmptyMessage(4);
                        }
                    }
                }
                @Override
                public void onError(Throwable throwable, boolean b) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Network errors are also counted as an analytics event tagged with the
                    // request name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserBankList"));
                }
                @Override
                public void onCancelled(Callback.CancelledException e) {}
                @Override
                public void onFinished() {}
            });
        }
    }
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            // Message 1 dismisses the loading dialog, 3 replaces the list with msg.obj, and 4
            // empties it; both 3 and 4 finish by recomputing the add entries.
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 3:
                    List<BankCard> lists = (List<BankCard>) msg.obj;
                    list.clear();
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                    getzfb();
                    break;
                case 4:
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getzfb();
                    break;
            }
        }
    };
    private void getzfb(){
        flag =false;
        wx_flag = false;
        // Scans every account rather than stopping at the first match, because both types must be
        // checked. For example, a list with types 2, 5 and 6 hides both add entries, while a list
        // with only type 2 shows both.
        for (int i = 0; i < list.size(); i++) {
            if(TextUtils.equals("5",list.get(i).getBankType())) flag = true;
            if(TextUtils.equals("6",list.get(i).getBankType())) wx_flag = true;
        }
        if(flag){
            addzgifubao_ll.setVisibility(View.GONE);
        }else{
            addzgifubao_ll.setVisibility(View.VISIBLE);
        }

        if(wx_flag){
            addwx_ll.setVisibility(View.GONE);
        }else{
            addwx_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is shown before getData, whose offline, success and error paths all post
        // message 1 to dismiss it.
        CustomLoadingDailog.show(this);
        getData();
        MobclickAgent.onPageStart("ChooseBankCardActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseBankCardActivity");
        MobclickAgent.onPause(this);
    }
}
