/*
 * Collects a pay password from a FillBlankView and submits it for the current user. The view
 * reports every edit through this class's TextWatcher methods, which keep the latest text in
 * password. The confirm button checks that text, shows a loading dialog and sends it AES-encoded
 * with a key derived as the upper-case MD5 of a fixed literal. Network callbacks post to the
 * shared handler: code 1 closes the dialog, and code 2 reports success, returns RESULT_OK to the
 * caller and finishes.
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
import android.widget.Button;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.FillBlankView;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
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
  * 设置支付密码
  */
public class SetPayPasswordActivity extends NT_BaseActivity implements TextWatcher {
	@ViewInject(value = R.id.fill_blank_view1)
	private FillBlankView fill_blank_view1;//支付密码输入框
	@ViewInject(value = R.id.confirm_bt)
	private Button confirm_bt;//确定
	/**
	 * Null until the first text change; afterwards it holds the CharSequence handed to
	 * onTextChanged.
	 */
	private CharSequence password=null;
	/**
	 * Derived the same way as the key on the login-password screen.
	 */
	private String key=TaldabexMD5.getMD5UpperCaseStr("123456");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpaypassword);
		x.view().inject(this);
		initTitle();
		initUI();
	}

	private void initUI() {
		// The keyboard is opened on start, and again whenever the field is tapped.
		SoftKeyBoard.ShowInputMethod(fill_blank_view1);
		fill_blank_view1.addTextChangedListener(this);
	}

	private void initTitle() {
		TitleUtil titleUtil = new TitleUtil(this);
		titleUtil.tv_title.setText("设置支付密码");
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this,Constant.getColor));
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(SetPayPasswordActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	@Event(value={R.id.fill_blank_view1,R.id.confirm_bt})
	private void Onclick(View v) {
		switch (v.getId()){//点击输入框，弹出小键盘
			case R.id.fill_blank_view1:
				SoftKeyBoard.ShowInputMethod(fill_blank_view1);
				break;
			case R.id.confirm_bt://提交
				// Only null or fewer than 6 characters is rejected here; longer input passes this
				// check.
				if (password == null || password.length() < 6) {
					ToastUtils.showShort("密码必须是6位数");
					return;
				}
				CustomLoadingDailog.show(this);
				getSetpaypassword(password.toString());
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the most recent text is kept; beforeTextChanged and afterTextChanged do nothing.
		this.password=s;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 *  提交支付密码
	 * @param str
	 */
	private void getSetpaypassword(String str) {
		if (!NetWorkUtils.isConnectInternet(this)) {
			// On no connection the dialog is closed before the toast, and no request is made.
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(getResources().getString(
					R.string.Networksituation));
		} else {
			final String passwordAES=AES.encode(str,key);
			BaseApi.getSetPayPassword(UserManager.getUserID(), passwordAES,
					new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String s) {
					// The dialog is closed first on any response, successful or not.
					handler.sendEmptyMessage(1);
					BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
					if (!baseResponse.isCode())
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
								"网络繁忙,请再试一次" : baseResponse.getMessage());
					else {
						// The in-memory user gets the encoded pay password, so later screens can
						// see it without reloading.
						MyApplication.getInstance().user.SYS_APP_UserInfo.setPayPassWord(passwordAES);
						handler.sendEmptyMessage(2);
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Failures are reported to analytics under the "SetPayPassword" tag.
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
							Constant.NetworkID, MapUtils.getMap("SetPayPassword"));
				}

				@Override
				public void onCancelled(Callback.CancelledException e) {

				}

				@Override
				public void onFinished() {

				}

			});
		}
	}


	private BaseHandler handler=new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg, int what) {
			switch (msg.what){
				case 1:
					CustomLoadingDailog.dismiss();
					break;
				case 2:
					ToastUtils.showShort("操作成功");
					Intent intent=new Intent();
					// Hands an empty intent back with RESULT_OK, so the caller learns only that
					// the password was set.
					setResult(RESULT_OK, intent);
					finish();
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// These calls are paired with the page end and pause calls in onPause.
		MobclickAgent.onPageStart("SetPayPasswordActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetPayPasswordActivity");
		MobclickAgent.onPause(this);
	}
}
