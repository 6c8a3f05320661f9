/*
 * Builds a centred update dialog that the user cannot cancel or close by touching outside it.
 * createview must run first: show() does nothing without it, and the other methods use its views.
 * The single button reports to the caller's listener, and the caller then drives the views through
 * the download steps. getpro swaps the button for the progress area, getProgress updates it, and
 * getcomplete brings the button back with install text.
 */
package cc.mellanor.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.andtools.utils.ScreenUtils;
import cc.rs.rrzh.R;

public class CompelApkUpDailog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private TextView textView;
    private ProgressBar progressBar;
    private LinearLayout progress_layout;
    private TextView filesize_tv,fileprogress_tv,title_tv;
    private String type;
    public CompelApkUpDailog(Context context) {
        this.context = context;
    }
    //点击事件
    private OntextClickListener ontextClickListener;
    public interface OntextClickListener {
        void OntextClickListener(int position, View view);
    }

    //创建dialog
    public void createview(String type ,OntextClickListener ontextClickListener){
        this.ontextClickListener=ontextClickListener;
        this.type=type;
        dialog=new Dialog(context,R.style.DialogTheme);
        View view= LayoutInflater.from(context).inflate(R.layout.compelapkupdailog,null);
        dialog.setContentView(view);
        textView= (TextView) view.findViewById(R.id.updata_tv);
        filesize_tv= (TextView) view.findViewById(R.id.filesize_tv);
        fileprogress_tv= (TextView) view.findViewById(R.id.fileprogress_tv);
        title_tv= (TextView) view.findViewById(R.id.title_tv);
        // Type "1" offers a download and "2" an install; any other value keeps the layout's own
        // texts.
        if(TextUtils.equals(type,"1")){
            textView.setText("下载更新");
            title_tv.setText("历史版本某些功能无法使用,请您下载最新版本");
        }
        else if(TextUtils.equals(type,"2")){
            textView.setText("马上安装");
            title_tv.setText("历史版本某些功能无法使用,请您安装最新版本");
        }
        textView.setOnClickListener(this);
        progressBar= (ProgressBar) view.findViewById(R.id.probar);
        progress_layout= (LinearLayout) view.findViewById(R.id.progress_layout);



        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        // 80% of device width and 50% of its height, e.g. 1080×1920 gives 864×960. Alpha 0.9 makes
        // the whole window slightly see-through.
        lp.width = (int) (ScreenUtils.getDeviceWidth(context) * 0.8); // 宽度
        lp.height = (int) (ScreenUtils.getDeviceHeight(context) * 0.5); // 高度
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        // Neither an outside touch nor the back key closes it; only dismiss() does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    public void show(){
        if(dialog!=null){
            dialog.show();
        }
    }

    public void dismiss(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // updata_tv is the only view wired to this listener, so position is always 0, and the
        // listener also gets the view itself.
        int postion=0;
        switch (v.getId()){
            case R.id.updata_tv:
                  postion=0;
                break;

        }

        if (ontextClickListener != null) {
            ontextClickListener.OntextClickListener(postion,v);
        }
    }

    //文件大小

    public void getpro(int size){
        // The size is shown as given, in megabytes, e.g. 12 becomes "文件大小:12M".
        textView.setVisibility(View.GONE);
        filesize_tv.setText( "文件大小:"+size+"M");
        progress_layout.setVisibility(View.VISIBLE);
    }
    //下载进度

    public void getProgress(int progress){

        // The label assumes a 0–100 scale: 45 shows "下载进度:45/100".
        progressBar.setProgress(progress);
        fileprogress_tv.setText("下载进度:"+progress+"/100");
    }

    //下载完成

    public void getcomplete(){
        // The same button comes back, so a later tap again sends position 0, and the caller must
        // know the download is done.
        textView.setVisibility(View.VISIBLE);
        progress_layout.setVisibility(View.GONE);
        textView.setText("下载完成,并安装");

    }

}
