/*
 * Binds rental-hall listings to item_rentorder rows: image, trade count, deposit, description,
 * hourly price, and several badges whose visibility comes from string flags. The type given at
 * construction picks which custom list class is checked for a measuring pass. While that list is
 * measuring, every row except the one at index parent.getChildCount() is returned without binding.
 * Rows are recycled through the view tag, and holders are filled by xUtils injection.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.MyListView;
import cc.andtools.utils.NoRepeatListView;
import cc.mellanor.response.ZuHaoHall;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.mellanor.utils.TextsUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租号大厅适配器
 */
public class ZuHaoHallAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	private List<ZuHaoHall> list = null;
	private ViewHolder holder;
	/**
	 * 1 means the host is checked as a NoRepeatListView, 2 means a MyListView; any other value
	 * never skips binding.
	 */
	private int type;

	public ZuHaoHallAdapter(Activity activity, List<ZuHaoHall> list, int type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
		this.mInflater = LayoutInflater.from(activity);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZuHaoHall item = list.get(position);
		holder = null;
		if (convertView == null) {
			// Passing the parent with attach set to false applies the parent's layout params to
			// the root view without adding it to the parent.
			convertView = mInflater.inflate(R.layout.item_rentorder, parent, false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		boolean measuring;
		if (type == 1) {
			// The instanceof test means a host of another class is treated as not measuring, and
			// every row is bound.
			measuring = parent instanceof NoRepeatListView && ((NoRepeatListView) parent).isOnMeasure;
		} else if (type == 2) {
			measuring = parent instanceof MyListView && ((MyListView) parent).isOnMeasure;
		} else {
			measuring = false;
		}

		// 列表仅在测量时跳过绑定, 当前新增的行除外
		if (!measuring || position == parent.getChildCount()) {
			ImageLoaderUtils.getInstance(activity, 0).loadImage(item.getProductimage(), holder.imgview);

			holder.trading_tv.setText(TextUtils.isEmpty(item.getOrderCount()) ? "" : item.getOrderCount());
			// An empty deposit shows "0元" rather than a blank, unlike the other fields.
			holder.deposit_tv.setText(TextUtils.isEmpty(item.getBail()) ? "0元" : item.getBail() + "元");
			// The description passes through TextsUtils.StringFilter and then TextsUtils.ToDBC
			// before display.
			holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
			holder.money_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice() + "/小时");

			/*
			 * 认证 2:已实名认证
			 */
			holder.realname_tv.setVisibility(TextUtils.equals("2", item.getHasCertificate()) ? View.VISIBLE : View.GONE);

			String count;
			// An empty count becomes "0" so parseInt always gets digits; "120000" reaches the
			// threshold and shows zhzd_tv in place of jycs_ll, while "99999" keeps the trade count
			// visible.
			if (TextUtils.isEmpty(item.getOrderCount())) {
				count = "0";
			} else {
				count = item.getOrderCount();
			}
			/* 十万笔以上 */
			if (Integer.parseInt(count) >= 100000) {
				holder.zhzd_tv.setVisibility(View.VISIBLE);
				holder.jycs_ll.setVisibility(View.GONE);
			} else {// 显示交易笔数
				holder.zhzd_tv.setVisibility(View.GONE);
				holder.jycs_ll.setVisibility(View.VISIBLE);
			}

			// Only the exact value "0" hides the button and shows em_tv in its place; null or any
			// other value shows the button.
			if (TextUtils.equals(item.getErrorReparation(), "0")) {// 是0 没有的话隐藏
				holder.cuowupei_bt.setVisibility(View.GONE);
				holder.em_tv.setVisibility(View.VISIBLE);
			} else {// 有的话显示
				holder.cuowupei_bt.setVisibility(View.VISIBLE);
				holder.em_tv.setVisibility(View.GONE);
			}

			/* 是否闪卖 0:不是 */
			if (!TextUtils.isEmpty(item.getIsSeller())) {
				if (TextUtils.equals(item.getIsSeller(), "0")) {// 不是
					holder.shan_bt.setVisibility(View.GONE);
				} else {// 是
					holder.shan_bt.setVisibility(View.VISIBLE);
				}
			} else {
				holder.shan_bt.setVisibility(View.GONE);
			}

			/*
			 * 活动 1:送
			 */
			if (!TextUtils.isEmpty(item.getIsSong()) && TextUtils.equals(item.getIsSong(), "1")) {
				holder.hd_ll.setVisibility(View.VISIBLE);
				holder.huoodng_tv.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
					holder.dsbxx_tv.setVisibility(View.VISIBLE);
				} else {
					holder.dsbxx_tv.setVisibility(View.GONE);
				}

				holder.song_tv.setVisibility(View.VISIBLE);
				holder.song_tv.setText(TextUtils.isEmpty(item.getSongStr()) ? "" : item.getSongStr());
			} else {
				// Without the gift flag, the activity row still appears when reachTime equals
				// "允许", but it then shows only dsbxx_tv.
				holder.huoodng_tv.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(item.getReachTime()) && TextUtils.equals(item.getReachTime(), "允许")) {
					holder.hd_ll.setVisibility(View.VISIBLE);
					holder.dsbxx_tv.setVisibility(View.VISIBLE);
					holder.song_tv.setVisibility(View.GONE);
				} else {
					holder.hd_ll.setVisibility(View.GONE);
					holder.dsbxx_tv.setVisibility(View.GONE);
					holder.song_tv.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * The field names must match ids in item_rentorder for xUtils injection to find them.
	 */
	class ViewHolder {
		@ViewInject(R.id.status_tv)
		private TextView status_tv;
		@ViewInject(R.id.imgview)
		private ImageView imgview;
		@ViewInject(R.id.realname_tv)
		private TextView realname_tv;
		@ViewInject(R.id.trading_tv)
		private TextView trading_tv;
		@ViewInject(R.id.zhzd_tv)
		private TextView zhzd_tv;
		@ViewInject(R.id.jycs_ll)
		private LinearLayout jycs_ll;
		@ViewInject(R.id.title_tv)
		private TextView title_tv;
		@ViewInject(R.id.money_tv)
		private TextView money_tv;
		@ViewInject(R.id.cuowupei_bt)
		private Button cuowupei_bt;
		@ViewInject(R.id.shan_bt)
		private Button shan_bt;
		@ViewInject(R.id.em_tv)
		private TextView em_tv;
		@ViewInject(R.id.hd_ll)
		private LinearLayout hd_ll;
		@ViewInject(R.id.huoodng_tv)
		private TextView huoodng_tv;
		@ViewInject(R.id.dsbxx_tv)
		private TextView dsbxx_tv;
		@ViewInject(R.id.song_tv)
		private TextView song_tv;
		@ViewInject(R.id.deposit_tv)
		private TextView deposit_tv;

	}

}
