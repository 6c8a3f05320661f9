/*
 * Fills a list view with one text row per Games entry, showing its name. The caller's list is held
 * by reference and read on each getCount and getView, so edits to it show after
 * notifyDataSetChanged. Each row's views are bound once by xUtils injection and then reused
 * through the row's tag.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.Games;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 游戏/系统/区/服 选择列表: one name per row.
 */
public class GamesQFAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * May be null, which getCount reports as zero rows; getItem and getView index it without a
     * null check.
     */
    private List<Games> list = null;
    private ViewHolder holder;

    public GamesQFAdapter(Activity activity, List<Games> list) {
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
        // The id is the position, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Games item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gamesqfadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name is written as an empty string, so a reused row never keeps the
        // previous row's name.
        holder.name_tv.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;// 名称
    }
}
