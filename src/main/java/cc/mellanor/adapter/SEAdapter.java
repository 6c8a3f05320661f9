/*
 * Shows equipment group names in a column and highlights one of them as the current choice. The
 * highlighted row is the one whose position equals the index field, which starts at 0 and changes
 * only through setIndex. getView compares each position with it and paints a white background with
 * red text for the match, and a grey background with black text otherwise.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.GameProperties;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择装备左栏: one equipment group per row; the row at the index set by setIndex (0 at first) is
 * drawn as selected.
 */
public class SEAdapter extends BaseAdapter {
    /**
     * Needed to resolve the color resources through ContextCompat.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<GameProperties> list = null;
    private ViewHolder holder;
    /**
     * An out-of-range value is accepted and leaves every row unhighlighted; with a non-empty list,
     * the first row is highlighted until setIndex is called.
     */
    private int index = 0;

    public SEAdapter(Activity activity, List<GameProperties> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    /**
     * Marks the group at index as selected; the caller then calls notifyDataSetChanged.
     */
    public void setIndex(int index) {
        this.index = index;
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
        final GameProperties item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_seadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_tv.setText(TextUtils.isEmpty(item.getWeaponryName()) ? "" : item.getWeaponryName());
        // Both branches set the background and the text color, so a recycled row that was
        // highlighted is reset when it shows another group.
        if (position == index) {
            holder.name_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            holder.name_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_red));
        } else {
            holder.name_tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.back_hui));
            holder.name_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_black));
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;// 装备类别
    }
}
