/*
 * Shows order screenshots as image cells, one per Shot, taking each picture from the shot's URL.
 * ImageLoaderUtils, built from the stored activity, fetches remote pictures into the ImageView
 * that is injected into each row's ViewHolder. Shots with no URL get the local no-picture resource
 * instead.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.mellanor.response.Shot;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单截图: one picture cell per Shot.
 */
public class PShotAdapter extends BaseAdapter {
    /**
     * Held only to obtain the ImageLoaderUtils instance in getView.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<Shot> list = null;
    private ViewHolder holder;

    public PShotAdapter(Activity activity, List<Shot> list) {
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
        final Shot item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pshotadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            // The tag carries the holder, so a recycled cell reuses its ImageView instead of
            // looking it up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A shot without a URL shows the no-picture image.
        if (TextUtils.isEmpty(item.getUrl())) {
            holder.img.setImageResource(R.mipmap.default_no_pic);
        } else {
            // Every cell sets an image on one of the two paths, so a recycled cell is always given
            // its own shot's picture source.
            ImageLoaderUtils.getInstance(activity, 0).loadImage(item.getUrl(), holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;// 截图
    }
}
