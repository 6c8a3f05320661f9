/*
 * Shows restriction records in rows of item_xianzhi: game name, game account, product number,
 * restriction period and reason. Rows are recycled through the view tag, and holders are filled by
 * xUtils injection. getView sets all five text fields on every call, and an empty value leaves
 * only the label, so a recycled row never keeps text from an earlier record.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.XianZhi;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XianZhiAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	private List<XianZhi> list = new ArrayList<XianZhi>();
	private ViewHolder holder;
	/**
	 * The list passed in replaces the initial empty list, and getCount treats a null list as zero
	 * rows.
	 */
	public XianZhiAdapter(Activity activity, List<XianZhi> list) {
		this.activity = activity;
		this.list = list;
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
		XianZhi item = list.get(position);
		holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the row's layout params come from the list when
			// it is attached, not from the parent here.
			convertView = mInflater.inflate(R.layout.item_xianzhi, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "游戏名称:   " : "游戏名称:   " + item.getGameName());
		holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "游戏账号:   " : "游戏账号:   " + item.getAccountNumber());
		holder.bianhao_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号:   " : "商品编号:   " + item.getProductNumber());
		
		// The period is shown only when both ends are present; each "T" is replaced by a space, so
		// "…T08:00:00" becomes "… 08:00:00", and the two ends are joined with "至".
		if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
			holder.time_tv.setText("限制时间:   " + item.getStartTime().replaceAll("T", " ") + "至" + item.getEndTime().replaceAll("T", " "));
		} else {
			holder.time_tv.setText("限制时间:   ");
		}

		// The four branches cover every combination of type and remark being present or empty;
		// when both exist the result reads "type(remark)".
		if (!TextUtils.isEmpty(item.getType()) && !TextUtils.isEmpty(item.getRemark())) {
			holder.yuanyin_tv.setText("原因:   " + item.getType() + "(" + item.getRemark() + ")");
		} else if (!TextUtils.isEmpty(item.getType()) && TextUtils.isEmpty(item.getRemark())) {
			holder.yuanyin_tv.setText("原因:   " + item.getType());
		} else if (TextUtils.isEmpty(item.getType()) && !TextUtils.isEmpty(item.getRemark())) {
			holder.yuanyin_tv.setText("原因:   " + item.getRemark());
		} else if (TextUtils.isEmpty(item.getType()) && TextUtils.isEmpty(item.getRemark())) {
			holder.yuanyin_tv.setText("原因:   ");
		}

		return convertView;
	}

	/**
	 * The field names must match ids in item_xianzhi for xUtils to inject them.
	 */
	class ViewHolder {

		@ViewInject(R.id.name_tv)
		private TextView name_tv;;
		@ViewInject(R.id.account_tv)
		private TextView account_tv;
		@ViewInject(R.id.time_tv)
		private TextView time_tv;
		@ViewInject(R.id.bianhao_tv)
		private TextView bianhao_tv;
		@ViewInject(R.id.yuanyin_tv)
		private TextView yuanyin_tv;
	}

}
