/*
 * Shows the signed-in user's account-security summary (login password strength, whether a payment
 * password is set, and real-name certification status) and sends taps on those rows to the pages
 * that change them. All three values are read from the user info held on MyApplication. initUI
 * runs from onResume rather than onCreate, so the labels are recomputed each time the page comes
 * back to the front. The view fields are filled by the xUtils injection in onCreate, which must
 * run before any of them is touched.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.taldabex.oruitkey.TaldabexMD5;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
	账户与安全
 */
public class AccountSecurityActivity extends NT_BaseActivity {
	@ViewInject(R.id.modify_password_tv)
	private TextView modify_password_tv;
	@ViewInject(R.id.pay_password_tv)
	private TextView pay_password_tv;
	@ViewInject(R.id.certification_tv)
	private TextView certification_tv;
	Intent intent;
	/**
	 * Key passed to AES.decrypt when the stored login password is read back in initUI.
	 */
	private String key=TaldabexMD5.getMD5UpperCaseStr("123456");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountsecurity);
		x.view().inject(this);
		initTitle();
	}

	/**
	 * Grades the stored login password and sets the three status labels. It reads shared user
	 * info, so MyApplication's user and its SYS_APP_UserInfo must already be loaded.
	 */
	private void initUI() {
		/* 登录密码强度
		* 低：未设置密码，或密码全是数字、全是字母，或不超过六位
		* 中：其余情况下七到十一位
		* 高：其余情况下超过十一位
		* */

		if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPassWord())) {
			// The checks below need the plain text, so the stored value is decrypted first. For
			// example, "abc12345" is mixed and 8 long, so it skips the low branch and is graded
			// medium. "abcdefghij" is letters only, so it is graded low despite its length.
			String password=AES.decrypt(MyApplication.getInstance().user.SYS_APP_UserInfo.getPassWord(),key);
			if (password.matches("^\\d+$")
					||password.matches("[a-zA-Z]+$")
					||password.length()<=6) {
				modify_password_tv.setText("低");
				modify_password_tv.setTextColor(ContextCompat.getColor(this,R.color.password_red));
			} else {
				// Reached only for lengths of 7 or more, so the lower bound always holds here.
				// Lengths of 12 or more fall to the high branch.
				if (password.length()>=7&&
						password.length()<=11) {
					modify_password_tv.setText("中");
					modify_password_tv.setTextColor(ContextCompat.getColor(this, R.color.password_yellow));
				} else if (password.length()>11) {
					modify_password_tv.setText("高");
					modify_password_tv.setTextColor(ContextCompat.getColor(this, R.color.password_blue));
				}
			}
		} else {
			modify_password_tv.setText("低");
			modify_password_tv.setTextColor(ContextCompat.getColor(this,R.color.password_red));
		}
		//是否设置交易密码
		if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
			pay_password_tv.setText("未开启");
		} else {
			pay_password_tv.setText("已开启");
		}
		//实名认证状态
		if (TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"0")){
			certification_tv.setText("未认证");
		} else if(TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"1")){
			certification_tv.setText("待审核");
		} else if(TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"2")){
			certification_tv.setText("已认证");
		}else if(TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(),"-1")){
			certification_tv.setText("审核未通过");
		}




	}

	private void initTitle() {

		TitleUtil titleUtil = new TitleUtil(this);
		titleUtil.tv_title.setText("账户与安全");
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BackUtils.onBack(AccountSecurityActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}
	@Event({R.id.modify_password_ll,R.id.pay_password_ll,R.id.certification_ll,
			R.id.reading_set_ll,R.id.find_gesture_password_ll,R.id.update_gesture_password_ll,
			R.id.close_geseture_password_ll,R.id.open_geseture_password_ll,R.id.mobilebing_ll})
	private void Onclick(View v) {
		switch (v.getId()) {
			case R.id.modify_password_ll:
				intent = new Intent(this,SetPasswordActivity.class);
				intent.putExtra("WherePage","修改密码");
				BackUtils.startActivity(this,intent);
				break;
			case R.id.pay_password_ll:
				// A payment password can only be created here, not changed. Once one exists, the
				// tap just shows a toast.
				if (TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getPayPassWord())) {
					intent = new Intent(this,SetPayPasswordActivity.class);
					BackUtils.startActivity(this,intent);
				} else {
					ToastUtils.showShort("您已经设置过支付密码");
				}
				break;
			case R.id.certification_ll:
				intent = new Intent(this,CertificationActivity.class);
				BackUtils.startActivity(this,intent);
				break;
			case R.id.mobilebing_ll:
				ToastUtils.showShort("手机已绑定");
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate picks up changes made on the pages launched from
		// Onclick.
		initUI();
		MobclickAgent.onPageStart("AccountSecurityActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AccountSecurityActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
