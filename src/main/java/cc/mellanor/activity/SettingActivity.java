/*
 * Settings screen for the logged-in user. On creation it shows an update marker from application
 * flags and the cache directory's size. It shows either the set or the modify pay-password row,
 * depending on whether the user has a pay password. It also syncs the push toggle with a stored
 * preference. Clicks open other screens, except clearing the cache and logging out, which each go
 * through a confirmation dialog first. Cache deletion posts message 1 to the handler, which hides
 * the progress bar and resets the size label. A request-code-1 result re-checks the pay password.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.GetFileSizeUtil;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置页面
 */
public class SettingActivity extends NT_BaseActivity {

    /**
     * Views are filled in by x.view().inject in onCreate, so they are null before that call.
     */
    @ViewInject(R.id.set_pay_password_ll)
    private LinearLayout set_pay_password_ll;//设置支付密码
    @ViewInject(R.id.modify_pay_password_ll)
    private LinearLayout modify_pay_password_ll;//修改支付密码
    @ViewInject(R.id.cachedir_tv)
    private TextView CacheDir_tv;//缓存
    @ViewInject(R.id.alertdialog_bar)
    private ProgressBar alertdialog_bar;//进度条
    @ViewInject(R.id.news_tv)
    private TextView news_tv;
    @ViewInject(R.id.toggle_tb)
    private ToggleButton toggle_tb;

    /**
     * Shared by the click handler and the logout listener, and reassigned before each launch.
     */
    private Intent intent;
    
