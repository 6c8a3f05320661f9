/*
 * Lists the user's saved rentals, each row showing a description, a game/zone/server path, rent,
 * deposit, start time, a status label and an unsave button. Tapping the button disables it and
 * calls getQXSC, which sends the unsave request for that item's product ID. Results come back
 * through the Handler: message 3 re-enables the tapped button, and message 4 removes the saved
 * item object from the shared list and refreshes. The item is captured before the request, so
 * removal goes by object rather than by row position.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.MyCollection;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCollectionAdapter extends BaseAdapter {
	private List<MyCollection> list = null;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private Activity activity;

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Messages that arrive after the activity starts finishing are ignored, leaving the
			// list and the button as they are.
			if (!activity.isFinishing()) {
				// Message 3 carries the ImageView to re-enable; it is posted on the offline path,
				// on error and on every successful response.
				if (msg.what == 3) {
					ImageView img = (ImageView) msg.obj;
					img.setEnabled(true);
				} else if (msg.what == 4) {
					// Message 4 drops the saved item that was tapped, passed as obj.
					list.remove(msg.obj);
					notifyDataSetChanged();
				}
			}
			return false;
		}
	});

	// 构造函数，数据绑定过程,
	public MyCollectionAdapter(Activity act, List<MyCollection> list) {
		this.activity = act;
		this.list = list;
		mInflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are positions and shift whenever an item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyCollection item = list.get(position);
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mycolletion, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.miaoshu_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());// 描述
		// Each non-empty part except the server gets a trailing slash, e.g. game A, zone B and an
		// empty server give A/B/, and a server C alone gives C.
		String name = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName() + "/";
		String qu = TextUtils.isEmpty(item.getGameClassNameQ()) ? "" : item.getGameClassNameQ() + "/";
		String f = TextUtils.isEmpty(item.getGameClassNameF()) ? "" : item.getGameClassNameF();
		holder.qf_tv.setText(name + qu + f);// 区服
		holder.zj_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice());// 租金
		holder.yj_tv.setText(TextUtils.isEmpty(item.getBail()) ? "" : item.getBail());// 押金
		holder.qzsj_tv.setText(TextUtils.isEmpty(item.getQzTime()) ? "" : item.getQzTime());// 起租时间
		// Only "2" and "5" have their own labels; any other value, null included, shows as
		// delisted (下架).
		if (TextUtils.equals(item.getStates(), "2")) {
			holder.spzt_tv.setText("待售");// 商品状态
		} else if (TextUtils.equals(item.getStates(), "5")) {
			holder.spzt_tv.setText("出租中");// 商品状态
		} else {
			holder.spzt_tv.setText("下架");// 商品状态
		}

		// The button stays disabled until a result message re-enables it, which stops repeat
		// requests for the same row.
		holder.qxsc_img.setOnClickListener(new View.OnClickListener() {//取消收藏

			@Override
			public void onClick(View v) {
				// v is this row's button; the holder field may belong to another row by now
				v.setEnabled(false);
				getQXSC((ImageView) v, position, item.getProductID());
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.miaoshu_tv)
		private TextView miaoshu_tv;// 描述
		@ViewInject(R.id.qf_tv)
		private TextView qf_tv;// 区服
		@ViewInject(R.id.zj_tv)
		private TextView zj_tv;// 租金
		@ViewInject(R.id.yj_tv)
		private TextView yj_tv;// 押金
		@ViewInject(R.id.qzsj_tv)
		private TextView qzsj_tv;// 起租时间
		@ViewInject(R.id.spzt_tv)
		private TextView spzt_tv;// 商品状态
		@ViewInject(R.id.qxsc_img)
		private ImageView qxsc_img;// 取消收藏按钮
	}

	/***
	 * 取消收藏
	 * 
	 * @param index
	 */
	private void getQXSC(final ImageView imgview, final int index, String GoodId) {
		// When offline the button is re-enabled at once and a toast is shown; no request is sent.
		if (!NetWorkUtils.isConnectInternet(activity)) {
			handler.obtainMessage(3, imgview).sendToTarget();
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			// The item is taken now, while index still points at the tapped row, so the later
			// removal hits that object even if rows shift before the response arrives.
			final MyCollection target = list.get(index);
			BaseApi.getQXShoucang(UserManager.getUserID(), GoodId, new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A failure re-enables the button, shows a retry toast and logs a DianZan
					// analytics event; the item stays in the list.
					handler.obtainMessage(3, imgview).sendToTarget();
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("DianZan"));
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					// Re-enabling is posted before the result is checked, so the button works
					// again whether or not the server accepted; a true code then posts message 4
					// to drop the item.
					handler.obtainMessage(3, imgview).sendToTarget();
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					if (!baseResponse.isCode()) {
						ToastUtils.showShort("取消收藏失败");
					} else {
						handler.obtainMessage(4, target).sendToTarget();
					}
				}

			});
		}
	}
}
