/*
 * Sends a free-text feedback message for the current user and offers three other contact routes:
 * copying a group number, calling a service line after a confirmation dialog, and opening a QQ
 * chat. Feedback can be submitted from the commit button or from the keyboard's Done action. Both
 * go through getCommit, which checks the text, shows the loading dialog and posts it with
 * BaseApi.getSubmitIdea. Network results come back through the handler: message 2 closes the
 * loading dialog and message 1 leaves the page. A call may have to wait for a permission result
 * before getCallphone runs.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.CopyAndPaste;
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
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.StoragePermissions;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.commit_bt)
    private Button commit_bt;

    @ViewInject(R.id.problem_et)
    private EditText problem_et;
    @ViewInject(R.id.fz_qun)
    private TextView fz_qun;
    @ViewInject(R.id.fz_qq)
    private Button fz_qq;
    @ViewInject(R.id.bd_dh)
    private TextView bd_dh;

    /**
     * Case 1 is sent only after the server accepts the feedback and leaves without setting a
     * result. Case 2 is sent on every finished attempt to close the loading dialog.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    BackUtils.onBack(FeedbackActivity.this);
                    break;
                case 2:
                    CustomLoadingDailog.dismiss();//取消进度条
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binds the annotated views and the @Event click method; initUI uses problem_et, so it
        // must run after this.
        x.view().inject(this);
        initTitle();
        initUI();
    }

    private void initUI() {
        // 键盘完成键直接提交
        problem_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Done action submits. Returning false leaves the action to the
                // TextView's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getCommit();
                }
                return false;
            }
        });
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("意见反馈");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        // 设置背景的颜色
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(FeedbackActivity.this);
            }
        });


    }
    //返回键监听
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.commit_bt, R.id.fz_qun, R.id.bd_dh, R.id.fz_qq})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.commit_bt://提交意见
                getCommit();
                break;
            case R.id.fz_qun://复制QQ群号
                // Copies a fixed group number literal to the clipboard through CopyAndPaste.
                CopyAndPaste.Copy("987654321", FeedbackActivity.this);
                break;
            case R.id.bd_dh://拨打客服电话
                // Dials straight away when getVersionSDK is false or getPermissions returns true.
                // Otherwise the call depends on onRequestPermissionsResult with code 1002.
                if (!StoragePermissions.getVersionSDK() || StoragePermissions.getPermissions(FeedbackActivity.this, 2)) {
                    getCallphone();
                }
                break;
            case R.id.fz_qq://QQ联系客服
                /**
                 * 开启QQ客服会话
                 */
                if (CopyAndPaste.isQQClientAvailable(FeedbackActivity.this)) {
                    //启动QQ      uin=QQ号码   chat_type=聊天类型
                    String urls;
                    // One particular configured QQ value selects a crm-type chat link with a fixed
                    // uin; any other value opens a wpa chat with that value as uin.
                    if (TextUtils.equals(MyApplication.getInstance().QQ, "4001234567")) {
                        urls = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http://wpa.b.qq.com";
                    } else {
                        urls = "mqqwpa://im/chat?chat_type=wpa&uin=" + MyApplication.getInstance().QQ;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("您还未安装或启动qq,请先安装启动qq后联系客服!");
                }
                break;
        }
    }
    /**
     * 打电话
     */
    private void getCallphone() {
        // Uses a fixed number literal here, not MyApplication.Phone, so changing the configured
        // phone does not affect this screen.
        Uri uri = Uri.parse("tel:" + "4001234567");
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        it.setAction(Intent.ACTION_CALL);
        it.setData(uri);

        //确定拨打客服电话
        LoginPrompt.getDialog01(this, "是否确定拨打客服电话", "确定", "取消", it);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the call only when request 1002 returns with its first permission granted; a
        // denial leaves the screen unchanged.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCallphone();
        }
    }

    private void getCommit() {
        //获取问题内容
        String problem = problem_et.getText().toString().trim();
        // Checked before the dialog is shown, so empty or whitespace-only input shows only a toast
        // and needs no cleanup.
        if (TextUtils.isEmpty(problem)) {
            ToastUtils.showShort("请输入问题描述");
            return;
        }
        // Shown before the network check so that the offline branch's message 2 has a dialog to
        // close.
        CustomLoadingDailog.show(FeedbackActivity.this);
        if (!NetWorkUtils.isConnectInternet(FeedbackActivity.this)) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            handler.sendEmptyMessage(2);
        } else {
            // The user ID comes from UserManager; the trimmed text and a fixed "0" are the other
            // arguments.
            BaseApi.getSubmitIdea(UserManager.getUserID(), problem, "0", new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    handler.sendEmptyMessage(2);
                    BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
                    // A false code means the server rejected the feedback; its message is shown,
                    // or a generic busy text when it is empty.
                    if (!baseResponse.isCode()) {
                        ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    handler.sendEmptyMessage(2);
                    ToastUtils.showShort("网络繁忙,请再试一次");
                    // Records a Umeng event tagged "SubmitIdea" so failed submissions can be
                    // counted.
                    MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
                            Constant.NetworkID, MapUtils.getMap("SubmitIdea"));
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
     * 友盟页面统计  onResume onPause
     */
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so Umeng pairs the two
        // calls into one page visit.
        MobclickAgent.onPageStart("FeedbackActivity");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedbackActivity");
        MobclickAgent.onPause(this);
    }
}
