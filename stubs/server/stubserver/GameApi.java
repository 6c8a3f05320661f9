package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StubServer). The game catalogue: games (GameTypeID
 * "1" PC 端游, "2" mobile 手游, "3" video memberships 影视), their areas and servers (game classes),
 * the attributes a listing fills in and the equipment it may list.
 */
final class GameApi {

    /** 英雄联盟 (PC) and 王者荣耀 (mobile). */
    static final String LOL = "6f9619ff-8b86-d011-b42d-00c04fc964ff", KINGS = "5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b04";

    private GameApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        if (st.games.isEmpty()) {
            seed(st, s.base() + "/files/");
        }

        s.enc("/app/default/GetALLGame", q -> Rec.of("GameInfoList", st.games));

        // 热门游戏(发布页): 在架商品多的在前
        s.base("/api/G_GameInfo/GetAlltop", q -> Rec.of("GameInfoList", hot(st, 8)));

        // 推荐游戏(一元区): Top 个
        s.base("/api/G_GameInfo/GetAllRQ", q -> Rec.of("GameInfoList",
                hot(st, q.get("Top").matches("[1-9][0-9]*") ? Integer.parseInt(q.get("Top")) : 8)));

        s.base("/api/G_GameInfo/GetGameByGameType", q -> {
            List<Rec> list = new ArrayList<>();
            for (Rec g : st.games) {
                if (g.s("GameTypeID").equals(q.get("GameType"))) {
                    list.add(g);
                }
            }
            return Rec.of("G_GameInfoList", list);
        });

        // 游戏的大区
        s.base("/api/G_GameClass/GetGameClassByGameID", q -> {
            game(st, q.get("GameID"));
            return Rec.of("GameClassList", classes(st, q.get("GameID"), ""));
        });

        // 大区下的服
        s.base("/api/G_GameClass/GetGameClassByParentID", q -> {
            Rec area = gameClass(st, q.get("ParentID"));
            if (area == null) {
                throw new StubServer.Fail("大区不存在");
            }
            return Rec.of("GameClassList", classes(st, area.s("GameID"), area.s("GameClassID")));
        });

