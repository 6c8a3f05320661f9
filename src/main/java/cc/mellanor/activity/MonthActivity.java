/*
 * Shows a monthly income and expense summary, with a pop-up grid for picking another month. On
 * creation it shows a loading dialog and fetches the list of available months. handler then fills
 * the grid and loads the bill of the first listed month, or of the current calendar month when the
 * list or its first date is empty. getMonthBill fetches one month's summary and hands it to
 * handler, which writes income figures with a plus sign and expenses with a minus sign. UI updates
 * from requests go through handler's message codes 1 to 5, and list serves both as the grid's data
 * and as the source of the selected month.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ButtonAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BillMonth;
import cc.mellanor.response.Month;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 名称：MonthActivity
 * 用途：本月概要
 */

public class MonthActivity extends NT_BaseActivity{
    /** 本月总收入**/
    @ViewInject(R.id.allcoming_tv)
    private TextView allcoming_tv;
    /**
     * 组号收入
     **/
    @ViewInject(R.id.zuhao_tv)
    private TextView zuhao_tv;
    /**
     * 提成收入
     **/
    @ViewInject(R.id.ticheng_tv)
    private TextView ticheng_tv;
    /**
     * 下单支出
     **/
    @ViewInject(R.id.pay_tv)
    private TextView pay_tv;
    /**
     * 组号支出
     **/
    @ViewInject(R.id.pay_zuhao_tv)
    private TextView pay_zuhao_tv;
    /**
     * 置顶支出
     **/
    @ViewInject(R.id.zhiding_tv)
    private TextView zhiding_tv;
    /**
     * 橱窗位支出
     **/
    @ViewInject(R.id.cwp_tv)
    private TextView cwp_tv;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /** 弹框Layout**/
    @ViewInject(R.id.bj_ll)
    private LinearLayout bj_ll;
    /** gridview **/
    @ViewInject(R.id.girdview)
    private MyGridView girdview;
    /**
     * The adapter is built over list itself, so later changes to list appear after
     * notifyDataSetChanged.
     */
    private ButtonAdapter adapter;

