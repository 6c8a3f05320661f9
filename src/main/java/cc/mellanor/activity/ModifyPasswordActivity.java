/*
 * Lets the user change the payment password through three six-character entry boxes: old password,
 * new password, and the new password again. Text watchers copy each box's text into password1–3.
 * Once a box holds six characters, they move the keyboard and the red label highlight to the next
 * box; focus listeners move the highlight when a box is tapped. On confirm, ConfirmBt checks the
 * lengths, AES-encodes the old entry with key and compares it with the pay password cached in
 * MyApplication's user info, then checks that the two new entries match. getModifyPassword sends
 * the encoded new password, updates the cache on success and posts to handler, which shows a toast
 * and leaves the screen.
 */
package cc.mellanor.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.FillBlankView;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Package:cc.rrzh.activity
 * describe:修改支付密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    //旧密码
    @ViewInject(R.id.fill_blank_view1)
    private FillBlankView fill_blank_view1;
    //新密码
    @ViewInject(R.id.fill_blank_view2)
    private FillBlankView fill_blank_view2;
    //再次输入
    @ViewInject(R.id.fill_blank_view3)
    private FillBlankView fill_blank_view3;

    //请输入旧密码
    private CharSequence password1 = null;
    //请输入新密码
    private CharSequence password2 = null;
    //请再次输入新密码
    private CharSequence password3 = null;

    /**
     * Labels above the three boxes; getcolor paints the label of the active box red and the other
     * two black.
     */
    @ViewInject(R.id.old_tv)
    private TextView old_tv;
    @ViewInject(R.id.new_tv)
    private TextView new_tv;
    @ViewInject(R.id.again_new_tv)
    private TextView again_new_tv;



    @ViewInject(R.id.confirm_bt)
    private Button confirm_bt;

    //Key
    private String key =TaldabexMD5.getMD5UpperCaseStr("123456");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the inject call so the @ViewInject fields bind to this
        // layout's views before initTitle and initUI use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);

        x.view().inject(this);

        initTitle();

        initUI();

    }


    private void initUI() {

        // Each watcher gets the index of the box it serves, so one EditChangedListener class can
        // fill the matching password field.
        fill_blank_view1.addTextChangedListener(new ModifyPasswordActivity.EditChangedListener(1));
        fill_blank_view2.addTextChangedListener(new ModifyPasswordActivity.EditChangedListener(2));
        fill_blank_view3.addTextChangedListener(new ModifyPasswordActivity.EditChangedListener(3));

        // Only gaining focus recolors the labels; losing focus changes nothing, so the last
        // focused box stays highlighted.
        fill_blank_view1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    getcolor(1);
                }
            }
        });
        fill_blank_view2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    getcolor(2);
                }
            }
        });
        fill_blank_view3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    getcolor(3);
                }
            }
        });
    }

    /**
     * 初始化title
     */
    private void initTitle(){
        // Builds the title bar with a white heading, a visible back arrow and the shared theme
        // color from Constant.getColor.
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("修改支付密码");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));

        // The back arrow and the system back key both go through BackUtils.onBack, so leaving the
        // screen behaves the same either way.
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(ModifyPasswordActivity.this);
            }
        });

    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * xUtils binds this method to the confirm button by id through the inject call in onCreate.
     */
    @Event(value = {R.id.confirm_bt})
    private void Onclick(View view){
        switch (view.getId()){
            //交付
            case R.id.confirm_bt:
                ConfirmBt();
                break;
        }

    }

    /**
     * Validation stops at the first failure and shows a toast. It fails when the old password is
     * shorter than six, when the old password does not match, when either new entry is shorter
     * than six, or when the new entries differ. A null field means its box was never typed in.
     */
    private void ConfirmBt() {
        //判断旧密码位数
        if (password1==null ||password1.length()<6){
            ToastUtils.showShort("旧密码少于6位数");
            return;
        }
        //判断旧密码正确不正确
        if (!TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord(), AES.encode(password1.toString().trim(),key))){
            ToastUtils.showShort("旧密码输入不正确");
            return;
        }

        if (password2 == null || password2.length() < 6) {
            ToastUtils.showShort("输入的新密码少于6位数");
            return;
        }

        if (password3 == null || password3.length() < 6) {
            ToastUtils.showShort("再次输入的新密码少于6位数");
            return;
        }

        // TextUtils.equals compares the two CharSequences by content. The loading dialog opens
        // only when they match, and every path in getModifyPassword posts message 1 to close it
        // again.
        if (!TextUtils.equals(password2, password3)) {
            ToastUtils.showShort("两次输入的新密码不一致");

        } else {
            CustomLoadingDailog.show(this);
            getModifyPassword(password3.toString());
        }
    }

    /**
     * 选择密码框颜色
     */
    private void getcolor(int i){
        // Values other than 1, 2 or 3 leave all three labels unchanged.
        if (i==1){
            old_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_red));
            new_tv.setTextColor(ContextCompat.getColor(this,R.color.black));
            again_new_tv.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else if (i==2){
            old_tv.setTextColor(ContextCompat.getColor(this,R.color.black));
            new_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_red));
            again_new_tv.setTextColor(ContextCompat.getColor(this,R.color.black));
        }else if (i==3){
            old_tv.setTextColor(ContextCompat.getColor(this,R.color.black));
            new_tv.setTextColor(ContextCompat.getColor(this,R.color.black));
            again_new_tv.setTextColor(ContextCompat.getColor(this,R.color.text_all_red));
        }
    }

    /**
     * Message 1 closes the loading dialog; message 2 confirms success and leaves the screen; other
     * values are ignored.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    ToastUtils.showShort("操作成功");
                    BackUtils.onBack(ModifyPasswordActivity.this);
                    break;
            }
        }
    };

    /**
     * 修改密码
     */
    private void getModifyPassword(String paypassword) {

        // Without a connection no request is made, but message 1 still closes the dialog opened by
        // ConfirmBt.
        if (!NetWorkUtils.isConnectInternet(ModifyPasswordActivity.this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(1);
            return;
        }
        //新密码加密
        final String passwordAES = AES.encode(paypassword, key);
        //设置支付密码
        BaseApi.getModifyPayPassword(UserManager.getUserID(), passwordAES, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog closes before the response is inspected, so it closes whether the
                // server accepts or rejects the change.
                handler.sendEmptyMessage(1);
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);  // 基类被返回的结果集实体类型
                if (!baseResponse.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    return;
                }
                // Updating the cached pay password means a later old-password check compares
                // against the new value without reloading user info.
                MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(passwordAES);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Records a network-failure analytics event tagged ModifyPayPassword.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ModifyPayPassword"));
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
     * flag selects the target field: 1 old password, 2 new password, 3 repeated password; any
     * other value does nothing.
     */
    class EditChangedListener implements TextWatcher {
        int flag;

        public EditChangedListener(int flag) {
            this.flag = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (flag == 1) {
                // Stores the latest text of the old-password box for ConfirmBt to read.
                password1 = charSequence;
                // Only reaching exactly six characters advances. Typing the sixth character here
                // opens the keyboard on the new-password box and highlights its label; deleting
                // below six does not move back.
                if (password1.length() == 6){
                    SoftKeyBoard.ShowInputMethod(fill_blank_view2);
                    getcolor(2);
                }

            } else if (flag == 2) {
                password2 = charSequence;
                if (password2.length() == 6){
                    SoftKeyBoard.ShowInputMethod(fill_blank_view3);
                    getcolor(3);
                }
            } else if (flag == 3) {
                // The last box has no next box to advance to; the user continues by pressing
                // confirm.
                password3 = charSequence;
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    /**
     * Page tracking is paired: page start and resume here, page end and pause in onPause, both
     * keyed by the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyPasswordActivity");
        MobclickAgent.onResume(this);

    }

    @Override

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPasswordActivity");
        MobclickAgent.onPause(this);

    }


}
