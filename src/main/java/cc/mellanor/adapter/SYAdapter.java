/*
 * Builds the home page game grid, one cell per GameItemData with an icon and a name. Each cell
 * binds its ImageView and TextView once through xUtils into a ViewHolder kept as the view's tag.
 * On every bind, the icon string goes to ImageLoaderUtils and the name goes to the text view.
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

import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页游戏分类: icon and name of each game.
 */
public class SYAdapter extends BaseAdapter {
    /**
     * Passed to ImageLoaderUtils.getInstance each time a cell is bound.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<GameItemData> list = null;
    private ViewHolder holder;

    public SYAdapter(Activity activity, List<GameItemData> list) {
        this.activity = activity;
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
        final GameItemData item = list.get(position);
        holder = null;
        if (convertView == null) {
            // Cells use the item_sy layout, whose one_img and one_tv views are the ones the holder
            // fields name.
            convertView = mInflater.inflate(R.layout.item_sy, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            // The tag lets a recycled cell skip inflation and injection.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtils.getInstance(activity, 0).loadImage(item.getImage(), holder.one_img);
        // An empty or null game name shows as empty text.
        holder.one_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.one_img)
        private ImageView one_img;// 游戏图标
        @ViewInject(R.id.one_tv)
        private TextView one_tv;// 游戏名称
    }
}
