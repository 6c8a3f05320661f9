/*
 * Shows the screenshots attached to a complaint, one image cell each. Each picture is loaded from
 * its path through ImageLoaderUtils into the ImageView of the cell's holder, which is reused
 * through the view tag.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.mellanor.response.Complaint;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 投诉截图: one picture cell per complaint image.
 */
public class ComplaytImgAdapter extends BaseAdapter {
    /**
     * Passed to ImageLoaderUtils on each bind.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<Complaint.ComplainImage> list = null;
    private ViewHolder holder;

    public ComplaytImgAdapter(Activity activity, List<Complaint.ComplainImage> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are never reached for it.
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
        final Complaint.ComplainImage item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_complaytimgadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A load is requested on every bind, recycled cells included, always with the path of the
        // item now at this position.
        ImageLoaderUtils.getInstance(activity, 0).loadImage(item.getImagePath(), holder.img);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.img)
        private ImageView img;// 截图
    }
}
