package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the app's server (see StubServer). App-wide endpoints: server time,
 * start-up config (ads, notices, FAQ, pay ids, fees, the version record), the daily pop-up ad, file
 * uploads; it seeds the ads, notices, FAQ, the version record with its package, and the app's H5 pages.
 */
final class AppApi {

    private AppApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        String files = s.base() + "/files/";
        // 预置的广告(图片与活动页面)、公告和常见问题页面
        String start = st.putFile("ad/start.png", Store.png(180, 320, 0x2C7BE5));
        String ad1 = st.putFile("ad/index1.png", Store.png(320, 87, 0xF5A623));
        String ad2 = st.putFile("ad/index2.png", Store.png(320, 87, 0x7ED321));
        st.startAds.add(Rec.of("ImgPath", files + start, "AdvertUrl", "#"));
        st.indexAds.add(Rec.of("ImgPath", files + ad1, "AdvertUrl", pages(st, files, "ad",
                "周末租号狂欢", "本周末租号满30元送5元代金券，每周五、周六还可在首页抢红包。").get(0).s("Url")));
        st.indexAds.add(Rec.of("ImgPath", files + ad2, "AdvertUrl", "#"));
        st.notices.addAll(pages(st, files, "notice",
                "平台公告：新用户注册即可租号", "新用户注册后即可浏览和租用游戏账号，发布账号前请先完成实名认证。",
                "安全提示：请勿私下交易", "所有租号请在平台内下单，私下交易的损失平台无法处理。"));
        st.faq.addAll(pages(st, files, "faq",
                "如何租号？", "在租号大厅选择游戏和账号，下单支付后即可查看账号或登录码。",
                "押金如何退还？", "订单完成且无投诉时，押金在约定时间后自动退回余额。",
                "如何发布账号？", "点击首页的发布按钮，选择游戏，填写账号信息和租金后提交。"));
        // 首页弹窗广告图: 版本记录的 AlertImage 指向它时每天弹出一次
        st.putFile("ad/alert.png", Store.png(240, 320, 0xE8453C));
        // 当前版本(与本应用相同, 不提示更新)及其安装包
        String apk = st.putFile("apk/rrzh_v2.1.7.apk", apk("cc.rs.rrzh", "2.1.7"));
        st.version.set("Version", "2.1.7", "Describe", "修复已知问题；优化租号大厅", "Url", files + apk,
                "AlertImage", "", "IsEnforced", "n");
        // 应用里的H5页面(网页地址与接口同一台服务器): 上号教程、推荐朋友、邀请、幸运抽奖、扫码登录
        page(st, "html/appsm/login-course.html", "上号教程", "<p>下单后在订单详情查看上号码，打开上号器输入即可登录游戏。</p>");
        page(st, "activity2/detailed", "邀请好友注册，一起抢大奖",
                "<meta name=\"description\" content=\"好友通过你的邀请注册并租号，你和好友各得一张代金券\"/>"
                        + "<style>p{color:#333}</style><p><a href=\"testapp://50\">立即邀请</a></p>");
        page(st, "activity2/invitation", "乐享游邀请你来租号", "<p>注册即可抽大奖。</p>");
        page(st, "webcommon/prizedraw", "幸运抽奖", "<p>每日可抽奖一次。</p>");
        // 网页版登录页上的二维码指向这里, 应用扫码后带上加密的手机号打开它确认
        page(st, "webcommon/scanlogin", "二维码登录", "<p>确认在电脑上登录网页版？</p><p><a href=\"testapp://66\">确认登录</a></p>");

        s.base("/api/GetTimestamp", q -> Rec.of("timestamp", System.currentTimeMillis() / 1000));

        s.enc("/app/default/GetAdvertAndGongGao", q -> Rec.of(
                "AppStartAdvert", st.startAds,
                "AppIndexAdverts", st.indexAds,
                "AppGongGaos", st.notices,
                "AppChangJianWenTi", st.faq,
                "AndroidWXPayConfig", Rec.of("APPID", "wx_stub_appid", "APPKEY", "wx_stub_appkey"),
                "AndroidQPayConfig", Rec.of("APPID", "qq_stub_appid", "APPKEY", "qq_stub_appkey"),
                "TimeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                // 提现: 最低余额, 最低手续费, 手续费比例
                "TiXianShouXuFei", st.tiXian));

        // 客服(第一个为QQ, 最后一个为电话)、抽奖按钮与最新版本
        s.enc("/api/app/appex", q -> Rec.of(
                "CustomService", List.of("800000000", "400-000-0000"),
                "android", Rec.of("BackGroundPath", "", "BtnNames", List.of("去租号", "去发布"), "Activitiing", false),
                "AndroidVersion", st.version));

        // 首页弹窗广告: 有广告图且用户存在时可以显示(应用每天最多问一次)
        s.base("/api/P_ProductInfo/ProductValid", q -> {
            st.user(q.get("userID"));
            if (st.version.s("AlertImage").isEmpty()) {
                throw new StubServer.Fail("暂无广告");
            }
            return null;
        });

        // 上传图片(头像、实名认证、投诉): FileContent0..N, 按顺序返回地址
        s.base("/api/GGTools/PostFileUpLoad", q -> {
            if (q.files.isEmpty()) {
                throw new StubServer.Fail("请选择图片");
            }
            String folder = q.get("folder").isEmpty() ? "upload" : q.get("folder");
            List<Rec> info = new ArrayList<>();
            for (Req.Part p : q.files.values()) {
                String name = st.putFile(folder + "/" + Store.newId() + ext(p.filename), p.data);
                info.add(Rec.of("FilePath", files + name));
            }
            return Rec.of("UploadInfo", info);
        });
    }

    /** Seeds one HTML page per (title, text) pair and returns their Title/Url items. */
    private static List<Rec> pages(Store st, String files, String prefix, String... titleText) {
        List<Rec> list = new ArrayList<>();
        for (int i = 0; i < titleText.length; i += 2) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + titleText[i] + "</title></head><body><h3>"
                    + titleText[i] + "</h3><p>" + titleText[i + 1] + "</p></body></html>";
            String name = st.putFile("pages/" + prefix + (i / 2 + 1) + ".html", html.getBytes(StandardCharsets.UTF_8));
            list.add(Rec.of("Title", titleText[i], "Url", files + name));
        }
        return list;
    }

    /** Stores an H5 page of the app's web pages under its path (served at that path). */
    private static void page(Store st, String path, String title, String body) {
        st.putFile(path, ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** An APK-like package: a zip whose manifest entry names the package and version (not installable). */
    private static byte[] apk(String packageName, String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + packageName + "\" android:versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The file name's extension (".jpg"), or ".jpg" when it has none. */
    static String ext(String filename) {
        int i = filename == null ? -1 : filename.lastIndexOf('.');
        return i < 0 ? ".jpg" : filename.substring(i).toLowerCase();
    }
}
