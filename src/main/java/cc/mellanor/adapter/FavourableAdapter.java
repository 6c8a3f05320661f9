/*
 * Edits a list of Arbit rows, each pairing a Z_Time and an S_Time value in two EditTexts, with
 * buttons to remove a row or append one. The adapter changes the list it was given. TextWatchers
 * write edits back into each row's Arbit. The buttons remove or add entries, then call
 * notifyDataSetChanged to rebuild the rows. Which buttons show depends on the row's position and
 * the list size.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import cc.mellanor.response.Arbit;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠策略
 */
public class FavourableAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;// 动态加载布局
	private List<Arbit> list = new ArrayList<Arbit>();

	public FavourableAdapter(Activity activity, List<Arbit> list) {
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
		final Arbit iData = list.get(position);
		// A fresh view is inflated on every call and convertView is ignored. The watchers added
		// below therefore never pile up on a reused EditText or write into another row's Arbit.
		View inflate = mInflater.inflate(R.layout.item_favourable, null);
		EditText zu_et = (EditText) inflate.findViewById(R.id.zu_et);
		EditText song_et = (EditText) inflate.findViewById(R.id.song_et);
		ImageView jian_img = (ImageView) inflate.findViewById(R.id.jian_img);
		ImageView zeng_img = (ImageView) inflate.findViewById(R.id.zeng_img);
		ImageView kong_img = (ImageView) inflate.findViewById(R.id.kong_img);
		// Example: with one row, row 0 shows add and hides remove. With two rows, row 0 shows
		// remove only, while row 1 shows both remove and add. With three rows, every row shows
		// remove only.
		if (position == 0) {//第一条
			if (list.size() <= 1) {
				jian_img.setVisibility(View.GONE);
				zeng_img.setVisibility(View.VISIBLE);
				kong_img.setVisibility(View.VISIBLE);
			} else {
				jian_img.setVisibility(View.VISIBLE);
				zeng_img.setVisibility(View.GONE);
				kong_img.setVisibility(View.VISIBLE);
			}
		} else if (position == 1) {//第二条
			if (list.size() <= 2) {
				jian_img.setVisibility(View.VISIBLE);
				zeng_img.setVisibility(View.VISIBLE);
				kong_img.setVisibility(View.GONE);
			} else {
				jian_img.setVisibility(View.VISIBLE);
				zeng_img.setVisibility(View.GONE);
				kong_img.setVisibility(View.VISIBLE);
			}
		} else if (position == 2) {//第三条
			// Position 2 hides the add button, so appending from this screen stops at three rows.
			jian_img.setVisibility(View.VISIBLE);
			zeng_img.setVisibility(View.GONE);
			kong_img.setVisibility(View.VISIBLE);
		}
		jian_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The removed index is the position captured at bind time. notifyDataSetChanged
				// then rebinds all rows, so the remaining rows pick up their new positions.
				list.remove(position);// 刷新适配器
				notifyDataSetChanged();
			}
		});
		zeng_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Arbit arbit = new Arbit();
				// The appended row has id "1" and unset time fields, which the setText calls below
				// show as empty.
				arbit.setId("1");
				list.add(arbit);// 刷新适配器
				notifyDataSetChanged();
			}
		});
		// The text is filled before the watchers are attached, so filling in the saved values does
		// not trigger a write back.
		zu_et.setText(TextUtils.isEmpty(iData.getZ_Time()) ? "" : iData
				.getZ_Time());
		song_et.setText(TextUtils.isEmpty(iData.getS_Time()) ? "" : iData
				.getS_Time());
		zu_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// The value is stored trimmed. Input that is only whitespace is saved as "".
				if (!TextUtils.isEmpty(arg0.toString().trim())) {
					iData.setZ_Time(arg0.toString().trim());
				} else {
					iData.setZ_Time("");
				}
			}
		});
		song_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Same rule as the Z_Time watcher, applied to S_Time.
				if (!TextUtils.isEmpty(arg0.toString().trim())) {
					iData.setS_Time(arg0.toString().trim());
				} else {
					iData.setS_Time("");
				}
			}
		});
		return inflate;
	}
}
