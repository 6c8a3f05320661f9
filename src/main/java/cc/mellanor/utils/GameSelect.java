/*
 * Shows a wheel picker over a list of Items from the bottom of the screen and reports the choice.
 * show inflates the layout, fills the wheel and opens it through PictureDialog.showAtBottom. A tap
 * on confirm then calls the listener. The callback carries no selection, so the caller reads
 * getName or getId, which use the wheel's current item and so need show to have run first.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.rrzh.R;

import java.util.ArrayList;

/**
 * 滚轮选择框（大区、服、属性、次数、投诉类型等），从底部弹出。
 * 布局 bankcarddialog：tv_sure 确定，tv_cancel 取消，title_tv 标题，wheelView 滚轮。
 */
public class GameSelect implements View.OnClickListener {
    private Activity activity;
    /**
     * The items on the wheel; getId searches this same list by name.
     */
    private ArrayList<Item> list;
    private Dialog dialog;
    private WheelView mWheelView;
    private OnItemClickListener onItemClickListener;

    public GameSelect(Activity activity, ArrayList<Item> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        /** 点确定时回调，position 为 0；取消不回调 */
        void onItemClickListener(int position, View view);
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.bankcarddialog, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_tv)).setText("请选择");
        mWheelView = (WheelView) view.findViewById(R.id.wheelView);
        mWheelView.setItems(list);
        // Each show starts at the first item, not at the previous choice.
        mWheelView.setSeletion(0);
        dialog = PictureDialog.showAtBottom(activity, view);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog, but only confirm reaches the listener.
        dialog.dismiss();
        if (v.getId() == R.id.tv_sure && onItemClickListener != null) {
            onItemClickListener.onItemClickListener(0, v);
        }
    }

    /**
     * 选中项的名字；show() 之前为 null
     */
    public String getName() {
        return mWheelView == null ? null : mWheelView.getSeletedItem();
    }

    /**
     * 选中项的ID；show() 之前为 null
     */
    public String getId() {
        String name = getName();
        if (name != null) {
            // Matches by name and returns the first hit. With duplicate names the earlier Item's
            // id wins, and a name not in the list gives null.
            for (Item item : list) {
                if (TextUtils.equals(name, item.getName())) {
                    return item.getId();
                }
            }
        }
        return null;
    }
}
