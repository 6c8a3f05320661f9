/*
 * At startup this sets up xUtils, Universal Image Loader and the toast and preference helpers, and
 * creates the cache and apk folders. After that it serves as a process-wide store reached through
 * getInstance(). Its public fields hold the current user, game and ad lists, share ids, update
 * flags and photo-picker state, which screens read and write directly. It also keeps an ordered
 * list of open activities, fed by the base activity's create and destroy callbacks, so the newest
 * few pages or all of them can be finished together.
 */
package cc.mellanor.application;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import cc.andtools.scrolltext.Gonggao;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ToastUtils;
import cc.mellanor.http.Constant;
import cc.mellanor.photo.PhotoData;
import cc.mellanor.response.AdPagerItemData;
import cc.mellanor.response.GameItemData;
import cc.mellanor.response.GoodsPhoto;
import cc.mellanor.response.User;
import cc.mellanor.response.Version;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taldabex.oruitkey.TaldabexMD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 应用入口：初始化各个库，保存全局数据（当前用户、游戏列表、广告、版本等）和打开的页面。
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null until that has run.
     */
    private static MyApplication instance;

    /** 游客的用户ID */
    public String User_Default_ID = "00000000-0000-0000-0000-000000000000";
    /** 当前登录用户 */
    public User user = new User();
    /** 用于把手机号AES加密后带进网页地址的密钥 */
    public String key = TaldabexMD5.getMD5UpperCaseStr("WEB_KEY_PLACEHOLDER");
    /** 手机型号 */
    public String Android_MODEL;
    /** https 证书；为空时用系统默认 */
    public SSLContext sslContext;

    /** 全部游戏，以及按类型分开的端游(1)、手游(2)、影视(3) */
    public List<GameItemData> gamelist = new ArrayList<>();
    public List<GameItemData> dy_list = new ArrayList<>();
    public List<GameItemData> sy_list = new ArrayList<>();
    public List<GameItemData> yy_list = new ArrayList<>();

    /** 启动广告、首页广告、公告、常见问题 */
    public List<AdPagerItemData> first_list = new ArrayList<>();
    public List<AdPagerItemData> advert_list = new ArrayList<>();
    public List<Gonggao> gg_list = new ArrayList<>();
    public List<Gonggao> wz_list = new ArrayList<>();

    /** 客服QQ和电话 */
    public String QQ = "4001234567";
    public String Phone = "4001234567";
    /** 微信、QQ分享的ID和KEY */
    public String APP_ID = "";
    public String APP_Key = "";
    public String APP_QQID = "";
    public String APP_QQKey = "";
    /** 抽奖活动 */
    public Boolean Activitiing = false;
    public String BackGroundPath;
    public String Bt1;
    public String Bt2;

    /** 最新版本 */
    public Version Version;
    /** 本次启动是否还要检查更新 */
    public boolean isVersion = true;
    /** 是否有新版本 */
    public boolean Updata = false;
    /** 本地是否已有新版本安装包 */
    public boolean isAPK = false;

    /** 选中的本地图片，以及还能选几张 */
    public List<PhotoData> tempSelectBitmap = new ArrayList<>();
    /**
     * The cap that ChooseAlbumActivity checks its multi-select against and shows in its Done
     * label.
     */
    public int nums = 9;
    /** 编辑商品：显示的图片、已有的网络图片，以及图片上限 */
    public List<GoodsPhoto> photo_list = new ArrayList<>();
    public List<String> pic_list = new ArrayList<>();
    public int numble = 9;

    /** 打开的页面 */
    private List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance works for anything called later in onCreate and for
        // every caller afterwards.
        instance = this;
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ToastUtils.init(this);
        SPUtils.init(this);
        Android_MODEL = Build.MODEL;
        // mkdirs also creates missing parent folders and does nothing when the folder already
        // exists.
        new File(Constant.cacheDir).mkdirs();
        new File(Constant.Apk_NAME).mkdirs();
    }

    /**
     * 搜索历史数据库
     */
    public DbManager.DaoConfig getDaoConfig() {
        // Each call builds a fresh config naming the database rrzh.db at schema version 1.
        return new DbManager.DaoConfig().setDbName("rrzh.db").setDbVersion(1);
    }

    /**
     * 记下打开的页面
     */
    public void addActivity(Activity activity) {
        // The contains check keeps an activity from being listed twice if it is added again.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 页面销毁时除名
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭最上面的 count 个页面（已关闭的跳过）
     */
    public void closeActivity(int count) {
        // Walks from the end of the list, where the newest pages are, and stops once count live
        // pages have been finished. Every visited entry is removed, but ones already finishing do
        // not use up the count. E.g. with [A, B, C], C already finishing and count 1: C is
        // removed, then B is finished and removed, leaving [A].
        for (int i = activityList.size() - 1; i >= 0 && count > 0; i--) {
            Activity activity = activityList.remove(i);
            if (!activity.isFinishing()) {
                activity.finish();
                count--;
            }
        }
    }

    /**
     * 关闭全部页面
     */
    public void closeAllActivity() {
        // The list is cleared once after the loop rather than during it, so removal never disturbs
        // the iteration.
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
