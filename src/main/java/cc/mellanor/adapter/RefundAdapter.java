package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cc.mellanor.response.ComplainType;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申请退还: one check box per refund type. Checking or unchecking a box sets that item's flag, which
 * ComplaintActivity reads when it submits.
 */
public class RefundAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ComplainType> list = null;
    private ViewHolder holder;

    public RefundAdapter(Activity activity, List<ComplainType> list) {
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
        final ComplainType item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_refundadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.check.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // The old listener is dropped before setChecked, so a recycled box does not write its
        // state into the item it showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.getFlag());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setFlag(isChecked);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.check)
        private CheckBox check;// 退还类型
    }
}