    private List<BillMonth> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);
        // Injection runs after setContentView and before initUI so the annotated views are bound
        // when initUI uses them.
        x.view().inject(this);

        initUI();

    }

    private void initUI(){

        //adapter
        adapter = new ButtonAdapter(this,list);
        girdview.setAdapter(adapter);

        // list starts empty with each new activity, so the month list is fetched on every
        // creation. The loading dialog stays up until a getMonthBill reply or a failure posts
        // message 1.
        if (list==null||list.size()<=0){
            //显示加载动画
            CustomLoadingDailog.show(this);
            getMonth();
        }

        // Walks the whole list to mark only the tapped month as selected, then loads that month.
        // For a date written as year-hyphen-month, the query drops the hyphen and the title
        // replaces it with 年 and appends 月. If the position matches no entry, str stays empty and
        // an empty month is requested.
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String str = "";
                int p = list.size();
                for (int s=0;s<p;s++){
                    if (i==s){
                        str = list.get(s).getMonthDate();
                        list.get(s).setFlag(true);
                    }else
                        list.get(s).setFlag(false);
                }
                adapter.notifyDataSetChanged();
                //显示加载动画
                CustomLoadingDailog.show(MonthActivity.this);
                getMonthBill(str.replace("-",""));
                title_tv.setText(str.replace("-","年")+"月");
                // Hiding the pop-up after a pick returns the user to the summary while it reloads.
                bj_ll.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * 事件
     */
    @Event(value = {R.id.back,R.id.right_image,R.id.b_back_view})
    private void Onclick(View view){
        // right_image opens the month pop-up, b_back_view closes it, and back leaves the screen.
        switch (view.getId()){
            //返回
            case R.id.back:
                BackUtils.onBack(this);
                break;
            case R.id.right_image:
                bj_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.b_back_view:
                //隐藏弹框
                bj_ll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取月份
     */
    private void getMonth(){
        // A successful reply with months posts message 4 carrying the list. A successful reply
        // with none posts 5 to fall back to the current month. A server refusal, a network error
        // or no connection posts 1 to close the dialog, and the toast explains the failure.
        if (NetWorkUtils.isConnectInternet(MonthActivity.this)){
            BaseApi.getMonth(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    //请求服务器接口成功
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()){
                        List<BillMonth> lists = BillMonth.getclazz2(baseResponse.getContent());
                        if (lists!=null&&lists.size()>0){
                            handler.obtainMessage(4,lists).sendToTarget();
                        }else {
                            handler.sendEmptyMessage(5);
                        }
                    }else {
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetMonthBill"));
                }
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }else {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        }
    }

    /**
     * 本月概要
     */
    private void getMonthBill(String str){

        if (!NetWorkUtils.isConnectInternet(MonthActivity.this)){
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        //本月概要接口
        BaseApi.getUserMonthlyBill(UserManager.getUserID(), str, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed before the response is checked, so it closes on both
                // accepted and rejected replies.
                handler.sendEmptyMessage(1);
                EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);

                if (!baseResponse.isCode()){
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }

                // A parsed month goes to message 2 for display; a null result goes to message 3,
                // which blanks the figures.
                Month month = Month.getclazz1(baseResponse.getContent());
                if (month!=null){
                    handler.obtainMessage(2,month).sendToTarget();
                }else {
                    handler.sendEmptyMessage(3);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Records a network-failure analytics event tagged GetUserMonthlyBill.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserMonthlyBill"));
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
     *handler
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what){
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                // Income fields get a leading plus and expense fields a leading minus; an empty
                // value shows blank instead of a bare sign.
                case 2:
                    Month month =(Month) msg.obj;
                    allcoming_tv.setText(TextUtils.isEmpty(month.getUserIncome())?"":"+"+month.getUserIncome());
                    zuhao_tv.setText(TextUtils.isEmpty(month.getUserZuHao())?"":"+"+month.getUserZuHao());
                    ticheng_tv.setText(TextUtils.isEmpty(month.getUserTiCheng())?"":"+"+month.getUserTiCheng());
                    pay_tv.setText(TextUtils.isEmpty(month.getUserPay())?"":"-"+month.getUserPay());
                    pay_zuhao_tv.setText(TextUtils.isEmpty(month.getBuyOrder())?"":"-"+month.getBuyOrder());
                    zhiding_tv.setText(TextUtils.isEmpty(month.getBuyTop())?"":"-"+month.getBuyTop());
                    cwp_tv.setText(TextUtils.isEmpty(month.getBuyGoodsrack())?"":"-"+month.getBuyGoodsrack());
                    break;
                // Clears every figure so a month without data does not keep showing the previous
                // month's numbers.
                case 3:
                    allcoming_tv.setText("");
                    zuhao_tv.setText("");
                    ticheng_tv.setText("");
                    pay_tv.setText("");
                    pay_zuhao_tv.setText("");
                    zhiding_tv.setText("");
                    cwp_tv.setText("");
                    break;
                // Replaces the contents of list rather than the reference, because the adapter
                // holds list. The first entry decides which month loads first.
                case 4:
                    list.clear();
                    List<BillMonth> listss = (List<BillMonth>) msg.obj;
                    list.addAll(listss);
                    adapter.notifyDataSetChanged();
                    String str = list.get(0).getMonthDate();
                    //月份为空时使用当前月份
                    if (TextUtils.isEmpty(str))
                        handler.sendEmptyMessage(5);
                    else {
                        title_tv.setText(str.replace("-","年")+"月");
                        getMonthBill(str.replace("-",""));
                    }
                    break;
                // Falls back to the current month. Calendar.MONTH counts from zero, so for May it
                // returns 4 and months becomes 5. The query key is the year followed directly by
                // 5, with no zero padding for months below ten.
                case 5:
                    Calendar c = Calendar.getInstance();
                    int yes = c.get(Calendar.YEAR);
                    int months =c.get(Calendar.MONTH)+1;
                    title_tv.setText(yes+"年"+months+"月");
                    getMonthBill(yes+""+months);
                    break;
            }

        }
    };

    /**
     * Paired with onPause: page start and resume here, page end and pause there, under the same
     * page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MonthActivity");
        MobclickAgent.onResume(this);

    }

    @Override

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MonthActivity");
        MobclickAgent.onPause(this);

    }



}
