/*
 * Lets the user choose a rental length in hours for the product passed in under the "item" extra,
 * checks it against a minimum the server supplies, and then places an order that opens the success
 * screen. On start, initUI asks the server for the product info, builds a fixed grid of hour
 * choices, and ties grid taps and the text box together through the shared time and newTime
 * fields. That server reply fills QzTime and posts message 3 so the label is redrawn. The confirm
 * button checks time, disables itself and calls getPayCompleteNew. The offline path, the success
 * callback and the error callback each post message 1 to re-enable the button. A successful order
 * also posts message 2, which carries the order id.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.PriceItemsAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GoodsItemData;
import cc.mellanor.response.GridItem;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 产生上号码页面
 */
public class GeneratedNumberActivity extends BaseActivity{

    @ViewInject(R.id.unit_tv)
    private TextView unit_tv;//输入框后显示的时间单位
    @ViewInject(R.id.goods_number_tv)
    private TextView goods_number_tv;//商品的编号
    @ViewInject(R.id.time_tv)
    private EditText time_tv;//时间的输入框
    @ViewInject(R.id.gridview)
    private MyGridView gridview;//显示时间的列表
    @ViewInject(R.id.sure_bt)
    private Button sure_bt;//确定按钮
    @ViewInject(R.id.qztime_tv)
    private TextView qztime_tv;//起租时间

    /**
     * Holds the grid's hour choices, filled once by getData. The adapter holds this same list, so
     * changing the select flags and calling notifyDataSetChanged is how the highlight changes.
     */
    private List<GridItem> priceItemsList = new ArrayList<>();
    private PriceItemsAdapter adapter;

    /**
     * The duration that is checked on confirm and sent as "count". It is null until the first tap
     * or edit, and "" after the box is cleared; isEmpty on confirm rejects both.
     */
    private String time;//当前的时间
    /**
     * Holds the value last set from the grid, so the text watcher can tell text set by a grid tap
     * from text the user typed. It is set to "" once the user types something else.
     */
    private String newTime;//选择框选择之后的时间
    //商品的信息
    private GoodsItemData goodsItemData;

    /**
     * The minimum hours, kept as a string. It stays "0" until product info arrives (or for good
     * when offline), so until then any duration from 0 to 999 passes.
     */
    private String QzTime ="0";

