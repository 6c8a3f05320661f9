package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StubServer). The owner's side: error compensation and
 * 到时不下线 on the listings, top placement (置顶, a listing's TopEndTime), locks (Store.locks), the orders
 * on the owner's listings and their cancellation, and shelves (货架, Store.racks) with their times and
 * bound listings. Top placement and shelves are paid from the balance (Store.addLedger).
 */
final class OwnerApi {

    /** Top placement: price (元) and minutes, as GetProductTopInfo tells the app. */
    private static final String TOP_PRICE = "5", TOP_MINUTES = "30";
    /** The shelf catalogue (GetGoodsRackType): SortType, 交易量 and the price of a day, a week and a month. */
    private static final String[][] RACK_TYPES = {{"0", "500", "2;10;30"}, {"1", "1000", "3;15;45"},
            {"2", "2000", "5;25;80"}, {"3", "3000", "8;40;120"}};
    /** Hours of one unit of a shelf's Type (1 day, 2 week, 3 month). */
    private static final int[] UNIT_HOURS = {0, 24, 168, 720};
    /** Key seed of the pay password as the app stores it (SetPayPasswordActivity). */
    private static final String PAY_KEY = "123456";

    private OwnerApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // 参加错误赔付: 冻结5元 (退出时退还)
        s.base("/api/P_ProductInfo/SetErrorReparationNew", q -> {
            synchronized (st) {
                Rec p = ProductApi.product(st, q.get("productID"));
                boolean join = q.get("states").equals("1");
                if (join != p.s("ErrorReparation").equals("1")) {
                    st.addLedger(p.s("UserID"), join ? Store.BAIL : Store.BAIL_BACK, join ? -5 : 5,
                            join ? "错误赔付冻结" : "错误赔付解冻", "", p.s("ProductID"));
                    p.put("ErrorReparation", join ? "1" : "0");
                }
                return null;
            }
        });

        // 到时不下线: type 1 允许 / 0 不允许; IsBatch 0 = 号主的全部商品 (id 为 UserID, password 为明文支付密码), 1 = 一个商品
        s.enc("/api/P_ProductInfo/ProductReachTime", q -> {
            synchronized (st) {
                List<Rec> which = new ArrayList<>();
                if (q.get("IsBatch").equals("0")) {
                    Rec u = st.user(q.get("id"));
                    checkPay(u, Secret.encode(q.get("password"), PAY_KEY));
                    for (Rec p : st.products.values()) {
                        if (p.s("UserID").equals(u.s("UserID")) && p.s("IsReachTime").equals("1")) {
                            which.add(p);
                        }
                    }
                } else {
                    which.add(ProductApi.product(st, q.get("id")));
                }
                for (Rec p : which) {
                    p.put("ReachTime", q.get("type").equals("1") ? "允许" : "不允许");
                }
                return null;
            }
        });

        // 置顶的价格和时长, 在消息里: "价格,分钟"
        s.enc("/api/P_GoodsRack/GetProductTopInfo", q -> {
            q.msg = TOP_PRICE + "," + TOP_MINUTES;
            return null;
        });

        // 购买置顶: 扣余额, 置顶时间从现在(或仍在置顶时从其结束)起算
        s.enc("/api/P_GoodsRack/BuyProductTop", q -> {
            synchronized (st) {
                Rec p = own(st, q.get("UserID"), q.get("ProductID"));
                st.checkUnlocked(p.s("ProductID"));
                st.addLedger(p.s("UserID"), Store.BUY_TOP, -Double.parseDouble(TOP_PRICE), "购买置顶",
                        p.s("ProductNumber"), p.s("ProductID"));
                String from = topped(p) ? p.s("TopEndTime") : Store.now();
                p.put("TopEndTime", after(from, Integer.parseInt(TOP_MINUTES) * 60000L));
                return null;
            }
        });

        // 可以置顶的商品: 上架中且没在置顶的
        s.enc("/api/p_productinfo/GetWeiTopProduct", q -> {
            synchronized (st) {
                List<Rec> list = new ArrayList<>();
                for (Rec p : st.products.values()) {
                    if (p.s("UserID").equals(q.get("userid")) && p.s("States").equals("2") && !topped(p)) {
                        list.add(band(p));
                    }
                }
                return Rec.of("resultList", list);
            }
        });

        // 被锁定的商品与原因 (锁定期内的), accountNumber 匹配账号
        s.enc("/api/p_productinfo/GetLockProduct", q -> {
            synchronized (st) {
                List<Rec> list = new ArrayList<>();
                for (Rec l : st.locks) {
                    Rec p = st.products.get(l.s("ProductID"));
                    if (p != null && l.s("UserID").equals(q.get("userID")) && l.s("EndTime").compareTo(Store.now()) > 0
                            && p.s("AccountNumber").contains(q.get("accountNumber").trim())) {
                        list.add(0, Rec.of("GameName", p.s("GameName"), "AccountNumber", p.s("AccountNumber"),
                                "ProductNumber", p.s("ProductNumber"), "StartTime", l.s("StartTime"),
                                "EndTime", l.s("EndTime"), "Type", l.s("Type"), "Remark", l.s("Remark")));
                    }
                }
                return Rec.of("resultList", ProductApi.page(list, q.get("page"), q.get("pageSize")));
            }
        });

        // 出租的订单: 号主商品上的订单, 按状态 ("5" 含 6 已完成)、商品编号、下单日期; 新的在前
        s.enc("/api/P_Orderform/GetProductByUserIDAndOrderStates", q -> {
            synchronized (st) {
                st.settle();
                String state = q.get("orderstates"), number = q.get("productNumber").trim();
                String begin = day(q.get("beginTime")), end = day(q.get("endtime"));
                List<Rec> list = new ArrayList<>();
                for (Rec o : st.orders.values()) {
                    String os = o.s("OrderStates"), created = o.s("CreateDate").substring(0, 10);
                    if (o.s("ProductCreateUser").equals(q.get("userid")) && (os.equals(state) || state.equals("5") && os.equals("6"))
                            && (number.isEmpty() || o.s("ProductNumber").contains(number))
                            && (begin.isEmpty() || created.compareTo(begin) >= 0) && (end.isEmpty() || created.compareTo(end) <= 0)) {
                        Rec c = st.complaints.get(o.s("OrderformID"));
                        Rec r = new Rec();
                        r.putAll(o);
                        list.add(0, r.set("States", os, "ServerTime", Store.now(), "ComplainUser", c == null ? "" : c.s("ComplainUser")));
                    }
                }
                return Rec.of("resultList", ProductApi.page(list, q.get("pageindex"), q.get("pagesize")));
            }
        });

        // 退单 (正文即订单号): 租号中的订单结束, 租客付的钱退回, 商品重新上架
        s.base("/api/P_orderform/ReturnOrder", q -> {
            synchronized (st) {
                st.settle();
                Rec o = st.orders.get(q.body.trim());
                if (o == null || !o.s("OrderStates").equals("3")) {
                    throw new StubServer.Fail("订单不存在或已结束");
                }
                String renter = o.s("OrderCreateBy"), id = o.s("OrderformID"), pid = o.s("ProductID");
                double rent = Store.money(o.s("RealRMB")).doubleValue(), bail = Store.money(o.s("Bail")).doubleValue();
                if (rent > 0) {
                    st.addLedger(o.s("ProductCreateUser"), Store.RENT_INCOME, -rent, "退单", id, pid);
                    st.addLedger(renter, Store.RENT_BACK, rent, "退单", id, pid);
                }
                if (bail > 0 && o.s("BailType").equals("2")) {
                    st.addLedger(renter, Store.BAIL_BACK, bail, "退单", id, pid);
                    o.put("BailType", "1");
                }
                o.set("OrderStates", "7", "TuiDanReason", "号主取消订单");
                Rec p = st.products.get(pid);
                if (p != null && p.s("States").equals("5")) {
                    p.put("States", "2");
                }
                return null;
            }
        });

        s.enc("/api/P_GoodsRack/GetGoodsRackType", q -> {
            List<Rec> list = new ArrayList<>();
            for (String[] t : RACK_TYPES) {
                list.add(Rec.of("Type", t[0], "Count", t[1], "Price", t[2]));
            }
            return Rec.of("list", list);
        });

        // 购买货架: Type 1 天 / 2 周 / 3 月, Count 个单位, GoodsRackCount 个货架; 扣余额; 绑定商品时开始计时
        s.enc("/api/P_GoodsRack/BuyGoodsRack", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                checkPay(u, q.get("PayPassWord"));
                int type = Integer.parseInt(q.get("Type")), count = Integer.parseInt(q.get("Count"));
                int racks = Integer.parseInt(q.get("GoodsRackCount"));
                String price = RACK_TYPES[Integer.parseInt(q.get("SortType"))][2].split(";")[type - 1];
                String first = String.valueOf(100001 + st.racks.size());
                st.addLedger(u.s("UserID"), Store.SHELF, -Double.parseDouble(price) * count * racks, "购买货架", first, "");
                for (int i = 0; i < racks; i++) {
                    String id = String.valueOf(100001 + st.racks.size());
                    st.racks.put(id, Rec.of("GoodsRackID", id, "UserID", u.s("UserID"), "Type", String.valueOf(type),
                            "Count", String.valueOf(count), "SortType", q.get("SortType"), "Price", price, "State", "0",
                            "ProductID", "", "EndTime", "", "CreateTime", Store.now()));
                }
                return Rec.of("goodsRackID", first);
            }
        });

        // 把商品放上货架 (参加了错误赔付、没在别的货架上的); 第一次绑定时开始计时
        s.enc("/api/P_GoodsRack/SetGoodsRack", q -> {
            synchronized (st) {
                Rec r = rack(st, q.get("UserID"), q.get("GoodsRackID"));
                Rec p = own(st, q.get("UserID"), q.get("ProductID"));
                if (!r.s("State").equals("0") && !r.s("State").equals("2")) {
                    throw new StubServer.Fail("该货架不能绑定商品");
                }
                if (!p.s("BuyCount").equals("0") || !p.s("ErrorReparation").equals("1")) {
                    throw new StubServer.Fail("该商品不能放上货架");
                }
                if (r.s("EndTime").isEmpty()) {
                    r.put("EndTime", OrderApi.later(Store.now(), UNIT_HOURS[Integer.parseInt(r.s("Type"))] * Integer.parseInt(r.s("Count"))));
                }
                r.set("State", "1", "ProductID", p.s("ProductID"));
                p.put("BuyCount", "1");
                return null;
            }
        });

        s.enc("/api/P_GoodsRack/UnbindGoodsRack", q -> {
            synchronized (st) {
                Rec r = rack(st, q.get("UserID"), q.get("GoodsRackID"));
                if (!r.s("State").equals("1") || !r.s("ProductID").equals(q.get("ProductID"))) {
                    throw new StubServer.Fail("该商品不在这个货架上");
                }
                st.products.get(r.s("ProductID")).put("BuyCount", "0");
                r.set("State", "2", "ProductID", "");
                return null;
            }
        });

        // 续买: Count 个单位, 按货架的单价扣余额
        s.enc("/api/P_GoodsRack/RenewGoodsRack", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                checkPay(u, q.get("PayPassWord"));
                Rec r = rack(st, u.s("UserID"), q.get("GoodsRackID"));
                if (r.s("State").equals("3")) {
                    throw new StubServer.Fail("该货架已过期");
                }
                int count = Integer.parseInt(q.get("Count"));
                st.addLedger(u.s("UserID"), Store.SHELF, -Double.parseDouble(r.s("Price")) * count, "货架续买", r.s("GoodsRackID"), "");
                if (r.s("EndTime").isEmpty()) {
                    r.put("Count", String.valueOf(Integer.parseInt(r.s("Count")) + count));
                } else {
                    r.put("EndTime", OrderApi.later(r.s("EndTime"), UNIT_HOURS[Integer.parseInt(r.s("Type"))] * count));
                }
                return null;
            }
        });

        // 我的货架: state "-1" 全部; ServerTime 供剩余时间
        s.enc("/api/p_goodsrack/GetGoodsRackAll", q -> {
            synchronized (st) {
                refresh(st);
                List<Rec> list = new ArrayList<>();
                for (Rec r : st.racks.values()) {
                    if (r.s("UserID").equals(q.get("Userid")) && (q.get("state").equals("-1") || r.s("State").equals(q.get("state")))) {
                        Rec p = st.products.get(r.s("ProductID"));
                        list.add(0, Rec.of("GoodsRackID", r.s("GoodsRackID"), "Type", r.s("Type"), "SortType", r.s("SortType"),
                                "Price", r.s("Price"), "State", r.s("State"), "EndTime", r.s("EndTime"), "ProductID", r.s("ProductID"),
                                "AccountNumber", p == null ? "" : p.s("AccountNumber"), "GameName", p == null ? "" : p.s("GameName")));
                    }
                }
                return Rec.of("ServerTime", Store.now(), "ResultList", ProductApi.page(list, q.get("page"), q.get("pageSize")));
            }
        });

        // 可放上货架的商品: 参加了错误赔付、没在货架上的
        s.enc("/api/p_productinfo/GetNoBindProduct", q -> {
            synchronized (st) {
                refresh(st);
                List<Rec> list = new ArrayList<>();
                for (Rec p : st.products.values()) {
                    if (p.s("UserID").equals(q.get("userid")) && p.s("ErrorReparation").equals("1") && p.s("BuyCount").equals("0")) {
                        list.add(band(p));
                    }
                }
                return Rec.of("resultList", list);
            }
        });
    }

    /** The user's listing; fails when it is not theirs. */
    private static Rec own(Store st, String userId, String productId) {
        Rec p = ProductApi.product(st, productId);
        if (!p.s("UserID").equals(userId)) {
            throw new StubServer.Fail("商品不存在");
        }
        return p;
    }

    /** The user's shelf, its state brought up to date. */
    private static Rec rack(Store st, String userId, String id) {
        refresh(st);
        Rec r = st.racks.get(id);
        if (r == null || !r.s("UserID").equals(userId)) {
            throw new StubServer.Fail("货架不存在");
        }
        return r;
    }

    /** Shelves whose time is over expire and let their listing go; a deleted listing leaves its shelf. */
    private static void refresh(Store st) {
        for (Rec r : st.racks.values()) {
            Rec p = st.products.get(r.s("ProductID"));
            if (p == null && r.s("State").equals("1")) {
                r.set("State", "2", "ProductID", "");
            }
            if (!r.s("EndTime").isEmpty() && r.s("EndTime").compareTo(Store.now()) <= 0 && !r.s("State").equals("3")) {
                if (p != null) {
                    p.put("BuyCount", "0");
                }
                r.set("State", "3", "ProductID", "");
            }
        }
    }

    /** Fails unless the pay password (as the app encodes it) is the user's. */
    private static void checkPay(Rec u, String payPassWord) {
        if (u.s("PayPassWord").isEmpty()) {
            throw new StubServer.Fail("请先设置支付密码");
        }
        if (!Secret.same(u.s("PayPassWord"), payPassWord)) {
            throw new StubServer.Fail("支付密码错误");
        }
    }

    /** A BandShelves row: the listing with its area (Q) and server (F). */
    private static Rec band(Rec p) {
        return Rec.of("ProductID", p.s("ProductID"), "AccountNumber", p.s("AccountNumber"), "GameName", p.s("GameName"),
                "Q", p.s("GameClassNameQ"), "F", p.s("GameClassNameF"));
    }

    private static boolean topped(Rec p) {
        return p.s("TopEndTime").compareTo(Store.now()) > 0;
    }

    /** The time (server format) so many milliseconds after the given one. */
    private static String after(String time, long millis) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return f.format(new Date(f.parse(time).getTime() + millis));
    }

    /** A date as the app's picker writes it ("2024-3-5") in the server's form ("2024-03-05"); "" stays "". */
    private static String day(String ymd) {
        String[] x = ymd.trim().split("-");
        return x.length < 3 ? "" : String.format("%s-%02d-%02d", x[0], Integer.parseInt(x[1]), Integer.parseInt(x[2]));
    }
}
