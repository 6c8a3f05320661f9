/*
 * Supplies one image row per URL string. Each picture is loaded through ImageLoaderUtils, or the
 * no-picture resource is shown for a marker entry. The activity is kept for the loader and the
 * inflater for new rows; recycled rows reuse the ImageView found through the holder on their tag.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品详情图片: one full-width picture per image URL.
 */
public class GoodsImgAdapter extends BaseAdapter {
    /**
     * Passed to ImageLoaderUtils.getInstance on every getView call.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<String> list = null;
    private ViewHolder holder;

    public GoodsImgAdapter(Activity activity, List<String> list) {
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
        // Each string is either a picture URL or the marker checked below.
        final String url = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goodsimgadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // GoodDetailsActivity puts "无图片" in the list when the goods has no pictures.
        if (TextUtils.equals(url, "无图片")) {
            holder.img.setImageResource(R.mipmap.default_no_pic);
        } else {
            // TextUtils.equals also accepts null, so a null URL does not match the marker and is
            // handed to the loader as it is.
            ImageLoaderUtils.getInstance(activity, 0).loadImage(url, holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;// 图片
    }
}
