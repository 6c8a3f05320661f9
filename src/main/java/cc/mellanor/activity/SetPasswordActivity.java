/*
 * Lets the user either set a new login password after a phone-based reset or change the current
 * one. The mode comes from the "WherePage" intent extra, which is also shown as the title.
 * getLogin() validates the input, then the new password is AES-encoded with a key derived as the
 * upper-case MD5 of a fixed literal and sent through BaseApi. Network callbacks never touch views
 * themselves; they post codes to the shared handler, which closes the loading dialog (55), logs in
 * after a reset (2), goes back after a change (3) or opens MainActivity after login (4). A reset
 * therefore runs two requests in a row: setting the password, then logging in with it.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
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

/**
 *  设置密码
 */
public class SetPasswordActivity extends NT_BaseActivity implements TextWatcher {
	/**
	 * The view fields are filled by x.view().inject() in onCreate and stay null until then.
	 */
	@ViewInject(value = R.id.password_et)
	private EditText password_et;//密码
	@ViewInject(value = R.id.password_again_et)
	private EditText password_again_et;//密码再次
	@ViewInject(value = R.id.password_ord_et)
	private EditText password_ord_et;//旧密码
	@ViewInject(value = R.id.next_bt)
	private Button next_bt;//下一步
	/**
	 * Only filled in "设置新密码" mode, from the "Phone" extra; it stays null in change mode.
	 */
	private String Phone;
	/**
	 * Set in initTitle and compared against the two literal titles throughout; any other value
	 * matches neither branch.
	 */
	private String WherePage;//页面区分
	/**
	 * Derived the same way as the key on the pay-password screen; the old-password check in
	 * getLogin only matches if the stored value was encoded with this same key.
	 */
	private String key=TaldabexMD5.getMD5UpperCaseStr("123456");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpassword);
		// Injection must run before initTitle and initUI, because both use the injected views.
		x.view().inject(this);
		// initTitle has to run first because it reads WherePage, which initUI branches on.
		initTitle();
		initUI();
	}

	private void initUI() {
		// The params are full width and 50dp high; the modes differ only in the top margin they
		// set.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
				,ScreenUtils.dip2px(this,50));
		int margin=ScreenUtils.dip2px(this,40);
		if (TextUtils.equals(WherePage, "设置新密码")) {
			//设置新密码
			Phone = getIntent().getStringExtra("Phone");
			// Reset mode hides the old-password field, so the new-password field becomes the first
			// field and gets the full 40dp top margin.
			password_ord_et.setVisibility(View.GONE);
			lp.setMargins(margin,margin,margin,0);
			password_et.setLayoutParams(lp);

		} else if (TextUtils.equals(WherePage, "修改密码")) {
			//修改密码
			password_ord_et.setVisibility(View.VISIBLE);
			// Change mode keeps the old-password field above, so the new-password field only gets
			// a 20dp top margin.
			lp.setMargins(margin,ScreenUtils.dip2px(this,20),margin,0);
			password_et.setLayoutParams(lp);
			next_bt.setText("确认修改");
		}
		// Pressing Done on the confirm field submits straight away, without going through the
		// permission check in Onclick; returning false leaves the event unconsumed.
		password_again_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId== EditorInfo.IME_ACTION_DONE){
					getLogin();
				}
				return false;
			}
		});
	}

	private void initTitle() {
		// The same extra drives both the title text and the mode checks.
		WherePage=getIntent().getStringExtra("WherePage");
		TitleUtil titleUtil = new TitleUtil(this);
		titleUtil.rl_container.setBackgroundResource(R.color.transparency);
		titleUtil.tv_title.setText(WherePage);
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(SetPasswordActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}

	@Event(value={R.id.next_bt})
	private void Onclick(View v) {
		switch(v.getId()){
		case R.id.next_bt://下一步
			// When getVersionSDK() is true, submission here happens only if getPermissions(this,
			// 5) returns true; otherwise nothing is submitted from this click.
			if (StoragePermissions.getVersionSDK()) {
				if (StoragePermissions.getPermissions(SetPasswordActivity.this,5)) {
					getLogin();
				}
			} else {
				getLogin();
			}
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Submits once the permission for request code 1005 is granted; an empty result array
			// or a denial does nothing.
			case 1005:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getLogin();
				}
				break;
		}
	}

	private void getLogin(){
		// All three inputs are trimmed, so leading and trailing spaces are neither compared nor
		// counted in the length checks.
		String password_ord = password_ord_et.getText().toString().trim();
		String password = password_et.getText().toString().trim();
		String password_again = password_again_et.getText().toString().trim();
		// In change mode the old password is checked first, by encoding the entered text with the
		// same key and comparing the result to the stored encoded value; a mismatch stops here
		// even if the new fields are empty.
		if (TextUtils.equals(WherePage, "修改密码")){
			String password_aes=AES.encode(password_ord,key);
			if (!TextUtils.equals(UserManager.getPassWordAes(),password_aes)){
				ToastUtils.showShort("您输入的旧密码不正确");
				return;
			}
		}
		// Only the first failing rule shows a toast. For example, "abc12" typed in both fields
		// passes the empty checks and then fails on length 5 < 6.
		if (TextUtils.isEmpty(password)){
			ToastUtils.showShort("请输入新密码");
		}else if (TextUtils.isEmpty(password_again)){
			ToastUtils.showShort("请再次输入新密码");
		}else if (password.length()<6){
			ToastUtils.showShort("新密码长度不能少于6位");
		}else if (password.length()>16){
			ToastUtils.showShort("新密码长度不能大于16位");
		}else if (!TextUtils.equals(password,password_again)){
			ToastUtils.showShort("两次输入的新密码不一致");
		}else if (TextUtils.equals(WherePage, "修改密码")&&TextUtils.equals(password_ord,password)){
			ToastUtils.showShort("您输入的新密码与旧密码相同");
		} else {
			// The dialog is shown before the request. Every response path posts 55 to close it,
			// except a successful reset, which leaves it open for the follow-up login.
			CustomLoadingDailog.show(this);
			if (TextUtils.equals(WherePage, "设置新密码")) {
				getSetPassword(Phone,password);
			}else if (TextUtils.equals(WherePage, "修改密码")){
				getModifyPassword(password);
			}
		}
	}

	/**
	 * 修改密码
	 * @param password
	 */
	private void getModifyPassword(final String password) {
		if (!NetWorkUtils.isConnectInternet(this)) {
			ToastUtils.showShort(getResources().getString(
					R.string.Networksituation));
			handler.sendEmptyMessage(55);
		} else {
			// The encoded form is what gets sent, and the same string is stored locally on
			// success.
			final String  password_Aes=AES.encode(password , key);
			BaseApi.getModifyPassword(UserManager.getUserID(), password_Aes, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					// The dialog is closed first, whatever the response contains.
					handler.sendEmptyMessage(55);
					BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
					if (!baseResponse.isCode())
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
								"网络繁忙,请再试一次" : baseResponse.getMessage());
					else {
						// Both the UserManager copy and the in-memory user get the new encoded
						// value, so the next old-password check compares against it.
						UserManager.setPassWordAes(password_Aes);
						MyApplication.getInstance().user.SYS_APP_UserInfo.setPassWord(password_Aes);
						handler.sendEmptyMessage(3);
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					handler.sendEmptyMessage(55);
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Failures are reported to analytics under the "ModifyPassword" tag.
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
							Constant.NetworkID, MapUtils.getMap("ModifyPassword"));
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

	/**
	 * 忘记密码
	 * @param Phone
	 * @param password
     */
	private void getSetPassword(final String Phone, final String password) {
		if (!NetWorkUtils.isConnectInternet(this)) {
			ToastUtils.showShort(getResources().getString(
					R.string.Networksituation));
			handler.sendEmptyMessage(55);
		} else {
			final String  password_Aes=AES.encode(password , key);
			// A reset identifies the account by phone number, not by user id.
			BaseApi.getForgetPassword(Phone, password_Aes, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
					if (!baseResponse.isCode()) {
						// Code 55 is posted only on failure; on success the dialog stays up while
						// the login runs.
						handler.sendEmptyMessage(55);
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
								"网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						Bundle bundle=new Bundle();
						bundle.putString("phone",Phone);
						// The plain password is passed on because the login below encodes it again
						// itself.
						bundle.putString("password",password);
						// The login is started through handler code 2 instead of being called
						// directly from the callback.
						handler.obtainMessage(2, bundle).sendToTarget();
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					handler.sendEmptyMessage(55);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
							Constant.NetworkID, MapUtils.getMap("SetPassWord"));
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

	/**
	 *  登录
	 * @param Phone
	 * @param password
	 */
	private void getLogin(final String Phone, final String password) {
		if (!NetWorkUtils.isConnectInternet(this)) {
			ToastUtils.showShort(getResources().getString(
					R.string.Networksituation));
			handler.sendEmptyMessage(55);
		} else {
			final String  password_Aes=AES.encode(password , key);
			// The millisecond timestamp, phone, encoded password and IMEI are all fed into
			// TestUtils.getLoginGsin, and the timestamp is also sent on its own.
			String unixTimestamp=System.currentTimeMillis()+"" ;
			String imei = TestUtils.getImei(SetPasswordActivity.this);
			BaseApi.getlogin(Phone, password_Aes,unixTimestamp, MyApplication.getInstance().Android_MODEL
					, imei, "2", "Android"
					,TestUtils.getLoginGsin(Phone,password_Aes,unixTimestamp, imei)
					,new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String s) {
					handler.sendEmptyMessage(55);
					EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
					if (!baseResponse.isCode())
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ?
								"网络繁忙,请再试一次" : baseResponse.getMessage());
					else {
						// The response content is parsed into a User and stored through
						// UserManager together with the phone and encoded password before handler
						// code 4 is posted.
						User clazz1 = User.getclazz1(baseResponse.getContent());
						UserManager.getUserid(clazz1,Phone,password_Aes);
						handler.sendEmptyMessage(4);
					}
				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					handler.sendEmptyMessage(55);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(),
							Constant.NetworkID, MapUtils.getMap("PhoneLogin"));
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

	/**
	 * Holds the single set of message codes shared by all three request methods; each callback
	 * posts here instead of acting on the UI itself.
	 */
	private BaseHandler handler =new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg, int what) {
			switch (msg.what) {
				case 55:
					CustomLoadingDailog.dismiss();
					break;
				case 2:
					Bundle bundle= (Bundle) msg.obj;
					String phone =bundle.getString("phone");
					String password  =bundle.getString("password");
					// Code 2 carries a Bundle with "phone" and "password", built in
					// getSetPassword's success path.
					getLogin(phone,password);
					break;
				case 3:
					BackUtils.onBack(SetPasswordActivity.this);
					break;
				case 4:
					// Code 4 first fetches the user info, then opens MainActivity through
					// BackUtils.
					TestUtils.getusetinfo(SetPasswordActivity.this);
					Intent intent=new Intent(SetPasswordActivity.this, MainActivity.class);
					BackUtils.startActivity(SetPasswordActivity.this, intent);
					break;
			}
		}
	};



	/**
	 * 密码只能输入数字或者英文的TextWatcher接口
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// When the text contains a non-ASCII character it encodes to more bytes than it has chars.
		// For example, under UTF-8 "ab中" has length 3 but 5 bytes, so the last char is removed.
		String temp = editable.toString();
		if (editable.toString().getBytes().length!=editable.length()){//输入中文情况下
			editable.delete(temp.length()-1, temp.length());
		}
		try {
			// Only the last character is examined; empty text makes substring throw, which the
			// catch below absorbs.
			String tem = temp.substring(temp.length() - 1, temp.length());
			int mid = (int) tem.toCharArray()[0];
			//如果不是0~9 或者 不是大写字母  或者 不是小写字母
			if (mid >= 48 && mid <= 57 || mid >= 65 && mid <= 90 || mid >= 97 && mid <= 122) {
				return;
			}else{
				editable.delete(temp.length() - 1, temp.length());
			}
		} catch (Exception e) {
			// The exception is thrown and caught on the spot, so it only prints a stack trace and
			// never propagates.
			try {
				throw new Exception("输入框只能输入数字或者英文");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and resume calls here are paired with the page end and pause calls in
		// onPause.
		MobclickAgent.onPageStart("SetPasswordActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SetPasswordActivity");
		MobclickAgent.onPause(this);
	}
}
