/*
 * Lists article titles on the home page, one text row per Gonggao from the scrolltext package. The
 * list is held by reference, rows are recycled through a ViewHolder on each row's tag, and each
 * bind rewrites the title.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.scrolltext.Gonggao;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页常见问题: one article title per row.
 */
public class WzAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null yields zero rows; getItem and getView assume the list is set.
     */
    private List<Gonggao> list = null;
    private ViewHolder holder;

    public WzAdapter(Activity activity, List<Gonggao> list) {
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
        final Gonggao item = list.get(position);
        holder = null;
        if (convertView == null) {
            // A new row is inflated only when the list view offers no view to reuse.
            convertView = mInflater.inflate(R.layout.item_wzadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty title shows as empty text, clearing whatever a recycled row held.
        holder.title_tv.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.title_tv)
        private TextView title_tv;// 标题
    }
}
