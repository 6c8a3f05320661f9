/*
 * Shows the details of a newly created rental order. onCreate injects the views, reads the order
 * ID, pay type and isMyself flag from the launching intent, and requests the order from the
 * server. The network callback passes the parsed GoodsInfo to a BaseHandler as message 1. The
 * handler stores the code, region, order type, game type, product ID and deposit-refund time in
 * fields, then calls getView to fill the layout. The click handler later reads those fields to
 * copy values to the clipboard or to open the renewal, complaint, help and prize-draw screens.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.response.GoodsInfo;
import cc.mellanor.response.OrderItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.ValidDialog;
import cc.rs.rrzh.R;

import com.google.gson.Gson;
import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * 首页订单生成成功
 */

public class CreateSucceedActivity extends BaseActivity {
    /**
     * These views are bound by x.view().inject in onCreate and stay null until then, so injection
     * must run before initUI touches fenxiang_layout.
     */
    @ViewInject(R.id.zh_ll)
    private LinearLayout zh_ll;
    @ViewInject(R.id.mima_ll)
    private LinearLayout mima_ll;
    @ViewInject(R.id.duanyou_ll)
    private LinearLayout duanyou_ll;
    @ViewInject(R.id.shouyou_ll)
    private LinearLayout shouyou_ll;
    @ViewInject(R.id.game_tv)
    private TextView game_tv;
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    @ViewInject(R.id.mima_tv)
    private TextView mima_tv;
    @ViewInject(R.id.shanghaoma_tv)
    private TextView shanghaoma_tv;
    @ViewInject(R.id.shm_ll)
    private LinearLayout shm_ll;
    @ViewInject(R.id.normal_rl)
    private RelativeLayout normal_rl;
    @ViewInject(R.id.fenxiang_layout)
    private LinearLayout fenxiang_layout;

