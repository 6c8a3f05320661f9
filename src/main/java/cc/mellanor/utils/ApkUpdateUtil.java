/*
 * Compares the installed app version with the server version kept in MyApplication and drives the
 * update flow through two dialogs. getNewVersion saves the release notes, sets the global Updata
 * flag and, when the server is newer, first scans the Constant.Apk_NAME directory for an already
 * saved, newer package of this app and offers to install it. If none is found it shows either an
 * optional prompt that hands the download to MyApkService or a forced prompt that downloads here
 * with progress. Every install passes through installAPK, which opens the system installer only
 * for an existing file with this app's package name and signatures.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.application.MyApplication;
import cc.mellanor.http.Constant;
import cc.mellanor.receiver.MyApkService;
import cc.mellanor.response.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApkUpdateUtil {
    private Context context;
    private CompelApkUpDailog apkdailog;
    private ApkUpdataDailog dailog;
    /**
     * 0 when no update applies, 1 for an optional update, 2 for a forced one; set before the
     * directory scan because the saved-package prompt reads it to pick its dialog.
     */
    private int flag = 0;
    /**
     * Turns true once the forced download succeeds, so the next confirm on the forced dialog
     * installs az_FileName instead of downloading again.
     */
    private Boolean isinstall = false;
    private String az_FileName;

    public ApkUpdateUtil(Context context) {
        this.context = context;
    }

    public void getNewVersion() {
        // The release notes are stored first because the saved-package prompt in isFileNmae reads
        // them back from SPUtils, not from Version.
        SPUtils.putString("Version_Describe", MyApplication.getInstance().Version.getDescribe());
        getVause(MyApplication.getInstance().Version);
        getCompareVersion(MyApplication.getInstance().Version);
    }

    private void getVause(Version version) {
        // The server version name with its dots removed is read as an integer and compared with
        // the installed versionCode; for example "1.2.3" becomes 123, which counts as newer than
        // versionCode 122.
        String v = version.getVersion().replaceAll("\\.", "");
        if (Integer.parseInt(v) > Integer.parseInt(getVersionName(2))) {
            MyApplication.getInstance().Updata = true;
        } else {
            MyApplication.getInstance().Updata = false;
        }
    }

    private void getCompareVersion(Version version) {
        //比较版本号
        String v = version.getVersion().replaceAll("\\.", "");
        // An IsEnforced value other than "n" or "y" shows no prompt even when the server version
        // is newer.
        if (Integer.parseInt(v) > Integer.parseInt(getVersionName(2)) && TextUtils.equals(version.getIsEnforced(), "n")) {
            flag = 1;
            // The scan may set MyApplication.isAPK and show an install prompt for a saved package;
            // the download prompt appears only if isAPK is still false afterwards.
            TraverseFile(new File(Constant.Apk_NAME));
            if (!MyApplication.getInstance().isAPK) {
                getAlert(version);
            }
        } else if (Integer.parseInt(v) > Integer.parseInt(getVersionName(2)) && TextUtils.equals(version.getIsEnforced(), "y")) {
            flag = 2;
            TraverseFile(new File(Constant.Apk_NAME));
            if (!MyApplication.getInstance().isAPK) {
                getCompelAlert(version);
            }
        }
    }

    /**
     * 遍历目录下的文件
     */
    private void TraverseFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {

            } else {
                if (file.isDirectory()) {
                    // Only direct children are examined; subdirectories reach isFileNmae, which
                    // ignores anything that is not a file.
                    File[] childFile = file.listFiles();
                    if (childFile == null || childFile.length == 0) {
                        return;
                    }
                    for (File f : childFile) {
                        isFileNmae(f);
                    }
                }
            }
        }
    }

    /**
     * 去除非APK 文件名
     **/
    private void isFileNmae(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                String filePath = file.getPath();
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                // A file counts as a package when the last three characters of its name are "apk".
                if (TextUtils.equals(name.substring(name.length() - 3, name.length()), "apk")) {
                    //去判断 是否需要安装。。
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null) {
                        return;
                    }
                    int VersionNum = packageInfo.versionCode;
                    String Version = packageInfo.versionName;
                    // A saved package qualifies only if it carries this app's package name and a
                    // versionCode above the installed one.
                    if (TextUtils.equals(getVersionName(3), packageInfo.packageName) && VersionNum > Integer.parseInt(getVersionName(2))) {
                        //存在高版本的apk 直接提示安装
                        MyApplication.getInstance().isAPK = true;
                        // Flag 1 opens the optional dialog in install mode, where position 2 means
                        // install; flag 2 opens the forced dialog, where position 0 means confirm.
                        if (flag == 1) {
                            //提示可以 手动安装
                            dailog = new ApkUpdataDailog(context);
                            dailog.createview("2", Version, getlist(SPUtils.getString("Version_Describe", "")), new ApkUpdataDailog.OntextClickListener() {
                                @Override
                                public void OntextClickListener(int postion, View v) {
                                    if (postion == 2) {
                                        installAPK(filePath, context);
                                    }
                                }
                            });
                            dailog.show();
                        } else if (flag == 2) {
                            apkdailog = new CompelApkUpDailog(context);
                            apkdailog.createview("2", new CompelApkUpDailog.OntextClickListener() {
                                @Override
                                public void OntextClickListener(int postion, View v) {
                                    if (postion == 0) {
                                        installAPK(filePath, context);
                                    }
                                }
                            });
                            apkdailog.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取软件版本相 参数type:1,返回版本"versionName":1.0.0;参数type:2,返回"versionCode":1;参数type:3,返回"packageName":cc.rs.rrzh
     **/
    private String getVersionName(int type) {
        // Returns an empty string for an unknown type or when the package lookup fails; callers
        // that parse type 2 with Integer.parseInt then get a NumberFormatException.
        String version = "";
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (type == 1) {
                version = packInfo.versionName;
            } else if (type == 2) {
                version = packInfo.versionCode + "";
            } else if (type == 3) {
                version = packInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 强制更新
     **/
    private void getCompelAlert(final Version version) {
        apkdailog = new CompelApkUpDailog(context);
        apkdailog.createview("1", new CompelApkUpDailog.OntextClickListener() {//下载更新。
            @Override
            public void OntextClickListener(int postion, View v) {
                // The first confirm starts the download; after onSuccess sets isinstall, a later
                // confirm installs the file already saved.
                if (postion == 0 && isinstall == false) {
                    getDownload(version.getUrl());
                } else if (postion == 0 && isinstall) {
                    installAPK(az_FileName, context);
                }
            }
        });
        apkdailog.show();
    }

    /**
     * 建议更新
     **/
    private void getAlert(final Version version) {
        dailog = new ApkUpdataDailog(context);
        dailog.createview("1", version.getVersion(), getlist(version.getDescribe()), new ApkUpdataDailog.OntextClickListener() {//下载更新。
            @Override
            public void OntextClickListener(int postion, View v) {
                // Position 1 starts MyApkService with type "1"; position 3, the dismiss button,
                // still starts it with type "2", but only when NetWorkUtils.getNetworkType returns
                // 1.
                if (postion == 1) {
                    Toast.makeText(context, "程序将会在后台自动完成下载安装，请不要退出程序", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, MyApkService.class);
                    intent.putExtra("url", version.getUrl());
                    intent.putExtra("type", "1");
                    context.startService(intent);
                } else {
                    if (postion == 3) {
                        if (NetWorkUtils.getNetworkType(context) == 1) {
                            Intent intent = new Intent(context, MyApkService.class);
                            intent.putExtra("url", version.getUrl());
                            intent.putExtra("type", "2");
                            context.startService(intent);
                        }
                    }
                }
            }
        });
        dailog.show();
    }

    /**
     * “；”分割字符串，变成List
     */
    private List<String> getlist(String Describe) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(Describe)) {
            // Splits on the full-width semicolon only, so ASCII semicolons stay inside an item;
            // for example "a；b " gives the items "a" and "b" after trimming.
            String[] data = Describe.split("；");
            for (int i = 0; i < data.length; i++) {
                list.add(data[i].toString().trim());
            }
        }
        return list;
    }

    /**
     * 建议更新下载 不做进度
     **/
    public void getDownload(Intent intent) {
        String url = intent.getStringExtra("url");
        final String type = intent.getStringExtra("type");
        RequestParams params = new RequestParams(url);
        // The name embeds the server version name, so repeated downloads of one version write to
        // the same path.
        final String FileName = Constant.Apk_NAME + "/GoodGame_V" + MyApplication.getInstance().Version.getVersion() + ".apk";
        params.setSaveFilePath(FileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.d("更新", "成功");
                // The service named by the passed intent is stopped once the file is saved, for
                // either type.
                context.stopService(intent);
                if (TextUtils.equals(type, "1")) {
                    ToastUtils.showShort("下载完成，正在安装");
                    MyApplication.getInstance().isAPK = true;
                    installAPK(FileName, context);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (TextUtils.equals(type, "1")) {
                    ToastUtils.showShort("更新失败");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e("下载", current + "/" + total);
            }
        });

    }

    /**
     * 下载新版本
     **/
    public void getDownload(String url) {
        RequestParams params = new RequestParams(url);
        // Kept in a field so the forced dialog's later confirm can install this same file.
        az_FileName = Constant.Apk_NAME + "/GoodGame_V" + MyApplication.getInstance().Version.getVersion() + ".apk";
        params.setSaveFilePath(az_FileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                isinstall = true;
                Log.d("更新", "成功");
                ToastUtils.showShort("下载完成，正在安装");
                apkdailog.getcomplete();
                installAPK(az_FileName, context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("更新失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is pushed to the dialog only on the forced path.
                if (flag == 2 && apkdailog != null) {
                    // Percent of bytes received; for example 3,000,000 of 12,000,000 bytes gives
                    // 25.
                    int pro = (int) ((current * 100) / total);
                    Log.e("下载", pro + "");
                    // The total size is passed in whole megabytes; 12,582,912 bytes gives 12.
                    apkdailog.getpro((int) total / 1024 / 1024);
                    apkdailog.getProgress(pro);
                }
            }
        });
    }

    /**
     * 安装最新版本
     **/
    private static void installAPK(String fileName, Context context) {
        File file = new File(fileName);
        // A missing file or one failing the signature check ends here with no message to the user.
        if (!file.exists()) return;
        if (!hasSameSignature(file, context)) return;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 校验安装包与当前应用包名及签名一致
     **/
    private static boolean hasSameSignature(File file, Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        // An archive that cannot be read, has no signatures, or has a different package name is
        // rejected before the installed app is looked up.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !TextUtils.equals(archiveInfo.packageName, context.getPackageName())) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && new HashSet<>(Arrays.asList(installedInfo.signatures)).equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dismisses whichever of the two dialogs has been created.
     */
    public void ondestroy() {
        if (apkdailog != null) {
            apkdailog.dismiss();
        }
        if (dailog != null) {
            dailog.dismiss();
        }
    }
}
