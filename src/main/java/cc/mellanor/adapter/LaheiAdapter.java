/*
 * Shows blocked-user entries in a list, masking each phone number and cutting the block time down
 * to its date, with an unblock button on every row. Tapping the button opens a confirm dialog, and
 * confirming checks connectivity and sends the unblock request with the current user's ID and the
 * entry's tenant user ID. On a successful response the callback posts message 1 carrying that ID
 * to the adapter's Handler, which removes the matching entry and refreshes the rows. The adapter
 * keeps the caller's list reference rather than a copy, so removals also shrink the caller's list.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.BaseResponse;
import cc.mellanor.http.BaseApi;
import cc.mellanor.http.Constant;
import cc.mellanor.http.UserManager;
import cc.mellanor.response.Mylahei;
import cc.mellanor.utils.MapUtils;
import cc.mellanor.utils.NetWorkUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiAdapter extends BaseAdapter {
	private List<Mylahei> list = null;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private Activity activity;

	@SuppressWarnings("deprecation")
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
        public boolean handleMessage(Message msg) {
			// Once the screen is closing or gone, the message is dropped and the list is left as
			// it is.
			if(activity == null || activity.isFinishing()){
				return false;
			}
			switch (msg.what) {
			case 1:
				// obj is the id of the lifted entry, so removal goes by entry, not by a
				// position that may have shifted.
				String liftedId = (String) msg.obj;
				// Only the first entry with that ID is removed; if none matches, the list is
				// unchanged but the rows are still refreshed.
				for (int i = 0; i < list.size(); i++) {
					if (TextUtils.equals(list.get(i).getTenantUserID(), liftedId)) {
						list.remove(i);
						break;
					}
				}
				notifyDataSetChanged();
				break;
			}
			return false;
		}
	});

	// 构造函数，数据绑定过程,
	public LaheiAdapter(Activity act, List<Mylahei> list) {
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
		// IDs are row positions, so they shift whenever an entry is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Mylahei item = list.get(position);
		// holder is a shared field, reset on each call and pointed at the holder tagged on the row
		// now being bound.
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_lahei, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (!TextUtils.isEmpty(item.getPhone())) {
			// Numbers of 7 or more characters have characters 3 to 5 replaced by four asterisks,
			// e.g. 12345678901 becomes 123****78901; shorter numbers show in full.
			if (item.getPhone().length() >= 7) {
				String SfzNo = new StringBuffer(item.getPhone()).replace(3, 6, "****").toString();
				holder.phone_tv.setText(SfzNo);// 电话号码(部分隐藏)
			} else {
				holder.phone_tv.setText(item.getPhone());// 电话号码
			}
		} else {
			holder.phone_tv.setText("");
		}
		holder.bianhao_tv.setText(TextUtils.isEmpty(item.getOrderNumber()) ? "订单编号:   " : "订单编号:   " + item.getOrderNumber());// 订单编号
		holder.yuanyin_tv.setText(TextUtils.isEmpty(item.getType()) ? "原因:   " : "原因:   " + item.getType());// 原因
		if (!TextUtils.isEmpty(item.getCreateTime())) {
			// Keeps the text before the first "T", so a date-time value in that form shows only
			// its date part; a value with no "T" shows whole.
			String time = item.getCreateTime().split("T")[0];
			holder.time_tv.setText("拉黑时间:   " + time);// 拉黑时间
		} else {
			holder.time_tv.setText("拉黑时间:   ");// 拉黑时间
		}
		// The listener is set on every bind, so a recycled row acts on the entry it shows now and
		// not the one it showed before.
		holder.jiefeng_bt.setOnClickListener(new View.OnClickListener() {//解封按钮

			@Override
			public void onClick(View v) {
				getCx_Dialog(item.getTenantUserID(), position);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.phone_tv)
		private TextView phone_tv;// 电话号码
		@ViewInject(R.id.yuanyin_tv)
		private TextView yuanyin_tv;// 原因
		@ViewInject(R.id.time_tv)
		private TextView time_tv;// 拉黑时间
		@ViewInject(R.id.bianhao_tv)
		private TextView bianhao_tv;// 订单编号
		@ViewInject(R.id.jiefeng_bt)
		private Button jiefeng_bt;// 解封按钮
	}

	/***
	 * 询问用户是否解封
	 * 
	 * @param id
	 */
	private void getCx_Dialog(final String id, final int position) {
		// Not cancelable, so back presses and outside taps do not close it; only the two buttons
		// do.
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCancelable(false);
		dialog.show();
		final Window window = dialog.getWindow();
		// The custom layout is placed on the window after show(), replacing the dialog's default
		// content.
		window.setContentView(R.layout.alertdialog);
		TextView ok = (TextView) window.findViewById(R.id.ok_tv);
		TextView cancel = (TextView) window.findViewById(R.id.cancel_tv);
		// 设置窗口里的控件信息
		((TextView) window.findViewById(R.id.msg_tv)).setText("您确定要解封吗?");
		ok.setText("确定");
		cancel.setText("我再想想");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();// 关闭dialog
				getJF(id, position);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** 解封 */
	private void getJF(final String id, final int position) {
		// When offline only a toast appears and no request is sent.
		if (!NetWorkUtils.isConnectInternet(activity)) {
			ToastUtils.showShort(activity.getResources().getString(R.string.Networksituation));
		} else {
			BaseApi.getDeblock(UserManager.getUserID(),id,  new Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// A network failure shows a retry toast and logs an analytics event tagged
					// Deblock; the row stays.
					ToastUtils.showShort("网络繁忙,请再试一次");
					MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("Deblock"));
				}

				@Override
				public void onFinished() {

				}

				@Override
				public void onSuccess(String result) {
					BaseResponse baseResponse = BaseResponse.getBaseResponse(result);
					// A false code shows the server's message, or a fallback when that is empty;
					// only a true code removes the row, through message 1 with the entry ID.
					if (!baseResponse.isCode()) {
						ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
					} else {
						handler.obtainMessage(1, id).sendToTarget();
					}
				}
			});
		}
	}
}