    /**
     * Message codes: 1 re-enables the order button, 2 opens the success screen with the order id
     * from the bundle, and 3 redraws the minimum-time label from QzTime.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what){
                case 1://恢复下单按钮
                    sure_bt.setEnabled(true);
                    break;
                case 2://显示创建成功
                    // The bundle also carries Balance and PayOrderCount, but only orderInfo is
                    // read here.
                    String OrderformID = ((Bundle)msg.obj).getString("orderInfo");
                    Intent intent = new Intent(GeneratedNumberActivity.this,CreateSucceedActivity.class);
                    intent.putExtra("OrderformID",OrderformID);//订单号
                    intent.putExtra("PayType",2);//支付方式
                    intent.putExtra("isMyself",2);
                    BackUtils.startActivity(GeneratedNumberActivity.this,intent);
                    break;
                case 3://显示起租时间
                    qztime_tv.setText("起租时间："+QzTime+"小时");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generatednumber);
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // The launching intent must supply a GoodsItemData under "item". Every later call reads it
        // without a null check.
        goodsItemData = (GoodsItemData) getIntent().getSerializableExtra("item");
        // An empty product number leaves the label blank instead of showing the prefix on its own.
        goods_number_tv.setText(TextUtils.isEmpty(goodsItemData.getProductNumber())?"":"商品编号:"+goodsItemData.getProductNumber());

        // The request is asynchronous, so the grid below is built while QzTime is still "0".
        getGoodsInfo();

        getData();
        // The adapter is built after getData so it starts with all eight items.
        adapter = new PriceItemsAdapter(GeneratedNumberActivity.this,priceItemsList,"conner5");

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //点击输入框下面的时间，修改输入框中时间
                if(Integer.parseInt(QzTime)>Integer.parseInt(priceItemsList.get(position).getName())){
                    ToastUtils.showShort("起租时间不能小于"+QzTime+"小时");
                }else{
                    // Keeps a single selection: clear every flag, then set only the tapped one.
                    for(int i = 0 ; i < priceItemsList.size();i++){
                        priceItemsList.get(i).setSelect(false);
                    }
                    GridItem tempItem = priceItemsList.get(position);
                    tempItem.setSelect(true);
                    adapter.notifyDataSetChanged();
                    time = tempItem.getName();
                    // newTime must equal time before setText. The watcher then sees matching
                    // values and keeps the highlight. If newTime were set afterwards, the watcher
                    // would compare against the previous pick and clear the selection.
                    newTime = time;
                    time_tv.setText(time);
                    unit_tv.setVisibility(View.VISIBLE);
                }
            }
        });

        time_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String str = s.toString().trim();
                    // Every edit overwrites time, including to "". So whatever is in the box,
                    // typed or picked, is what confirm checks.
                    time = str;
                    if (str.length() > 0) {
                        // Text that differs from the last grid pick means the user typed it, so
                        // the highlight is cleared and newTime is reset so later keystrokes skip
                        // this block. Example: pick "8", then type to "85". Here newTime is "8"
                        // and time is "85", so the grid is cleared and newTime becomes "".
                        if (!TextUtils.isEmpty(newTime)
                                && !TextUtils.equals(time, newTime) ) {
                            unit_tv.setVisibility(View.VISIBLE);
                            for(int i = 0 ; i < priceItemsList.size();i++){
                                priceItemsList.get(i).setSelect(false);
                            }
                            adapter.notifyDataSetChanged();
                            newTime = "";
                        }
                    } else {
                        // The hours unit is shown only while the box has text.
                        unit_tv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 初始化titile
     */
    private void initTitle() {
        // Builds the title bar. Its back arrow goes through the same BackUtils.onBack as the
        // system back key.
        TitleUtil titleUtil = new TitleUtil(GeneratedNumberActivity.this);
        titleUtil.tv_title.setText("生成上号码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(GeneratedNumberActivity.this,R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat
                .getColor(GeneratedNumberActivity.this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GeneratedNumberActivity.this);
            }
        });
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(GeneratedNumberActivity.this);
    }

    /**
     * 加载固定数据
     */
    private void getData() {
        // i runs from 1 to 5, so i==0 is never true and no item starts selected. With the three
        // items added below, the grid is 1, 2, 3, 4, 5, 8, 12 and 24.
        for(int i = 1 ; i < 6 ; i++){
            GridItem tempItem = new GridItem();
            tempItem.setName(i+"");
            tempItem.setId(i+"");
            tempItem.setSelect(i==0?true:false);
            priceItemsList.add(tempItem);
        }

        // Names must stay numeric, because the click handler parses them with Integer.parseInt.
        GridItem tempItem = new GridItem();
        tempItem.setName("8");
        tempItem.setId("8");
        tempItem.setSelect(false);
        priceItemsList.add(tempItem);

        GridItem tempItem1 = new GridItem();
        tempItem1.setName("12");
        tempItem1.setId("12");
        tempItem1.setSelect(false);
        priceItemsList.add(tempItem1);

        GridItem tempItem2 = new GridItem();
        tempItem2.setName("24");
        tempItem2.setId("24");
        tempItem2.setSelect(false);
        priceItemsList.add(tempItem2);
    }

    @Event({R.id.sure_bt})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.sure_bt://确定按钮
                // The checks run in order: empty, above 999, then below the minimum. BigInteger
                // compares a long digit string without int overflow, so the parseInt below only
                // sees values up to 999. For example, "1000" is rejected, and "2" against QzTime
                // "3" is rejected.
                if(TextUtils.isEmpty(time)){
                    ToastUtils.showShort("租赁时长不能为空");
                    return;
                }
                if(new BigInteger(time).compareTo(BigInteger.valueOf(999))>0){
                    ToastUtils.showShort("租号时间不能大于999小时");
                    return;
                }
                if(Integer.parseInt(QzTime)>Integer.parseInt(time)){
                    ToastUtils.showShort("起租时间不能小于"+QzTime+"小时");
                    return;
                }

                // The button stays disabled until the handler gets message 1, so it cannot place a
                // second order while one is in flight.
                sure_bt.setEnabled(false);
                getPayCompleteNew();
                break;
        }
    }


    /**
     * 下单的参数签名
     */
    private String getMySigns(){
        // The keys and values match the arguments passed to getCreateOrder_New: count is time,
        // discounttype is "0" and userkimvolumeid is "-1". If the call's arguments change, this
        // map must change with them.
        Map<String, String> map = new HashMap<>();
        map.put("productid", goodsItemData.getProductID());
        map.put("userid", UserManager.getUserID());
        map.put("count",time);
        map.put("discounttype","0");
        map.put("userkimvolumeid","-1");
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    /**
     * 上号下单
     */
    private void getPayCompleteNew() {
        // When offline, the button is re-enabled at once and no request is made.
        if(!NetWorkUtils.isConnectInternet(GeneratedNumberActivity.this)){
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }else{
            BaseApi.getCreateOrder_New(goodsItemData.getProductID(), "", UserManager.getUserID(), time, "0", "-1", "Android", getMySigns(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The button is re-enabled before the response is parsed, so it comes back on
                    // a failed code or bad JSON too.
                    handler.sendEmptyMessage(1);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String data = baseResponse.getContent();
                        try {
                            JSONObject job = new JSONObject(data);
                            // Missing keys fall back to defaults, so an absent orderInfo sends "0"
                            // as the order id. A JSONException skips message 2 and leaves the user
                            // on this page.
                            Boolean  PayOrderCount = job.optBoolean("PayOrderCount", false);
                            String Balance = job.optString("Balance", "0");
                            String orderInfo = job.optString("orderInfo", "0");
                            Bundle bundle = new Bundle();
                            bundle.putString("Balance", Balance);
                            bundle.putBoolean("PayOrderCount", PayOrderCount);
                            bundle.putString("orderInfo", orderInfo);
                            handler.obtainMessage(2, bundle).sendToTarget();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Logs an analytics event under Constant.NetworkID tagged "CreateOrder_New".
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("CreateOrder_New"));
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
     * 获取产品信息
     */
    private void getGoodsInfo() {
        // When offline, QzTime keeps "0", so no minimum is enforced for this visit.
        if (!NetWorkUtils.isConnectInternet(GeneratedNumberActivity.this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        } else {
            BaseApi.getProductInfo(goodsItemData.getProductID(), "",  UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        String data = baseResponse.getContent();
                        try {
                            JSONObject job = new JSONObject(data);
                            // A reply without QzTime sets the minimum to "1". Message 3 then shows
                            // it.
                            QzTime = job.optString("QzTime", "1");
                            handler.sendEmptyMessage(3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Logs an analytics event tagged "GetProductInfo".
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));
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

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and is ended in onPause.
        MobclickAgent.onPageStart("GeneratedNumberActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GeneratedNumberActivity");
        MobclickAgent.onPause(this);
    }
}
