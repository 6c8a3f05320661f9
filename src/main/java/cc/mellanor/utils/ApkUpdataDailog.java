/*
 * Builds and shows a fixed-size update prompt listing release notes, with an action button and a
 * dismiss button whose labels depend on the type code passed to createview. createview must run
 * before show, because show and dismiss do nothing while no dialog exists. A click on either
 * button first closes the dialog and then reports a position code to the caller: 1 for the action
 * under type "1", 2 for the action under type "2", and 3 for the dismiss button.
 */
package cc.mellanor.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.rs.rrzh.R;

import java.util.List;

public class ApkUpdataDailog implements View.OnClickListener {
    private Context context;
    private ListView listView;
    private Dialog dialog;
    private OntextClickListener ontextClickListener;
    /**
     * Kept from createview and read again on click to choose the position reported for the action
     * button.
     */
    private String type;

    public ApkUpdataDailog(Context context) {
        this.context = context;
    }

    public void createview(String type, String title, List<String> list, OntextClickListener ontextClickListener) {
        this.type = type;
        this.ontextClickListener = ontextClickListener;
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.apkupdatadailog, null);
        dialog.setContentView(view);
        TextView version_tv = (TextView) view.findViewById(R.id.version_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView updata_tv = (TextView) view.findViewById(R.id.updata_tv);
        cancel_tv.setOnClickListener(this);
        updata_tv.setOnClickListener(this);
        // Types "1" and "2" get different button labels; any other type keeps the layout's labels
        // and its action click reports position 0.
        if (TextUtils.equals("1", type)) {
            updata_tv.setText("下载更新");
            cancel_tv.setText("暂不更新");
        } else if (TextUtils.equals("2", type)) {
            updata_tv.setText("马上安装");
            cancel_tv.setText("下次再说");
        }
        version_tv.setText(title);
        version_tv.setFocusable(true);
        version_tv.setFocusableInTouchMode(true);
        version_tv.requestFocus();

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(new apkAdapter(context, list));


        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Sizes are given in dp and converted to pixels, so the dialog is 300 by 350 dp at any
        // screen density.
        lp.width = ScreenUtils.dip2px(context, 300);
        lp.height = ScreenUtils.dip2px(context, 350);
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
        // Neither a touch outside nor the back key closes the dialog, so it leaves only through
        // its buttons or dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int postion = 0;
        switch (v.getId()) {
            case R.id.updata_tv://确定 下载！
                if (TextUtils.equals(type, "1")) {
                    postion = 1;
                } else if (TextUtils.equals(type, "2")) {
                    postion = 2;
                }
                break;
            case R.id.cancel_tv:
                postion = 3;
                break;

        }
        if (ontextClickListener != null) {
            ontextClickListener.OntextClickListener(postion, v);
        }
    }

    private class apkAdapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        public apkAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            view = LayoutInflater.from(context).inflate(R.layout.item_apk, null);
            // The text view id comes from com.cjj.R rather than the app's own R, so item_apk must
            // contain a view with that id.
            TextView text = (TextView) view.findViewById(com.cjj.R.id.text);
            text.setText(list.get(i));
            return view;
        }
    }


    public interface OntextClickListener {
        void OntextClickListener(int postion, View v);
    }
}
