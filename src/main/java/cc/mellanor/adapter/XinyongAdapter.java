/*
 * Binds a list of ChengFa records to list rows, one row per record showing its reason, creation
 * time and type text. A new row gets its three TextViews bound by xUtils injection into a
 * ViewHolder, which is stored as the row's tag so a recycled row skips the lookup.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.ChengFa;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 信用记录: reason, time and score change ("+1" or "-1") of each record.
 */
public class XinyongAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ChengFa> list = null;
    private ViewHolder holder;

    public XinyongAdapter(Activity activity, List<ChengFa> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
        final ChengFa item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xinyongadapter, null);
            holder = new ViewHolder();
            // Injection fills the holder's @ViewInject fields with the matching views of the
            // freshly inflated row; setTag keeps the holder for the next time this row is
            // recycled.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null or empty fields show as an empty string rather than the text "null".
        holder.remark_tv.setText(TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark());
        // The T between date and time becomes a space and everything from the first dot on is
        // dropped, so a value shaped like yyyy-MM-ddTHH:mm:ss.fff shows as yyyy-MM-dd HH:mm:ss; a
        // value without a dot keeps its full length.
        holder.time_tv.setText(TextUtils.isEmpty(item.getCretaTime()) ? "" : item.getCretaTime().replace("T", " ").split("\\.")[0]);
        holder.type_tv.setText(TextUtils.isEmpty(item.getType()) ? "" : item.getType());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.remark_tv)
        private TextView remark_tv;// 原因
        @ViewInject(R.id.time_tv)
        private TextView time_tv;// 时间
        @ViewInject(R.id.type_tv)
        private TextView type_tv;// 加分/减分
    }
}
