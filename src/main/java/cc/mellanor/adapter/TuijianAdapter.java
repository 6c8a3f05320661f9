/*
 * Adapts TuiJian records to rows of item_tuijian. Row views are reused through a tag-stored
 * ViewHolder. Each row shows a description, a deposit in yuan, an hourly price, and labelled game
 * and area/server names.
 */
package cc.mellanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.mellanor.response.TuiJian;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TuijianAdapter extends BaseAdapter {
    private List<TuiJian> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Overwritten on every getView call, so it holds only the holder of the row bound most
     * recently.
     */
    private ViewHolder holder;

    public TuijianAdapter(Activity activity, List<TuiJian> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size(); // 传递的是空的list，或者null的时候，返回长度为0，不然会出问题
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
        TuiJian tuiJian = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflated once per new row view. Injection then binds the five holder fields by their
            // @ViewInject ids, and the tag spares recycled views both steps.
            convertView = mInflater.inflate(R.layout.item_tuijian, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing description blanks the title instead of keeping text left over from a recycled
        // row.
        holder.title_tv.setText(TextUtils.isEmpty(tuiJian.getDescription()) ? "" : tuiJian.getDescription());
        // Units are added only when a value is present. For example, a deposit "100" shows "100元"
        // and a price "5" shows "5元/小时", while an empty value leaves the cell blank.
        holder.yajin_tv.setText(TextUtils.isEmpty(tuiJian.getBail()) ? "" : tuiJian.getBail() + "元");
        holder.zujin_tv.setText(TextUtils.isEmpty(tuiJian.getPrice()) ? "" : tuiJian.getPrice() + "元/小时");
        // The label prefix is always printed, so an empty game name leaves just "游戏名: ".
        holder.game_tv.setText(TextUtils.isEmpty(tuiJian.getGameName()) ? "游戏名: " : "游戏名: " + tuiJian.getGameName());
        // Only the area name chooses the branch. For example, area "A" with server "B" gives "区/服
        // A/B", while an empty area drops the server name as well.
        holder.qufu_tv.setText(TextUtils.isEmpty(tuiJian.getAreaName()) ? "区/服 " : "区/服 " + tuiJian.getAreaName() + "/" + tuiJian.getServerName());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.yajin_tv)
        private TextView yajin_tv;
        @ViewInject(R.id.zujin_tv)
        private TextView zujin_tv;
        @ViewInject(R.id.game_tv)
        private TextView game_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;

    }
}
