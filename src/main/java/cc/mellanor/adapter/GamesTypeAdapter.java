/*
 * Shows a grid of GameItemData cells, each a square image loaded from the item's image URL. On
 * each bind the cell side is computed from the screen width so that three cells fit across, after
 * a 16dp allowance. The game name is written into its TextView and then hidden, so only the image
 * shows.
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
 * 系列类型
 *
 */
public class GamesTypeAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * A public field that the constructor replaces. It may become null, which getCount handles.
     */
    public List<GameItemData> hotGameList = new ArrayList<GameItemData>();
    private ViewHolder holder;
    private LayoutInflater mInflater;// 动态加载布局

    public GamesTypeAdapter(Context context,
                            List<GameItemData> hotGameList) {
        this.mContext = context;
        this.hotGameList = hotGameList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotGameList == null ? 0 : hotGameList.size();
    }

    @Override
    public Object getItem(int postion) {
        return hotGameList.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final GameItemData iData = hotGameList.get(position);
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_hot_game, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast requires the image's parent in item_hot_game to be a LinearLayout. Any other
        // parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.game_img
                .getLayoutParams();
        // Example: on a 1080px-wide screen where dip2px(16) returns 48, the side is (1080 - 48) /
        // 3 = 344px. Integer division drops any remainder.
        int gridviewWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils
                .dip2px(mContext, 16)) / 3;
        layoutParams.width = gridviewWith;
        // Width and height are set equal so each image cell is square.
        layoutParams.height = gridviewWith;
        holder.game_img.setLayoutParams(layoutParams);
        // The image is handed to ImageLoaderUtils by URL. The request is issued again on every
        // bind, including for recycled cells.
        ImageLoaderUtils.getInstance(mContext, 0).loadImage(iData.getImage(), holder.game_img);// 图片
        holder.game_name.setText(TextUtils.isEmpty(iData.getGameName()) ? "" : iData.getGameName());// 游戏名称
        // The name is set and then hidden, so the caption never shows, whatever the layout's
        // default.
        holder.game_name.setVisibility(View.GONE);
        return view;
    }

    static class ViewHolder {
        @ViewInject(R.id.game_img)
        private ImageView game_img;// 游戏图片
        @ViewInject(R.id.game_name)
        private TextView game_name;// 游戏名称
    }
}
