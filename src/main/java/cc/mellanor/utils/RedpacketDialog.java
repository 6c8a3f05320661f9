/*
 * Requests a red packet (HongBao) for the current user and, meanwhile, shows a centred 300 by 400
 * dp dialog with an animated open image. Every outcome goes through one Handler. Messages what 1
 * and 3 close the dialog and open RedBacletInfoActivity with the parsed item, tagged "GET" or
 * "AGAIN". Message what 2 only closes the dialog. The request callback sets the shared item field
 * before it posts 1 or 3, and all messages are ignored once the activity is finishing.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.activity.RedBacletInfoActivity;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.HongBao;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback;

public class RedpacketDialog {

	private Dialog dialog;
	private Activity activity;

	public RedpacketDialog(Activity activity) {
		this.activity = activity;
	}

	public void CreatView() {
		// The request starts before the dialog exists. With no network it posts what 2 at once,
		// and when called on the handler's looper thread that message is handled after this method
		// returns, when dialog is already assigned.
		getHongbao();
		dialog = new Dialog(activity, R.style.DialogTheme);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_redpacket, null);
		dialog.setContentView(view);
		ImageView delete_img = (ImageView) view.findViewById(R.id.delete_img);
		delete_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(2);
			}
		});
		ImageView open_img = (ImageView) view.findViewById(R.id.open_img);
		// The cast needs the open image's background to be an AnimationDrawable; its frames run
		// while the request is pending.
		AnimationDrawable animationDrawable = (AnimationDrawable) open_img.getBackground();
		animationDrawable.start();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		// The size is given in dp and converted to pixels, so the dialog keeps its proportions
		// across screen densities.
		lp.width = ScreenUtils.dip2px(activity, 300);
		lp.height = ScreenUtils.dip2px(activity, 400);
		dialogWindow.setAttributes(lp);
		// Touches outside the dialog do not close it; the close image or a handler message does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Posts what 1 right after showing. If the callback has already stored item, the info page
		// opens now; otherwise case 1 does nothing and the callback's own later message does the
		// work.
		handler.sendEmptyMessage(1);
	}

	/**
	 * Written only by the request callback, and null until a successful response has been parsed.
	 */
	private HongBao item;
	/**
	 * Built with the looper-less constructor form, so it binds to the looper of the thread that
	 * constructs this object; that thread must have a looper, and handleMessage runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Once the activity is finishing, every message is skipped, so no dialog call or
			// activity start happens from a closing screen.
			if(!activity.isFinishing()){
				switch (msg.what) {
				case 1:
					if (item != null) {
						if (dialog != null || dialog.isShowing()) {
							dialog.dismiss();
						}
						Intent intent1 = new Intent(activity, RedBacletInfoActivity.class);
						intent1.putExtra("item", item);
						intent1.putExtra("Wherepage", "GET");
						activity.startActivity(intent1);
					}
					break;
				case 2:
					if (dialog != null || dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
				case 3:
					if (item != null) {
						if (dialog != null || dialog.isShowing()) {
							dialog.dismiss();
						}
						Intent intent1 = new Intent(activity, RedBacletInfoActivity.class);
						intent1.putExtra("item", item);
						intent1.putExtra("Wherepage", "AGAIN");
						activity.startActivity(intent1);
					}
					break;
				}
			}
			return false;
		}
	});

	private void getHongbao() {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			handler.sendEmptyMessage(2);
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			BaseApi.getGGHongBao(UserManager.getUserID(), new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						handler.sendEmptyMessage(2);
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "" : baseResponse.getMessage());
					} else {
						// An empty server message selects what 1 ("GET") and a non-empty one
						// selects what 3 ("AGAIN"); both branches parse the same content into
						// item.
						if(TextUtils.isEmpty(baseResponse.getMessage())){
							item = HongBao.getclazz1(baseResponse.getContent());
							handler.sendEmptyMessage(1);
						}else{
							item = HongBao.getclazz1(baseResponse.getContent());
							handler.sendEmptyMessage(3);
						}
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// On a request error the dialog is closed, a toast is shown and a Umeng event
					// with the "GetGGHongBao" map is recorded.
					handler.sendEmptyMessage(2);
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGGHongBao"));
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {}

				@Override
				public void onFinished() {}
			});
		}
	}
}
