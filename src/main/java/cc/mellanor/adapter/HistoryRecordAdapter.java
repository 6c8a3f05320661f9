/*
 * Lists past search labels, one text row per HistoryRecord, reading each entry's label name when
 * the row is drawn. The list is shared with the caller, not copied, and row views are recycled
 * through a ViewHolder stored as each row's tag.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.HistoryRecord;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索历史: one searched label per row.
 */
public class HistoryRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null gives zero rows; getItem and getView index it without a check.
     */
    private List<HistoryRecord> list = null;
    private ViewHolder holder;

    public HistoryRecordAdapter(Activity activity, List<HistoryRecord> list) {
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
        final HistoryRecord item = list.get(position);
        holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so the layout parameters on the row's XML
            // root are not applied.
            convertView = mInflater.inflate(R.layout.item_historyrecordadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null label clears the text, which matters when a recycled row held another
        // label.
        holder.name_tv.setText(TextUtils.isEmpty(item.getLabelname()) ? "" : item.getLabelname());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;// 搜索词
    }
}
