/*
 * Checks whether external storage is mounted read-write; a read-only mount counts as unavailable.
 */
package cc.mellanor.utils;

import android.os.Environment;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * SD卡是否可用
     */
    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
