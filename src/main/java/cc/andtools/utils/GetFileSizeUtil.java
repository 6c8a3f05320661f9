/*
 * Walks a file tree to total its bytes, formats a byte count for display, and deletes a tree
 * depth-first. The sizing and deleting methods recurse through listFiles in the same way, and the
 * three static methods share no state.
 */
package cc.andtools.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件 (夹) 大小计算、格式化与删除
 */
public class GetFileSizeUtil {

    /** 文件或文件夹 (递归) 的总字节数, 不存在时为 0 */
    public static long getFileSize(File file) {
        // A plain file returns its own length. A directory or a missing path falls through, and
        // since listFiles returns null for a missing path, the total stays 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** 字节数转成 B / KB / MB / GB, 保留两位小数, 如 1536 -> "1.50KB" */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Below 1024 the raw count is printed with no decimals, e.g. 512 gives "512B". The 1024L
        // literals keep the bounds in long arithmetic, and any size of 1 GiB or more, however
        // large, ends in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** 删除文件; 文件夹则先删其中内容再删自身 */
    public static void DeleteFile(File file) {
        // Children go first because a directory must be empty to be deleted. The boolean results
        // of delete are ignored, so a failure is not reported and the walk carries on.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                DeleteFile(child);
            }
        }
        file.delete();
    }
}
