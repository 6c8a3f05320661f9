/*
 * Shows each price option as a fixed-size, centred label whose look follows the item's select
 * flag, in one of two styles chosen by the Type string. Every getView call inflates a fresh row
 * and builds a new label, so each row reflects the item's current isSelect state.
 */
package cc.mellanor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.mellanor.response.GridItem;
import cc.rs.rrzh.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 价格
 */
@SuppressWarnings("ALL")
public class PriceItemsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GridItem> datas;
    private int clickTemp = -1;
    private ImageView imageview;
    /**
     * Type picks the style: "conner30" shows the bare name with the framed drawables, and
     * "conner5" adds the hour suffix with the rounded drawables. Any other value leaves the label
     * without text or background.
     */
    private String Type;

    public PriceItemsAdapter(Context context, List<GridItem> datas, String Type) {

        this.context = context;
        this.Type = Type;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // datas must not be null, because its size is read directly.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.gride_view, null);
        GridItem tempItem = datas.get(position);
        // The label is created in code and placed into this frame rather than declared in the
        // layout.
        FrameLayout chkVg = (FrameLayout) convertView
                .findViewById(R.id.checkTextView1_vg);
        // The 200 by 35 dp size is converted to pixels for the current screen density, so the
        // label keeps the same physical size on every screen.
        final TextView name = new TextView(context);
        name.setWidth(DensityUtil.dip2px(200));
        name.setHeight(DensityUtil.dip2px(35));
        name.setGravity(Gravity.CENTER);
        name.setTextSize(12);
        if (TextUtils.equals(Type, "conner30")) {
            name.setText(tempItem.getName());
            name.setBackgroundResource(tempItem.isSelect() ? R.drawable.sel_yes_kuang
                    : R.drawable.sel_no_kuang);
            // Selected items get white text on the selected drawable; unselected items get dark
            // gray text on the unselected one.
            name.setTextColor(tempItem.isSelect() ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.text_all_dgray));
        } else if (TextUtils.equals(Type, "conner5")) {
            name.setText(tempItem.getName() + "小时");
            name.setBackgroundResource(tempItem.isSelect() ? R.drawable.blue_conner5
                    : R.drawable.white_conner5);
            name.setTextColor(tempItem.isSelect() ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.text_all_dgray));
        }

        // Clearing the frame first keeps exactly one label in it.
        chkVg.removeAllViews();
        chkVg.addView(name);
        return convertView;
    }

}
