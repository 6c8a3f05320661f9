/*
 * Adds a new Alipay or WeChat payout account, or shows an existing one and lets the user delete
 * it. The intent extras "Type" ("5" Alipay, "6" WeChat) and "flag" ("add" or "check") are read in
 * initTitle and then drive initUI, the click handler and back handling. Adding Alipay posts the
 * account straight away. Adding WeChat first binds the WeChat openid and posts the account only if
 * that succeeds, with the two calls chained through handler message 1. The loading dialog shown in
 * getCommit is closed through message 3 on failure and after the add call replies.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.BankCard;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
	添加支付宝/微信
 */
public class AddZfbActivity  extends BaseActivity {
	/**
	 * Payment type from the "Type" extra. BankType holds the same value and is the one the submit
	 * path checks.
	 */
	private String PayName="";
	/**
	 * WeChat openid from the intent, set only when adding a WeChat account. Otherwise it stays
	 * empty and is sent as-is by getwxid and getMySign.
	 */
	private String Openid="";
	/**
	 * Id of the account being viewed, taken from the BankCard in check mode and used by getDelete.
	 */
	private String CardID="";
	private String flag;
	private BankCard bankCard;
	@ViewInject(R.id.account_tv)
	private TextView account_tv;
	@ViewInject(R.id.card_name_et)
	private EditText card_name_et;
	@ViewInject(R.id.card_num_tv)
	private TextView card_num_tv;
	@ViewInject(R.id.delete_bt)
	private Button delete_bt;
	@ViewInject(R.id.commit_bt)
	private Button commit_bt;
	private Intent intent;
	/**
	 * getCommit captures name and cardnum, and the handler reuses them after the WeChat bind
	 * succeeds. They must therefore be set before message 1 is sent.
	 */
	private String name,cardnum,BankType;
	/**
	 * Real name prefilled from the first certification record. getBack compares against it to
	 * detect edits.
	 */
	private String RealName;
	/**
	 * Account text last returned by BankCardEditActivity. It is passed back to that page, so
	 * editing resumes from it.
	 */
	private String Cardnum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addzfb);
		x.view().inject(this);
		// initTitle must run first, because it reads the extras that initUI branches on.
		initTitle();
		initUI();
	}

	private void initUI() {
		if (TextUtils.equals(PayName,"5")) {
			account_tv.setText("支付宝账号");
		} else if (TextUtils.equals(PayName,"6")) {
			account_tv.setText("微信账号");
		}
		if (TextUtils.equals(flag,"add")&&TextUtils.equals(PayName, "5")) {
			card_num_tv.setText("");
			card_num_tv.setHint("输入支付宝账号");
		} else if (TextUtils.equals(flag,"add")&&TextUtils.equals(PayName, "6")) {
			card_num_tv.setText("");
			card_num_tv.setHint("输入微信账号");
		}
		// Check mode reads the card from the "list" extra and makes the page read-only: the name
		// field is locked, submit is hidden and delete is shown. Otherwise, if the user has a
		// certification record with a real name, that name is filled in and the field is disabled.
		if (TextUtils.equals(flag,"check")) {
			bankCard = (BankCard) getIntent().getSerializableExtra("list");
			CardID=bankCard.getUserBankID();
			card_name_et.setEnabled(false);
			card_name_et.setFocusable(false);
			card_name_et.setText(TextUtils.isEmpty(bankCard.getCardName())?"":bankCard.getCardName());
			card_num_tv.setText(TextUtils.isEmpty(bankCard.getCardNum())?"":bankCard.getCardNum());
			card_num_tv.setHint("");
			commit_bt.setVisibility(View.GONE);
			delete_bt.setVisibility(View.VISIBLE);
		}  else if (MyApplication.getInstance().user.SYS_APP_UserInfo.getUserCertification()!=null&& MyApplication.getInstance().user.SYS_APP_UserInfo.getUserCertification().size()>0) {
			RealName= MyApplication.getInstance().user.SYS_APP_UserInfo.getUserCertification().get(0).getRealName();
			if (!TextUtils.isEmpty(RealName)) {
				card_name_et.setText(RealName);
				card_name_et.setEnabled(false);
			}
		}
	}
	@Event({R.id.card_num_ll,R.id.commit_bt,R.id.delete_bt})
	private void Onclick(View v) {
		switch (v.getId()) {
			case R.id.card_num_ll:
				// The account text is not typed here. It is edited on BankCardEditActivity with
				// request code 2, and onActivityResult copies the result back. This does nothing
				// in check mode.
				if (!TextUtils.equals(flag,"check")) {
					intent = new Intent(this,BankCardEditActivity.class);
					if (TextUtils.equals("5",PayName)) {
						intent.putExtra("Page","ZFB");
					} else if (TextUtils.equals("6",PayName)) {
						intent.putExtra("Page","WX");
					}
					intent.putExtra("Vaule",Cardnum);
					this.startActivityForResult(intent, 2);
				}
				break;
			case R.id.commit_bt:
				if (!TextUtils.equals(flag,"check")) {
					getCommit();
				}
				break;
			case R.id.delete_bt:
				getDialog();
				break;
			default:
				break;
		}
	}

	private void getDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
		msg_tv.setText("是否确定删除?");
		ok.setText("确定");
		cancel.setText("取消");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getDelete();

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
	 * Validates the name, then the account. Each failure shows a toast and stops before any
	 * loading dialog or request.
	 */
	private void getCommit() {
		name = card_name_et.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showShort("真实姓名不能为空");
		} else {
			cardnum = card_num_tv.getText().toString().trim();
			if (TextUtils.isEmpty(cardnum)) {
				ToastUtils.showShort("账号不能为空");
			} else {
				if (TextUtils.equals(BankType,"5")) {
					CustomLoadingDailog.show(this);
					getaddbankcard(name, cardnum);
				} else if (TextUtils.equals(BankType,"6")) {
					CustomLoadingDailog.show(this);
					getwxid(name,cardnum);
				}
			}
		}
	}

	/*
		获得加密串
	 */
	private String getMySign() {
		// The sign covers userid, sys and weixinopenid, the same values getwxid sends with it.
		Map<String, String> map = new HashMap<>();
		map.put("userid", UserManager.getUserID());
		map.put("sys", "android");
		map.put("weixinopenid", Openid);
		String mSign = MapUtils.getmap(map);
		return mSign;
	}
	/*
		绑定微信号
	 */
	private void getwxid(final String name, final String cardnum) {
		if (!NetWorkUtils.isConnectInternet(this)) {
			handler.sendEmptyMessage(3);//取消加载中控件
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			// After a successful reply the loading dialog stays up: message 1 starts
			// getaddbankcard, and its reply dismisses the dialog. After a failed reply the dialog
			// is dismissed here directly.
			BaseApi.getModifyUserWeiXinOpenID(UserManager.getUserID(),Openid,"android", getMySign(),new org.xutils.common.Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						CustomLoadingDailog.dismiss();
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
					} else {
						handler.sendEmptyMessage(1);
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(3);//取消加载中控件
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("ModifyUserWeiXinOpenID"));
				}

				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		}
	}
	/*
		添加支付宝/微信账号
	 */
	private void getaddbankcard(final String name, final String cardnum) {
		if (!NetWorkUtils.isConnectInternet(this)) {
			handler.sendEmptyMessage(3);//取消加载中控件
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			// Display name derived from BankType, so "5" gives 支付宝 and "6" gives 微信. It fills two
			// arguments of getAddUserBank.
			String BankName="";
			if(TextUtils.equals(BankType,"5")){
				BankName="支付宝";
			}else if(TextUtils.equals(BankType,"6")){
				BankName="微信";
			}
			BaseApi.getAddUserBank(UserManager.getUserID(),BankType,BankName, cardnum, name,BankName,new org.xutils.common.Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					// Dismisses the loading dialog first, so it closes whatever the reply says.
					// Message 2 then leaves the page only on success.
					handler.sendEmptyMessage(3);
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
					} else {
						handler.sendEmptyMessage(2);
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(3);//取消加载中控件
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID,  MapUtils.getMap("AddUserBank"));
				}

				@Override
				public void onCancelled(CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		}
	}
	/**
	 * Message 1 continues the WeChat flow by adding the account with the saved name and cardnum.
	 * Message 2 closes the page after a successful add, and message 3 dismisses the loading
	 * dialog.
	 */
	private BaseHandler handler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg, int what) {
			switch (msg.what) {
				case 1:
					getaddbankcard(name, cardnum);
					break;
				case 2:
					BackUtils.onBack(AddZfbActivity.this);
					break;
				case 3:
					CustomLoadingDailog.dismiss();
					break;
				default:
					break;
			}
		}
	};
	private void initTitle() {
		// Reads the extras the rest of the page depends on. Openid is read only for a WeChat add.
		PayName=getIntent().getStringExtra("Type");
		flag=getIntent().getStringExtra("flag");
		BankType=PayName;
		TitleUtil titleUtil = new TitleUtil(this);
		if(TextUtils.equals(flag,"check")){
			if (TextUtils.equals(PayName,"5")) {
				titleUtil.tv_title.setText("查看支付宝");
			} else if (TextUtils.equals(PayName, "6")) {
				titleUtil.tv_title.setText("查看微信");
			}
		}else if(TextUtils.equals(flag,"add")) {
			if (TextUtils.equals(PayName, "5")) {
				titleUtil.tv_title.setText("添加支付宝");
			} else if (TextUtils.equals(PayName, "6")) {
				titleUtil.tv_title.setText("添加微信");
				Openid=getIntent().getStringExtra("Openid");
			}
		}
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

	/**
	 * In add mode the user is asked before leaving if the name differs from a non-empty prefilled
	 * real name, or if any account text was entered. For example, an untouched prefilled name with
	 * a blank account goes straight back, while any account text shows the discard prompt. Check
	 * mode always goes straight back.
	 */
	private void getBack() {
		String Page=getIntent().getStringExtra("flag");
		if(TextUtils.equals(Page,"add")){
			if ((!TextUtils.isEmpty(RealName)&&!TextUtils.equals(RealName,card_name_et.getText().toString().trim()))||
					!TextUtils.isEmpty(card_num_tv.getText().toString().trim())) {
				LoginPrompt.getDialog0(this, "是否放弃编辑", "确定", "取消");
			} else {
				BackUtils.onBack(this);
			}
		}else {
			BackUtils.onBack(this);
		}

	}

	@Override
	public void onBackPressed() {
			getBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled. A result other than RESULT_OK leaves the account text
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 2:
					Cardnum = data.getStringExtra("Vaule");
					card_num_tv.setText(Cardnum);
					card_num_tv.setHint("");
					break;
			}
		}
	}
	// 删除银行卡信息
	private void getDelete() {
		if (!NetWorkUtils.isConnectInternet(this)) {
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		} else {
			BaseApi.getDeleteUserBank(UserManager.getUserID(), CardID, new org.xutils.common.Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						String data = baseResponse.getContent();
						try {
							JSONObject obj = new JSONObject(data);
							String BankID = obj.getString("appUserBankID");
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							intent.putExtra("appUserBankID", BankID);
							BackUtils.onBack(AddZfbActivity.this);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DeleteUserBank"));
				}
				@Override
				public void onCancelled(CancelledException cex) {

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
		MobclickAgent.onPageStart("AddZfbActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddZfbActivity"); // 保证 onPageEnd 在 onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
