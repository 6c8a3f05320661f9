/*
 * Signs a user in with phone number and password, after first asking the server whether the number
 * is registered. Login checks the input, disables the button, shows a dialog and calls
 * getUserIsNot. That callback posts code 3, which runs getLogin with the phone and password fields
 * that Login saved. getLogin encrypts the password with key, signs the request, stores the user
 * and encrypted password through UserManager, and posts code 4 to open the main screen. Codes 55
 * and 1 close the dialog and restore the button on every failure. Code 2 offers registration. A
 * saved phone and a decrypted saved password fill the form when it opens.
 */
package cc.mellanor.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.ForgetPasswordActivity;
import cc.mellanor.activity.MainActivity;
import cc.mellanor.activity.RegisteredActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.StoragePermissions;
import cc.mellanor.utils.TestUtils;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*手机登录*/
public class PhoneLoginFragment extends BaseFragment implements TextWatcher {
    @ViewInject(R.id.phone_et)
    private EditText phone_et;
    @ViewInject(R.id.password_et)
    private EditText password_et;
    @ViewInject(R.id.login)
    private Button login;

    /**
     * Kept as fields so handler code 3 can pass the values checked by Login into getLogin after
     * the async registration check.
     */
    private String phone;
    private String password;

    private Intent intent;
    /**
     * One key both decrypts the stored password in initUI and encrypts the outgoing one in
     * getLogin, and that encrypted value is what gets stored. Changing it means saved passwords no
     * longer decrypt correctly.
     */
    private String key= TaldabexMD5.getMD5UpperCaseStr("123456");//解密一版密钥
    @ViewInject(R.id.forget_password_tv)
    private TextView forget_password_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonelogin, null);
        x.view().inject(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        if(!TextUtils.isEmpty(UserManager.getPhone())){
            phone_et.setText(UserManager.getPhone());
        }
        if(!TextUtils.isEmpty(UserManager.getPassWordAes())){//如果拿到的是加密密码，就要解密
            // The decrypted text goes straight into the password box, so the user can log in again
            // without retyping.
            String password = AES.decrypt(UserManager.getPassWordAes().toString().trim(), key);
            password_et.setText(password);
        }

        password_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing done on the keyboard runs the same Login as the button. Returning false
                // lets the editor's default action continue.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    Login();
                }
                return false;
            }
        });
    }

    @Event({R.id.login, R.id.registered, R.id.tourists,R.id.forget_password_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.login:
                if (StoragePermissions.getVersionSDK()) {
                    // When the permission check fails, login stops here.
                    // onRequestPermissionsResult runs Login again for request 1005 if the first
                    // result is granted.
                    if (!StoragePermissions.getPermissions(activity, 5)) {
                        return;
                    }
                }
                Login();
                break;
            case R.id.registered:
                intent = new Intent(activity, RegisteredActivity.class);
                BackUtils.startActivity(activity,intent);
                break;
            case R.id.tourists:
                // Guest entry sets a fixed user id and opens the main screen without any server
                // call.
                UserManager.setUserID("00000000-0000-0000-0000-000000000000");
                intent = new Intent(activity, MainActivity.class);
                BackUtils.startActivity(activity,intent);
                break;
            case R.id.forget_password_tv:
                intent = new Intent(activity, ForgetPasswordActivity.class);
                BackUtils.startActivity(activity,intent);
                break;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1005://读取手机状态
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Login();
                }
                break;
        }
    }

    /*登录*/
    private void Login() {
        phone = phone_et.getText().toString().trim();
        password = password_et.getText().toString().trim();
        // The phone number is checked first, then the password. Both return before the button is
        // disabled, so a rejected input leaves the button usable.
        if (!ParmsUtil.checkPhone(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        login.setBackgroundResource(R.drawable.gray_conner5);
        login.setTextColor(ContextCompat.getColor(activity,R.color.white));
        // Disabling the button keeps repeated taps from starting parallel requests while the check
        // and login run. Code 1 turns it back on.
        login.setEnabled(false);
        CustomLoadingDailog.show(activity);
        /*判断手机号是否注册*/
        getUserIsNot(phone, password);
    }

    /*登录*/
    private void getLogin(String phone,String password) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(55);
            handler.sendEmptyMessage(1);
            return;
        }
        // The password is sent encrypted, and the same encrypted value, with the timestamp and
        // device id, is fed into the request signature. Any change to one of these values has to
        // be matched in getLoginGsin's inputs.
        String password_aes= AES.encode(password, key);
        String time= System.currentTimeMillis()+"";
        String Imei= TestUtils.getImei(activity);
        BaseApi.getlogin(phone,password_aes,time, MyApplication.getInstance().Android_MODEL, Imei,"2", "Android",
                TestUtils.getLoginGsin(phone,password_aes,time,Imei) ,new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog closes on every reply. The button is only restored on
                        // failure, because success leaves this screen.
                        handler.sendEmptyMessage(55);
                        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);

                        if (!baseResponse.isCode()) {
                            handler.sendEmptyMessage(1);
                            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                        } else {
                            User user=User.getclazz1(baseResponse.getContent());
                            // The user and the encrypted password are saved here. initUI later
                            // decrypts that value with key to prefill the form.
                            UserManager.getUserid(user,phone,password_aes);
                            handler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(55);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("PhoneLogin"));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }


    /*判断手机号是否被注册*/
    private void getUserIsNot(String phone,String password) {
        if (!NetWorkUtils.isConnectInternet(activity)) {
            ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(55);//关闭dialog
            handler.sendEmptyMessage(1);//按钮恢复
            return;
        }
        BaseApi.getJudgePhone(phone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                if (!baseResponse.isCode()) {
                    /*重置按钮*/
                    handler.sendEmptyMessage(55);
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                } else {
                    // A successful reply still means an unregistered number when its message
                    // equals this exact text. Any other message is taken as registered.
                    if(TextUtils.equals(baseResponse.getMessage(),"用户未注册")){//说明未注册
                        handler.sendEmptyMessage(55);
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(2);
                    }else{
                        // The dialog is left open here because getLogin continues the same flow
                        // and closes it when it finishes.
                        handler.sendEmptyMessage(3);//已注册才能开始登录
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(55);//关闭dialog
                handler.sendEmptyMessage(1);//按钮恢复
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Exists"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Nothing is done once the activity is finishing, so late replies don't touch views or
            // start activities.
            if (!activity.isFinishing()) {
                switch (msg.what) {
                    case 1://恢复按钮
                        login.setBackgroundResource(R.drawable.blue_conner5);
                        login.setTextColor(ContextCompat.getColor(activity,R.color.white));
                        login.setEnabled(true);
                        break;
                    case 2://注册
                        intent = new Intent(activity, RegisteredActivity.class);
                        // The dialog is given a registration intent for its confirm choice. Codes
                        // 55 and 1 were posted just before, so the form is already usable again.
                        LoginPrompt.getDialog(activity,"该手机号码未注册,是否去注册?","现在就去注册","算了吧",intent);
                        break;
                    case 3://登录
                        getLogin(phone,password);
                        break;
                    case 55:
                        CustomLoadingDailog.dismiss();
                        break;
                    case 4:
                        /*登录成功*/
                        TestUtils.getusetinfo(activity);
                        intent = new Intent(activity, MainActivity.class);
                        BackUtils.startActivity(activity,intent);
                        break;

                }
            }
            return false;
        }
    });

    /*-------------------------------监听-------------------------------*/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // temp keeps the text from before any delete, and every index below is taken from it.
        String temp = s.toString();
        // getBytes uses the platform charset, so any non-ASCII character makes the byte count
        // exceed the char count. Example: "a中" has 2 chars but 4 UTF-8 bytes, so its last char is
        // dropped. Editing s here calls the watcher again with the shorter text.
        if (s.toString().getBytes().length != s.length()) {
            s.delete(temp.length() - 1, temp.length());
        }
        try {
            // Empty text makes substring(-1, 0) throw, and the catch below absorbs it.
            String tem = temp.substring(temp.length() - 1, temp.length());
            char[] temp1 = tem.toCharArray();
            int mid = temp1[0];
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(mid);
            // The last character is also removed if it falls in a CJK, general punctuation or
            // full-width block.
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                s.delete(temp.length() - 1, temp.length());
            }
        } catch (Exception e) {
            try {
                // The exception is thrown and caught in place, so its message only goes to the
                // stack trace and the user sees nothing.
                throw new Exception("输入框只能输入数字或者英文");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued codes such as 3 or 4, so no login or navigation starts after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("PhoneLoginFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhoneLoginFragment");
    }

}