        // 发布表单: 属性与装备定义
        s.base("/api/G_GameAttribute/GetGameAttribute", q -> {
            String id = game(st, q.get("GameID")).s("GameID");
            return Rec.of("GameAttributeValue", st.attributes.getOrDefault(id, List.of()),
                    "WeaponryValue", st.weaponry.getOrDefault(id, List.of()));
        });
    }

    /** The game; fails when there is none. */
    static Rec game(Store st, String gameId) {
        for (Rec g : st.games) {
            if (g.s("GameID").equals(gameId)) {
                return g;
            }
        }
        throw new StubServer.Fail("游戏不存在");
    }

    /** The area or server, or null. */
    static Rec gameClass(Store st, String id) {
        for (Rec c : st.gameClasses) {
            if (c.s("GameClassID").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static List<Rec> classes(Store st, String gameId, String parentId) {
        List<Rec> list = new ArrayList<>();
        for (Rec c : st.gameClasses) {
            if (c.s("GameID").equals(gameId) && c.s("ParentID").equals(parentId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The games with the most listings on the shelf first (then by Sort), at most top of them. */
    private static List<Rec> hot(Store st, int top) {
        List<Rec> list = new ArrayList<>(st.games);
        synchronized (st) {
            list.sort(Comparator.comparingInt((Rec g) -> -onShelf(st, g.s("GameID"))));
        }
        return list.subList(0, Math.min(top, list.size()));
    }

    private static int onShelf(Store st, String gameId) {
        int n = 0;
        for (Rec p : st.products.values()) {
            if (p.s("GameID").equals(gameId) && p.s("States").equals("2")) {
                n++;
            }
        }
        return n;
    }

    private static void seed(Store st, String files) {
        // GameID, GameTypeID, GameName, xt ("1" = the system, Android or iOS, matters), colour, areas
        // ("name:xt[:fixed id]" then its servers), the drop-down attribute and its options, the typed
        // attributes, the short name its picture carries. The app names some ids itself: 英雄联盟's
        // (ChooseGameAdapter's zones, OneRentAdapter), 穿越火线's (the 多武器 zone), the video zone's and its
        // areas (MMAdapter, ChooseTypeFragment).
        Object[][] seed = {
                {LOL, "1", "英雄联盟", "0", 0x1F4E79,
                        new String[][]{{"电信区:", "艾欧尼亚", "祖安", "诺克萨斯"}, {"网通区:", "比尔吉沃特", "德玛西亚"}},
                        "段位", new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "大师", "王者"},
                        new String[]{"英雄数量", "皮肤数量"}, "LOL"},
                {"2d9e2a8a-1d8c-4206-b976-9d4fa40b41f9", "1", "穿越火线", "0", 0x8B1E1E,
                        new String[][]{{"电信区:", "广东一区", "上海一区"}, {"网通区:", "北京一区", "山东一区"}},
                        "军衔", new String[]{"新兵", "上士", "少尉", "上校", "将军"}, new String[]{"武器数量"}, "CF"},
                {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b03", "1", "地下城与勇士", "0", 0x4B2E83,
                        new String[][]{{"广东区:", "广东1区", "广东2区"}, {"北京区:", "北京1区", "北京2区"}},
                        "职业", new String[]{"鬼剑士", "格斗家", "神枪手", "魔法师", "圣职者"}, new String[]{"角色等级"}, "DNF"},
                {KINGS, "2", "王者荣耀", "1", 0xC8102E,
                        new String[][]{{"安卓QQ区:1", "安卓QQ1区", "安卓QQ2区"}, {"安卓微信区:1", "安卓微信1区"},
                                {"苹果QQ区:2", "苹果QQ1区"}, {"苹果微信区:2", "苹果微信1区"}},
                        "段位", new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"},
                        new String[]{"英雄数量", "皮肤数量"}, "WZRY"},
                {"5b0e3c8a-1f2d-4c6e-9a70-0d1e2f3a4b05", "2", "和平精英", "1", 0x2E7D32,
                        new String[][]{{"安卓QQ区:1", "安卓QQ服"}, {"苹果微信区:2", "苹果微信服"}},
                        "段位", new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "皇冠", "王牌"}, new String[]{"皮肤数量"}, "HPJY"},
                {"89841ec2-15e8-4e02-92c6-a7c7d2d779a2", "3", "影视会员", "0", 0x00A1D6,
                        new String[][]{{"爱奇艺::190ad8fe-a9fd-4f36-b5dc-9f6c44e8fd44", "爱奇艺VIP"},
                                {"乐视视频::971bda4f-0f90-4aff-8ee3-238c1b3893c4", "乐视会员"},
                                {"优酷::32d15c55-e7a4-404d-8656-5d6a42a99acd", "优酷VIP"},
                                {"芒果TV::3aea241a-5c85-490c-b0d5-d38aca22237b", "芒果TV会员"},
                                {"腾讯视频::c1095bf3-8551-4255-818e-7dff1e051a89", "腾讯视频VIP"},
                                {"其他::65012a78-254b-4717-b951-1a8f6b90a560", "其他会员"}},
                        "会员类型", new String[]{"月卡会员", "季卡会员", "年卡会员"}, new String[]{"会员剩余天数"}, "VIP"},
        };
        for (int i = 0; i < seed.length; i++) {
            Object[] g = seed[i];
            String id = (String) g[0];
            String img = st.putFile("game/" + id + ".png", Store.png(96, 96, (Integer) g[4], (String) g[9]));
            st.games.add(Rec.of("GameID", id, "GameTypeID", g[1], "GameName", g[2], "Title", g[2],
                    "GameTag", "", "Image", files + img, "States", "1", "ProductType", "", "Sort", String.valueOf(i + 1),
                    "xt", g[3]));
            for (String[] area : (String[][]) g[5]) {
                String[] spec = (area[0] + ":").split(":", -1);
                Rec a = gameClass(id, "", spec[0], spec[1], spec[2].isEmpty() ? Store.newId() : spec[2]);
                st.gameClasses.add(a);
                for (int k = 1; k < area.length; k++) {
                    st.gameClasses.add(gameClass(id, a.s("GameClassID"), area[k], spec[1], Store.newId()));
                }
            }
            // 下拉属性的 Value 是选项的 JSON 文本, 输入属性的 Value 为空
            List<Rec> options = new ArrayList<>();
            for (String o : (String[]) g[7]) {
                options.add(Rec.of("GameAttributeValueID", Store.newId(), "GameAttributeValue", o, "UpdwonValue", ""));
            }
            List<Rec> attrs = new ArrayList<>();
            attrs.add(attribute(id, (String) g[6], Json.write(options)));
            for (String typed : (String[]) g[8]) {
                attrs.add(attribute(id, typed, ""));
            }
            attrs.add(attribute(id, "起租时间(小时)", ""));
            st.attributes.put(id, attrs);
        }
        // 装备: 英雄联盟与王者荣耀可列出英雄和皮肤 (ChoiceType 1 单选, 2 多选)
        for (String id : new String[]{LOL, KINGS}) {
            boolean lol = id.equals(LOL);
            st.weaponry.put(id, List.of(
                    weaponry(id, "英雄", "2", lol ? new String[]{"亚索", "盲僧", "金克丝", "阿狸"}
                            : new String[]{"李白", "韩信", "貂蝉", "孙悟空"}),
                    weaponry(id, "限定皮肤", "2", lol ? new String[]{"源计划", "星之守护者", "西部魔影"}
                            : new String[]{"凤求凰", "至尊宝", "仲夏夜之梦"}),
                    weaponry(id, "贵族等级", "1", lol ? new String[]{"无", "黄金", "钻石"}
                            : new String[]{"V0", "V5", "V8", "V10"})));
        }
    }

    private static Rec gameClass(String gameId, String parentId, String name, String xt, String id) {
        return Rec.of("GameClassID", id, "ParentID", parentId, "GameID", gameId, "GameClassName", name,
                "name", name, "id", id, "type", parentId.isEmpty() ? "1" : "2", "xt", xt);
    }

    private static Rec attribute(String gameId, String name, String value) {
        return Rec.of("GameID", gameId, "AttributeID", Store.newId(), "AttributeName", name, "Value", value);
    }

    private static Rec weaponry(String gameId, String name, String choiceType, String[] values) {
        List<Rec> list = new ArrayList<>();
        for (String v : values) {
            list.add(Rec.of("WeaponryValueID", Store.newId(), "WeaponryValueName", v, "InputType", "3",
                    "IsSelect", "0", "SelectValue", ""));
        }
        return Rec.of("GameID", gameId, "WeaponryID", Store.newId(), "WeaponryName", name, "ChoiceType", choiceType,
                "IsSelect", "0", "WeaponryValues", list);
    }
}
