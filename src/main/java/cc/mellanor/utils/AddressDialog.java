/*
 * Shows a dialog with two wheel pickers, provinces and cities, starting at the row indexes given
 * to the constructor. Turning the province wheel reloads the city wheel from AddressList for the
 * newly selected province and resets it to the first city. The confirm button dismisses the dialog
 * and calls the caller's listener, while cancel only dismisses; the caller then reads the chosen
 * names through the two getters, which return null until show has created the wheels.
 */
package cc.mellanor.utils;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.rrzh.R;

import java.util.ArrayList;

public class AddressDialog implements View.OnClickListener {
    private WheelView mProvinceWv;
    private WheelView mCityWv;
    private FragmentActivity activity;
    private Dialog dialog;
    /**
     * Starts at the caller's index and is updated on every province change, so it always names the
     * row whose cities the city wheel shows.
     */
    private int mProvinceidexs;
    private int mCityidexs;
    private ArrayList<Item> mProvincelist = null;
    private ArrayList<Item> mCitylist = null;
    private OnItemClickListener onItemClickListener;
    public AddressDialog(FragmentActivity context, ArrayList<Item> mProvincelist, ArrayList<Item> mCitylist, int mProvinceidexs, int mCityidexs) {
        this.activity = context;
        this.mProvincelist = mProvincelist;
        this.mCitylist = mCitylist;
        this.mProvinceidexs = mProvinceidexs;
        this.mCityidexs = mCityidexs;
    }
    public void show(OnItemClickListener onItemClickListen) {
        this.onItemClickListener = onItemClickListen;
        View view = LayoutInflater.from(activity).inflate(R.layout.addressdialog, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
         mProvinceWv = (WheelView) view.findViewById(R.id.province_wv);
         mCityWv = (WheelView) view.findViewById(R.id.city_wv);
        mProvinceWv.setItems(mProvincelist);
        mProvinceWv.setSeletion(mProvinceidexs);
        mCityWv.setItems(mCitylist);
        mCityWv.setSeletion(mCityidexs);
        mProvinceWv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if(!item.equals("")&&item!=null){
                    // Only a move to a different row reloads cities, so an event for the row
                    // already shown keeps the user's city choice.
                    if (mProvinceidexs != selectedIndex) {
                        mProvinceidexs = selectedIndex;
                        String currProvince = item;
                        if (currProvince != null && !currProvince.equals("")) {
                            mCitylist = AddressList.getCityByProvince(activity,currProvince);
                            // When the province has no cities, the city wheel keeps showing the
                            // previous province's cities.
                            if (mCitylist.size() != 0) {
                                mCityWv.setItems(mCitylist);
                                mCityWv.setSeletion(0);
                            }
                        }
                    }
                }
            }
        });
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only the confirm button reaches the callback, and it always reports position 0; a view
        // id matching neither case also falls through and reports 0.
        int postion=0;
        switch (v.getId()) {
            case R.id.tv_sure://确定
                postion=0;
                break;
            case R.id.tv_cancel:
                // 取消时不回调
                return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(postion, v);
        }
    }
    public interface OnItemClickListener {
        void onItemClickListener(int postion, View v);
    }

    /**
     * Reads the province wheel's current row; returns null before show has created the wheels.
     */
    public String getProvinceName() {
       return mProvinceWv == null ? null : mProvinceWv.getSeletedItem();
    }
    public String getCityWvName() {
       return mCityWv == null ? null : mCityWv.getSeletedItem();
    }
}
