/*
 * Shows the user's own block list and its count in a ListView, loading both once from a single
 * server request when the view is created. getData runs the request, and its callback posts
 * numbered messages to a Handler, which is the only place that touches the views. When the content
 * parses as JSON, its "count" goes to num_tv, and "BeBlackCount" is broadcast app-wide under the
 * action "LaHeiTwo" in the "lahei" extra.
 */
package cc.mellanor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.adapter.LaheiAdapter;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseFragment;
import cc.mellanor.base.EncrybtBaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Mylahei;
import cc.mellanor.utils.CustomLoadingDailog;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiOneFragment extends BaseFragment{

	@ViewInject(R.id.num_tv)
	private TextView num_tv;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.empt_tv)
	private TextView empt_tv;
	
	private CustomLoadingDailog loadingDailog;
	private LaheiAdapter adapter;
	/**
	 * The adapter holds this same list instance, so the list is refilled in place rather than
	 * replaced.
	 */
	private List<Mylahei> list = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_laheione, null);
		x.view().inject(this, view);
		initUI();
		return view;
	}

	private void initUI() {
		adapter = new LaheiAdapter(activity, list);
		listview.setAdapter(adapter);
		loadingDailog = new CustomLoadingDailog(activity);
		// The data loads once per view creation; nothing else in this class starts another
		// request.
		getData();
	}

	/**
	 * Message codes are 1 to dismiss the loading dialog, 2 to show a count string, 3 to show the
	 * empty text and 4 to replace the list contents.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Messages that arrive after the host activity is gone or finishing are dropped, so no
			// view is touched after teardown.
			if (activity == null|| activity.isFinishing()) {
				return false;
			}
			switch (msg.what) {
			case 1:
				loadingDailog.diss();
				break;
			case 2:
				String count = (String) msg.obj;
				// A null or empty count string is shown as "0".
				num_tv.setText(TextUtils.isEmpty(count) ? "0" : count);
				break;
			case 3:
				empt_tv.setVisibility(View.VISIBLE);
				break;
			case 4:
				List<Mylahei> list_rent = (List<Mylahei>) msg.obj;
				// The list is cleared and refilled, not reassigned, because the adapter keeps a
				// reference to this instance.
				list.clear();
				list.addAll(list_rent);
				adapter.notifyDataSetChanged();
				break;
			}
			return false;
		}
	});
	
	private void getData() {
		if (!NetWorkUtils.isConnectInternet(activity)) {
			// With no connection, only the dialog is dismissed and a toast shown; the list and
			// count stay as they were.
			handler.sendEmptyMessage(1);
			ToastUtils.showShort(getResources().getString(R.string.Networksituation));
		}else{
			BaseApi.getMyBlack(UserManager.getUserID(),new Callback.CommonCallback<String>() {

				@Override
				public void onSuccess(String result) {
					handler.sendEmptyMessage(1);
					EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
					if (response.isCode()) {
						String data = response.getContent();
						// The JSON block is skipped when the content is the literal text "null".
						// getString throws if either key is missing, and the catch then skips both
						// the count message and the broadcast.
						if (!TextUtils.equals(data, "null")) {
							try {
								JSONObject job = new JSONObject(data);
								String count = job.getString("count");
								String countnum = job.getString("BeBlackCount");
								handler.obtainMessage(2, count).sendToTarget();
								Intent intent = new Intent();
								// The broadcast goes through the application context, so any
								// receiver registered for the "LaHeiTwo" action can read "lahei".
								intent.putExtra("lahei", countnum);
								intent.setAction("LaHeiTwo");
								MyApplication.getInstance().sendBroadcast(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The list is parsed from the same content even when it was "null"; a null
						// or empty result only shows the empty text.
						List<Mylahei> clazz2 = Mylahei.getclazz2(data);
						if (clazz2 == null || clazz2.size() <= 0) {
							handler.sendEmptyMessage(3);
						}else{
							handler.obtainMessage(4,clazz2).sendToTarget();;
						}
					}else{
						// A failure code shows the server's message, or the fixed retry text when
						// that message is empty.
						ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
					}
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					handler.sendEmptyMessage(1);
					ToastUtils.showShort("网络繁忙,请再试一次");
					// Request errors are also sent as an analytics event tagged with the endpoint
					// name "GetBeBlackCount".
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetBeBlackCount"));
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
}
