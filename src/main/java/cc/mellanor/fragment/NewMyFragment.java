/*
 * Shows the signed-in user's "my" page: profile, balance figures, a scrolling notice strip and a
 * switch between two child fragments (ZuKeFragment and HaoZhuFragment). onCreateView fills the
 * views from the user cached on MyApplication, then getusetinfo fetches fresh data. Results go
 * through the main handler: message 1 redraws the profile and figures, and message 2 checks the
 * frozen-deposit reminder and broadcasts order and product counts. Two receivers redraw the page
 * when other screens send "User_refresh" or "Personal", and onDestroy unregisters them. The tab
 * buttons switch the visible child fragment and set type, which routes permission results.
 */
package cc.mellanor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.scrolltext.VerticalScrollTextLayout;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.AccountBalanceActivity;
import cc.mellanor.activity.ChargeActivity;
import cc.mellanor.activity.EditActivity;
import cc.mellanor.activity.ExchangeProvisionActivity;
import cc.mellanor.activity.IncomeDetailsActivity;
import cc.mellanor.activity.NotrefundDepositActivity;
import cc.mellanor.activity.PhoneLoginActivity;
import cc.mellanor.activity.SettingActivity;
import cc.mellanor.activity.VoucherActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.User;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.ant.liao.GifView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的
 */
public class NewMyFragment extends BaseFragment {
	/**
	 * Avatar view; it is also a click target in Onclick and opens EditActivity.
	 */
	@ViewInject(R.id.touxiang_img)
	private ImageView default_avatar_img;

	@ViewInject(R.id.name_tv)
	private TextView name_tv;

	@ViewInject(R.id.accountbalance_tv)
	private TextView accountbalance_tv;
	@ViewInject(R.id.historyismade_tv)
	private TextView historyismade_tv;
	@ViewInject(R.id.kimssecurities_tv)
	private TextView kimssecurities_tv;

	/**
	 * The two tab buttons; setSelected gives only the active one the orange background.
	 */
	@ViewInject(R.id.zuke_bt)
	private Button zuke_bt;
	@ViewInject(R.id.haozhu_bt)
	private Button haozhu_bt;

	/**
	 * Child fragments are cached here, created lazily by getSelectFragment, and recovered by tag
	 * when the fields are still null.
	 */
	private HaoZhuFragment haoZhuFragment;
	private ZuKeFragment zuKeFragment;

	/**
	 * Shared by every Onclick branch; each branch builds a new Intent before use.
	 */
	private Intent intent;

	/**
	 * Visible only while the fetched user's tips value is "3".
	 */
	@ViewInject(R.id.wt_new_tv)
	private TextView wt_new_tv;

	@ViewInject(R.id.gif)
	private GifView gif;
	/**
	 * Clicking it opens the URL of the notice at its current index.
	 */
	@ViewInject(R.id.scroll_text)
	private VerticalScrollTextLayout scroll_text;

	/**
	 * 号主的商品状态与账号管理状态
	 */
	private String czz = "";//出租中
	/**
	 * These strings start empty and are filled only in handler case 2, when all three source
	 * objects are present; until then HaoZhuFragment gets empty values.
	 */
	private String zhwc = "";//租号完成
	private String tsz = "";//投诉中
	private String clwc = "";//处理完成
	private String wtg = "";//未通过
	private String dsh = "";//待审核
	private String ysj = "";//已上架
	private String yxj = "";//已下架
	/**
	 * 今日收入
	 */
	private String ToDayBill = "";//收入
	private String OrderCount = "";//订单数
	/**
	 * Set to 0 or 1 by the tab clicks; onRequestPermissionsResult uses it to pick the child
	 * fragment.
	 */
	private int type = 0;//用于获取当前是哪个fragment

