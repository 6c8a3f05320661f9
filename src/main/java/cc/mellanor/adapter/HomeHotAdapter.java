/*
 * Binds game records to item_hot_game rows and reuses recycled rows through a ViewHolder that
 * xUtils fills and that is kept in the row's tag. Each bind colours the name by position and sizes
 * the image to a third of the screen width less a margin. It then passes the image to
 * ImageLoaderUtils and fills the name. Last, it hides the name, so each row shows only the image.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 首页热门游戏列表
 */

public class HomeHotAdapter extends BaseAdapter {
    /**
     * Null until the constructor runs, and it may stay null. getCount then reports zero rows.
     */
    private List<GameItemData> list = null;
    private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
    private ViewHolder holder;// 设置缓存类
    private Context context;

    public HomeHotAdapter(Context context, List<GameItemData> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);// 渲染界面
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
            // Inflated only when no recycled row exists. The holder is tagged so later calls read
            // it back instead of injecting again.
            convertView = mInflater.inflate(R.layout.item_hot_game, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first three positions get blue, orange and hotgamered, and all later positions get
        // text_all_dgray. Every branch sets a colour, so a reused row drops its old one.
        if(position == 0){
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.blue));
        }else if(position == 1){
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }else if(position == 2){
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.hotgamered));
        }else{
            holder.game_name.setTextColor(ContextCompat.getColor(context, R.color.text_all_dgray));
        }

        //设置图片大小
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.game_img.getLayoutParams();
        // Width and height use the same formula, so the image is square. With a 1080-pixel screen
        // and dip2px returning 48 for 16, each side is (1080 - 48) / 3 = 344 pixels, with integer
        // division dropping any remainder. The cast requires the image's parent in item_hot_game
        // to be a LinearLayout.
        lp.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 16.0F)) / 3;
        lp.height = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 16.0F)) / 3;
        holder.game_img.setLayoutParams(lp);

        ImageLoaderUtils.getInstance(context, 0).loadImage(item.getImage(), holder.game_img);

        //游戏名字
        holder.game_name.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        // Hidden right after its text and colour are set, so the name never shows in these rows.
        holder.game_name.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * The class is static, so holders keep no reference to the adapter. xUtils sets its fields
     * from the annotated ids.
     */
    static class ViewHolder {
        @ViewInject(R.id.game_name)
        private TextView game_name;
        @ViewInject(R.id.game_img)
        private ImageView game_img;
    }
}