    /**
     * Only message 1 is handled. It hides the bar and shows "(0B)" whatever DeleteFile actually
     * removed, since every DeleteFile path ends by sending 1.
     */
    private BaseHandler handler = new BaseHandler(this) {
		
		/**
		 * 处理UI线程消息
		 */
		@Override
		public void handleMessage(Message msg, int what) {
			if(msg.what==1){
				alertdialog_bar.setVisibility(View.GONE);
				CacheDir_tv.setText("(0B)");
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection must follow setContentView so the views exist, and precede initTitle and
        // initUI, which read the injected fields.
        x.view().inject(this);
		initTitle();
		initUI();
    }

    private void initUI() {
        // When isAPK is true the marker is always shown; otherwise it follows Updata (isAPK false,
        // Updata false gives hidden). DeleteFile clears isAPK, but initUI runs only from onCreate,
        // so that takes effect the next time the screen is created.
        if (!MyApplication.getInstance().isAPK) {
            if (MyApplication.getInstance().Updata) {
                news_tv.setVisibility(View.VISIBLE);
            } else {
                news_tv.setVisibility(View.GONE);
            }
        } else {
            news_tv.setVisibility(View.VISIBLE);
        }
        //判断内存卡是否加载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Any exception while sizing or formatting is only printed, so the label keeps its
                // layout text.
                String size = GetFileSizeUtil.FormetFileSize(GetFileSizeUtil.getFileSize(new File(Constant.cacheDir)));            //获得缓存文件的大小   并格式化大小
                CacheDir_tv.setText("(" + size + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort("\u6ca1\u6709SD\u5361");
        }

        // Reads the application's current user and its SYS_APP_UserInfo, so both must be set
        // before this screen opens.
        getPayPassword();

        //获得推送开关的状态
        if (SPUtils.getBoolean("TuiSong",true)){
            toggle_tb.setChecked(true);
            JPushInterface.resumePush(getApplicationContext());
        }else {
            toggle_tb.setChecked(false);
            JPushInterface.stopPush(getApplicationContext());
        }
        //开关的监听回调
        toggle_tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ToastUtils.showShort("\u5df2\u5f00\u542f\u63a8\u9001\u901a\u77e5");
                    JPushInterface.resumePush(getApplicationContext());
                    SPUtils.putBoolean("TuiSong",true);
                }else {
                    ToastUtils.showShort("\u5df2\u5173\u95ed\u63a8\u9001\u901a\u77e5");
                    JPushInterface.stopPush(getApplicationContext());
                    SPUtils.putBoolean("TuiSong",false);
                }
            }
        });
    }

    private void getPayPassword() {
        //判断支付密码
        if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
            set_pay_password_ll.setVisibility(View.VISIBLE);
            modify_pay_password_ll.setVisibility(View.GONE);
        } else {
            set_pay_password_ll.setVisibility(View.GONE);
            modify_pay_password_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title's back arrow and the system back key both leave through BackUtils.onBack.
     */
    private void initTitle() {
		TitleUtil titleUtil=new TitleUtil(this);
		titleUtil.tv_title.setText("\u8bbe\u7f6e");
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BackUtils.onBack(SettingActivity.this);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

    @Event({2131755558, 2131755559, 2131755560, 2131755561, 2131755354, 2131755562, 2131755564, 2131755567, 2131755570,
            2131755563, 2131755565})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.personal_setting_ll://个人设置
                intent = new Intent(this, EditActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.account_security_ll://账号安全
                intent = new Intent(this, AccountSecurityActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            // Only this launch uses startActivityForResult, with request code 1, so that
            // onActivityResult can refresh the pay-password rows. The other targets go through
            // BackUtils.startActivity.
            case R.id.set_pay_password_ll://设置支付密码
                intent = new Intent(this, SetPayPasswordActivity.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.base_slide_right_in,//新的Activity进入效果->从右到左进入
                        R.anim.base_slide_remain);//旧的Activity退(暂时未移动)
                break;
            case R.id.modify_pay_password_ll://修改支付密码
                intent = new Intent(this, ModifyPasswordActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.about_ll://关于
                intent = new Intent(this, AboutActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.commoninformation_ll://常用资料管理
                intent = new Intent(this, CommonInformationActivity.class);
                BackUtils.startActivity(this, intent);
                break;
            case R.id.terms_deal_ll://交换条款
                intent = new Intent(this, ExchangeProvisionActivity.class);
                // Passes this activity's name under the WherePager extra.
                intent.putExtra("WherePager", "SettingActivity");
                BackUtils.startActivity(this, intent);
                break;
            case R.id.clear_cache_ll://清除缓存
                getCache();
                break;
            case R.id.exit_login_bt://退出登录
                getDialog();
                break;
        }
    }


    /**
     * The dialog cannot be cancelled by back or an outside tap. After show(), setContentView
     * replaces its content with the alertdialog layout, so the ok, cancel and message views are
     * looked up in that layout.
     */
    private void getDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg = (TextView) window.findViewById(R.id.msg_tv);
        msg.setText("\u786e\u5b9a\u9000\u51fa\u767b\u5f55?");
        ok.setText("\u786e\u5b9a");
        cancel.setText("\u53d6\u6d88");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Logout clears the stored encrypted password, replaces the in-memory user with a
                // new empty User and clears notifications. Only then does it open the phone-login
                // screen.
                UserManager.setPassWordAes("");
                MyApplication.getInstance().user = new User();//清除当前登陆用户的登陆纪录
                JPushInterface.clearAllNotifications(SettingActivity.this);   //清除通知栏

                intent = new Intent(SettingActivity.this, PhoneLoginActivity.class);
                BackUtils.startActivity(SettingActivity.this, intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 refreshes the rows; a cancelled set-password screen
        // leaves them as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getPayPassword();//再次获得支付密码  判断显示支付密码状态
                    break;
            }
        }
    }

    /**
     * Uses the same dialog pattern as getDialog. Confirming shows the progress bar and then
     * deletes the cache synchronously on the UI thread.
     */
    private void getCache() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg = (TextView) window.findViewById(R.id.msg_tv);
        msg.setText("\u786e\u5b9a\u6e05\u9664\u7f13\u5b58?");
        ok.setText("\u786e\u5b9a");
        cancel.setText("\u53d6\u6d88");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                alertdialog_bar.setVisibility(View.VISIBLE);
                // Deletion runs inside this click callback, so the bar is only drawn once it
                // returns; the handler message then hides it.
                DeleteFile(new File(Constant.cacheDir));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * There are four outcomes. A missing path and a plain file (which is deleted) both post
     * message 1 at once. A directory that lists as null or empty also posts 1 at once. A directory
     * with children has each child removed by GetFileSizeUtil.DeleteFile while the directory
     * itself is kept. A path that exists but is neither a file nor a directory falls through to
     * the delayed message.
     */
    private void DeleteFile(File file) {
        if (!file.exists()) {
            Log.e("\u6e05\u9664\u7f13\u5b58", "\u6587\u4ef6\u5939\u4e0d\u5b58\u5728");
            handler.sendEmptyMessage(1);//隐藏进度条
            return;
        }
        if (file.isFile()) {
            Log.e("\u6e05\u9664\u7f13\u5b58", "\u4e0d\u662f\u6587\u4ef6\u5939");
            file.delete();
            handler.sendEmptyMessage(1);//隐藏进度条
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                Log.e("\u6e05\u9664\u7f13\u5b58", "\u6ca1\u6709\u6587\u4ef6");
                handler.sendEmptyMessage(1);//隐藏进度条
                return;
            }
            for (File f : childFile) {
                GetFileSizeUtil.DeleteFile(f);
            }
            Log.e("\u6e05\u9664\u7f13\u5b58", "\u6e05\u9664\u5b8c\u6210");
            // With isAPK cleared, the update marker follows Updata the next time initUI runs.
            MyApplication.getInstance().isAPK = false;
        }
        // The 2000 ms delay keeps the progress bar visible for about two seconds after a real
        // deletion before message 1 hides it.
        handler.sendEmptyMessageDelayed(1, 2000);//2秒后消失
    }

    /**
     * onPageStart and onResume here pair with onPageEnd and onPause, using the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
