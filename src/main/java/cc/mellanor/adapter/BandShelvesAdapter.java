/*
 * Renders BandShelves rows showing game name, account, a combined Q/F text and a selection icon.
 * The icon follows each item's flag and the icon set chosen by type. The adapter reads the
 * caller's list directly, so changes made to that list appear after notifyDataSetChanged.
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

import cc.mellanor.response.BandShelves;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BandShelvesAdapter extends BaseAdapter {
    // 界面信息集合
    private List<BandShelves> list = new ArrayList<>();
    // 布局填充器
    private LayoutInflater mInflater;
    private Activity activity;
    private ViewHolder holder;
    /**
     * 选中图标样式: 1 或其他
     */
    private int type;

    public BandShelvesAdapter(Activity activity , List<BandShelves> list, int type) {
        this.activity=activity;
        // Replaces the default empty list with the caller's instance; the caller keeps ownership
        // and fills it.
        this.list = list;
        this.type = type;
        mInflater = LayoutInflater.from(activity );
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
        final BandShelves item = list.get(position);
        holder = null;
        // A new row is inflated and injected once and its holder is stored in the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bandshelves, null);
            holder = new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //游戏名称
        holder.game_name_tv.setText(TextUtils.isEmpty(item.getGameName())?"":item.getGameName());
        //账号
        holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber())?"":item.getAccountNumber());
        // Q and F are joined with a slash: Q "3" and F "7" give "3/7". If only one is present it
        // is shown alone, and if neither is, the text is cleared so a recycled row shows nothing
        // stale.
        if (!TextUtils.isEmpty(item.getQ())&&!TextUtils.isEmpty(item.getF())){
            holder.qufu_tv.setText(item.getQ()+"/"+item.getF());
        }else if (!TextUtils.isEmpty(item.getQ())){
            holder.qufu_tv.setText(item.getQ());
        }else if (!TextUtils.isEmpty(item.getF())){
            holder.qufu_tv.setText(item.getF());
        }else{
            holder.qufu_tv.setText("");
        }
        // The flag picks selected versus unselected. Type 1 uses the selected/close pair and any
        // other type uses xuanze1/xuanze2.
        if (item.getFlag()){
            if (type==1){
                holder.selected_img.setImageResource(R.mipmap.selected);
            }else{
                holder.selected_img.setImageResource(R.mipmap.xuanze1);
            }
        }else{
            if (type==1){
                holder.selected_img.setImageResource(R.mipmap.close);
            }else{
                holder.selected_img.setImageResource(R.mipmap.xuanze2);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.game_name_tv)
        private TextView game_name_tv;
        @ViewInject(R.id.account_tv)
        private TextView account_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.selected_img)
        private ImageView selected_img;
    }
}