	/**
	 * Views must be injected before initUI, because initUI reads the injected fields; the network
	 * refresh and both receivers start only after the cached data is drawn.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_newmy, null);
		x.view().inject(this, v);
		initUI();
		getusetinfo();
		registerMessageReceiver();
		registerMessageReceiver2();
		return v;
	}

	/**
	 * Shows the frozen-deposit dialog at most once per calendar day, and only when Bail is "3".
	 * SharedPreferences key "BAIL" holds the yyyy-MM-dd date of the last showing. An empty value
	 * shows the dialog and stores today. A value from another day shows it again and overwrites
	 * it. A value equal to today does nothing. Any other Bail leaves the stored date untouched.
	 */
	private void getDjyj(String Bail) {
		String bail = SPUtils.getString("BAIL", "");
		if (TextUtils.equals(Bail, "3")) {
			if (TextUtils.isEmpty(bail)) {
				// 首次弹出对话框并更新数据
				Intent intent = new Intent(activity, NotrefundDepositActivity.class);
				LoginPrompt.getDialog(activity, "您有冻结的押金,是否前去查看?", "立即查看", "取消", intent);
				// 获取当前系统时间，精确到日
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String date = formatter.format(curDate);
				// 更新日期类型的时间为当前日期系统时间，首次弹出时间也为当前日期
				SPUtils.putString("BAIL", date);
			} else {
				// 获取当前系统时间，精确到日
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String date = formatter.format(curDate);
				// 可以查看时间是否相等
				if (!TextUtils.equals(date, bail)) {
					// 不同，弹出对话框
					Intent intent = new Intent(activity, NotrefundDepositActivity.class);
					LoginPrompt.getDialog(activity, "您有冻结的押金,是否前去查看?", "立即查看", "取消", intent);
					// 更新数据
					SPUtils.putString("BAIL", date);
				}
			}
		}
	}

	/**
	 * Tab 0 is always selected first, so the ZuKeFragment is added on creation.
	 */
	private void initUI() {
		gif.setGifImage(R.mipmap.horn);
		getSelectFragment(0);
		//写入系统消息
		if (MyApplication.getInstance().gg_list != null && MyApplication.getInstance().gg_list.size() > 0) {
			// Starting the scroll goes through the handler, so it runs on a later looper pass, and
			// only when the notice list is non-empty.
			handler.sendEmptyMessage(3);
		}
		getXinxi();
		getview();
	}

