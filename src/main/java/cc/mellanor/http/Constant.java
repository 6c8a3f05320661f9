package cc.mellanor.http;

import android.os.Environment;

import cc.rs.rrzh.R;

/**
 * 全局常量与运行时参数
 */
public class Constant {

    /** 服务器地址：系统属性 rrzh.server，默认本机（测试时改成自己的服务器） */
    public static String HttpUrl = System.getProperty("rrzh.server", "http://127.0.0.1:8686");
    /** 网页地址（活动、抽奖、协议等H5页面），与接口同一台服务器 */
    public static String HttpWebUrl = HttpUrl;

    /** 请求是否签名 */
    public static boolean isSign = true;
    /** 服务器时间戳（秒），签名用；闪屏页取到后每秒加一 */
    public static String Timestamp = "0";
    /** 当前闪屏页是否已取过时间戳 */
    public static boolean isAppStart = false;
    /** 是否经自动登录进入主页 */
    public static boolean isFlag = false;

    /** 友盟统计：网络请求失败的事件ID */
    public static String NetworkID = "network_error";
    /** 标题栏颜色 */
    public static int getColor = R.color.blue;

    /** 拍照、裁剪的缓存目录 */
    public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/rrzh/cache";
    /** 新版安装包的下载目录 */
    public static String Apk_NAME = Environment.getExternalStorageDirectory().getPath() + "/rrzh/apk";

    /** 余额低于此数（元）不可提现，服务器可下发 */
    public static String Withdraw_Lowest = "20";
    /** 最低提现手续费（元），服务器可下发 */
    public static String Charge_Lowest = "2";
    /** 提现手续费率，服务器可下发 */
    public static String Centage = "0.01";
}
