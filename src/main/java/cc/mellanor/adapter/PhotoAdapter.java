/*
 * Fills an image picker grid from MyApplication's tempSelectBitmap list, capped at MyApplication's
 * nums. Below the cap an extra last cell shows the add icon. Each cell is sized to a third of the
 * screen width minus 60dp. Selected images are loaded from their paths through
 * Bimp.revitionImageSize, with a placeholder when loading fails.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.andtools.utils.ScreenUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.photo.Bimp;
import cc.rs.rrzh.R;

import java.io.IOException;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoAdapter extends BaseAdapter  {

	private LayoutInflater mInflater;
	private Context context;
	private ViewHolder holder;

	public PhotoAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 最多选择多少张图片
	 */
	public int getCount() {
		// With nums 9 and 3 images selected the grid has 4 cells, the last being the add icon.
		// With 9 selected it has exactly 9 and no add cell.
		return (MyApplication.getInstance().tempSelectBitmap.size() == MyApplication.getInstance().nums) ? MyApplication.getInstance().nums : MyApplication.getInstance().tempSelectBitmap.size() + 1;
	}

	/**
	 * Returns null and 0, so callers cannot use these to look up the selection and must read
	 * tempSelectBitmap by position.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_img, parent, false);
			holder = new ViewHolder();
			x.view().inject(this.holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Casting to LinearLayout.LayoutParams requires the image's parent in item_img to be a
		// LinearLayout.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
		// For example, a 1080px-wide screen where 60dp is 180px gives (1080-180)/3 = 300px square
		// cells.
		int itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60))/3;
		ll.width = itemSize;
		ll.height = itemSize;
		holder.img.setLayoutParams(ll);
		
		// The position just past the last selected image is the add cell.
		if (position == MyApplication.getInstance().tempSelectBitmap.size()) {
			holder.img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.add_tx));
			if (position == MyApplication.getInstance().nums) {
				holder.img.setVisibility(View.GONE);
			}
		} else {
			Log.e("图片地址",MyApplication.getInstance().tempSelectBitmap.get(position).getPath());
			try {
				// Decoding is done on every bind, on the calling thread. A null bitmap or an
				// IOException both fall back to default_no_pic.
				Bitmap bitmap = Bimp.revitionImageSize(MyApplication.getInstance().tempSelectBitmap.get(position).getPath(), 256);
				if(bitmap == null){
					holder.img.setImageResource(R.mipmap.default_no_pic);
				}else{
					holder.img.setImageBitmap(bitmap);
				}
			} catch (IOException e) {
				e.printStackTrace();
				holder.img.setImageResource(R.mipmap.default_no_pic);
			}
		}
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.img)
		private ImageView img;
	}
}
