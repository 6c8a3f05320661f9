/*
 * Lists equipment groups. Each row shows the group's name above a grid that a fresh CEadapter2
 * fills with the group's chosen values. Rows are recycled through the ViewHolder in the view tag,
 * and the label list is rebuilt on every bind, so a reused row never shows another group's
 * choices.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.utils.MyGridView;
import cc.mellanor.response.GameProperties;
import cc.mellanor.response.Label;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看装备: one row per equipment group, its name over a grid of the values chosen in it.
 */
public class CEAdapter extends BaseAdapter {
    /**
     * Passed on to each CEadapter2 built during binding.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<GameProperties> list = null;
    private ViewHolder holder;

    public CEAdapter(Activity activity, List<GameProperties> list) {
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
        final GameProperties item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ceadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_tv.setText(TextUtils.isEmpty(item.getWeaponryName()) ? "" : item.getWeaponryName());
        // Each chosen value (IsSelect "1") becomes a Label for CEadapter2: the value's InputType
        // picks the format, its name and its SelectValue fill it in.
        List<Label> labels = new ArrayList<>();
        // A group without a value list gets an empty grid rather than an error.
        if (item.getWeaponryValues() != null) {
            for (GameProperties.att_Values value : item.getWeaponryValues()) {
                // TextUtils.equals treats null safely, so a value without an IsSelect flag counts
                // as not chosen.
                if (TextUtils.equals(value.getIsSelect(), "1")) {
                    Label label = new Label();
                    label.setType(value.getInputType());
                    label.setName(value.getWeaponryValueName());
                    label.setValue(value.getSelectValue());
                    labels.add(label);
                }
            }
        }
        // A new adapter is set on every bind because the grid may belong to a row last used for
        // another group.
        holder.gridview.setAdapter(new CEadapter2(activity, labels));
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;// 装备类别
        @ViewInject(R.id.gridview)
        private MyGridView gridview;// 已选装备
    }
}
