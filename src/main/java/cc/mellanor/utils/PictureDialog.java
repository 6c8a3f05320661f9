/*
 * Opens a bottom sheet offering camera or album and reports only the chosen position. Its static
 * showAtBottom is the shared helper that turns any view into a full-width dialog pinned to the
 * bottom of the screen. show inflates dialog_picture, wires the three rows to onClick and keeps
 * the dialog so onClick can close it.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.rs.rrzh.R;

/**
 * 选择图片方式的底部弹出框：拍照 (位置 0)、从相册选择 (位置 1)、取消。
 * 只回调所选位置，打开相机或相册由调用方处理。
 */
public class PictureDialog implements View.OnClickListener {
    private Activity activity;
    private Dialog dialog;
    private OnItemClickListener onItemClickListener;

    public PictureDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_picture, null);
        view.findViewById(R.id.camera_tv).setOnClickListener(this);
        view.findViewById(R.id.album_tv).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        dialog = showAtBottom(activity, view);
    }

    /**
     * 把 view 放进贴着屏幕底部、宽度铺满的对话框并显示（本类、MyRentDialog、GameSelect 共用）。
     */
    static Dialog showAtBottom(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        // A MATCH_PARENT width with a WRAP_CONTENT height lets the sheet span the screen and grow
        // only as tall as its rows.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the display height pushes the window as far down as it goes, so it
        // rests against the bottom edge.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // A tap above the sheet closes it with no callback, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * 点任何一项都先关闭；取消不回调。
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (v.getId() == R.id.cancel_tv) {
            return;
        }
        // Anything that is not the camera row, which means the album row, maps to 1.
        int postion = v.getId() == R.id.camera_tv ? 0 : 1;
        onItemClickListener.onItemClickListener(postion, v);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int postion, View view);
    }
}
