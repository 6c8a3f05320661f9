/*
 * Gson model of the newest app version, read-only once parsed: version text, notes, package URL,
 * popup image and the forced-update flag.
 */
package cc.mellanor.response;

/**
 * 最新版本（CustomerAndVersion 的 AndroidVersion）。字段名即JSON键。
 */
public class Version {
    /** 版本号，如 "2.1.8" */
    private String Version;
    /** 更新说明，各条用 "；" 分开 */
    private String Describe;
    /** 安装包地址 */
    private String Url;
    /** 首页弹出的广告图 */
    private String AlertImage;
    /** "y" 强制更新，"n" 建议更新 */
    private String IsEnforced;

    public String getVersion() {
        return Version;
    }

    public String getDescribe() {
        return Describe;
    }

    public String getUrl() {
        return Url;
    }

    public String getAlertImage() {
        return AlertImage;
    }

    /**
     * Returns the raw flag text, which is null when the key is missing from the response.
     */
    public String getIsEnforced() {
        return IsEnforced;
    }
}
