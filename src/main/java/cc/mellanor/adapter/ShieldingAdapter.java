/*
 * Lists block reasons; each row shows a label name and a selection mark chosen from the label's
 * flag. The adapter only reads the flags, so a caller that changes a Label's flag has to call
 * notifyDataSetChanged to redraw the marks.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mellanor.response.Label;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 拉黑理由: one reason per row, with a mark on the reason whose flag is true.
 */
public class ShieldingAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null gives zero rows.
     */
    private List<Label> list = null;
    private ViewHolder holder;

    public ShieldingAdapter(Activity activity, List<Label> list) {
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
        final Label item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shieldingadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null or empty names are shown as empty text.
        holder.name_tv.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // A true flag draws xuanze1 and a false flag draws xuanze2; the image is set for every
        // row, so a recycled row never keeps another label's mark.
        holder.selected_img.setImageResource(item.getFlag() ? R.mipmap.xuanze1 : R.mipmap.xuanze2);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;// 理由
        @ViewInject(R.id.selected_img)
        private ImageView selected_img;// 选中标记
    }
}
