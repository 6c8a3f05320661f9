package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see StubServer). Finding a listing to rent: the rental
 * hall with its filters and sorts, search and hot words, the one-yuan, premium and themed zones,
 * recommendations, favourites, reports and view counts (the recommended games, GetAllRQ, are GameApi's). The listings are ProductApi's
 * (Store.products); the lists show those on the shelf (States "2").
 */
final class HallApi {

    /** The attribute each themed zone (QuickZHActivity's titleType 1-5) ranks by, most first. */
    private static final String[] THEMES = {"", "皮肤数量", "段位", "英雄数量", "段位", "武器数量"};

    private HallApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // 租号大厅: gameID, 区 gameClassIDQ, 服 gameClassIDF; Bail/ErrorReparation: 0 不限, 1 有, 2 无;
        // xt: 系统 "安卓"/"苹果" ("" 不限); Sort: 1 默认(成交多的在前), 2 最新
        s.enc("/api/P_ProductInfo/GetProductListNew", q -> {
            synchronized (st) {
                String xt = q.get("xt").equals("安卓") ? "1" : q.get("xt").equals("苹果") ? "2" : "";
                String f = q.get("gameClassIDF");
                List<Rec> found = new ArrayList<>();
                for (Rec p : shelf(st)) {
                    if (is(q.get("gameID"), p.s("GameID")) && is(q.get("gameClassIDQ"), p.s("GameClassIDQ"))
                            && (is(f, p.s("GameClassID")) || f.equals(p.s("GameClassIDQ")))
                            && has(q.get("Bail"), Store.money(p.s("Bail")).signum() > 0)
                            && has(q.get("ErrorReparation"), p.s("ErrorReparation").equals("1"))
                            && (xt.isEmpty() || p.s("xt").isEmpty() || p.s("xt").equals(xt))) {
                        found.add(0, row(st, p));
                    }
                }
                if (!q.get("Sort").equals("2")) {
                    found.sort(Comparator.comparing((Rec r) -> Store.money(r.s("OrderCount"))).reversed());
                }
                // 置顶中的号排在最前
                String now = Store.now();
                found.sort(Comparator.comparing((Rec r) -> st.products.get(r.s("ProductID")).s("TopEndTime").compareTo(now) <= 0));
                return Rec.of("resultList", ProductApi.page(found, q.get("page"), q.get("PageSize")));
            }
        });

        // 搜索: where 匹配游戏名、标题、描述或商品编号; sortPrice/sortLook: 1 升序, 0 降序, -1 不排.
        // 第一页的搜索词记入热门搜索词
        s.base("/api/P_ProductInfo/GetProductByWhere", q -> {
            synchronized (st) {
                String where = q.get("where").trim().toLowerCase();
                String type = q.get("productType");
                if (!where.isEmpty() && !q.get("Page").matches("[2-9]|[1-9][0-9]+")) {
                    st.searches.computeIfAbsent(type, k -> new LinkedHashMap<>()).merge(q.get("where").trim(), 1, Integer::sum);
                }
                List<Rec> found = new ArrayList<>();
                for (Rec p : shelf(st)) {
                    if ((type.isEmpty() || p.s("ProductTypeID").equals(type))
                            && (p.s("GameName").toLowerCase().contains(where) || p.s("Description").toLowerCase().contains(where)
                            || p.s("Description1").toLowerCase().contains(where) || p.s("ProductNumber").equals(where))) {
                        found.add(row(st, p));
                    }
                }
                sort(found, "Price", q.get("sortPrice"));
                sort(found, "LookNumber", q.get("sortLook"));
                return Rec.of("resultList", ProductApi.page(found, q.get("Page"), "10"));
            }
        });

        // 热门搜索词: 该类商品被搜得最多的10个词
        s.base("/api/keyword/gethotkey", q -> {
            synchronized (st) {
                List<Map.Entry<String, Integer>> words = new ArrayList<>(
                        st.searches.getOrDefault(q.get("producttypeid"), Map.of()).entrySet());
                words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
                List<Rec> hot = new ArrayList<>();
                for (Map.Entry<String, Integer> w : words.subList(0, Math.min(10, words.size()))) {
                    hot.add(Rec.of("KeyWordName", w.getKey()));
                }
                return Rec.of("HotKey", hot);
            }
        });

        // 一元租号 (type 0: 每小时不超过1元) 与靓号 (type 1: 参加错误赔付的, 成交多的在前);
        // isZu 1: 只要现在可租的, 否则也列出出租中的
        s.base("/api/P_ProductInfo/GetProductYiYuanOrJingPin", q -> {
            synchronized (st) {
                st.settle();
                boolean one = q.get("type").equals("0");
                List<Rec> found = new ArrayList<>();
                for (Rec p : st.products.values()) {
                    if (p.s("GameID").equals(q.get("gameID"))
                            && (p.s("States").equals("2") || !q.get("isZu").equals("1") && p.s("States").equals("5"))
                            && (one ? Store.money(p.s("Price")).compareTo(BigDecimal.ONE) <= 0 : p.s("ErrorReparation").equals("1"))) {
                        found.add(0, row(st, p));
                    }
                }
                if (!one) {
                    found.sort(Comparator.comparing((Rec r) -> Store.money(r.s("OrderCount"))).reversed());
                }
                return Rec.of("resultList", ProductApi.page(found, q.get("page"), q.get("pagesize")));
            }
        });

        // 专区: 游戏 id 的在架商品中填了该主题属性的, 按属性从高到低 (下拉属性按选项的次序, 填写的按数字)
        s.base("/api/p_productInfo/Prefecture", q -> {
            synchronized (st) {
                String t = q.get("titleType");
                String attr = t.matches("[1-5]") ? THEMES[Integer.parseInt(t)] : "";
                List<Rec> found = new ArrayList<>();
                for (Rec p : shelf(st)) {
                    if (p.s("GameID").equals(q.get("id")) && !attr(p, attr).isEmpty()) {
                        found.add(row(st, p));
                    }
                }
                found.sort(Comparator.comparing((Rec r) -> -rank(st, r, attr)));
                return Rec.of("resultList", ProductApi.page(found, q.get("page"), q.get("pageSize")));
            }
        });

        // 详情页的推荐: 同一游戏的其他在架商品, 成交多的在前, 最多6个
        s.enc("/api/p_productinfo/GetPrimeProducts", q -> {
            synchronized (st) {
                Rec p = ProductApi.product(st, q.get("productid"));
                List<Rec> found = new ArrayList<>();
                for (Rec o : shelf(st)) {
                    if (o.s("GameID").equals(p.s("GameID")) && !o.s("ProductID").equals(p.s("ProductID"))) {
                        found.add(row(st, o));
                    }
                }
                found.sort(Comparator.comparing((Rec r) -> Store.money(r.s("OrderCount"))).reversed());
                return Rec.of("PrimeProducts", found.subList(0, Math.min(6, found.size())));
            }
        });

        // 收藏
        s.base("/api/P_Like/DianZan", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                Rec p = ProductApi.product(st, q.get("ProductID"));
                if (!st.likes(u.s("UserID"), p.s("ProductID"))) {
                    st.likes.add(Rec.of("UserID", u.s("UserID"), "ProductID", p.s("ProductID"), "CreateTime", Store.now()));
                    p.put("LikeCount", String.valueOf(Integer.parseInt(p.s("LikeCount")) + 1));
                }
                return null;
            }
        });

        // 取消收藏
        s.base("/api/P_Like/CreateDz", q -> {
            synchronized (st) {
                if (!st.likes.removeIf(l -> l.s("UserID").equals(q.get("UserID")) && l.s("ProductID").equals(q.get("ProductID")))) {
                    throw new StubServer.Fail("未收藏该商品");
                }
                Rec p = st.products.get(q.get("ProductID"));
                if (p != null) {
                    p.put("LikeCount", String.valueOf(Math.max(0, Integer.parseInt(p.s("LikeCount")) - 1)));
                }
                return null;
            }
        });

        // 我的收藏: 新收藏的在前 (已删除的商品不列)
        s.enc("/api/P_Like/MemberLike", q -> {
            synchronized (st) {
                st.settle();
                List<Rec> mine = new ArrayList<>();
                for (Rec l : st.likes) {
                    Rec p = st.products.get(l.s("ProductID"));
                    if (l.s("UserID").equals(q.get("userID")) && p != null) {
                        mine.add(0, row(st, p));
                    }
                }
                return Rec.of("resultList", ProductApi.page(mine, q.get("pageIndex"), q.get("pageSize")));
            }
        });

        // 举报商品: type 1 虚假或广告宣传, 2 已封号或冻结, 3 价格炒作, 4 恶意刷单
        s.enc("/api/P_productinfo/ProductComplaint", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("userid"));
                Rec p = ProductApi.product(st, q.get("productID"));
                if (!q.get("type").matches("[1-4]")) {
                    throw new StubServer.Fail("请选择举报类型");
                }
                st.reports.add(Rec.of("UserID", u.s("UserID"), "ProductID", p.s("ProductID"), "Type", q.get("type"),
                        "Txt", q.get("txt"), "CreateTime", Store.now()));
                return null;
            }
        });

        // 浏览商品: 浏览数加一
        s.base("/api/P_ProductInfo/LookProduct", q -> {
            synchronized (st) {
                Rec p = ProductApi.product(st, q.get("productID"));
                p.put("LookNumber", String.valueOf(Integer.parseInt(p.s("LookNumber")) + 1));
                return null;
            }
        });
    }

    /** The listings on the shelf, oldest first (rentals whose time is over are ended first). */
    private static List<Rec> shelf(Store st) {
        st.settle();
        List<Rec> on = new ArrayList<>();
        for (Rec p : st.products.values()) {
            if (p.s("States").equals("2")) {
                on.add(p);
            }
        }
        return on;
    }

    /** A listing as a list row (ZuHaoHall, OneRent, TuiJian, MyCollection fields), without its password. */
    private static Rec row(Store st, Rec p) {
        Rec r = ProductApi.view(st, p, "");
        r.remove("Passed");
        r.set("AreaName", p.s("GameClassNameQ"), "ServerName", p.s("GameClassNameF"));
        return r;
    }

    /** True when no filter value is given or it equals the listing's. */
    private static boolean is(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** A 有/无 filter: "1" wants it, "2" wants it absent, anything else takes both. */
    private static boolean has(String filter, boolean it) {
        return filter.equals("1") ? it : !filter.equals("2") || !it;
    }

    /** Sorts by a number field: order "1" ascending, "0" descending, otherwise as it is. */
    private static void sort(List<Rec> list, String field, String order) {
        if (order.equals("1") || order.equals("0")) {
            Comparator<Rec> c = Comparator.comparing((Rec r) -> Store.money(r.s(field)));
            list.sort(order.equals("1") ? c : c.reversed());
        }
    }

    /** The value of the listing's attribute of this name, "" when it has none. */
    private static String attr(Rec p, String name) {
        Object list = Json.read(p.s("Json").isEmpty() ? "[]" : p.s("Json"));
        for (Object o : (List<?>) list) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (!name.isEmpty() && name.equals(a.get("AttributeName")) && a.get("Value") != null) {
                return String.valueOf(a.get("Value"));
            }
        }
        return "";
    }

    /** How high the listing's attribute stands: its option's place in the game's list, else its number. */
    private static double rank(Store st, Rec p, String name) {
        String value = attr(p, name);
        for (Rec def : st.attributes.getOrDefault(p.s("GameID"), List.of())) {
            if (def.s("AttributeName").equals(name) && !def.s("Value").isEmpty()) {
                List<?> options = (List<?>) Json.read(def.s("Value"));
                for (int i = 0; i < options.size(); i++) {
                    if (value.equals(((Map<?, ?>) options.get(i)).get("GameAttributeValue"))) {
                        return i + 1;
                    }
                }
            }
        }
        String n = value.replaceAll("^[^0-9]*([0-9]+(\\.[0-9]+)?).*$", "$1");
        return n.matches("[0-9]+(\\.[0-9]+)?") ? Double.parseDouble(n) : 0;
    }
}
