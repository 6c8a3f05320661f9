/*
 * Each start hands its intent to a new ApkUpdateUtil for the download. START_NOT_STICKY means the
 * system does not restart the service after its process is killed.
 */
package cc.mellanor.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cc.mellanor.utils.ApkUpdateUtil;

/**
 * 后台下载新版本安装包（intent 带 "url" 和 "type"：1 下载完安装，2 只下载）。
 * 下载和安装由 ApkUpdateUtil.getDownload(Intent) 完成，下载成功后它停掉本服务。
 */
public class MyApkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new ApkUpdateUtil(this).getDownload(intent);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
