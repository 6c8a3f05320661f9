package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's server (see StubServer). A user's messages (消息: listed newest
 * first, paged, deletable), the weekly notice red packet (公告红包: a voucher, once a week per user) and
 * the counters of the 我的 tab that GetMemberInfo answers with ({@link #mine}).
 */
final class MessageApi {

    /** The red packet: face value and the least rent it applies to (元), valid for a week. */
    private static final String HONGBAO = "5", RULES = "30";

    private MessageApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.base("/api/G_UserMessage/getlist", q -> {
            String userId = st.user(q.get("UserID")).s("UserID");
            List<Rec> own = new ArrayList<>();
            synchronized (st) {
                for (Rec m : st.messages) {
                    if (m.s("UserID").equals(userId)) {
                        own.add(0, m);
                    }
                }
            }
            int index = Math.max(1, Integer.parseInt(q.get("pageindex")));
            int size = Math.max(1, Integer.parseInt(q.get("pagesize")));
            List<Rec> page = own.subList(Math.min(own.size(), (index - 1) * size), Math.min(own.size(), index * size));
            return Rec.of("PageIndex", String.valueOf(index), "PageSize", String.valueOf(size),
                    "DataCount", String.valueOf(own.size()), "ListMessage", new ArrayList<>(page));
        });

        s.base("/api/G_UserMessage/delete", q -> {
            synchronized (st) {
                if (!st.messages.removeIf(m -> m.s("MsgID").equals(q.get("msgid")))) {
                    throw new StubServer.Fail("消息不存在");
                }
            }
            return null;
        });

        // 每周一个红包: 第一次领取发代金券(消息为空), 本周再领时消息说明已领过, 内容是同一个红包
        s.enc("/api/SYS_AAP_UserKimVolume/GetGGHongBao", q -> {
            String userId = st.user(q.get("UserID")).s("UserID");
            String round = new SimpleDateFormat("YYYY-ww", Locale.CHINA).format(new Date());
            synchronized (st) {
                for (Rec r : st.redPackets) {
                    if (r.s("UserID").equals(userId) && r.s("Round").equals(round)) {
                        q.msg = "这期红包您已经领过了";
                        return Rec.of("hongbao", HONGBAO, "Rules", RULES);
                    }
                }
                Rec v = st.addVoucher(userId, "公告红包", HONGBAO, RULES, "3", 7);
                st.redPackets.add(Rec.of("UserID", userId, "Round", round, "UserKimVolumeID", v.s("UserKimVolumeID")));
                st.addMessage(userId, "红包到账", "恭喜您抢到" + HONGBAO + "元红包，租号满" + RULES + "元可用，有效期7天。");
            }
            return Rec.of("hongbao", HONGBAO, "Rules", RULES);
        });
    }

    /**
     * Fills a User reply (UserApi.user) with the counters of the 我的 tab, counted from the state: unread
     * messages, usable vouchers, the user's rentals (MyOrderStates) and the orders on the user's
     * listings (MyProductStates) by state, the listings by state (ZHGuanLi) and today's earnings.
     */
    static Rec mine(Store st, Rec reply) {
        Rec info = new Rec();
        info.putAll((Rec) reply.get("SYS_APP_UserInfo"));
        String userId = info.s("UserID"), today = Store.now().substring(0, 10);
        synchronized (st) {
            st.settle();
            info.put("VouchCount", String.valueOf(st.vouchers.values().stream()
                    .filter(v -> v.s("UserID").equals(userId) && v.s("State").equals("0")
                            && v.s("EndDate").compareTo(Store.now()) > 0).count()));
            long todayOrders = st.orders.values().stream()
                    .filter(o -> o.s("ProductCreateUser").equals(userId) && o.s("CreateDate").startsWith(today)).count();
            BigDecimal todayBill = BigDecimal.ZERO;
            for (Rec e : st.ledger) {
                if (e.s("UserID").equals(userId) && e.s("CreateTime").startsWith(today) && (e.s("Type").equals(Store.RENT_INCOME)
                        || e.s("Type").equals(Store.RENT_TAKEN) || e.s("Type").equals(Store.BAIL_TAKEN))) {
                    todayBill = todayBill.add(Store.money(e.s("Amount")));
                }
            }
            return reply.set("SYS_APP_UserInfo", info,
                    "UnreadCount", count(st.messages, m -> m.s("UserID").equals(userId) && m.s("IsChecked").equals("0")),
                    "MyOrderStates", orderStates(st, "OrderCreateBy", userId),
                    "MyProductStates", orderStates(st, "ProductCreateUser", userId),
                    "ZHGuanLi", Rec.of("yishangjia", products(st, userId, "2"), "yixiajia", products(st, userId, "0"),
                            "daishenhe", products(st, userId, "1"), "weitongguo", products(st, userId, "3")),
                    "ToDayIncome", Rec.of("ToDayDate", today, "OrderCount", String.valueOf(todayOrders),
                            "ToDayBill", todayBill.toPlainString()));
        }
    }

    /** Orders where who (the renter or the owner) is the user: renting, done, complained, complaint over. */
    private static Rec orderStates(Store st, String who, String userId) {
        Predicate<Rec> of = o -> o.s(who).equals(userId);
        return Rec.of("zuhaozhong", count(st.orders.values(), o -> of.test(o) && o.s("OrderStates").equals("3")),
                "zuhaoover", count(st.orders.values(), o -> of.test(o) && o.s("OrderStates").matches("[56]")),
                "tousuzhong", count(st.orders.values(), o -> of.test(o) && o.s("OrderStates").equals("8")),
                "tousuover", count(st.complaints.values(), c -> c.s("ComplainStatus").matches("[03]")
                        && st.orders.containsKey(c.s("OrderNo")) && of.test(st.orders.get(c.s("OrderNo")))));
    }

    private static String products(Store st, String userId, String state) {
        return count(st.products.values(), p -> p.s("UserID").equals(userId) && p.s("States").equals(state));
    }

    private static String count(Collection<Rec> recs, Predicate<Rec> which) {
        return String.valueOf(recs.stream().filter(which).count());
    }
}
