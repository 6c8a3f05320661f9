/*
 * Renders a fixed set of shortcut rows, each with three image-and-caption tiles that open a
 * listing screen. The row count comes from the constructor's size rather than a data list, so
 * getItem returns null and every id is 0. Images, captions and click targets are hard-coded for
 * positions 0 and 1. Each tap builds an Intent carrying a "WherePager" extra, and for
 * QuickZHActivity also "ID" and "Type" extras, then starts it through BackUtils.startActivity.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.mellanor.activity.OneRentActivity;
import cc.mellanor.activity.QuickZHActivity;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 热门租号
 */
public class ChooseGameAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;// 动态加载布局
	/**
	 * Number of rows reported by getCount. It also decides which rows show the divider.
	 */
	private int size = 0;
	private ViewHolder holder;

	public ChooseGameAdapter(Activity activity, int size) {
		this.activity = activity;
		this.size = size;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int postion) {
		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_choosegame, null);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Example with size 2: row 0 shows the divider and row 1 hides it. With size 1 or 0 the
		// divider is always hidden.
		if (size > 1) {// 超过一行显示
			if (position == size - 1) {// 最后不显示
				holder.line_ll.setVisibility(View.GONE);
			} else {
				holder.line_ll.setVisibility(View.VISIBLE);
			}
		} else {
			holder.line_ll.setVisibility(View.GONE);
		}
		// Rows 0 and 1 each fill all three tiles. The same resource may appear in several tiles.
		if (position == 0) {// 第一组
			holder.one_img.setImageResource(R.mipmap.oneyuan_zuhao);
			holder.one_tv.setText("一元租号");
			holder.two_img.setImageResource(R.mipmap.cf);
			holder.two_tv.setText("多V武器");
			holder.three_img.setImageResource(R.mipmap.lol);
			holder.three_tv.setText("段位高");
		} else if (position == 1) {// 第二组
			holder.one_img.setImageResource(R.mipmap.lol);
			holder.one_tv.setText("英雄多");
			holder.two_img.setImageResource(R.mipmap.lol);
			holder.two_tv.setText("打排位");
			holder.three_img.setImageResource(R.mipmap.lol);
			holder.three_tv.setText("多皮肤");
		}
		// 第一项
		holder.one_ll.setOnClickListener(new View.OnClickListener() {

			// The listeners are replaced on every getView and capture the final position. A
			// recycled row's tiles therefore act for the row now being shown.
			@Override
			public void onClick(View arg0) {
				if (position == 0) {
					// Row 0's first tile is the only one that opens OneRentActivity, and it passes
					// just the "WherePager" extra.
					Intent intent = new Intent(activity, OneRentActivity.class);
					intent.putExtra("WherePager", "一元");
					BackUtils.startActivity(activity, intent);
				} else if (position == 1) {
					// The other five tiles all open QuickZHActivity. They differ in "WherePager",
					// "ID" and "Type". The strings are passed through unchanged, and four of the
					// tiles share one ID.
					Intent intent = new Intent(activity, QuickZHActivity.class);
					intent.putExtra("WherePager", "英雄多");
					intent.putExtra("ID", "6f9619ff-8b86-d011-b42d-00c04fc964ff");
					intent.putExtra("Type", "3");
					BackUtils.startActivity(activity, intent);
				}
			}
		});
		// 第二项
		holder.two_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (position == 0) {
					// Row 0's second tile is the only one that uses the second ID, with Type "5".
					Intent intent = new Intent(activity, QuickZHActivity.class);
					intent.putExtra("WherePager", "多武器");
					intent.putExtra("ID", "2d9e2a8a-1d8c-4206-b976-9d4fa40b41f9");
					intent.putExtra("Type", "5");
					BackUtils.startActivity(activity, intent);
				} else if (position == 1) {
					Intent intent = new Intent(activity, QuickZHActivity.class);
					// Row 1's second tile sends Type "4". Only the caption extra and Type differ
					// from the neighbouring tiles.
					intent.putExtra("WherePager", "打排位");
					intent.putExtra("ID", "6f9619ff-8b86-d011-b42d-00c04fc964ff");
					intent.putExtra("Type", "4");
					BackUtils.startActivity(activity, intent);
				}
			}
		});
		// 第三项
		holder.three_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Row 0's third tile sends Type "2", and row 1's third tile below sends Type "1".
				if (position == 0) {
					Intent intent = new Intent(activity, QuickZHActivity.class);
					intent.putExtra("WherePager", "段位高");
					intent.putExtra("ID", "6f9619ff-8b86-d011-b42d-00c04fc964ff");
					intent.putExtra("Type", "2");
					BackUtils.startActivity(activity, intent);
				} else if (position == 1) {
					Intent intent = new Intent(activity, QuickZHActivity.class);
					intent.putExtra("WherePager", "多皮肤");
					intent.putExtra("ID", "6f9619ff-8b86-d011-b42d-00c04fc964ff");
					intent.putExtra("Type", "1");
					BackUtils.startActivity(activity, intent);
				}
			}
		});
		// The same view is returned, whether it was reused or freshly inflated, now with its tiles
		// and listeners set.
		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.one_img)
		private ImageView one_img;
		@ViewInject(R.id.one_tv)
		private TextView one_tv;
		@ViewInject(R.id.two_img)
		private ImageView two_img;
		@ViewInject(R.id.two_tv)
		private TextView two_tv;
		@ViewInject(R.id.three_img)
		private ImageView three_img;
		@ViewInject(R.id.three_tv)
		private TextView three_tv;
		@ViewInject(R.id.one_ll)
		private LinearLayout one_ll;
		@ViewInject(R.id.two_ll)
		private LinearLayout two_ll;
		@ViewInject(R.id.three_ll)
		private LinearLayout three_ll;
		@ViewInject(R.id.line_ll)
		private LinearLayout line_ll;
	}
}
