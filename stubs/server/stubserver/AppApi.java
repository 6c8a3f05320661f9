package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StubServer). App-wide endpoints: server time,
 * start-up config (ads, notices, FAQ, pay ids, fees, version) and file uploads.
 */
final class AppApi {

    private AppApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        String files = s.base() + "/files/";
        // 预置的广告图片与公告/常见问题页面
        String start = st.putFile("ad/start.png", Store.png(180, 320, 0x2C7BE5));
        String ad1 = st.putFile("ad/index1.png", Store.png(320, 87, 0xF5A623));
        String ad2 = st.putFile("ad/index2.png", Store.png(320, 87, 0x7ED321));
        List<Rec> notices = pages(st, files, "notice",
                "平台公告：新用户注册即可租号", "新用户注册后即可浏览和租用游戏账号，发布账号前请先完成实名认证。",
                "安全提示：请勿私下交易", "所有租号请在平台内下单，私下交易的损失平台无法处理。");
        List<Rec> faq = pages(st, files, "faq",
                "如何租号？", "在租号大厅选择游戏和账号，下单支付后即可查看账号或登录码。",
                "押金如何退还？", "订单完成且无投诉时，押金在约定时间后自动退回余额。",
                "如何发布账号？", "点击首页的发布按钮，选择游戏，填写账号信息和租金后提交。");

        s.base("/api/GetTimestamp", q -> Rec.of("timestamp", System.currentTimeMillis() / 1000));

        s.enc("/app/default/GetAdvertAndGongGao", q -> Rec.of(
                "AppStartAdvert", List.of(Rec.of("ImgPath", files + start, "AdvertUrl", "#")),
                "AppIndexAdverts", List.of(Rec.of("ImgPath", files + ad1, "AdvertUrl", "#"),
                        Rec.of("ImgPath", files + ad2, "AdvertUrl", "#")),
                "AppGongGaos", notices,
                "AppChangJianWenTi", faq,
                "AndroidWXPayConfig", Rec.of("APPID", "wx_stub_appid", "APPKEY", "wx_stub_appkey"),
                "AndroidQPayConfig", Rec.of("APPID", "qq_stub_appid", "APPKEY", "qq_stub_appkey"),
                "TimeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                // 提现: 最低余额, 最低手续费, 手续费比例
                "TiXianShouXuFei", Rec.of("MinTxBalance", "20", "MentionMinShouXuFei", "2", "MentionShouXuFei", "0.01")));

        // 客服(第一个为QQ, 最后一个为电话)、抽奖按钮与最新版本(与本应用相同, 不提示更新)
        s.enc("/api/app/appex", q -> Rec.of(
                "CustomService", List.of("800000000", "400-000-0000"),
                "android", Rec.of("BackGroundPath", "", "BtnNames", List.of("去租号", "去发布"), "Activitiing", false),
                "AndroidVersion", Rec.of("Version", "2.1.7", "Describe", "当前已是最新版本", "Url", "",
                        "AlertImage", "", "IsEnforced", "n")));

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

    /** The file name's extension (".jpg"), or ".jpg" when it has none. */
    static String ext(String filename) {
        int i = filename == null ? -1 : filename.lastIndexOf('.');
        return i < 0 ? ".jpg" : filename.substring(i).toLowerCase();
    }
}
