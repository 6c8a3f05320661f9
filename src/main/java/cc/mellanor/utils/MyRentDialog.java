/*
 * Opens a bottom sheet with up to two actions for a rented account and reports which one was
 * tapped. show works out which rows to display from the order state and whether the current user
 * published the account. The sheet opens through PictureDialog.showAtBottom, and onClick maps the
 * tapped view to position 2 or 3.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.mellanor.http.UserManager;
import cc.rs.rrzh.R;

/**
 * 我租的号 "更多" 的底部弹出框。
 * 位置 2：订单状态 "3" (租号中) 为 续租，"2" (待付款) 为 去付款，其他状态不显示；
 * 位置 3：投诉，只在租号中且号不是自己发布的时显示。取消不回调。
 */
public class MyRentDialog implements View.OnClickListener {
    private Activity activity;
    private String orderStates;
    private String productCreateUser;
    private Dialog dialog;
    private OnItemClickListener onItemClickListener;

    /**
     * @param orderStates       订单状态
     * @param productCreateUser 号的发布人 (用户 ID)
     */
    public MyRentDialog(Activity activity, String orderStates, String productCreateUser) {
        this.activity = activity;
        this.orderStates = orderStates;
        this.productCreateUser = productCreateUser;
    }

    public void show(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_myrent, null);
        TextView operate_tv = (TextView) view.findViewById(R.id.myrent_operate_tv);
        TextView complain_tv = (TextView) view.findViewById(R.id.myrent_complain_tv);
        operate_tv.setOnClickListener(this);
        complain_tv.setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        // TextUtils.equals treats null as unequal to "3" and "2", so a null state hides both rows.
        if (TextUtils.equals(orderStates, "3")) {
            operate_tv.setText("续租");
        } else if (TextUtils.equals(orderStates, "2")) {
            operate_tv.setText("去付款");
        } else {
            operate_tv.setVisibility(View.GONE);
        }
        // Example: state "3" with the current user as publisher hides complain; state "2" hides it
        // whoever the user is.
        if (!TextUtils.equals(orderStates, "3") || TextUtils.equals(UserManager.getUserID(), productCreateUser)) {
            complain_tv.setVisibility(View.GONE);
        }
        // The divider shows only when both rows are visible; state "2", for example, hides
        // complain, so the line goes too.
        if (operate_tv.getVisibility() == View.GONE || complain_tv.getVisibility() == View.GONE) {
            view.findViewById(R.id.myrent_line).setVisibility(View.GONE);
        }

        dialog = PictureDialog.showAtBottom(activity, view);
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
        // Any id other than the operate row, which means the complain row, maps to 3.
        int postion = v.getId() == R.id.myrent_operate_tv ? 2 : 3;
        onItemClickListener.onItemClickListener(postion, v);
    }

    public interface OnItemClickListener {
        void onItemClickListener(int postion, View view);
    }
}
