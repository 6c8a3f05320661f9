/*
 * Loads a list of reasons from the server for the order whose id arrives as the Orderid intent
 * extra, lets the user select one, and submits it. Network callbacks never touch the screen
 * directly. They post codes 1–5 to the handler, which dismisses the loading dialog, shows a
 * notice, leaves the screen, fills the list or re-enables the submit button. The shared isCommit
 * flag is cleared when the reason request returns a non-success code, and it blocks submission
 * until reasons are delivered. A successful submit closes the screen; a failed one restores the
 * button for another try.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.ShieldingAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Label;
import cc.mellanor.utils.BackUtils;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述:屏蔽
 */
public class ShieldingActivity extends NT_BaseActivity {

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.all_ll)
	private LinearLayout all_ll;
	@ViewInject(R.id.commit_bt)
	private Button commit_bt;//提交

	/**
	 * The adapter is built over this same list instance, which is cleared and refilled in place so
	 * notifyDataSetChanged shows the new rows.
	 */
	private ShieldingAdapter adapter;
	private List<Label> list=new ArrayList<>();
	/**
	 * Cleared in getBlack's non-success branch and set back to true only by message 4.
	 */
	private Boolean isCommit=true;//表示是否可以提交(防止重复提交)
	/**
	 * Set by the submit loop from the flagged label and sent by getCommit.
	 */
	private String Name="";//保存用户选中的名称
	
	/**
	 * 1 dismisses loading, 2 shows the notice dialog, 3 leaves the screen, 4 replaces the list
	 * with msg.obj and re-allows submission, and 5 restores the gray, disabled submit button.
	 */
	private BaseHandler handler = new BaseHandler(this) {
		
		/**
		 * 处理UI线程消息
		 */
		@Override
		public void handleMessage(Message msg, int what) {
			switch (msg.what) {
			case 1:
				CustomLoadingDailog.dismiss();//取消进度框
				break;
			case 2:
				getDialog();
				break;
			case 3:
				BackUtils.onBack(ShieldingActivity.this);
				break;
			case 4:
				// The obj is the List<Label> that getBlack's success branch passes to
				// obtainMessage(4, lists).
				List<Label>lists=(List<Label>)msg.obj;
				isCommit=true;
				// The container stays hidden until a non-empty label list arrives.
				all_ll.setVisibility(View.VISIBLE);
				list.clear();
				list.addAll(lists);
				adapter.notifyDataSetChanged();
				break;
			case 5:
				commit_bt.setBackgroundResource(R.drawable.blue_conner5);
				commit_bt.setEnabled(true);
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shielding);
		x.view().inject(this);
		initTitle();
		initUI();
		
		// The offline, error and success paths of getBlack each send message 1 to dismiss this.
		CustomLoadingDailog.show(this);
		getBlack();
	}
	
	private void initTitle() {
		TitleUtil titleUtil=new TitleUtil(this);
		titleUtil.tv_title.setText("\u62c9\u9ed1\u7406\u7531");
		titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
		titleUtil.iv_left.setVisibility(View.VISIBLE);
		titleUtil.iv_left.setImageResource(R.mipmap.left);
		titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
		titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BackUtils.onBack(ShieldingActivity.this);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		BackUtils.onBack(this);
	}
	
	private void initUI() {
		adapter=new ShieldingAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single selection: the clicked row is flagged and every other row is unflagged.
				// For example, with three rows, clicking position 1 leaves the flags false, true,
				// false.
				for (int i = 0; i < list.size(); i++) {
					if (i==position) {
						list.get(i).setFlag(true);
					}
					else {
						list.get(i).setFlag(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Event({R.id.commit_bt})
	private void Onclick(View view) {
		switch (view.getId()) {
		case R.id.commit_bt://提交
			if (!isCommit) {//不能提交
				ToastUtils.showShort("\u60a8\u5df2\u7ecf\u62c9\u9ed1\u4e86\u8be5\u79df\u5ba2");
				return;
			}
			// If several labels were flagged, the last one wins; item clicks leave at most one
			// flagged.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getFlag()) {
					Name=list.get(i).getName();
				}
			}
			// Name is empty here when no label has ever been flagged.
			if (TextUtils.isEmpty(Name)) {
				ToastUtils.showShort("\u8bf7\u9009\u62e9\u62c9\u9ed1\u7406\u7531");
				return;
			}
			// The button is grayed and disabled against double submission. Message 5 restores it
			// when offline, when the request errors, or when it returns a non-success code.
			commit_bt.setBackgroundResource(R.drawable.gray_conner5);
			commit_bt.setEnabled(false);
			CustomLoadingDailog.show(this);
			getCommit();
			break;
		}
	}
	
	/**
	 * A notice with only an OK button, shown through message 2. OK dismisses it and leaves the
	 * screen.
	 */
	private void getDialog() {
		final AlertDialog dialog= new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog2);   
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView msg=(TextView) window.findViewById(R.id.msg_tv);
    	msg.setText("\u79df\u5ba2\u5df2\u7ecf\u88ab\u60a8\u62c9\u9ed1");
    	ok.setText("\u786e\u5b9a");
    	ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				BackUtils.onBack(ShieldingActivity.this);
			}
		});
	}
	
	private void getBlack() {
		//判断网络是否连接
        if(!NetWorkUtils.isConnectInternet(this)){
        	handler.sendEmptyMessage(1);
    		ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        }else {
        	BaseApi.getBlackType(getIntent().getStringExtra("Orderid"), UserManager.getUserID(), new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21");
					 //友盟埋点
					 MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID ,MapUtils.getMap("GetBlackType"));
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(String result) {
					handler.sendEmptyMessage(1);
					BaseResponse baseResponse=BaseResponse.getBaseResponse(result);
					// A non-success code blocks submission and shows the notice. A success code
					// with a null or empty list posts nothing, so the container stays hidden.
					if (!baseResponse.isCode()) {//数据有问题
						isCommit=false;
						handler.sendEmptyMessage(2);
					}else {
						List<Label>lists=Label.getclazz1(baseResponse.getContent());
						if (lists!=null && lists.size()>0) {
							handler.obtainMessage(4, lists).sendToTarget();
						}
					}
				}
			});
        }
	}
	
	private void getCommit() {
		//判断网络是否连接
        if(!NetWorkUtils.isConnectInternet(this)){
        	handler.sendEmptyMessage(1);
        	// When offline, message 5 re-enables the button that Onclick disabled.
        	handler.sendEmptyMessage(5);
    		ToastUtils.showShort(getResources().getString(R.string.Networksituation));
        }else {
        	// Sends the order id, the current user id and the selected Name.
        	BaseApi.getBlackList(getIntent().getStringExtra("Orderid"), UserManager.getUserID(), Name,new CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(5);
					ToastUtils.showShort("\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21");
					 //友盟埋点
					 MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID ,MapUtils.getMap("BlackList"));
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(String result) {
					handler.sendEmptyMessage(1);
					BaseResponse baseResponse=BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {//数据有问题
						// The server's message is shown when it is non-empty; otherwise the fixed
						// fallback text is shown.
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "\u7f51\u7edc\u7e41\u5fd9,\u8bf7\u518d\u8bd5\u4e00\u6b21" : baseResponse.getMessage());
						handler.sendEmptyMessage(5);
					}else {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "\u62c9\u9ed1\u79df\u5ba2\u64cd\u4f5c\u6210\u529f" : baseResponse.getMessage());
						// Message 3 leaves the screen, so the button is not re-enabled after
						// success.
						handler.sendEmptyMessage(3);
					}
				}
			});
        }
	}
	
	/**
	 * onPageStart and onResume here pair with onPageEnd and onPause, using the same page name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShieldingActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShieldingActivity");
		MobclickAgent.onPause(this);
	}
}
