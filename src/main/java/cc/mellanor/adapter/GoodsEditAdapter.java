/*
 * Shows a grid of the photos held in MyApplication's shared photo_list, plus a trailing add tile
 * while there are fewer than numble photos. The adapter keeps no data of its own. It reads the
 * singleton on every call, so the grid reflects list changes only after the adapter is told its
 * data changed. Photos of type "2" are decoded locally through Bimp. All others are loaded by URL
 * through ImageLoaderUtils.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.utils.ScreenUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.photo.Bimp;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.io.IOException;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片
 * 
 *
 */
public class GoodsEditAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;// 动态加载布局
	private ViewHolder holder;

	public GoodsEditAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Example with numble 9: three photos give four cells, the last being the add tile. Nine
		// photos give nine cells and no add tile.
		return MyApplication.getInstance().photo_list.size() == MyApplication
				.getInstance().numble ? MyApplication.getInstance().numble
				: MyApplication.getInstance().photo_list.size() + 1;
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		holder = null;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_img, viewGroup, false);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The cast requires the image's parent in item_img to be a LinearLayout. Each cell side is
		// (screen width - 60dp) / 3, using integer division.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img
				.getLayoutParams();
		int gridviewWith = (ScreenUtils.getScreenWidth(context) - ScreenUtils
				.dip2px(context, 60)) / 3;
		layoutParams.width = gridviewWith;
		layoutParams.height = gridviewWith;
		holder.img.setLayoutParams(layoutParams);
		// The position equal to the photo count is the cell just past the last photo, which is the
		// add tile. The add_tx image is decoded again on each bind.
		if (position == MyApplication.getInstance().photo_list.size()) {
			holder.img.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.mipmap.add_tx));
			// 达到上限时隐藏添加按钮
			if (position == MyApplication.getInstance().numble) {
				holder.img.setVisibility(View.GONE);
			}
		} else {
			// Type "2" marks a local file. Its path is decoded through Bimp.revitionImageSize with
			// 256 as the size argument.
			if (TextUtils.equals(MyApplication.getInstance().photo_list.get(
					position).getType(), "2")) {// 本地
				try {
					holder.img.setImageBitmap(Bimp.revitionImageSize(
							MyApplication.getInstance().photo_list.get(position)
									.getUrl(), 256));
				} catch (IOException e) {
					// A decode failure is logged and the recycled cell is cleared.
					holder.img.setImageDrawable(null);
					e.printStackTrace();
				}
			} else {
				// Any other type is treated as a URL and handed to ImageLoaderUtils.
				ImageLoaderUtils.getInstance(context, 0).loadImage(
						MyApplication.getInstance().photo_list.get(position)
								.getUrl(), holder.img);
			}
		}
		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.img)
		private ImageView img;
	}
}
