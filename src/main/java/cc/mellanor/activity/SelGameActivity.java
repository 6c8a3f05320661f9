/*
 * Runs the payment page for renting a game account by the hour. Item data either arrives as a
 * serialized extra or is fetched over the network; the network callbacks post handler messages,
 * and message 3 parses the item's JSON strings and then binds the view. The fields Price,
 * MarginPrice, the package prices, type, currentCount and money are shared state that the text
 * watcher, getType and the click handler keep recomputing into the displayed total. Pay either
 * renews an order directly through the API or starts PayAndKimsActivity with the computed amounts.
 * The order-list flow never adds the deposit to the total; the other flows do.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.GameInfo;
import cc.mellanor.response.GameInfoData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelGameActivity extends NT_BaseActivity {

    @ViewInject(R.id.pictrue)
    private ImageView pictrue;
    @ViewInject(R.id.game_name_tx)
    private TextView game_name_tx;
    @ViewInject(R.id.good_name)
    private TextView good_name;
    @ViewInject(R.id.goods_num_tv)
    private TextView goods_num_tv;
    @ViewInject(R.id.margin_tv)
    private TextView margin_tv;
    @ViewInject(R.id.margin_rl)
    private LinearLayout margin_rl;


    @ViewInject(R.id.zdy_rl)
    private RelativeLayout zdy_rl;
    @ViewInject(R.id.zdy_img)
    private ImageView zdy_img;
    @ViewInject(R.id.time_5_img)
    private ImageView time_5_img;
    @ViewInject(R.id.time_5_tv)
    private TextView time_5_tv;
    @ViewInject(R.id.time_10_img)
    private ImageView time_10_img;
    @ViewInject(R.id.time_10_tv)
    private TextView time_10_tv;
    @ViewInject(R.id.time_day_img)
    private ImageView time_day_img;
    @ViewInject(R.id.time_day_tv)
    private TextView time_day_tv;
    @ViewInject(R.id.time_week_img)
    private ImageView time_week_img;
    @ViewInject(R.id.time_week_tv)
    private TextView time_week_tv;


    @ViewInject(R.id.tv_num)
    private EditText tv_num;
    @ViewInject(R.id.unit_price)
    private TextView unit_price;
    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.all_rl)
    private RelativeLayout all_rl;
    @ViewInject(R.id.pay)
    private TextView pay;
    @ViewInject(R.id.type_ll)
    private LinearLayout type_ll;


    /**
     * Hours being rented. It is kept in step with tv_num by the text watcher and by every place
     * that writes tv_num.
     */
    private int currentCount = 1;
    private String GoodId = "";
    /**
     * Hourly price as a decimal string, fed straight into DoubleUtils. It stays "0" until bindView
     * runs.
     */
    private String Price = "0";
    /**
     * Total shown in the price view. Outside the order-list flow it includes MarginPrice.
     */
    private Double money = 0.00;
    /**
     * The four package prices hold decimal strings for the 5, 10, 24 and 168 hour packages. If the
     * server gives zero, bindView fills them with hours times Price.
     */
    private String BaoYePrice;
    private String BaoTimePrice;
    private String BaoDayPrice;
    private String BaoWeekPrice;
    /**
     * Deposit taken from the item's bail. It is added to the total except in the order-list flow.
     */
    private  Double MarginPrice = 0.00;
    /**
     * Only set when opened from the order list. It is sent with renewals and used in the sign.
     */
    private String Orderid;

    /**
     * Minimum rental hours. It starts at 1 but is replaced by the "qz" extra (default 0) or by the
     * response's QzTime (0 when empty), and it seeds currentCount in custom mode.
     */
    private int isQZ = 1;


    private String WherePage;
    //0 自定义 1 5h 2 10h 3 天卡 4 周卡
    private int type = 0;
    private String Userid;//出租人的userid
    private String states;//商品的状态
    private String ProductType;
    private int isxt = 0;//是否是苹果专线
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_game);
        x.view().inject(this);
        initTitle();
        initUI();

    }

    private void initUI() {
        // getExtras() is dereferenced directly, so every caller must pass at least one extra.
        GoodId = getIntent().getExtras().getString("GoodId");

        WherePage = getIntent().getStringExtra("WherePage");

        //订单列表过来的
        if (TextUtils.equals(WherePage, "OrderList")) {
            Orderid = getIntent().getStringExtra("OrderId");
            flag = getIntent().getIntExtra("Type", 0);
            CustomLoadingDailog.show(this);
            getGoodInfo();
        } else if (TextUtils.equals(WherePage, "GoodDetailsActivity")) {
            GameInfoData item = (GameInfoData) getIntent().getSerializableExtra("item");

            isxt = getIntent().getIntExtra("xt", 0);
            isQZ = getIntent().getIntExtra("qz", 0);
            bindView(item);
        } else {
            CustomLoadingDailog.show(this);
            getGoodInfo();
        }


        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the total on every edit. Example outside the order list: Price "2.5",
                // text "3", deposit 10 gives 3 × 2.5 + 10 = 17.5, shown as "¥17.5".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    currentCount = Integer.parseInt(s.toString().trim());

                    if (TextUtils.equals(WherePage, "OrderList")) {
                        money = DoubleUtils.mul("" + currentCount, Price);
                        price.setText("¥" + String.valueOf(money));
                    } else {
                        money = DoubleUtils.add("" + DoubleUtils.mul("" + currentCount, Price), "" + MarginPrice);
                        price.setText("¥" + String.valueOf(money));
                    }
                } else {
                    // When the field is cleared, setText("0") re-enters this watcher with "0" and
                    // computes a total first. The two lines after it then overwrite money with 0,
                    // so "¥0.0" is what stays on screen.
                    currentCount = 0;
                    tv_num.setText("" + 0);
                    money = 0.00;
                    price.setText("¥" + String.valueOf(money));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("付款");
        titleUtil.rl_container.setBackgroundResource(Constant.getColor);
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // The title bar back arrow and the system back key both go through BackUtils.onBack.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SelGameActivity.this);
            }
        });


    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    private void getGoodInfo() {
        // Without a connection, message 2 only closes the loading dialog opened by initUI. The
        // page stays empty.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(2);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getProductInfo(GoodId, "", UserManager.getUserID(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The loading dialog is closed before the body is checked, so it goes away on
                    // failure codes too.
                    handler.sendEmptyMessage(2);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        GameInfo gameInfo = GameInfo.getclazz1(baseResponse.getContent());
                        if (gameInfo != null && gameInfo.resultpinfo != null) {
                            // The minimum hours are taken from the response before the item is
                            // bound, because bindView seeds the hour count from isQZ.
                            isQZ=TextUtils.isEmpty(gameInfo.QzTime)?0:Integer.parseInt(gameInfo.QzTime);
                            // Binding is handed to the handler as message 3 rather than done here.
                            // If gameInfo or resultpinfo is null, nothing is bound.
                            handler.obtainMessage(3, gameInfo.resultpinfo).sendToTarget();

                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductInfo"));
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

    /**
     * Fills the page from one item and derives every price that later taps read. A null item
     * leaves the page unchanged.
     */
    private void bindView(GameInfoData item) {
        if (item != null) {
            if (TextUtils.equals(WherePage, "OrderList")) {
                // The package options are hidden in the order-list flow, so there type stays 0 and
                // only custom hours apply.
                type_ll.setVisibility(View.GONE);
            } else {
                type_ll.setVisibility(View.VISIBLE);
            }

            all_rl.setVisibility(View.VISIBLE);


            if (item.getImageurl() != null && item.getImageurl().size() > 0) {

                ImageLoaderUtils.getInstance(this, 0).loadImage(item.getImageurl().get(0), pictrue);
            } else {
                pictrue.setImageResource(R.mipmap.default_no_pic);
            }

            Userid = TextUtils.isEmpty(item.getUserID()) ? "" : item.getUserID();
            ProductType = item.getProductTypeID();

            states = TextUtils.isEmpty(item.getStates()) ? "" : item.getStates();

            game_name_tx.setText(item.getGameName() + "账号租赁");
            good_name.setText(TextUtils.isEmpty(item.getProductName()) ? "账号租赁" : item.getProductName());
            goods_num_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "账号租赁" : item.getDescription());

            margin_tv.setText(TextUtils.isEmpty(item.getBail()) ? "¥0.00" : "¥" + item.getBail());

            MarginPrice = TextUtils.isEmpty(item.getBail()) ? 0.0 : Double.parseDouble(item.getBail());

            // Touching the hour field drops any chosen package back to custom mode, resetting the
            // count to isQZ. It returns false so the EditText still gets the touch for focus and
            // cursor.
            tv_num.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (type != 0) {
                        type = 0;
                        getType();
                    }
                    return false;
                }
            });

            // When Reserve1 is "1", the CXPrice field is used as the hourly price instead of
            // Price. An empty value in either case becomes "0".
            if (TextUtils.equals(item.getReserve1(), "1")) {

                Price = TextUtils.isEmpty(item.getCXPrice()) ? "0" : item.getCXPrice();
            } else {
                Price = TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice();
            }

            unit_price.setText("¥" + Price + "/小时");


            // Both branches start from the minimum hours. Example outside the order list: isQZ 2,
            // Price "3", bail "5" gives 2 × 3 + 5, shown as "¥11.0".
            if (TextUtils.equals(WherePage, "OrderList")) {
                currentCount = isQZ;
                // Writing tv_num here fires the text watcher, which computes the same total before
                // the explicit line below.
                tv_num.setText("" + currentCount);
                money = DoubleUtils.mul("" + currentCount, Price);
            }else {
                currentCount = isQZ;
                tv_num.setText(""+currentCount);
                money= DoubleUtils.add(""+DoubleUtils.mul(currentCount+"", Price),""+MarginPrice);

            }

            price.setText("¥" + money);

            BaoYePrice = TextUtils.isEmpty(item.getBaoYePrice()) ? "0" : item.getBaoYePrice();
            // A zero package price falls back to hours × Price. With Price "3", this one becomes
            // "15.0". The day and week fallbacks below use 24 and 168 hours, so those would be
            // "72.0" and "504.0".
            if (Double.parseDouble(BaoYePrice) == 0.0) {
                BaoYePrice = "" + DoubleUtils.mul("5", Price);
            }
            time_5_tv.setText(BaoYePrice + "元");

            BaoTimePrice = TextUtils.isEmpty(item.getBaoTimePrice()) ? "0" : item.getBaoTimePrice();
            if (Double.parseDouble(BaoTimePrice) == 0.0) {
                BaoTimePrice = "" + DoubleUtils.mul("10", Price);
            }
            time_10_tv.setText(BaoTimePrice + "元");

            BaoDayPrice = TextUtils.isEmpty(item.getBaoDayPrice()) ? "0" : item.getBaoDayPrice();
            if (Double.parseDouble(BaoDayPrice) == 0.0) {
                BaoDayPrice = "" + DoubleUtils.mul("24", Price);
            }
            time_day_tv.setText(BaoDayPrice + "元");


            BaoWeekPrice = TextUtils.isEmpty(item.getBaoWeekPrice()) ? "0" : item.getBaoWeekPrice();
            if (Double.parseDouble(BaoWeekPrice) == 0.0) {
                BaoWeekPrice = "" + DoubleUtils.mul("168", Price);
            }
            time_week_tv.setText(BaoWeekPrice + "元");
        }
    }


    /**
     * Message codes: 1 re-enables pay after a renewal attempt and closes the loading dialog, 2
     * only closes the dialog, 3 binds a fetched item, and 4 closes the page with RESULT_OK.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    pay.setEnabled(true);
                    pay.setBackgroundResource(R.color.text_all_red);
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();
                    break;
                case 3:
                    GameInfoData item = (GameInfoData) msg.obj;

                    // The JSON strings are parsed before binding so that isxt and the image list
                    // are ready when bindView reads them.
                    getJson(item);
                    getJsonArray(item);
                    bindView(item);
                    break;
                case 4:
                    Intent inten1t = new Intent();
                    // RESULT_OK with an empty intent tells the calling screen that the renewal
                    // went through. Then the page closes with a slide animation.
                    setResult(RESULT_OK, inten1t);
                    finish();
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
            }
        }
    };

    /**
     * Parses the item's attribute JSON array with Gson and appends each entry to the item's list.
     * isxt is set to 1 when one attribute has the specific system name and value checked below;
     * nothing here sets it back to 0.
     */
    private void getJson(GameInfoData itemDatas) {
        if (!TextUtils.isEmpty(itemDatas.getJson())) {
            try {
                JSONArray jsonl = new JSONArray(itemDatas.getJson());
                Gson gson = new Gson();
                int len = jsonl.length();
                if (len > 0) {
                    for (int j = 0; j < len; j++) {
                        GameInfoData.Json json = gson.fromJson(jsonl.getString(j), GameInfoData.Json.class);
                        itemDatas.getJsonList().add(json);

                        if (TextUtils.equals("适用系统", json.getAttributeName()) && TextUtils.equals("苹果", json.getValue())) {
                            isxt = 1;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the item's image JSON array into URL strings. They are added to the item's list only
     * after the whole loop succeeds, so a parse error adds none.
     */
    private void getJsonArray(GameInfoData itemDatas) {
        if (!TextUtils.isEmpty(itemDatas.getImgJson())) {
            try {
                JSONArray imagl = new JSONArray(itemDatas.getImgJson());
                ArrayList<String> ImageUrl = new ArrayList<String>();
                int len = imagl.length();
                if (len > 0) {
                    for (int k = 0; k < len; k++) {

                        String s1 = imagl.get(k).toString();
                        // The regex "\\\\" matches one backslash, so a path like "a\b.jpg" becomes
                        // "a/b.jpg".
                        s1 = s1.replaceAll("\\\\", "/");
                        ImageUrl.add(s1);
                    }
                    itemDatas.getImageurl().addAll(ImageUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the current type. It updates the check marks, writes the package hours into tv_num,
     * and sets money.
     */
    private void getType() {
        getCorlo();
        if (type == 0) {
            currentCount = isQZ;
            // In custom mode the count resets to the minimum hours and the total is hours × Price,
            // plus the deposit outside the order list.
            tv_num.setText(currentCount+"");
            if (TextUtils.equals(WherePage, "OrderList")) {
                money = DoubleUtils.mul("" + currentCount, Price);
            }else {
                money = DoubleUtils.add(""+DoubleUtils.mul(currentCount+"", Price),""+MarginPrice);
            }
        } else if (type == 1) {
            // setText triggers the watcher, which first computes 5 × Price. The assignment after
            // it replaces that with the package price, so this order must stay. The other packages
            // below work the same way.
            currentCount = 5;
            tv_num.setText(currentCount+"");
            if (TextUtils.equals(WherePage, "OrderList")) {
                money = Double.parseDouble(BaoYePrice);
            }else {
                money=DoubleUtils.add(BaoYePrice,""+MarginPrice);
            }
        } else if (type == 2) {
            currentCount = 10;
            tv_num.setText(currentCount+"");
            if (TextUtils.equals(WherePage, "OrderList")) {
                money = Double.parseDouble(BaoTimePrice);
            }else {
                money=DoubleUtils.add(BaoTimePrice,""+MarginPrice);
            }
        } else if (type == 3) {
            currentCount = 24;
            tv_num.setText(currentCount+"");
            if (TextUtils.equals(WherePage, "OrderList")) {
                money = Double.parseDouble(BaoDayPrice);
            }else {
                // Example: a day price of "60" with deposit 10 shows "¥70.0", even though the
                // count reads 24.
                money=DoubleUtils.add(BaoDayPrice,""+MarginPrice);
            }
        } else if (type == 4) {
            currentCount = 168;
            tv_num.setText(currentCount+"");
            if (TextUtils.equals(WherePage, "OrderList")) {
                money = Double.parseDouble(BaoWeekPrice);
            }else {
                money=DoubleUtils.add(BaoWeekPrice,""+MarginPrice);
            }
        }
        price.setText("¥" + money);
    }

    /**
     * Shows the check mark only for the selected type's row. Exactly one of the five is visible
     * for types 0 to 4.
     */
    private void getCorlo() {
        zdy_img.setVisibility((type == 0) ? View.VISIBLE : View.GONE);
        time_5_img.setVisibility((type == 1) ? View.VISIBLE : View.GONE);
        time_10_img.setVisibility((type == 2) ? View.VISIBLE : View.GONE);
        time_day_img.setVisibility((type == 3) ? View.VISIBLE : View.GONE);
        time_week_img.setVisibility((type == 4) ? View.VISIBLE : View.GONE);
    }


    @Event({R.id.pay, R.id.time_5_rl, R.id.time_10_rl, R.id.time_day_rl, R.id.time_week_rl, R.id.tv_reduce, R.id.tv_add})
    private void Onclick(View v) {
        switch (v.getId()) {
            // Choosing minus first falls back to custom mode, which resets the count to isQZ, then
            // reads the count back from the field.
            case R.id.tv_reduce:
                if (type != 0) {
                    type = 0;
                    getType();
                }
                currentCount = Integer.parseInt(tv_num.getText().toString().trim());
                // The count cannot go below the minimum. Example: with isQZ 2, "3" becomes 2, but
                // "2" only shows a toast.
                if (currentCount <= isQZ) {
                    ToastUtils.showShort("起租时间为"+isQZ+"小时");
                    return;
                }
                currentCount--;
                tv_num.setText("" + currentCount);

                if (TextUtils.equals(WherePage, "OrderList")) {
                    money = DoubleUtils.mul("" + currentCount, Price);
                }else {
                    money=DoubleUtils.add(""+DoubleUtils.mul(""+currentCount, Price),""+MarginPrice);
                }
                price.setText("¥" + money);
                break;

            case R.id.tv_add:
                if (type != 0) {
                    type = 0;
                    getType();
                }
                // No upper bound is checked here. Pay rejects counts over 999.
                currentCount = Integer.parseInt(tv_num.getText().toString().trim());
                currentCount++;
                tv_num.setText("" + currentCount);
                if (TextUtils.equals(WherePage, "OrderList")) {
                    money = DoubleUtils.mul("" + currentCount, Price);
                }else {
                    money=DoubleUtils.add(""+DoubleUtils.mul(""+currentCount, Price),""+MarginPrice);
                }
                price.setText("¥" + money);
                break;
            case R.id.time_5_rl:

                // A package is refused when the minimum rental is longer than the package. The
                // checks below do the same for 10, 24 and 168 hours.
                if (isQZ > 5) {
                    ToastUtils.showShort("起租时间大于5小时");
                    return;
                }
                type=1;
                getType();
                break;
            case R.id.time_10_rl:
                if (isQZ > 10) {
                    ToastUtils.showShort("起租时间大于10小时");
                    return;
                }
                type=2;
                getType();
                break;
            case R.id.time_day_rl:
                if (isQZ > 24) {
                    ToastUtils.showShort("起租时间大于24小时");
                    return;
                }
                type=3;
                getType();
                break;
            case R.id.time_week_rl:
                if (isQZ > 168) {
                    ToastUtils.showShort("起租时间大于168小时");
                    return;
                }
                type=4;
                getType();
                break;
            case R.id.pay:
                // Listing status is checked only outside the order-list flow. Codes 0, 1, 3, 4, 5
                // and 6 each block payment with their own message; any other value, including an
                // empty one, passes.
                String wherePage = getIntent().getStringExtra("WherePage");
                if (!TextUtils.equals(wherePage, "OrderList")) {
                    if (TextUtils.equals(states, "0")) {
                        ToastUtils.showShort("不好意思,商品刚刚下架了");
                        return;
                    }
                    if (TextUtils.equals(states, "1")) {
                        ToastUtils.showShort("商品审核中");
                        return;
                    }
                    if (TextUtils.equals(states, "3")) {
                        ToastUtils.showShort("商品发布失败");
                        return;
                    }
                    if (TextUtils.equals(states, "4")) {
                        ToastUtils.showShort("手速太慢,商品刚刚出售了");
                        return;
                    }
                    if (TextUtils.equals(states, "5")) {
                        ToastUtils.showShort("手速太慢,商品刚刚出租了");
                        return;
                    }
                    if (TextUtils.equals(states, "6")) {
                        ToastUtils.showShort("不好意思,商品刚刚删除了");
                        return;
                    }
                }

                // The field must be non-empty and not "0". The minimum check reads the text, while
                // the 999 check uses currentCount, which the watcher keeps equal to it.
                if (!TextUtils.isEmpty(tv_num.getText().toString().trim()) && !TextUtils.equals(tv_num.getText().toString().trim(), "0")) {
                    if (Integer.parseInt(tv_num.getText().toString().trim()) < isQZ) {
                        ToastUtils.showShort("起租时间不能小于" + isQZ + "小时");
                        return;
                    }

                    if (currentCount > 999) {
                        ToastUtils.showShort("租号时间不能大于999小时");
                        return;
                    }

                    // When the item is flagged by the system attribute, the user must confirm in
                    // the dialog before paying.
                    if (isxt == 1) {
                        getDialog("当前这个游戏账号适用苹果系统,您使用安卓手机也要租这个号?", "是的我要租", "去租别的号");
                    } else {
                        getPay();
                    }
                } else {
                    ToastUtils.showShort("请输入租号时间");
                }
                break;
        }
    }

    /**
     * Shows a confirmation whose only way out is one of its two buttons, since it cannot be
     * cancelled. Only the first button goes on to getPay.
     */
    private void getDialog(String msg, String text1, String text2) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is put into the dialog's window after show(), and the buttons and
        // message are looked up in that layout.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);

        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);

        ok.setText(text1);
        cancel.setText(text2);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getPay();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getPay() {

        // Renewal path. If the logged-in user's id equals the item's Userid, the renewal is sent
        // directly with the pay button disabled until message 1; otherwise payment goes through
        // PayAndKimsActivity.
        if (TextUtils.equals(getIntent().getStringExtra("WherePage"), "OrderList")) {

            if (TextUtils.equals(Userid, UserManager.getUserID())) {
                pay.setEnabled(false);
                pay.setBackgroundResource(R.color.main_gray_bg);
                CustomLoadingDailog.show(this);
                getRent();
            } else {
                Intent intent = new Intent(this, PayAndKimsActivity.class);
                intent.putExtra("WherePage", "SelGameActivity_xuzu");
                intent.putExtra("OrderId", Orderid);
                // In the renewal flow, Price and RentMoney are both the full total, because this
                // flow never adds the deposit.
                intent.putExtra("Price", money);
                intent.putExtra("Count", currentCount);
                intent.putExtra("ProductType", ProductType);
                intent.putExtra("RentMoney", money);
                intent.putExtra("MarginPrice", MarginPrice);
                BackUtils.startActivity(this, intent);

            }
        } else {

            Intent intent = new Intent(this, PayAndKimsActivity.class);
            intent.putExtra("WherePage", "SelGameActivity");
            intent.putExtra("Price", money);
            intent.putExtra("Userid", Userid);
            intent.putExtra("ProductType", ProductType);
            // RentMoney is the total without the deposit. Example: total 17.5 with deposit 10
            // sends 7.5.
            intent.putExtra("RentMoney", DoubleUtils.sub("" + money, "" + MarginPrice));
            intent.putExtra("MarginPrice", MarginPrice);
            intent.putExtra("ProductID", GoodId);
            // DiscountType passes the chosen package code (0 to 4) so the pay screen knows a
            // package price was used.
            intent.putExtra("DiscountType", type);
            intent.putExtra("Count", currentCount);
            BackUtils.startActivity(SelGameActivity.this, intent);
        }


    }


    /**
     * Builds the sign from the same values getRent sends as separate parameters. The map and the
     * call arguments must change together.
     */
    private String getMySign() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shouldrmb", String.valueOf(money));
        map.put("realrmb", String.valueOf(money));
        map.put("productcount", "" + currentCount);
        map.put("userid", UserManager.getUserID());
        map.put("payinfo", Orderid);
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    private void getRent() {
        // Without a connection, message 1 both re-enables the pay button disabled in getPay and
        // closes the loading dialog.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getRenewProductGself(String.valueOf(money), String.valueOf(money), "" + currentCount, UserManager.getUserID(),
                    Orderid, "Android", getMySign(), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Pay is re-enabled before the body is checked, so a failure code lets
                            // the user try again. Only a success code posts message 4 to close the
                            // page.
                            handler.sendEmptyMessage(1);
                            BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                            if (!baseResponse.isCode()) {
                                ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                            } else {
                                ToastUtils.showShort("续租成功");
                                handler.sendEmptyMessage(4);

                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // On error the button is restored, and the failure is reported to
                            // analytics under the "RenewProductGself" key.
                            handler.sendEmptyMessage(1);
                            ToastUtils.showShort("网络繁忙,请再试一次");
                            MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("RenewProductGself"));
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
        // Page start here pairs with page end in onPause, so the analytics time the visit to this
        // page.
        MobclickAgent.onPageStart("SelGameActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelGameActivity");
        MobclickAgent.onPause(this);
    }


}
