/*
 * Lets the user buy a top placement for one listed product. onCreate shows a loading dialog and
 * requests the placement price and duration. The buy button opens a confirmation dialog, whose
 * confirm button shows the loader again and sends the purchase request for ProductID. Both network
 * callbacks report back only through handler messages: 1 hides the loader, 2 carries the
 * price/time text, 3 clears it, and 4 closes the screen with RESULT_OK. The caller states which
 * item type it passed through the Where extra.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BandShelves;
import cc.mellanor.response.GoodsItemData;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlacedTopActivity extends NT_BaseActivity {

    @ViewInject(R.id.game_tv)
    private TextView game_tv;
    @ViewInject(R.id.game_area_tv)
    private TextView game_area_tv;
    @ViewInject(R.id.game_account_tv)
    private TextView game_account_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.jiage_tv)
    private TextView jiage_tv;

    /**
     * Identifies the product for the purchase request; initUI sets it from whichever item type the
     * intent carries.
     */
    private String ProductID;
    /**
     * Price and Time hold the parts parsed from the server text, or empty strings when none was
     * usable.
     */
    private String Price;
    private String Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placedtop);
        // Views must be injected before initTitle and initUI write to them.
        x.view().inject(this);
        initTitle();
        initUI();
        // Shown before the price request starts; message 1 from getTime_Price dismisses it on the
        // success, error and no-network paths.
        CustomLoadingDailog.show(this);
        getTime_Price();
    }

    private void initUI() {
        // Only the exact value ZhzdActivity selects the BandShelves branch. Any other value, or no
        // extra at all, makes the item be read as GoodsItemData.
        String where = getIntent().getStringExtra("Where");
        if (TextUtils.equals(where, "ZhzdActivity")) {
            BandShelves item = (BandShelves) getIntent().getSerializableExtra("item");
            ProductID = item.getProductID();
            String game_tvString = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName();
            // Area text joins Q and F with a slash, so Q "A" and F "B" give "A/B". It stays empty
            // when Q is empty.
            String game_area_tvstr = TextUtils.isEmpty(item.getQ()) ? "" : item.getQ() + "/" + item.getF();
            String game_accountstr = TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber();
            game_tv.setText(game_tvString);
            game_account_tv.setText(game_accountstr);
            game_area_tv.setText(game_area_tvstr);
        } else {
            GoodsItemData item = (GoodsItemData) getIntent().getSerializableExtra("item");
            ProductID = item.getProductID();
            String game_tvString = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName();
            // For goods items the area line shows the game class name instead.
            String game_area_tvstr = TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName();
            String game_accountstr = TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber();
            game_tv.setText(game_tvString);
            game_account_tv.setText(game_accountstr);
            game_area_tv.setText(game_area_tvstr);
        }
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("货架置顶");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PlacedTopActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.buy_bt})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.buy_bt:
                getDialog();
                break;
        }
    }

    public void getDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("您确定要购买？");
        ok.setText("我要买");
        cancel.setText("等等看");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the loader is shown and the purchase request is
                // sent; message 1 later hides that loader.
                dialog.dismiss();
                CustomLoadingDailog.show(PlacedTopActivity.this);
                getData();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Network callbacks post message codes here, so all field and view updates happen in
     * handleMessage.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // msg.obj is the server message text, expected as the price and the minutes
                    // separated by a comma.
                    String date = (String) msg.obj;
                    String[] strings = date.split(",");
                    // For example, "5,30" gives Price "5" and Time "30", shown as 30分钟 and 5元.
                    // Text with no comma, or "5," whose trailing empty part split drops, yields
                    // one part and falls back to zeros.
                    if (strings.length > 1) {
                        Price = strings[0];
                        Time = strings[1];
                        time_tv.setText(Time + "分钟");
                        jiage_tv.setText(Price + "元");
                    } else {
                        Time = "";
                        Price = "";
                        time_tv.setText("0分钟");
                        jiage_tv.setText("0元");
                    }
                    break;
                case 3:
                    // Same reset as the one-part case above; used when the server reports success
                    // with an empty message.
                    Time = "";
                    Price = "";
                    time_tv.setText("0分钟");
                    jiage_tv.setText("0元");
                    break;
                case 4:
                    ToastUtils.showShort("恭喜您购买成功");
                    Intent intent = new Intent();
                    // RESULT_OK tells the launching screen the purchase succeeded; the empty
                    // intent carries no data.
                    setResult(RESULT_OK, intent);
                    finish();
                    // Applied right after finish so this screen leaves with the slide-right
                    // animation.
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
            }
        }
    };

    /**
     * 获取置顶时长跟价格
     */
    private void getTime_Price() {
        // Without a connection no request is made, but message 1 still hides the loader shown in
        // onCreate.
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            BaseApi.getProductTopInfo(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    // A failing code only shows the server message or a default toast and leaves
                    // the time and price views untouched.
                    if (baseResponse.isCode()) {
                        String s = baseResponse.getMessage();
                        if (!TextUtils.isEmpty(s)) {
                            handler.obtainMessage(2, s).sendToTarget();
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Errors are also counted as a Umeng event tagged with the API name.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetProductTopInfo"));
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
     * 购买货架置顶
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet(this)) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        } else {
            // The purchase is keyed on the current user's ID and the product read in initUI.
            BaseApi.getBuyProductTop(UserManager.getUserID(), ProductID, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(1);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
                    if (baseResponse.isCode()) {
                        // Only a success code reaches message 4; a failure just shows a toast and
                        // keeps the screen open.
                        handler.sendEmptyMessage(4);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("BuyProductTop"));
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
        // Page tracking start and end are paired across onResume and onPause under the same page
        // name.
        MobclickAgent.onPageStart("PlacedTopActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlacedTopActivity");
        MobclickAgent.onPause(this);
    }

}
