/*
 * Binds game records to item_hot_game rows, the same row layout HomeHotAdapter uses. A ViewHolder
 * filled by xUtils is kept in the row's tag for reuse. Each bind sizes the icon to a quarter of
 * the screen width less a margin and passes the image to ImageLoaderUtils. It fills the name and
 * then hides it, so rows show the icon alone.
 */
package cc.mellanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.mellanor.response.GameItemData;
import cc.mellanor.utils.ImageLoaderUtils;
import cc.rs.rrzh.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 热门游戏列表（首页4个图标列表）
 */

public class HotGameAdapter extends BaseAdapter {
    /**
     * Replaced by the caller's list in the constructor. A null list counts as zero rows.
     */
    public List<GameItemData> hotGameList = new ArrayList<GameItemData>();
    public Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public HotGameAdapter(Context mContext, List<GameItemData> hotGameList) {
        this.mContext = mContext;
        this.hotGameList = hotGameList;
        mInflater = LayoutInflater.from(mContext);// 渲染界面
    }

    @Override
    public int getCount() {
        return hotGameList == null ? 0 : hotGameList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotGameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GameItemData item = hotGameList.get(position);

        holder = null;
        // A fresh row is inflated and injected only when nothing is recycled. Otherwise the tagged
        // holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hot_game, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置图片大小
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.game_img.getLayoutParams();
        // Same square formula as the home hot list, but over four columns with a 21 dp margin.
        // With a 1080-pixel screen and dip2px returning 63, each side is (1080 - 63) / 4 = 254,
        // with the .25 dropped by integer division. The image's parent must be a LinearLayout for
        // the cast to hold.
        lp.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 21.0F)) / 4;
        lp.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 21.0F)) / 4;
        holder.game_img.setLayoutParams(lp);

        //游戏图标
        ImageLoaderUtils.getInstance(mContext, 0).loadImage(item.getImage(), holder.game_img);

        //游戏名字
        holder.game_name.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        // Hidden after being filled, so the icon is the only visible part of the row.
        holder.game_name.setVisibility(View.GONE);

        return convertView;
    }

    static class ViewHolder {
        @ViewInject(R.id.game_name)
        private TextView game_name;
        @ViewInject(R.id.game_img)
        private ImageView game_img;
    }
}
