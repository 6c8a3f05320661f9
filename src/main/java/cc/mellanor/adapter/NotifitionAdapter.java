/*
 * Renders each message of a notification list as a row with its title, body text and creation
 * time. The values are read from Notification.ListMessage when the row is bound and written into
 * three text views. xUtils injects those views into a ViewHolder once per inflated row, and a
 * reused row gets all three fields overwritten.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.Notification;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息列表: title, text and time of each message.
 */
public class NotifitionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference; null means no rows.
     */
    private List<Notification.ListMessage> list = null;
    private ViewHolder holder;

    public NotifitionAdapter(Activity activity, List<Notification.ListMessage> list) {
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
        final Notification.ListMessage item = list.get(position);
        // holder is an instance field shared by every getView call, so it is reset here and
        // reassigned before use.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notifitionadapter, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title and body fall back to empty strings, so a recycled row is fully cleared.
        holder.title_tv.setText(TextUtils.isEmpty(item.getMsgTitle()) ? "" : item.getMsgTitle());
        holder.content_tv.setText(TextUtils.isEmpty(item.getMsgContext()) ? "" : item.getMsgContext());
        // "2017-05-02T10:20:30.5" shows "2017-05-02 10:20:30".
        holder.time_tv.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().replace("T", " ").split("\\.")[0]);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.title_tv)
        private TextView title_tv;// 标题
        @ViewInject(R.id.content_tv)
        private TextView content_tv;// 内容
        @ViewInject(R.id.time_tv)
        private TextView time_tv;// 时间
    }
}
