/*
 * Shows a bottom-anchored wheel-picker dialog over the item list given to the constructor. show()
 * inflates the layout, sends both buttons to this class's onClick, fills the WheelView starting at
 * the first item and pins the window to the screen bottom. Either button closes the dialog, but
 * only the confirm button reaches the listener. The listener always gets position 0, so the caller
 * reads the choice back through getname().
 */
package cc.mellanor.utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.rrzh.R;

import java.util.ArrayList;

/**
 * 银行选择
 */

public class BankcardDialog implements View.OnClickListener {

    private FragmentActivity activity;
    private Dialog dialog;
    private ArrayList<Item> list=null;
    private WheelView mWheelView;

    public BankcardDialog(FragmentActivity activity, ArrayList<Item> list) {
        this.activity = activity;
        this.list = list;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    public void show(OnItemClickListener onItemClickListener, int type) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.bankcarddialog, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.title_tv);
        // Type 0 gives the bank title; any other value gives the gender title.
        title.setText(type==0?"银行选择":"性别选择");
        mWheelView = (WheelView) view.findViewById(R.id.wheelView);
        mWheelView.setItems(list);
        mWheelView.setSeletion(0);
        dialog= new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        //根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;//x小于0左移，大于0右移
        // Setting y to the full display height pushes the full-width window down to the bottom
        // edge of the screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }

        // Position stays 0 on every path: cancel leaves the switch before the listener, while
        // confirm and any other id reach the listener call.
        int postion = 0;
        switch (v.getId()) {

            case R.id.tv_cancel:

                break;
            // There is no break here, so confirm falls through into default and calls the
            // listener.
            case R.id.tv_sure:
                postion = 0;

            default:

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(postion,v);
                }
                break;
        }
    }

    /**
     * Returns the wheel's current selection, or null when show() has never run and no wheel exists
     * yet.
     */
    public String getname(){
        return mWheelView==null?null:mWheelView.getSeletedItem();
    }

}
