/*
 * Hosts a bottom-tab screen that swaps four fragments in one container: each switch hides every
 * visible fragment, then adds or shows the chosen one in a single transaction. On creation it
 * re-links fragments restored by tag. initUI then shows a login dialog for the default user. For a
 * signed-in user it loads an advertisement image, decides at most once per calendar day whether to
 * show it, and registers a push alias. The ad appears only when the handler gets message 4 with
 * isOK true and a loaded bitmap, so the image load and the daily check may finish in either order.
 * Activity and permission results go to the fragment matching selecttype, and touch events reach
 * registered listeners before normal dispatch.
 */
package cc.mellanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseActivity;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.fragment.ChooseTypeFragment;
import cc.mellanor.fragment.HomeFragment;
import cc.mellanor.fragment.NewMyFragment;
import cc.mellanor.fragment.NotificationFragment;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.utils.ApkUpdateUtil;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.LoginPrompt;
import cc.mellanor.utils.Logs;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.mellanor.utils.ValidDialog;
import cc.rs.rrzh.R;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BaseActivity
{
	@ViewInject(R.id.main_img)
	private ImageView main_img;
	@ViewInject(R.id.main_tv)
	private TextView main_tv;
	@ViewInject(R.id.show_img)
	private ImageView show_img;
	@ViewInject(R.id.show_tv)
	private TextView show_tv;
	@ViewInject(R.id.order_img)
	private ImageView order_img;
	@ViewInject(R.id.order_tv)
	private TextView order_tv;
	@ViewInject(R.id.shuliang_rl)
	private RelativeLayout shuliang_rl;
	@ViewInject(R.id.shuliang_tv)
	private TextView shuliang_tv;
	@ViewInject(R.id.my_img)
	private ImageView my_img;
	@ViewInject(R.id.my_tv)
	private TextView my_tv;

	/**
	 * Hidden when tapped; setImg binds an animated image from assets into it.
	 */
	@ViewInject(R.id.my01)
	private ImageView my01;
	//2秒倒数计时(按了返回键两次退出程序)
	private long mExitTime = 0;

	/**
	 * Each fragment field stays null until its tab is first opened or it is restored by tag in
	 * onCreate. Null means the next selection must add a new instance instead of showing the
	 * existing one.
	 */
	private HomeFragment	homeFragment;
	private NewMyFragment		myFragment;
	private ChooseTypeFragment		livingFragment;
	private NotificationFragment orderFragment;

	private ApkUpdateUtil apkUpdateUtil;

	private Intent intent =null;

	/**
	 * Holds 1 to 4 for tabs whose getSelectFragment index is 0 to 3. It is set before the login
	 * check, so it records the tab last tapped, not necessarily the one shown.
	 */
	private int selecttype = 1;//记录停留的fragment

	/**
	 * Gate for the ad dialog. It becomes true when the validity request succeeds, or when the
	 * stored date differs from today.
	 */
	private Boolean isOK = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		x.view().inject(this);

		// After a state restore the fragment manager re-creates fragments under their tags.
		// Re-linking the fields makes getSelectFragment show those instances instead of adding
		// second copies. The home fragment also needs its activity reference set again.
		if (savedInstanceState != null) {
			homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
			if (homeFragment != null) {
				homeFragment.setA_activity(this);
			}
			livingFragment = (ChooseTypeFragment) getSupportFragmentManager().findFragmentByTag("livingFragment");
			orderFragment = (NotificationFragment) getSupportFragmentManager().findFragmentByTag("orderFragment");
			myFragment = (NewMyFragment) getSupportFragmentManager().findFragmentByTag("myFragment");
		}

		initUI();

	}

	/**
	 * Written by the image loader callback and read by handler case 4, which shows nothing while
	 * it is null.
	 */
	private Bitmap		bitmap;

	@ViewInject(R.id.imgview)
	private ImageView imgview;

	//获取广告图
	private void getImg(){
		// Loads the alert image URL into imgview. On completion it stores the bitmap and posts
		// message 4, so the ad shows if the daily check has already set isOK.
		ImageLoaderUtils.getInstance(this,0).loadImage(MyApplication.getInstance().Version.getAlertImage(),imgview, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {

			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String s,  View view, Bitmap loadedImage) {
				bitmap = loadedImage;
				handler.sendEmptyMessage(4);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
	}
	
	
	/**
	 * 熟能生巧:xutils-------检测APK是否有更新
	 */
	private void initUI(){
		// A user ID equal to the default ID means nobody is logged in.
		if(TextUtils.equals(UserManager.getUserID(), MyApplication.getInstance().User_Default_ID)){//未登录则弹出请先登录
			new ValidDialog(MainActivity.this).createview2();
		}else{
			if(MyApplication.getInstance().Version!=null && !TextUtils.isEmpty(MyApplication.getInstance().Version.getAlertImage())){
				getImg();//广告图
			}
			// "DATE" holds the last day, formatted yyyy-MM-dd, on which the ad flow ran. If it is
			// empty, the server is asked, and its success path saves the date through message 2.
			// If it differs from today's string, today is saved, isOK is set and message 4 is
			// posted. If it equals today, nothing happens and the ad stays hidden.
			String tianshu = SPUtils.getString("DATE","");
			if(TextUtils.isEmpty(tianshu)){
				getYXGoods();
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date curDate =new Date(System.currentTimeMillis());//获取当前时间
				String date = formatter.format(curDate);
				if(!TextUtils.equals(date,tianshu)){
					SPUtils.putString("DATE",date);
					isOK=true;
					handler.sendEmptyMessage(4);
				}
			}

			// The push alias is the user ID with every hyphen removed.
			String alias = UserManager.getUserID().replaceAll("-","").toString().trim();
			JPushInterface.setAlias(MainActivity.this, alias, new TagAliasCallback() {
				@Override
				public void gotResult(int code, String s, Set<String> set) {
					Logs.show(1,"极光别名成功");
				}
			});
		}
		
		// The home tab is selected first in every case, including when the login dialog was just
		// shown.
		getSelectFragment(0);
		
		// The update check runs only while the application flag is set, and clearing it keeps
		// later instances of this screen from repeating it.
		if(MyApplication.getInstance().isVersion && MyApplication.getInstance().Version != null){
			apkUpdateUtil = new ApkUpdateUtil(MainActivity.this);
			apkUpdateUtil.getNewVersion();
			MyApplication.getInstance().isVersion = false;
		}
	}


	// 处理消息
	private BaseHandler handler = new BaseHandler(this)
	{
		@Override
		public void handleMessage(Message msg, final int what)
		{
			switch (msg.what)
			{
				// Both conditions are needed because isOK and bitmap come from separate
				// asynchronous sources, and whichever finishes second triggers the dialog.
				case 4://展示广告页
					if(isOK){
						if(bitmap!=null) {
							new ValidDialog(MainActivity.this).createview(bitmap);//展示广告
						}
					}
					break;
				// Posted only after a successful validity response. It saves today so later
				// launches take the date-comparison path, then re-posts 4.
				case 2://保存今天的日期
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					Date curDate = new Date(System.currentTimeMillis());//获取当前时间
					String str = formatter.format(curDate);
					SPUtils.putString("DATE",str);
					handler.sendEmptyMessage(4);
					break;
			}
		}
	};

	/**
	 * Public entry that switches to the second tab; selecttype is left unchanged.
	 */
	public void getH() {
		getSelectFragment(1);
	}

	/**
	 * 选定底部按钮对应fragment
	 * 
	 * @param i
	 */
	private void getSelectFragment(int i)
	{
		// 获取fragment事务
		FragmentTransaction Transaction = getSupportFragmentManager().beginTransaction();
		// 在索取新的fragment之前要先清空旧的fragment
		clearfragment(Transaction);
		// 旧代码检测有无之前曾添加过的fragment，若否新增其实例至fragment事务
		switch (i)
		{
		// On first use, the fragment is created and added under the tag that onCreate and the
		// result forwarding look up. Later selections only show the existing instance.
		case 0:
			if (homeFragment == null)
			{
				homeFragment = new HomeFragment();
				homeFragment.setA_activity(this);
				if (!homeFragment.isAdded()) { // 判断该fragment是否已存在
					Transaction.add(R.id.fragment_content, homeFragment, "homeFragment");
				}
			} else {
				Transaction.show(homeFragment);
			}
			setSelected(i);
			break;
		case 1:
			if (livingFragment == null)
			{
				livingFragment = new ChooseTypeFragment();
				if (!livingFragment.isAdded()) { // 判断该fragment是否已存在
					Transaction.add(R.id.fragment_content, livingFragment, "livingFragment");
				}
			} else {
				Transaction.show(livingFragment);
			}
			setSelected(i);
			break;
		case 2:
			if (orderFragment == null)
			{
				orderFragment = new NotificationFragment();
				if (!orderFragment.isAdded()) { // 判断该fragment是否已存在
					Transaction.add(R.id.fragment_content, orderFragment, "orderFragment");
				}
			} else {
				Transaction.show(orderFragment);
			}
			setSelected(i);
			break;
		case 3:
			if (myFragment == null)
			{
				myFragment = new NewMyFragment();
				if (!myFragment.isAdded()) { // 判断该fragment是否已存在
					Transaction.add(R.id.fragment_content, myFragment, "myFragment");
				}
			} else {
				Transaction.show(myFragment);
			}
			setSelected(i);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets a switch go through after the activity state has been
		// saved, where commit() would throw an IllegalStateException.
		Transaction.commitAllowingStateLoss();//注意，不能用commit()
	}

	/**
	 * 用以清空旧的fragment， 防止旧的fragment干扰新的fragment显示
	 * 
	 * @param Transaction
	 *            fragment事务控制者
	 */
	private void clearfragment(FragmentTransaction Transaction)
	{
		// Hides every created, visible fragment, so only the one shown or added later in the same
		// transaction stays visible.
		hideFragment(homeFragment, Transaction);
		hideFragment(livingFragment, Transaction);
		hideFragment(orderFragment, Transaction);
		hideFragment(myFragment, Transaction);
	}

	/**
	 * Skips fragments never created (null) and those already hidden, adding a hide operation only
	 * when it changes something.
	 */
	private void hideFragment(Fragment fragment, FragmentTransaction Transaction)
	{
		// 若fragment事务里没有待删除的fragment则无用删除甚至会引发bug
		if (fragment == null || fragment.isHidden())
		{
			return;
		} else {
			Transaction.hide(fragment);
		}
	}
	
	/**
	 * Binds the asset image at 120dp square with 5dp rounded corners, centre-cropped and cached in
	 * memory.
	 */
	private void setImg(){
		ImageOptions imageOptions = new ImageOptions.Builder()
        .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
        .setRadius(DensityUtil.dip2px(5))
        // Drawable生成的圆形图片需要设置ScaleType.FIT_XY.
        .setCrop(true)// 很多时候设置了合适的scaleType也不需要它.
        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        .setUseMemCache(true)
        .setIgnoreGif(false)
        .setCircular(false)
        .setSquare(true)
        .build();
		x.image().bind(my01,"assets://haozhu2.gif",imageOptions);
	}

	/**
	 * xUtils routes clicks on these view IDs to this method after x.view().inject(this) in
	 * onCreate.
	 */
	@Event(value={ R.id.main_rl, R.id.show_rl, R.id.order_rl, R.id.my_rl, R.id.release_img,R.id.my01 })
	private void Onclick(View v){
		switch(v.getId()){
			case R.id.my01://点击去除小精灵
				my01.setVisibility(View.GONE);
				break;
			case R.id.main_rl://底部菜单栏点击事件
				selecttype = 1;
				getSelectFragment(0);
				break;
			case R.id.show_rl:
				selecttype = 2;
				getSelectFragment(1);
				break;
			case R.id.order_rl:
				selecttype = 3;
				// The notifications, profile and release actions need a logged-in user. Guests get
				// a prompt whose intent opens PhoneLoginActivity.
				if(TextUtils.equals(UserManager.getUserID(), MyApplication.getInstance().User_Default_ID)){
					Intent intent = new Intent(MainActivity.this,PhoneLoginActivity.class);
					LoginPrompt.getDialog(MainActivity.this,
							"您还没有登录,请先登录","确定","取消",intent);
				}else{
					getSelectFragment(2);
					// Hides the count badge once the notifications tab is opened.
					shuliang_rl.setVisibility(View.GONE);
				}
				break;
			case R.id.my_rl:
				selecttype = 4;
				if(TextUtils.equals(UserManager.getUserID(), MyApplication.getInstance().User_Default_ID)){
					Intent intent = new Intent(MainActivity.this,PhoneLoginActivity.class);
					LoginPrompt.getDialog(MainActivity.this,
							"您还没有登录,请先登录","确定","取消",intent);
				}else{
					getSelectFragment(3);
				}
				break;
			case R.id.release_img: //发布
				if(TextUtils.equals(UserManager.getUserID(), MyApplication.getInstance().User_Default_ID)){
					Intent intent = new Intent(MainActivity.this,PhoneLoginActivity.class);
					LoginPrompt.getDialog(MainActivity.this,
							"您还没有登录,请先登录","确定","取消",intent);
				}else{
					// Stores the release type and page markers in shared preferences before
					// opening GameTypeActivity.
					SPUtils.putString("Game_Release_Type", "3");
					SPUtils.putString("Game_Release_Pager", "Release");
					// Assigns the field intent, unlike the other branches, which use local
					// variables.
					intent = new Intent(MainActivity.this, GameTypeActivity.class);
					BackUtils.startActivity(this, intent);
				}
				break;
		}
	}

	/**
	 * 设置选择效果
	 *
	 */
	private void setSelected(int selected)
	{
		// The variable named blue holds the new_red colour, used to highlight the selected tab.
		// The indices 0 to 3 match getSelectFragment.
		int blue = ContextCompat.getColor(this, R.color.new_red);
		int black = ContextCompat.getColor(this, R.color.text_all_black);
		main_img.setImageResource(selected == 0 ? R.mipmap.home_hover : R.mipmap.home);
		main_tv.setTextColor(selected == 0 ? blue : black);
		show_img.setImageResource(selected == 1 ? R.mipmap.rent_liang_img: R.mipmap.rent_img);
		show_tv.setTextColor(selected == 1 ? blue : black);
		order_img.setImageResource(selected == 2 ? R.mipmap.message_light : R.mipmap.message_unlight);
		order_tv.setTextColor(selected == 2 ? blue : black);
		my_img.setImageResource(selected == 3 ? R.mipmap.me_hover : R.mipmap.me);
		my_tv.setTextColor(selected == 3 ? blue : black);
		
	}

	// 监听返回键，点击两次则退出程序，以2秒倒数计时
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A first press, or one more than 2000 ms after the last, shows a toast and records the
		// time. A second press within 2000 ms closes every activity. For example, presses 1500 ms
		// apart give a difference of 1500, which is not over 2000, so the app exits. Returning
		// true consumes both presses.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if ((System.currentTimeMillis() - mExitTime) > 2000)
			{
				ToastUtils.showLong("再按一次退出");
				mExitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().closeAllActivity();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The target fragment is looked up by tag rather than by field, and the call is skipped if
		// that fragment was never added.
		if (selecttype ==1)
		{
			if (getSupportFragmentManager().findFragmentByTag("homeFragment")!=null)
			{
				getSupportFragmentManager().findFragmentByTag("homeFragment").onActivityResult(requestCode, resultCode, data);
			}
		}
		else if (selecttype ==2)
		{
			if (getSupportFragmentManager().findFragmentByTag("livingFragment")!=null)
			{
				getSupportFragmentManager().findFragmentByTag("livingFragment").onActivityResult(requestCode, resultCode, data);
			}
		}
		else if (selecttype ==3)
		{
			if (getSupportFragmentManager().findFragmentByTag("orderFragment")!=null)
			{
				getSupportFragmentManager().findFragmentByTag("orderFragment").onActivityResult(requestCode, resultCode, data);
			}
		}
		else if (selecttype ==4)
		{
			if (getSupportFragmentManager().findFragmentByTag("myFragment")!=null)
			{
				getSupportFragmentManager().findFragmentByTag("myFragment").onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go only to the home and profile tabs; other tabs receive nothing.
		if (selecttype ==1)
		{
			if (getSupportFragmentManager().findFragmentByTag("homeFragment")!=null)
			{
				getSupportFragmentManager().findFragmentByTag("homeFragment").onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
		else if (selecttype ==4)
		{
			if (getSupportFragmentManager().findFragmentByTag("myFragment")!=null)
			{
				getSupportFragmentManager().findFragmentByTag("myFragment").onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}


	//获取醉耐有效期和是否显示广告
	private void getYXGoods() {
		// When offline only a toast appears. isOK stays false and no date is saved, so the next
		// launch asks the server again.
		if (!NetWorkUtils.isConnectInternet(this)) {
			ToastUtils.showShort(this.getResources().getString(R.string.Networksituation));
		}else{
			BaseApi.getProductValid(UserManager.getUserID(), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String s) {

					BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
					// Only a success code enables the ad. Message 2 then saves the date and shows
					// the dialog.
					if(baseResponse.isCode()){
						isOK = true;//可以显示广告
						handler.sendEmptyMessage(2);
					}

				}

				@Override
				public void onError(Throwable throwable, boolean b) {

					ToastUtils.showShort("网络繁忙,请再试一次");

					// Records a network-failure analytics event tagged with the request name.
					MobclickAgent.onEvent(MyApplication.getInstance(),Constant.NetworkID,MapUtils.getMap("ProductValid"));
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


	//分发触摸事件给已注册的监听
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees each event and their return values are ignored; the
		// activity still dispatches normally afterwards.
		for (MyOnTouchListener listener: onTouchListeners){
			listener.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Listeners stay referenced until they unregister; the capacity of 10 is only an initial size,
	 * not a limit.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	public interface MyOnTouchListener {
		boolean dispatchTouchEvent(MotionEvent ev);
	}
	@Override
	public void onResume() {
		super.onResume();
        // Umeng session tracking needs onResume and onPause to be called in pairs.
        MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// apkUpdateUtil exists only if this instance ran the update check.
		if(apkUpdateUtil!=null){
			apkUpdateUtil.ondestroy();
		}
	}
}
