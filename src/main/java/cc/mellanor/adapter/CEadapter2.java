/*
 * Binds a list of Label items to single-text rows of item_checkequipment2. getView reuses each
 * row's ViewHolder through the view tag, then builds the text from the label's type code: "1"
 * appends a count with a unit, "2" appends the value, and "3" shows the name alone.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.Label;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CEadapter2 extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;// 动态加载布局
	private List<Label> list = null;
	/**
	 * Shared holder slot; getView reassigns it on every call, so it only holds the row currently
	 * being bound.
	 */
	private ViewHolder holder;

	public CEadapter2(Activity activity, List<Label> list) {
		this.activity = activity;
		this.list = list;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int postion) {
		return list.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final Label iData = list.get(position);
		// A null convertView is inflated once and gets its holder stored as the tag, so recycled
		// rows skip the xUtils injection.
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_checkequipment2, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Worked cases: type "1" with name "A" and an empty value gives "A: 1个", and with value
		// "3" gives "A: 3个". Type "2" with an empty value gives "A: ". An empty name gives "" for
		// all three types.
		if (TextUtils.equals(iData.getType(), "1")) {
			holder.text.setText(TextUtils.isEmpty(iData.getName()) ? "" : iData
					.getName() + (TextUtils.isEmpty(iData.getValue()) ? ": 1个"
					: ": " + iData.getValue() + "个"));
		} else if (TextUtils.equals(iData.getType(), "2")) {
			holder.text.setText(TextUtils.isEmpty(iData.getName()) ? "" : iData
					.getName() + (TextUtils.isEmpty(iData.getValue()) ? ": "
					: ": " + iData.getValue()));
		} else if (TextUtils.equals(iData.getType(), "3")) {
			holder.text.setText(TextUtils.isEmpty(iData.getName()) ? "" : iData
					.getName());
		}
		return view;
	}

	class ViewHolder {
		@ViewInject(com.cjj.R.id.text)
		private TextView text;// 名字
	}
}
