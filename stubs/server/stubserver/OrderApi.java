package stubserver;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StubServer). Renting: orders (Store.orders) with
 * their times, renewals, the pay password check and the user's vouchers. Renting debits the renter's
 * rent and deposit and credits the owner's rent (Store.addLedger); the deposit comes back when the
 * rental ends (Store.settle). An owner's order on the own listing (a login code to play it) is free.
 */
final class OrderApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Key seed of the pay password as the app stores it (SetPayPasswordActivity). */
    private static final String PAY_KEY = "123456";
    /** Key seed of the game password handed to the renter (CreateSucceedActivity decrypts with it). */
    private static final String RENTER_KEY = "123456";
    /** Package hours by DiscountType (1 5小时, 2 10小时, 3 包天, 4 包周) and their price fields. */
    private static final int[] PACKAGE_HOURS = {0, 5, 10, 24, 168};
    private static final String[] PACKAGE_PRICE = {"", "BaoYePrice", "BaoTimePrice", "BaoDayPrice", "BaoWeekPrice"};

    private OrderApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // 下单并用余额支付: Passed 为明文支付密码 (没设支付密码或租自己的号时为空); Count 小时,
        // DiscountType 0 按小时 / 1-4 套餐; UserKimVolumeID 代金券 ("-1" 不用)
        s.base("/api/P_Orderform/CreateOrder_New", q -> {
            synchronized (st) {
                st.settle();
                Rec u = st.user(q.get("UserID"));
                Rec p = ProductApi.product(st, q.get("ProductID"));
                if (!p.s("States").equals("2")) {
                    throw new StubServer.Fail(p.s("States").equals("5") ? "手速太慢,商品刚刚出租了" : "商品已下架");
                }
                boolean self = p.s("UserID").equals(u.s("UserID"));
                if (!self && !u.s("PayPassWord").isEmpty() && !Secret.same(u.s("PayPassWord"), Secret.encode(q.get("Passed"), PAY_KEY))) {
                    throw new StubServer.Fail("支付密码错误");
                }
                int type = q.get("DiscountType").matches("[0-4]") ? Integer.parseInt(q.get("DiscountType")) : 0;
                int hours = type > 0 ? PACKAGE_HOURS[type] : hours(q.get("Count"));
                int least = Integer.parseInt(p.s("QzTime").isEmpty() ? "1" : p.s("QzTime"));
                if (hours < least) {
                    throw new StubServer.Fail("起租时间不能小于" + least + "小时");
                }
                BigDecimal rent = type > 0 && Store.money(p.s(PACKAGE_PRICE[type])).signum() > 0
                        ? Store.money(p.s(PACKAGE_PRICE[type])) : unit(p).multiply(BigDecimal.valueOf(hours));
                BigDecimal bail = Store.money(p.s("Bail"));
                Rec voucher = null;
                String volumeId = q.get("UserKimVolumeID");
                if (!self && !volumeId.isEmpty() && !volumeId.equals("-1")) {
                    voucher = st.vouchers.get(volumeId);
                    if (voucher == null || !voucher.s("UserID").equals(u.s("UserID")) || !usable(voucher)
                            || rent.compareTo(Store.money(voucher.s("Rules"))) < 0
                            || !(voucher.s("UserKimVolumeType").equals("0") || voucher.s("UserKimVolumeType").equals(p.s("ProductTypeID")))) {
                        throw new StubServer.Fail("代金券不可用");
                    }
                    rent = rent.subtract(Store.money(voucher.s("FaceValue"))).max(BigDecimal.ZERO);
                }
                if (self) {
                    rent = BigDecimal.ZERO;
                    bail = BigDecimal.ZERO;
                }
                if (Store.money(u.s("Balance")).compareTo(rent.add(bail)) < 0) {
                    throw new StubServer.Fail("余额不足");
                }
                boolean first = true;
                for (Rec o : st.orders.values()) {
                    first &= !o.s("OrderCreateBy").equals(u.s("UserID"));
                }
                String id = Store.newId();
                Rec game = GameApi.game(st, p.s("GameID"));
                String now = Store.now();
                Rec o = Rec.of("OrderformID", id, "OrderNumber", now.replaceAll("[^0-9]", "") + String.format("%04d", st.orders.size() + 1),
                        "OrderType", "3", "ProductID", p.s("ProductID"), "ProductCreateUser", p.s("UserID"),
                        "OrderCreateBy", u.s("UserID"), "OrderStates", "3", "OrderTimeLength", String.valueOf(hours),
                        "ShouldRMB", rent.add(bail).toPlainString(), "RealRMB", rent.toPlainString(),
                        "Bail", bail.stripTrailingZeros().toPlainString(), "BailType", "2",
                        "CreateDate", now, "OrderUpdateDate", now, "EstimateOverTime", later(now, hours),
                        "Code", code(), "DiscountType", String.valueOf(type), "UserKimVolumeID", voucher == null ? "-1" : volumeId,
                        "GameName", p.s("GameName"), "GameType", game.s("GameTypeID"), "GameClassName", p.s("GameClassName"),
                        "AccountNumber", p.s("AccountNumber"), "ProductName", p.s("ProductName"),
                        "ProductNumber", p.s("ProductNumber"), "ProductType", p.s("ProductTypeID"), "Description", p.s("Description"));
                if (rent.signum() > 0) {
                    st.addLedger(u.s("UserID"), Store.RENT_PAY, -rent.doubleValue(), "租号", id, p.s("ProductID"));
                    st.addLedger(p.s("UserID"), Store.RENT_INCOME, rent.doubleValue(), "出租收入", id, p.s("ProductID"));
                }
                if (bail.signum() > 0) {
                    st.addLedger(u.s("UserID"), Store.BAIL, -bail.doubleValue(), "租号押金", id, p.s("ProductID"));
                }
                if (voucher != null) {
                    voucher.put("State", "2");
                }
                st.orders.put(id, o);
                p.set("States", "5", "OrderCount", String.valueOf(Integer.parseInt(p.s("OrderCount")) + 1));
                // PayOrderCount: 第一笔订单, 可以抽奖
                return Rec.of("PayOrderCount", first && !self, "Balance", u.s("Balance"), "orderInfo", id);
            }
        });

        // 订单详情: 租号中时给出账号、密码 (用 RENTER_KEY 加密) 和上号码
        s.base("/api/P_Orderform/GetOrderByOrderID", q -> {
            synchronized (st) {
                st.settle();
                Rec o = order(st, q.get("orderID"));
                Rec p = st.products.get(o.s("ProductID"));
                boolean renting = o.s("OrderStates").equals("3");
                String passed = renting && p != null ? Secret.encode(ProductApi.password(p), RENTER_KEY) : "";
                Rec product = Rec.of("GameType", o.s("GameType"), "ProductID", o.s("ProductID"), "GameName", o.s("GameName"),
                        "AccountNumber", o.s("AccountNumber"), "Passed", passed);
                return Rec.of("orderInfo", Rec.of("ProductInfo", Json.write(product), "OrderType", o.s("OrderType"),
                                "Bail", o.s("Bail")), "Code", renting ? o.s("Code") : "",
                        "Q", p == null ? "" : p.s("GameClassNameQ"), "BailTuiHuanTime", o.s("EstimateOverTime").replace('T', ' '));
            }
        });

        // 续租: 租客付 ProductCount 小时的租金, 订单延长
        s.base("/api/P_Orderform/RenewProduct", q -> {
            synchronized (st) {
                Rec o = running(st, q.get("OrderNo"));
                Rec p = ProductApi.product(st, o.s("ProductID"));
                int hours = hours(q.get("ProductCount"));
                BigDecimal rent = unit(p).multiply(BigDecimal.valueOf(hours));
                Rec u = st.user(o.s("OrderCreateBy"));
                if (Store.money(u.s("Balance")).compareTo(rent) < 0) {
                    throw new StubServer.Fail("余额不足");
                }
                st.addLedger(u.s("UserID"), Store.RENEW_PAY, -rent.doubleValue(), "续租", o.s("OrderformID"), p.s("ProductID"));
                st.addLedger(p.s("UserID"), Store.RENT_INCOME, rent.doubleValue(), "续租收入", o.s("OrderformID"), p.s("ProductID"));
                extend(o, hours);
                o.set("ShouldRMB", Store.money(o.s("ShouldRMB")).add(rent).toPlainString(),
                        "RealRMB", Store.money(o.s("RealRMB")).add(rent).toPlainString());
                return Rec.of("Balance", u.s("Balance"));
            }
        });

        // 号主续租自己的上号码订单 (PayInfo = 订单号): 不收费
        s.base("/api/P_Orderform/RenewProductGself", q -> {
            synchronized (st) {
                Rec o = running(st, q.get("PayInfo"));
                if (!o.s("ProductCreateUser").equals(q.get("UserID")) || !o.s("OrderCreateBy").equals(q.get("UserID"))) {
                    throw new StubServer.Fail("只能续租自己的商品");
                }
                extend(o, hours(q.get("ProductCount")));
                return null;
            }
        });

        // 核对支付密码 (按收到的加密文本比较)
        s.base("/api/sys_app_userinfo/JudgeUserInfo", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                if (u.s("PayPassWord").isEmpty()) {
                    throw new StubServer.Fail("请先设置支付密码");
                }
                if (!Secret.same(u.s("PayPassWord"), q.get("PayPassWord"))) {
                    throw new StubServer.Fail("支付密码错误");
                }
                return null;
            }
        });

        // 我的代金券: stateId 1 可用的, 2 已用或已过期的 (过期的 State 为 "1"); 按页
        s.base("/api/SYS_AAP_UserKimVolume/GetUserKimVolume", q -> {
            synchronized (st) {
                List<Rec> mine = new ArrayList<>();
                for (Rec v : st.vouchers.values()) {
                    if (v.s("UserID").equals(q.get("userId")) && usable(v) == q.get("stateId").equals("1")) {
                        Rec r = new Rec();
                        r.putAll(v);
                        if (!usable(v) && v.s("State").equals("0")) {
                            r.put("State", "1");
                        }
                        mine.add(r);
                    }
                }
                return Rec.of("UserKimVolume", ProductApi.page(mine, q.get("pageIndex"), q.get("pageSize")));
            }
        });
    }

    private static Rec order(Store st, String id) {
        Rec o = st.orders.get(id);
        if (o == null) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    /** The order, which must still be running. */
    private static Rec running(Store st, String id) {
        st.settle();
        Rec o = order(st, id);
        if (!o.s("OrderStates").equals("3")) {
            throw new StubServer.Fail("订单已结束,不能续租");
        }
        return o;
    }

    /** Hours asked for: 1 to 999. */
    private static int hours(String count) {
        if (!count.matches("[1-9][0-9]{0,2}")) {
            throw new StubServer.Fail("请输入租号时间");
        }
        return Integer.parseInt(count);
    }

    /** The rent per hour: the promotion price when Reserve1 is "1". */
    private static BigDecimal unit(Rec p) {
        return Store.money(p.s("Reserve1").equals("1") ? p.s("CXPrice") : p.s("Price"));
    }

    private static boolean usable(Rec v) {
        return v.s("State").equals("0") && v.s("EndDate").compareTo(Store.now()) > 0;
    }

    private static void extend(Rec o, int hours) {
        o.set("OrderTimeLength", String.valueOf(Integer.parseInt(o.s("OrderTimeLength")) + hours),
                "EstimateOverTime", later(o.s("EstimateOverTime"), hours));
    }

    /** The time, in the server's format, so many hours after the given one. */
    static String later(String time, int hours) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            return f.format(new Date(f.parse(time).getTime() + hours * 3600000L));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A login code (上号码) for the 上号器. */
    private static String code() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        }
        return sb.toString();
    }
}
