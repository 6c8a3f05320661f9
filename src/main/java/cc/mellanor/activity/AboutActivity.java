/*
 * Shows the app's version name and, from the go_score_rl row, drives the update flow.
 * MyApplication's isAPK and Updata flags decide both whether news_tv is shown and what the row
 * does. With isAPK set, the directory at Constant.Apk_NAME is scanned for a newer archive of this
 * same package and an install dialog is offered; otherwise, when Updata is set, a confirmation
 * dialog starts MyApkService to download the update. Views and the click handler are bound by
 * xUtils injection, and page timing is reported to Umeng in onResume and onPause.
 */
package cc.mellanor.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cc.andtools.utils.SPUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.base.NT_BaseActivity;
import cc.mellanor.http.Constant;
import cc.mellanor.receiver.MyApkService;
import cc.mellanor.utils.ApkUpdataDailog;
import cc.mellanor.utils.BackUtils;
import cc.rs.rrzh.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于页面
 */
public class AboutActivity extends NT_BaseActivity {

    @ViewInject(R.id.version_tv)
    private TextView version_tv;
    @ViewInject(R.id.gc_tv)
    private TextView gc_tv;
    @ViewInject(R.id.news_tv)
    private TextView news_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Injection fills the @ViewInject fields and binds the @Event handler; it follows
        // setContentView so the ids resolve in the inflated layout, and initUI relies on the
        // fields it sets.
        x.view().inject(this);
        initTitle();
        initUI();

    }

    private void initUI() {
        // news_tv stays hidden only when isAPK and Updata are both false; this mirrors the
        // branches in Onclick.
        if (!MyApplication.getInstance().isAPK) {
            if (MyApplication.getInstance().Updata) {
                news_tv.setVisibility(View.VISIBLE);
            } else {
                news_tv.setVisibility(View.GONE);
            }
        } else {
            news_tv.setVisibility(View.VISIBLE);
        }
        String version = getVersionName();
        // An empty or null versionName falls back to the unknown text; otherwise "1.2.0" is shown
        // as "GG1.2.0".
        version_tv.setText(TextUtils.isEmpty(version) ? "版本未知" : "GG" + version);
        gc_tv.setText(TextUtils.isEmpty(version) ? "GG平台助手-版本未知" : "GG平台助手" + version);
    }

    private void initTitle() {
        TitleUtil tu = new TitleUtil(this);
        tu.tv_title.setText("关于");
        tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        tu.iv_left.setVisibility(View.VISIBLE);
        tu.iv_left.setImageResource(R.mipmap.left);
        tu.rl_container.setBackgroundColor(ContextCompat.getColor(this, Constant.getColor));
        //左侧图标的点击事件
        tu.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AboutActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    /**
     * Reads this app's versionName from PackageManager and returns an empty string if the lookup
     * throws.
     */
    private String getVersionName() {
        String version = "";
        PackageManager pm = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Event(value = {R.id.go_score_rl})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.go_score_rl:
                // isAPK takes precedence: when it is set, the local archive directory is checked
                // and Updata is ignored.
                if (!MyApplication.getInstance().isAPK) {
                    if (MyApplication.getInstance().Updata) {
                        getAlert();
                    } else {
                        ToastUtils.showShort("已是最新版本");
                    }
                } else {
                    TraverseFile(new File(Constant.Apk_NAME));
                }
                break;
        }
    }

    private void getAlert() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so only the two buttons close the dialog. The layout is set on the
        // window after show(), since AlertDialog installs its own content when first shown.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("是否下载最新版本?");
        ok_tv.setText("确定");
        cancel_tv.setText("取消");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText(AboutActivity.this,
                        "程序将会在后台自动完成下载安装，请不要退出程序", Toast.LENGTH_LONG)
                        .show();
                Intent mIntent = new Intent(AboutActivity.this,
                        MyApkService.class);
                // The download URL comes from the shared Version object on MyApplication; the
                // service also receives type "1".
                mIntent.putExtra("url", MyApplication.getInstance().Version.getUrl());
                mIntent.putExtra("type", "1");
                AboutActivity.this.startService(mIntent);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void TraverseFile(File file) {

        // Only an existing directory is scanned, one level deep; listFiles returns null on an I/O
        // error, so null and empty both end the scan.
        if (file.exists() && !file.isFile() && file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                return;
            }
            for (File f : childFile) {
                isFileNmae(f);
            }
        }
    }

    private void isFileNmae(File file) {
        if (file.exists() && file.isFile()) {
            String filePath = file.getPath();
            // The extension is the last three characters of the file name, compared
            // case-sensitively: "/x/app-1.apk" gives name "app-1.apk" and suffix "apk".
            String name = filePath.substring(filePath.lastIndexOf("/") + 1);
            String nextName = name.substring(name.length() - 3, name.length());
            if (TextUtils.equals(nextName, "apk")) {

                PackageManager pm = getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath,
                        PackageManager.GET_ACTIVITIES);
                // 未下载完或已损坏的安装包无法解析
                if (packageInfo == null) {
                    return;
                }
                final int VersionNum = packageInfo.versionCode;
                final String Version = packageInfo.versionName;
                // Only an archive of this same package with a strictly higher versionCode prompts:
                // with 5 installed, an archive at 6 shows the dialog and one at 5 does nothing.
                // Every qualifying file in the directory opens its own dialog.
                if (TextUtils.equals(getVersion_Name(), packageInfo.packageName)
                        && VersionNum > getVersion_Num()) {
                    final ApkUpdataDailog dailog = new ApkUpdataDailog(this);
                    // The release notes stored under Version_Describe are split into lines for the
                    // dialog; clicking position 2 in it installs this file.
                    dailog.createview("2", Version, getlist(SPUtils.getString("Version_Describe", "")), new ApkUpdataDailog.OntextClickListener() {
                        @Override
                        public void OntextClickListener(int postion, View view) {
                            if (postion == 2) {
                                installAPK(filePath);
                            }
                        }
                    });
                    dailog.show();
                }
            }
        }
    }

    /**
     * Hands the archive to the system installer via ACTION_VIEW with the package-archive MIME type
     * and a file Uri, with NEW_TASK set; nothing happens if the file is gone by the time the user
     * confirms.
     */
    private void installAPK(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(Uri.fromFile(file),
                    type);
            startActivity(intent);
        }
    }

    /*
       * 获取版本Num
       */
    private int getVersion_Num() {
        // Returns this app's versionCode, or 0 if the package lookup fails.
        int version = 0;
        PackageManager pm = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /*
       * 获取包名
       */
    private String getVersion_Name() {
        // Returns this app's package name, or an empty string if the lookup fails; isFileNmae
        // compares it with each archive's package.
        String version = "";
        PackageManager pm = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    private List<String> getlist(String Describe) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(Describe)) {
            // Splits on the full-width semicolon "；" and trims each piece: "a；b " becomes ["a",
            // "b"]. Null or empty input gives an empty list.
            String[] data = Describe.split("；");
            int len = data.length;
            for (int i = 0; i < len; i++) {
                list.add(data[i].toString().trim());
            }
            return list;
        } else {
            return list;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so Umeng can pair them.
        MobclickAgent.onPageStart("AboutActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
        MobclickAgent.onPause(this);
    }
}
