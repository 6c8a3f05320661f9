/*
 * Lists the user's vouchers and, when opened from PayAndKimsActivity, lets the user pick one to
 * apply to an order. initView reads the caller's extras, then getAllKimVolume fetches one page of
 * vouchers and posts them to the handler. Message 3 shows them in server order. Message 2 routes
 * them through getlist, which marks the voucher already applied and puts usable vouchers ahead of
 * the rest. In selection mode, tapping a voucher re-checks the same rules, marks it and returns it
 * to the caller through setResult.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.VoucherAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.VoucherItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的代金券
 */
public class VoucherActivity extends NT_BaseActivity {


    /**
     * These three fields are static, so they are shared by every instance and keep their values
     * after this screen closes.
     */
    public static String WherePager;//哪个界面进来的
    public static Double Price;//订单金额
    public static String ProductType;//产品分类
    /**
     * Identifies the voucher already applied to the order, so getlist can mark it as selected.
     */
    private String VolumeID;//代金券id
    @ViewInject(R.id.voucher_list)
    private MyListView voucher_list;
    private VoucherAdapter voucherAdapter;
    private List<VoucherItemData> voucherItemsList = new ArrayList<>();
    /**
     * A single request asks for page 1 with up to 100 vouchers; no further pages are loaded.
     */
    private int PageIndex=1;
    private int PageSize=100;
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                // The selection-mode path appends through getlist without clearing
                // voucherItemsList first.
                case 2://下单进来过滤显示

                    List<VoucherItemData> lists1= (List<VoucherItemData>) msg.obj;
                    getlist(lists1);
                    break;
                // The default path replaces the list contents outright.
                case 3://默认显示
                    List<VoucherItemData> lists=(List<VoucherItemData>) msg.obj;
                    voucherItemsList.clear();
                    voucherItemsList.addAll(lists);
                    voucherAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        x.view().inject(this);
        initTitle();
        initView();
        CustomLoadingDailog.show(this);
        getAllKimVolume();
    }

    private void initView() {
        //获取上一个界面传递过来的参数
        WherePager=getIntent().getStringExtra("WherePager");
        // Price, ProductType and VolumeID are read only in selection mode; in other modes the
        // static Price and ProductType keep their earlier values. A missing Price extra gives 0.0.
        if(TextUtils.equals(WherePager,"PayAndKimsActivity")){
            Price=getIntent().getDoubleExtra("Price",0.0);
            ProductType=getIntent().getStringExtra("ProductType");
            VolumeID=getIntent().getStringExtra("VolumeID");
        }
        voucherAdapter = new VoucherAdapter(this, voucherItemsList);
        voucher_list.setAdapter(voucherAdapter);
        voucher_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // Taps do nothing unless the screen was opened for selection.
               if(TextUtils.equals(WherePager,"PayAndKimsActivity")){
                   // A voucher is usable when the order price reaches its rule amount, parsed from
                   // text as a double, and its type equals ProductType or is "0". For example, a
                   // price of 80 against a rule of "100" fails, and the tap is ignored.
                   if(Price>=Double.parseDouble(voucherItemsList.get(i).getRules())
                           &&(TextUtils.equals(ProductType,voucherItemsList.get(i).getUserKimVolumeType())
                           ||TextUtils.equals(voucherItemsList.get(i).getUserKimVolumeType(),"0"))){
                       // Clears any earlier selection so only the tapped voucher carries flag 1.
                       for(int j=0;j<voucherItemsList.size();j++){
                           if(voucherItemsList.get(j).getFlag()==1){
                               voucherItemsList.get(j).setFlag(0);
                           }
                       }
                       voucherItemsList.get(i).setFlag(1);
                       Intent intent = new Intent();
                       // The chosen voucher is sent back as a Serializable extra under "list", and
                       // the caller reads it from the RESULT_OK intent.
                       intent.putExtra("list", (Serializable)voucherItemsList.get(i));
                       setResult(RESULT_OK, intent);
                       finish();
                       // Replaces the default close animation with a slide out to the right.
                       overridePendingTransition(0, R.anim.base_slide_right_out);
                   }
               }

            }
        });
    }

    /**
     * 获取用户的所有代金券
     */
    private void getAllKimVolume() {
        // Offline, the dialog started in onCreate is still dismissed through message 1.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getUserKimVolumeInfo(UserManager.getUserID(),"1",PageIndex+"",PageSize+"", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Dismisses the loading dialog before checking the response code.
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        List<VoucherItemData> lists=VoucherItemData.getclazz2(baseResponse.getContent());
                        // A null or empty result posts nothing, so the list stays empty.
                        if(lists!=null&&lists.size()>0){
                            // The mode decides the message: 2 filters and orders for an order, 3
                            // shows the list as returned.
                            if(TextUtils.equals(WherePager,"PayAndKimsActivity")){
                                handler.obtainMessage(2,lists).sendToTarget();
                            }else{
                                handler.obtainMessage(3,lists).sendToTarget();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserKimVolume"));
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
    /**
     * Splits vouchers into usable and unusable groups, keeping each group's server order, then
     * appends the usable group first. For example, with a price of 100, A (rule 50, type "0"), B
     * (rule 200) and C (rule 30, matching type) become A, C, B.
     */
    private void getlist(List<VoucherItemData> list) {
        List<VoucherItemData> listdata= new ArrayList<>();
        List<VoucherItemData> listdata_ok= new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                // The previously applied voucher is marked whether or not it is still usable.
                if(!TextUtils.isEmpty(VolumeID)&&TextUtils.equals(VolumeID,list.get(i).getUserKimVolumeID())){
                    list.get(i).setFlag(1);
                }
                if(Price>=Double.parseDouble(list.get(i).getRules())){
                    if(TextUtils.equals(ProductType,list.get(i).getUserKimVolumeType())
                            ||TextUtils.equals(list.get(i).getUserKimVolumeType(),"0")){
                        listdata.add(list.get(i));//可用的
                    }else{
                        listdata_ok.add(list.get(i));//不可用的
                    }
                }else{
                    listdata_ok.add(list.get(i));//不可用的
                }

            }
            // Appends to whatever the list already holds; each load calls this once.
            voucherItemsList.addAll(listdata);
            voucherItemsList.addAll(listdata_ok);
            voucherAdapter.notifyDataSetChanged();
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("我的代金券");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(VoucherActivity.this);
            }
        });

    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(VoucherActivity.this);
    }

    /**
     * Bound by xUtils and opens the history voucher screen.
     */
    @Event(R.id.look_history_voucher)
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.look_history_voucher://历史代金券
                Intent intent = new Intent(this, HistoryVoucherActivity.class);
                BackUtils.startActivity(VoucherActivity.this, intent);
                break;

        }
    }

    /**
     * Page timing for "VoucherActivity" is paired with the end call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VoucherActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoucherActivity");
        MobclickAgent.onPause(this);
    }
}
