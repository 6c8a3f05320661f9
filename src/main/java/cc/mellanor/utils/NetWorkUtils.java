/*
 * Asks ConnectivityManager for the active network to tell whether the device is online and on what
 * kind of network. Both public checks share getActiveNetworkInfo.
 */
package cc.mellanor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * 是否连着网络
     */
    public static boolean isConnectInternet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Null means there is no default network, so it counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：0 无网络，1 WIFI，2 移动网络（及其他）
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Anything that is not Wi-Fi, such as mobile data or Ethernet, reports 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