	/** 获取个人信息展示 */
	private void getXinxi() {
		// Reads MyApplication's user and its SYS_APP_UserInfo without null checks, so both must be
		// set before this runs. An empty nickname shows a prompt instead.
		name_tv.setText(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getNickName()) ? "您还没有设置昵称" : MyApplication.getInstance().user.SYS_APP_UserInfo.getNickName());
		if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getHeadImg())) {
			// The same drawable is used as placeholder and as failure image, so a bad URL still
			// leaves the default avatar.
			ImageLoaderUtils.getInstance(activity, 360).loadImage(MyApplication.getInstance().user.SYS_APP_UserInfo.getHeadImg(), ImageLoaderUtils.getOptions(R.mipmap.touxiang_img, R.mipmap.touxiang_img, 360), default_avatar_img);
		} else {
			default_avatar_img.setImageResource(R.mipmap.touxiang_img);
		}
	}

	/**
	 * 展示账户余额、历史收益和代金券数量
	 */
	private void getview() {
		//账户余额
		if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance())) {
			// The balance text must be numeric; it is shown with exactly two decimals, e.g. "12.5"
			// becomes "12.50" and "3" becomes "3.00". Empty text shows "0.00".
			DecimalFormat df = new DecimalFormat("0.00");
			Double d = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalance());
			String ss = df.format(d);
			accountbalance_tv.setText(TextUtils.isEmpty(ss) ? "0.00" : "" + ss);
		} else {
			accountbalance_tv.setText("0.00");
		}
		//历史收益
		if (!TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalanceCount())) {
			DecimalFormat df = new DecimalFormat("0.00");
			Double d = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.getBalanceCount());
			String ss = df.format(d);
			historyismade_tv.setText(TextUtils.isEmpty(ss) ? "0.00" : "" + ss);
		} else {
			historyismade_tv.setText("0.00");
		}
		//代金券
		kimssecurities_tv.setText(TextUtils.isEmpty(MyApplication.getInstance().user.SYS_APP_UserInfo.getVouchCount()) ? "0张" : MyApplication.getInstance().user.SYS_APP_UserInfo.getVouchCount() + "张");
	}

	//广播接收
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			if (TextUtils.equals("User_refresh", intent.getAction())) {
				getXinxi();
				getview();
			} else if (TextUtils.equals("Personal", intent.getAction())) {
				getXinxi();
			}
		}
	}

	private MessageReceiver mMessageReceiver;

	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only orders delivery of ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

		filter.addAction("User_refresh");
		// Registered on the host activity, so it lives until onDestroy unregisters it.
		activity.registerReceiver(mMessageReceiver, filter);
	}

	private MessageReceiver Personal_MessageReceiver;

	/**
	 * A second instance, whose filter accepts only "Personal".
	 */
	private void registerMessageReceiver2() {
		Personal_MessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

		filter.addAction("Personal");
		activity.registerReceiver(Personal_MessageReceiver, filter);
	}

	/**
	 * xUtils routes clicks on every listed id to this method.
	 */
	@Event({ R.id.chongzhi_tv, R.id.scroll_text, R.id.accountbalance_ll, R.id.historyismade_ll, R.id.txls_ll, R.id.kimssecurities_ll, R.id.shezhi_ll, R.id.touxiang_img, R.id.zuke_bt, R.id.haozhu_bt })
	private void Onclick(View view) {
		switch (view.getId()) {
			case R.id.chongzhi_tv:// 充值
				intent = new Intent(activity, ChargeActivity.class);
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.scroll_text:// 跳转至广告详情页
				// The guard keeps get(getIndex()) from running on an empty or null list.
				if (MyApplication.getInstance().gg_list != null && MyApplication.getInstance().gg_list.size() > 0) {
					//根据位置跳转至详情页
					intent = new Intent(activity, ExchangeProvisionActivity.class);
					// Tells the detail page which kind of content it is showing.
					intent.putExtra("WherePager", "HomeFragment");//区分使用广告详情页面
					intent.putExtra("url", MyApplication.getInstance().gg_list.get(scroll_text.getIndex()).getUrl());
					BackUtils.startActivity(activity, intent);
				}
				break;
			case R.id.accountbalance_ll:// 账户余额
				intent = new Intent(activity, AccountBalanceActivity.class);
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.historyismade_ll:// 历史获利
				intent = new Intent(activity, IncomeDetailsActivity.class);
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.txls_ll:// 冻结押金
				intent = new Intent(activity, NotrefundDepositActivity.class);
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.kimssecurities_ll:// 代金券
				intent = new Intent(activity, VoucherActivity.class);
				// Tells the voucher screen which page opened it.
				intent.putExtra("WherePager", "MyFragment");
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.shezhi_ll:// 设置
				intent = new Intent(activity, SettingActivity.class);
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.touxiang_img:// 编辑
				intent = new Intent(activity, EditActivity.class);
				BackUtils.startActivity(activity, intent);
				break;
			case R.id.zuke_bt:
				// type changes only after the switch, matching the fragment now shown.
				getSelectFragment(0);
				type = 0;
				break;
			case R.id.haozhu_bt:
				getSelectFragment(1);
				type = 1;
				break;
			default:
				break;
		}
	}

	/**
	 * 设置按钮选中
	 * @param position 选中的位置，根据TabId传值
	 */
	private void setSelected(int position) {
		// Any position other than 0 or 1 leaves both buttons white.
		zuke_bt.setBackgroundResource(position == 0 ? R.drawable.orange_conner30 : R.drawable.white_blue_conner30);
		haozhu_bt.setBackgroundResource(position == 1 ? R.drawable.orange_conner30 : R.drawable.white_blue_conner30);
	}

	/**
	 * 切换Fragment内容
	 * @param position 根据TabId传值
	 */
	private void getSelectFragment(int position) {
		// Looking the fragments up by tag reuses instances the child manager already holds, such
		// as ones restored after recreation, instead of adding duplicates. Both are hidden first,
		// then the chosen one is added or shown in the same transaction.
		FragmentTransaction Transaction = getChildFragmentManager().beginTransaction();
		if (zuKeFragment == null) zuKeFragment = (ZuKeFragment) getChildFragmentManager().findFragmentByTag("zuKeFragment");
		if (haoZhuFragment == null) haoZhuFragment = (HaoZhuFragment) getChildFragmentManager().findFragmentByTag("haoZhuFragment");
		clearfragment(Transaction);
		switch (position) {
			case 0://租客
				if (zuKeFragment == null) {
					zuKeFragment = new ZuKeFragment();
					if (!zuKeFragment.isAdded()) {
						Transaction.add(R.id.fragment_content, zuKeFragment, "zuKeFragment");
					}
				} else {
					Transaction.show(zuKeFragment);
				}
				setSelected(position);
				break;
			case 1://号主
				if (haoZhuFragment == null) {
					haoZhuFragment = new HaoZhuFragment();
					// Values are handed over only when the fragment is created; later changes go
					// out through the "HaoZhuState" broadcast in handler case 2.
					haoZhuFragment.setData(czz, zhwc, tsz, clwc, wtg, dsh, ysj, yxj, ToDayBill, OrderCount);
					if (!haoZhuFragment.isAdded()) {
						Transaction.add(R.id.fragment_content, haoZhuFragment, "haoZhuFragment");
					}
				} else {
					Transaction.show(haoZhuFragment);
				}
				setSelected(position);
				break;
			default:
				break;
		}
		// Allowing state loss avoids an exception if the switch happens after the state was saved.
		Transaction.commitAllowingStateLoss();
	}

	/**
	 * Hides both children; a child that does not exist yet is skipped.
	 */
	private void clearfragment(FragmentTransaction Transaction) {
		hideFragment(zuKeFragment, Transaction);
		hideFragment(haoZhuFragment, Transaction);
	}

	/**
	 * 功能描述: 隐藏Fragment
	 */
	private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
		// Null and already hidden fragments are skipped, so calling this repeatedly is harmless.
		if (fragment != null && !fragment.isHidden()) {
			transaction.hide(fragment);
		}
	}

	//获取并刷新用户信息
	private void getusetinfo() {
		// With no connection it only shows a toast; no request is made and the cached data stays
		// on screen.
		if (!NetWorkUtils.isConnectInternet(activity)) {// 判断网络是否链接
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
			return;
		}
		BaseApi.getUserInfo(UserManager.getUserID(), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
				// On a failed code the server's message is shown, or a generic retry text if that
				// is empty.
				if (baseResponse.isCode()) {
					User user = cc.mellanor.response.User.getclazz1(baseResponse.getContent());
					if (user != null) {
						// A user whose state is "3" gets a dialog leading to PhoneLoginActivity
						// and is not stored.
						if (TextUtils.equals(user.SYS_APP_UserInfo.getStates(), "3")) {
							Intent intent = new Intent(activity, PhoneLoginActivity.class);
							LoginPrompt.getDialog2(activity, "此帐号因违反gg租号平台协议已禁止使用", "确定", intent);
						} else {
							// The new user replaces the global one before the messages are sent,
							// so message 1 redraws from the fresh data.
							MyApplication.getInstance().user = user;
							UserManager.getUserInfo(MyApplication.getInstance().user);
							//通知页面刷新用户信息
							handler.sendEmptyMessage(1);
							// Message 1 is queued before message 2, so the views are redrawn
							// before the deposit dialog and broadcasts. The user object travels as
							// msg.obj.
							handler.obtainMessage(2, user).sendToTarget();
						}
					}
				} else {
					ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showShort("网络繁忙,请再试一次");
				// Network failures are counted as an analytics event tagged "GetUserInfo".
				MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetUserInfo"));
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
	 * Permission results are passed to the child fragment of the current tab, found by tag.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (type == 0) {
			getChildFragmentManager().findFragmentByTag("zuKeFragment").onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (type == 1) {
			getChildFragmentManager().findFragmentByTag("haoZhuFragment").onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Called when the parent shows or hides this fragment; each time it becomes visible, user info
	 * is fetched again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			//每次切换到本页面时刷新用户信息
			getusetinfo();
		}
	}

	/**
	 * Created with the fragment, on the looper of the constructing thread. Messages are ignored
	 * once the activity is finishing, and returning false lets the Handler's own handleMessage run
	 * as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (!activity.isFinishing()) {
				switch (msg.what) {
					case 1:
						getXinxi();
						getview();
						break;
					case 2:
						User user = (User) msg.obj;
						// 是否需要弹出冻结押金
						getDjyj(user.getBail());
						if (TextUtils.equals(user.getTips(), "3")) {
							wt_new_tv.setVisibility(View.VISIBLE);
						} else {
							wt_new_tv.setVisibility(View.GONE);
						}
						// Sends the four order counts app-wide; the complaint count uses the key
						// "TK".
						if (user.getMyOrderStates() != null) {
							Intent intent = new Intent();
							intent.setAction("ZuKeState");
							intent.putExtra("ZHZ", user.getMyOrderStates().getZuhaozhong());
							intent.putExtra("ZHWC", user.getMyOrderStates().getZuhaoover());
							intent.putExtra("TK", user.getMyOrderStates().getTousuzhong());
							intent.putExtra("CLWC", user.getMyOrderStates().getTousuover());
							MyApplication.getInstance().sendBroadcast(intent);
						}
						// All three objects must be present. Otherwise the fields keep their
						// earlier values and no "HaoZhuState" broadcast is sent.
						if (user.getZHGuanLi() != null && user.getMyProductStates() != null && user.getToDayIncome() != null) {
							czz = user.getMyProductStates().getZuhaozhong();//出租中
							zhwc = user.getMyProductStates().getZuhaoover();//租号完成
							tsz = user.getMyProductStates().getTousuzhong();//投诉中
							clwc = user.getMyProductStates().getTousuover();//处理完成
							wtg = user.getZHGuanLi().getWeitongguo();//未通过
							dsh = user.getZHGuanLi().getDaishenhe();//待审核
							ysj = user.getZHGuanLi().getYishangjia();//已上架
							yxj = user.getZHGuanLi().getYixiajia();//已下架
							//收入
							ToDayBill = user.getToDayIncome().getToDayBill();//收入
							OrderCount = user.getToDayIncome().getOrderCount();//订单数
							//发送广播更新号主状态
							Intent intent = new Intent();
							intent.setAction("HaoZhuState");
							intent.putExtra("ZHZ", czz);
							intent.putExtra("ZHWC", zhwc);
							intent.putExtra("TSZ", tsz);
							intent.putExtra("CLWC", clwc);
							intent.putExtra("WTG", wtg);
							intent.putExtra("DSH", dsh);
							intent.putExtra("YSJ", ysj);
							intent.putExtra("YXJ", yxj);
							intent.putExtra("ToDayBill", ToDayBill);
							intent.putExtra("OrderCount", OrderCount);
							MyApplication.getInstance().sendBroadcast(intent);
						}
						break;
					case 3:
						// Each notice stays still for 3000 and scrolls for 500 in the units the
						// layout uses.
						scroll_text.setTextList(MyApplication.getInstance().gg_list).setStaticTime(3000).setScrollTime(500);
						scroll_text.startScroll();
						break;
				}
			}
			return false;
		}
	});

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so none run after destruction, and both receivers are
		// removed from the activity they were registered on.
		handler.removeCallbacksAndMessages(null);
		activity.unregisterReceiver(mMessageReceiver);
		activity.unregisterReceiver(Personal_MessageReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and is closed by the matching call in onPause.
		MobclickAgent.onPageStart("NewMyFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewMyFragment");
	}
}
