/*
 * Runs a two-step renewal purchase for a goods rack: show() opens a sheet where the user picks a
 * count from 1 to 5 and sees the total, and the pay button opens a second, centered dialog for the
 * pay password. The finished password is AES-encoded with the key field and sent with the count
 * and rack ID through BaseApi.getRenewGoodsRack. Results come back as messages to the internal
 * handler: 3 hides the loading indicator, 2 closes both dialogs and sends 8 to the caller's
 * handler, and 1, posted 300 ms after the pay dialog shows, calls SoftKeyBoard.ShowAndHide.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.PayPwdEditText;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.ForgetPayPasswordActivity;
import cc.mellanor.activity.SetPayPasswordActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;

public class XuMaiDialog implements View.OnClickListener {
    private Activity activity;
    /**
     * dialogs is the count sheet, Paydialog the password dialog; a successful renewal dismisses
     * whichever of them is showing.
     */
    private Dialog dialogs, Paydialog;
    private String type, goodsRackID;
    private TextView type_tv, number_tv, pay_money_tv, cishu_tv;
    private ImageView time_sub_img, time_add_img;
    /**
     * Chosen count, kept between 1 and 5 by onClick and reset to 1 when the sheet closes; it is
     * the count sent with the renewal request.
     */
    private int time_count = 1;
    /**
     * Total last shown by getUI; it is only displayed and is not sent with the request.
     */
    private Double money = 0d;
    private String price;
    private String SortType;

    public XuMaiDialog(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the activity is finishing. Parameters are kept in fields that getUI and
     * the renewal request read later; handlers receives message 8 after success, so it must not be
     * null then.
     */
    public void show(String type, String price, String goodsRackID,
                     String SortType, Handler handlers) {
        if (activity.isFinishing()) {
            return;
        }
        this.type = type;
        this.SortType = SortType;
        this.price = price;
        this.goodsRackID = goodsRackID;
        this.handlers = handlers;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_xumai, null);
        view.findViewById(R.id.go_pay_tv).setOnClickListener(this);
        time_sub_img = (ImageView) view.findViewById(R.id.time_sub_img);
        time_add_img = (ImageView) view.findViewById(R.id.time_add_img);
        time_sub_img.setOnClickListener(this);
        time_add_img.setOnClickListener(this);

        type_tv = (TextView) view.findViewById(R.id.type_tv);
        number_tv = (TextView) view.findViewById(R.id.number_tv);
        pay_money_tv = (TextView) view.findViewById(R.id.pay_money_tv);
        cishu_tv = (TextView) view.findViewById(R.id.cishu_tv);
        /* 0- 500 | 1- 1000 | 2- 2000 | 3- 3000 | 其他- 3000+*/
        if (TextUtils.equals(SortType, "0")) {
            cishu_tv.setText("当前货架为500次");
        } else if (TextUtils.equals(SortType, "1")) {
            cishu_tv.setText("当前货架为1000次");
        } else if (TextUtils.equals(SortType, "2")) {
            cishu_tv.setText("当前货架为2000次");
        } else if (TextUtils.equals(SortType, "3")) {
            cishu_tv.setText("当前货架为3000次");
        } else {
            cishu_tv.setText("当前货架为3000次以上");
        }
        // A type other than 1, 2 or 3 leaves type_tv with the text from the layout.
        if (TextUtils.equals(type, "1")) {
            type_tv.setText("选天数");
        } else if (TextUtils.equals(type, "2")) {
            type_tv.setText("选周数");
        } else if (TextUtils.equals(type, "3")) {
            type_tv.setText("选月数");
        }

        // Fills the count and total before the sheet appears, so they match time_count from the
        // start.
        getUI();

        dialogs = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialogs.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = dialogs.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogs.onWindowAttributesChanged(wl);
        dialogs.setCanceledOnTouchOutside(true);
        // Resetting here means the next show() starts again at count 1, whether the sheet closed
        // after success or from a tap outside.
        dialogs.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                time_count = 1;
                money = 0d;
            }
        });
        dialogs.show();
    }

    /**
     * Returns false before the first show() and when isShowing throws, since the exception is
     * swallowed.
     */
    public boolean isShowing() {
        try {
            if (dialogs != null)
                return dialogs.isShowing();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 弹出支付框
     */
    private void ShowDialog() {
        // Builds a new pay dialog on each call; onClick will not call this while a pay dialog is
        // already showing.
        View vip_item = LayoutInflater.from(activity).inflate(R.layout.withdrawalpopupwindow, null);
        PayPwdEditText fillBlankView = (PayPwdEditText) vip_item.findViewById(R.id.fill_blank_view1);
        fillBlankView.initStyle(R.drawable.edit_num_bg, 6, 1.0f, R.color.text_all_dgray, R.color.text_all_dgray, 20);
        fillBlankView.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {
                // The loading indicator shown next is hidden by message 3, which RenewGoodsRack
                // sends when offline, on success and on error.
                String passwordAES = AES.encode(password.toString().trim(), key);
                CustomLoadingDailog.show(activity);
                RenewGoodsRack(passwordAES);
            }
        });

        vip_item.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only the pay dialog keeps the count sheet open.
                Paydialog.dismiss();
            }
        });

        vip_item.findViewById(R.id.forget_password_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Paydialog.dismiss();
                Intent intent = new Intent(activity, ForgetPayPasswordActivity.class);
                BackUtils.startActivity(activity, intent);
            }
        });

        Paydialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        Paydialog.setContentView(vip_item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Window window = Paydialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setWindowAnimations(R.style.MyDialog);//设置dialog弹出动画
        window.setGravity(Gravity.CENTER);
        Paydialog.setCanceledOnTouchOutside(true);
        Paydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard through the entry view's focusables whenever the pay dialog
                // closes, by any route.
                SoftKeyBoard.HideInputMethod(fillBlankView.getFocusables());
            }
        });
        Paydialog.show();
        //打开软键盘
        Message m = Message.obtain();
        m.what = 1;
        m.obj = fillBlankView.getFocusables();
        // Handled as case 1 of handler once the delay has passed after show().
        handler.sendMessageDelayed(m, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_sub_img:// 减少
                // The count never drops below 1; a toast replaces the change instead.
                if (time_count > 1) {
                    time_count--;
                    getUI();
                } else {
                    ToastUtils.showShort("不能再少了");
                }
                break;
            case R.id.time_add_img:// 添加
                // The count never rises above 5.
                if (time_count < 5) {
                    time_count++;
                    getUI();
                } else {
                    ToastUtils.showShort("数量不能超过5个");
                }
                break;
            case R.id.go_pay_tv:
                // A second tap while the password dialog is open is ignored.
                if (Paydialog != null && Paydialog.isShowing()) {
                    return;
                }

                // With no pay password stored for the user, the user is sent to set one and no pay
                // dialog is shown.
                if (TextUtils.isEmpty(MyApplication.getInstance().user
                        .SYS_APP_UserInfo.getPayPassWord())) {
                    ToastUtils.showShort("请先设置支付密码");
                    Intent intent = new Intent(activity, SetPayPasswordActivity.class);
                    BackUtils.startActivity(activity, intent);
                    return;
                }
                ShowDialog();
                break;

            default:
                break;
        }
    }

    private void getUI() {
        number_tv.setText(time_count + "");
        int count = time_count;
        // money is whatever DoubleUtils.mul returns for the count and price strings, shown after a
        // ¥ sign.
        money = DoubleUtils.mul(count + "", price);
        pay_money_tv.setText("¥" + money);
    }

    /**
     * Key handed to AES.encode for the password: the upper-case MD5 string of a fixed literal,
     * computed once per instance.
     */
    private String key = TaldabexMD5.getMD5UpperCaseStr("123456");

    /**
     * 密码支付
     *
     * @param PayPassWord
     */
    private void RenewGoodsRack(final String PayPassWord) {
        // Offline, no request is made: loading is hidden, a network message is shown, and both
        // dialogs stay open.
        if (!NetWorkUtils.isConnectInternet(activity)) {
            handler.sendEmptyMessage(3);
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
        } else {
            // The count goes to the server as a string, e.g. "3".
            BaseApi.getRenewGoodsRack(UserManager.getUserID(), time_count + "", PayPassWord, goodsRackID, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(3);
                    EncrybtBaseResponse baseResponse = EncrybtBaseResponse
                            .getBaseResponse(result);
                    // On a failed response the server's message is shown, or a fallback when it is
                    // empty; both dialogs stay open.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse
                                .getMessage()) ? "网络繁忙,请再试一次" : baseResponse
                                .getMessage());
                    } else {
                        // Message 2 closes both dialogs and notifies the caller's handler.
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort("续买成功");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(3);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Also records an analytics event with Constant.NetworkID and the map built
                    // for BuyGoodsRack.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                            Constant.NetworkID, MapUtils.getMap("BuyGoodsRack"));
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
     * Caller's handler passed to show(); it receives message 8 after a successful renewal.
     */
    private Handler handlers;
    /**
     * 界面操作事件
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving after the activity begins finishing are ignored.
            if (activity.isFinishing())
                return false;
            switch (msg.what) {
                case 1:
                    SoftKeyBoard.ShowAndHide(activity);
                    break;
                case 2:
                    if (Paydialog != null && Paydialog.isShowing()) {
                        Paydialog.dismiss();
                    }
                    if (dialogs != null && dialogs.isShowing()) {
                        dialogs.dismiss();
                    }
                    handlers.sendEmptyMessage(8);
                    break;
                case 3:
                    CustomLoadingDailog.dismiss();
                    break;
                default:
                    break;

            }

            // Returning false lets Handler.handleMessage run as well, which by default does
            // nothing.
            return false;
        }
    });

}