    /**
     * Shared by several click cases; the complaint and help cases build their own local intents
     * instead.
     */
    private Intent intent;
    private String OrderformID;
    private String Code;
    private int PayType;
    private String OrderType;
    private String GameType;
    private String ProductID;
    private String Account;
    private String Password;
    /**
     * AES key for decrypting the password sent by the server: the uppercase MD5 hex digest of a
     * fixed literal, computed once per instance.
     */
    private String key= TaldabexMD5.getMD5UpperCaseStr("123456");
    private String daqu;
    private String return_bai="";
    /**
     * Read from the intent with a default of 0; only the value 1 allows the deposit dialog in
     * getView.
     */
    private int isMyself;//是否是自己的租号回来的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be injected before initUI uses them, and getData runs last
        // because it needs the OrderformID that initUI reads.
        setContentView(R.layout.avtivity_createsucceed);
        x.view().inject(this);
        initTitle();
        initUI();
        getData();
    }

    private void initUI() {
        // Account and Password start empty, so their copy buttons copy an empty string if tapped
        // before the order loads.
        Account="";
        Password="";
        OrderformID = getIntent().getStringExtra("OrderformID");
        PayType = getIntent().getIntExtra("PayType", 0);
        isMyself=getIntent().getIntExtra("isMyself",0);
        // PayType 1 shows the share and prize entry and 2 hides it; any other value, including the
        // default 0 when the extra is absent, leaves the layout's own visibility.
        if (PayType == 1) {
            fenxiang_layout.setVisibility(View.VISIBLE);
        } else if (PayType == 2) {
            fenxiang_layout.setVisibility(View.GONE);
        }
        // This notice dialog is shown each time the activity is created, before any order data
        // arrives.
        LoginPrompt.getDialog3(this, "如果您上号出现无法登录,请您15分钟以内,通过上号器,或者app,网站,找到我租的号,进行投诉","确定");
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("生成成功");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBack();
            }
        });
    }
    private void getBack(){
        Intent intent = new Intent(CreateSucceedActivity.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes everything above an existing MainActivity, this
        // screen included, and hands the intent to that instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BackUtils.startActivity(CreateSucceedActivity.this,intent);
    }

    /**
     * System back takes the same route as the title arrow rather than only finishing this
     * activity.
     */
    @Override
    public void onBackPressed() {
        getBack();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // When offline, only a toast is shown; no request is made and nothing retries, so the
        // fields stay empty.
        if (!NetWorkUtils.isConnectInternet(CreateSucceedActivity.this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getOrderInfo(OrderformID,new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A failed result code shows the server's message, or a fixed busy text when
                    // that message is empty.
                    if (baseResponse.isCode()) {
                        GoodsInfo item = GoodsInfo.getclazz1(baseResponse.getContent());
                        // A null item or a missing orderInfo is dropped silently, leaving the
                        // order rows unfilled.
                        if (item != null) {
                            if (null != item.orderInfo) {
                                // The item travels to the handler as message 1, so field updates
                                // and view changes all happen in handleMessage.
                                handler.obtainMessage(1, item).sendToTarget();
                            }
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Besides the toast, an analytics event is logged under the network ID, with a
                    // map built from the endpoint name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetOrderByOrderID"));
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
     * Created during field initialisation and bound to this activity; it handles only message 1
     * and ignores every other code.
     */
    private BaseHandler handler = new BaseHandler(CreateSucceedActivity.this) {

        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    GoodsInfo item = (GoodsInfo) msg.obj;
                    // productInfo arrives as a JSON string inside orderInfo. Gson parses it into
                    // ProductInfo and attaches it as itemproductInfo, which the next lines and
                    // getView read.
                    if (!TextUtils.isEmpty(item.orderInfo.getProductInfo())) {
                        Gson gson = new Gson();
                        OrderItemData.ProductInfo prod = gson.fromJson(item.orderInfo.getProductInfo(), OrderItemData.ProductInfo.class);
                        item.orderInfo.itemproductInfo = prod;
                    }
                    // Empty or null code, region and refund time are normalised to "" so that
                    // later setText and copy calls get a string.
                    Code = TextUtils.isEmpty(item.getCode()) ? "" : item.getCode();
                    daqu= TextUtils.isEmpty(item.getQ()) ? "" : item.getQ();
                    OrderType=item.orderInfo.getOrderType();
                    GameType=item.orderInfo.itemproductInfo.getGameType();
                    ProductID=item.orderInfo.itemproductInfo.getProductID();
                    return_bai=TextUtils.isEmpty(item.getBailTuiHuanTime())?"":item.getBailTuiHuanTime();
                    getView(item.orderInfo);
                    break;
                default:
                    break;
            }
        }
    };

    private void getView(OrderItemData item) {
        if (item!= null) {
            normal_rl.setVisibility(View.VISIBLE);
            // Only these two region labels are appended to the name, so name "A" with region
            // "微信账号" shows "A(微信账号)"; other regions show the bare name.
            if (TextUtils.equals(daqu, "QQ账号")||TextUtils.equals(daqu, "微信账号")) {
                game_tv.setText(TextUtils.isEmpty(item.itemproductInfo.getGameName()) ? "" : (item.itemproductInfo.getGameName()+"("+daqu+")"));
            }else {
                game_tv.setText(TextUtils.isEmpty(item.itemproductInfo.getGameName()) ? "" : item.itemproductInfo.getGameName());
            }
            // GameType "2" shows the account and password rows and hides the login-code row; any
            // other type shows only the code.
            if (TextUtils.equals(item.itemproductInfo.getGameType(), "2")) {
                zh_ll.setVisibility(View.VISIBLE);
                mima_ll.setVisibility(View.VISIBLE);
                shm_ll.setVisibility(View.GONE);
                Account = item.itemproductInfo.getAccountNumber();
                account_tv.setText(TextUtils.isEmpty(Account) ? "" : Account);

                if (!TextUtils.isEmpty(item.itemproductInfo.getPassed())) {
                    // The encrypted password is trimmed, decrypted with key, and kept in Password
                    // for the copy button.
                    Password = AES.decrypt(item.itemproductInfo.getPassed().toString().trim(), key);
                    mima_tv.setText(Password);
                } else {
                    mima_tv.setText("");
                }
            } else {
                zh_ll.setVisibility(View.GONE);
                mima_ll.setVisibility(View.GONE);
                shm_ll.setVisibility(View.VISIBLE);
                shanghaoma_tv.setText(TextUtils.isEmpty(Code) ? "" : Code);
            }
            // Type "1" reveals duanyou_ll and any other type reveals shouyou_ll; neither row is
            // hidden here.
            if (TextUtils.equals(item.itemproductInfo.getGameType(), "1")) {
                duanyou_ll.setVisibility(View.VISIBLE);
            } else {
                shouyou_ll.setVisibility(View.VISIBLE);
            }
            // The short-circuit keeps parseInt away from an empty bail. For example, isMyself 1
            // with bail "50" opens the deposit dialog with "50" and the refund time.
            if (isMyself==1&&!TextUtils.isEmpty(item.getBail())&&Integer.parseInt(item.getBail())>0){
                new ValidDialog(CreateSucceedActivity.this).createview4(item.getBail(),return_bai);
            }

        }
    }

    /**
     * xUtils routes clicks from all eight listed view IDs to this method.
     */
    @Event({R.id.shm_bt, R.id.account_bt,R.id.mima_bt,R.id.ckeck_bt,R.id.xuzu_tv,R.id.zxkh_bt,R.id.td_bt,R.id.fenxiang_layout})
    private void Onclick(View view) {
        switch (view.getId()){
            case  R.id.xuzu_tv:
                // Renewal passes the stored product ID and order ID, with fixed page and type
                // markers.
                intent = new Intent(CreateSucceedActivity.this, SelGameActivity.class);
                intent.putExtra("WherePage", "OrderList");
                intent.putExtra("Type", "1");
                intent.putExtra("GoodId", ProductID);
                intent.putExtra("OrderId",OrderformID);
                BackUtils.startActivity(CreateSucceedActivity.this, intent);
                break;
            case R.id.shm_bt:
                // Each copy button puts the trimmed field value on the clipboard.
                CopyAndPaste.Copy(Code.toString().trim(), CreateSucceedActivity.this);
                break;

            case R.id.account_bt:
                CopyAndPaste.Copy(Account.toString().trim(), CreateSucceedActivity.this);
                break;

            case R.id.mima_bt:
                CopyAndPaste.Copy(Password.toString().trim(), CreateSucceedActivity.this);
                break;

            case R.id.ckeck_bt:
                // Type "2" games log in with the account and password shown here, so only a
                // reminder appears; other types open TextWebActivity.
                if (TextUtils.equals(GameType,"2")){
                    LoginPrompt.getDialog3(this, "请输入此页的账号密码进行游戏登录", "确定");
                }else {
                    intent = new Intent(CreateSucceedActivity.this, TextWebActivity.class);
                    BackUtils.startActivity(CreateSucceedActivity.this, intent);
                }
                break;
            case R.id.td_bt:
               // The complaint screen needs both the order ID and the order type stored by the
               // handler.
               Intent intent=new Intent(CreateSucceedActivity.this,ComplaintActivity.class);
                intent.putExtra("WherePager","TS");
                intent.putExtra("Type","1");
                intent.putExtra("OrderformID",OrderformID);
                intent.putExtra("OrderType",OrderType);
                BackUtils.startActivity(CreateSucceedActivity.this, intent);
                break;
            case R.id.zxkh_bt:
               Intent intent2 = new Intent(CreateSucceedActivity.this, ExchangeProvisionActivity.class);
                intent2.putExtra("WherePager", "MyFragment");
                BackUtils.startActivity(CreateSucceedActivity.this, intent2);
                break;
            case R.id.fenxiang_layout:
                intent = new Intent(CreateSucceedActivity.this, AdvertActivity.class);
                // The prize-draw page URL is the configured web base plus a fixed path and this
                // order's ID.
                intent.putExtra("url", Constant.HttpWebUrl + "/WebCommon/OrderPrizedraw?orderid=" + OrderformID);
                intent.putExtra("WherePager", 1);
                BackUtils.startActivity(CreateSucceedActivity.this, intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, so analytics measures time spent on
        // this page.
        MobclickAgent.onPageStart("CreateSucceedActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateSucceedActivity");
        MobclickAgent.onPause(this);
    }

}
