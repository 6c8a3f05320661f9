/*
 * Registers the money endpoints on the stub server; each handler reads the request through q,
 * works on the shared Store and returns a Rec reply or throws StubServer.Fail with the message
 * shown to the user. Balance changes here go through Store.addLedger, so the bill, income and
 * summary handlers rebuild their figures from the ledger: select filters it, newestFirst reverses
 * it and page cuts out the requested rows.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's server (see StubServer). Money: balances (the user's Balance,
 * moved only through {@link Store#addLedger}), top-ups (fills), payout accounts, withdrawals with their
 * fee and minimum ({@link Store#tiXian}), and the bills, income records and summaries, all summed from
 * the ledger (Store.ledger). The pay password check (JudgeUserInfo) is OrderApi's.
 * <p>
 * Paying a fill is a billing service the stand-in has not: a fill stays unpaid (its Paid flag false)
 * unless a test sets Paid; the fill query then marks it paid and credits the balance.
 */
final class MoneyApi {

    /** Kinds of ledger entries: an owner's earnings (rent, and a renter's rent or deposit kept). */
    private static final List<String> EARNINGS = List.of(Store.RENT_INCOME, Store.RENT_TAKEN, Store.BAIL_TAKEN);
    /** Rent paid for orders (with their deposits). */
    private static final List<String> ORDER_PAY = List.of(Store.RENT_PAY, Store.RENEW_PAY, Store.BAIL);
    private static final Map<String, String> FILL_NAMES = Map.of("zfb", "支付宝", "wx", "微信", "qq", "QQ钱包");

    private MoneyApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // 充值渠道
        s.base("/api/AppVersion/GetPayMethod", q -> Rec.of("PayMethods", "zfb,wx,qq", "DefaultPay", "zfb", "ClosedPay", ""));

        // 充值单(待支付): 支付宝返回下单信息; 微信随后统一下单
        s.base("/api/SYS_AAP_FillLog/AddAliPayFillDaiZhiFu", q -> orderInfo(fill(st, q.get("UserID"), q.get("OrderNo"), q.get("Balance"), "zfb", "0")));
        s.base("/api/SYS_AAP_FillLog/AddWeChartFillDaiZhiFu", q -> {
            fill(st, q.get("UserID"), q.get("OrderNo"), q.get("Balance"), "wx", "0");
            return null;
        });
        s.base("/api/WxUnifiedorder/Unifiedorder", q -> {
            Rec f = st.fills.get(q.get("out_trade_no"));
            if (f == null) {
                throw new StubServer.Fail("充值单不存在");
            }
            f.put("TradeType", q.get("trade_type"));
            return Rec.of("appid", "wx_stub_appid", "prepayid", f.s("OrderNo"), "total_fee", q.get("total_fee"));
        });
        s.base("/api/QPayUnifiedorder/Unifiedorder", q -> {
            Rec f = fill(st, q.get("userid"), q.get("out_trade_no"), q.get("total_fee"), "qq", q.get("trade_type"));
            return Rec.of("appid", "qq_stub_appid", "tokenid", f.s("OrderNo"), "total_fee", q.get("total_fee"));
        });

        // 充值查询: 计费方已付款时入账, 回复新余额; 未付款时提示
        StubServer.Handler fillQuery = q -> {
            synchronized (st) {
                Rec f = st.fills.get(q.get("orderno"));
                if (f == null) {
                    throw new StubServer.Fail("充值单不存在");
                }
                if (f.s("FillState").equals("0") && Boolean.TRUE.equals(f.get("Paid"))) {
                    st.addLedger(f.s("UserID"), Store.FILL, Store.money(f.s("Balance")).doubleValue(),
                            FILL_NAMES.get(f.s("FillType")) + "充值", f.s("OrderNo"), "");
                    f.set("FillState", "1", "SuccessTime", Store.now());
                }
                if (!f.s("FillState").equals("1")) {
                    throw new StubServer.Fail("充值未完成：订单尚未支付");
                }
                return Rec.of("Balance", st.user(f.s("UserID")).s("Balance"));
            }
        };
        s.base("/api/sys_aap_filllog/FillQuery", fillQuery);
        s.base("/api/SYS_AAP_FillLog/GetWeChatFillOrderQuery", fillQuery);

        // 提现账户
        s.base("/api/SYS_AAP_UserBank/GetUserBankList", q -> Rec.of("appUserBankList", banks(st, st.user(q.get("UserID")).s("UserID"))));
        s.base("/api/SYS_AAP_UserBank/AddUserBank", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                List<Rec> mine = banks(st, u.s("UserID"));
                String type = UserApi.need(q, "BankType", "请选择账户类型");
                if (type.equals("5") && mine.stream().anyMatch(b -> b.s("BankType").equals("5"))) {
                    throw new StubServer.Fail("只能添加一个支付宝账户");
                }
                String now = Store.now();
                st.banks.add(Rec.of("UserBankID", Store.newId(), "UserID", u.s("UserID"), "BankType", type,
                        "BankName", q.get("BankName"), "CardNum", UserApi.need(q, "CardNum", "账号不能为空"),
                        "CardName", UserApi.need(q, "CardName", "真实姓名不能为空"), "OpenBank", q.get("OpenBank"),
                        "CreateTime", now, "EditTime", now, "HasDefault", mine.isEmpty() ? "1" : "0"));
                u.put("BankCount", String.valueOf(mine.size() + 1));
                return null;
            }
        });
        // 删除账户; 删掉默认账户时另一个账户成为默认, 回复它的ID(没有则为"")
        s.base("/api/SYS_AAP_UserBank/DeleteUserBank", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                Rec b = bank(st, u.s("UserID"), q.get("ID"));
                st.banks.remove(b);
                List<Rec> rest = banks(st, u.s("UserID"));
                u.put("BankCount", String.valueOf(rest.size()));
                String id = "";
                if (b.s("HasDefault").equals("1") && !rest.isEmpty()) {
                    rest.get(0).put("HasDefault", "1");
                    id = rest.get(0).s("UserBankID");
                }
                return Rec.of("appUserBankID", id);
            }
        });
        // 绑定微信(OpenID)
        s.base("/api/SYS_APP_UserInfo/ModifyUserWeiXinOpenID", q -> {
            st.user(q.get("UserID")).set("WeiBinOpenID", UserApi.need(q, "WeiXinOpenID", "微信授权失败"), "EditTime", Store.now());
            return null;
        });

        // 申请提现: 校验支付密码、账户、最低金额和每月次数, 按规则收手续费, 从余额扣除
        s.base("/api/SYS_AAP_MentionLog/SetMentionLog", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                checkPayPassword(u, q.get("PayPassWord"));
                if (q.get("UserBankID").isEmpty()) {
                    throw new StubServer.Fail("请添加提现账户");
                }
                Rec b = bank(st, u.s("UserID"), q.get("UserBankID"));
                BigDecimal amount = amount(UserApi.need(q, "Balance", "请输入提现金额"));
                if (amount.compareTo(Store.money(st.tiXian.s("MinTxBalance"))) < 0) {
                    throw new StubServer.Fail("提现金额不能少于" + st.tiXian.s("MinTxBalance") + "元");
                }
                String month = Store.now().substring(0, 7);
                if (select(st.withdrawals, w -> w.s("UserID").equals(u.s("UserID")) && w.s("MentionTimer").startsWith(month)).size() >= 8) {
                    throw new StubServer.Fail("每月最多提现8次");
                }
                BigDecimal fee = amount.multiply(Store.money(st.tiXian.s("MentionShouXuFei")))
                        .max(Store.money(st.tiXian.s("MentionMinShouXuFei"))).setScale(2, RoundingMode.HALF_UP);
                Rec e = st.addLedger(u.s("UserID"), Store.TIXIAN, -amount.doubleValue(), "提现", q.get("Kt"), "");
                st.withdrawals.add(Rec.of("MentionLogID", Store.newId(), "UserID", u.s("UserID"), "UserBankID", b.s("UserBankID"),
                        "ChiKaRen", b.s("CardName"), "KaHao", b.s("CardNum"), "JinE", amount.toPlainString(),
                        "ShouXuFei", fee.toPlainString(), "ShiJiDaoZhang", amount.subtract(fee).toPlainString(),
                        "LeiXing", b.s("BankName"), "Remark", "", "MentionTimer", e.s("CreateTime"), "Kt", q.get("Kt"),
                        "MentionStates", "0"));
                return Rec.of("MentionLog", e.s("Balance"));
            }
        });
        // 提现流水: 按状态, 新的在前
        s.base("/api/SYS_AAP_MentionLog/GetMentionList", q -> Rec.of("MentionList", page(newestFirst(select(st.withdrawals,
                w -> w.s("UserID").equals(q.get("UserID")) && w.s("MentionStates").equals(q.get("MentionStates")))),
                q.get("PageIndex"), q.get("PageSize"))));

        // 支付明细(0)、收入明细(1)、充值记录(2), 各带总额
        s.enc("/api/IncomeDetail/zhifu", q -> {
            List<Rec> pays = select(entries(st, q.get("userid")), e -> amount(e.s("Amount")).signum() < 0 && !e.s("Type").equals(Store.TIXIAN));
            List<Rec> rows = new ArrayList<>();
            for (Rec e : page(pays, q.get("pageindex"), q.get("pagesize"))) {
                rows.add(Rec.of("OrderformID", e.s("OrderNo"), "PayType", e.s("Type"), "PayMoney", amount(e.s("Amount")).negate().toPlainString(),
                        "CreateTime", e.s("CreateTime"), "Remark", e.s("Remark")));
            }
            return Rec.of("PayPriceCount", sum(pays).negate().toPlainString(), "PayLogList", rows);
        });
        s.enc("/api/IncomeDetail/ShouRu", q -> {
            List<Rec> ins = select(entries(st, q.get("userid")), MoneyApi::income);
            List<Rec> rows = new ArrayList<>();
            for (Rec e : page(ins, q.get("pageindex"), q.get("pagesize"))) {
                rows.add(Rec.of("OrderNO", orderNumber(st, e), "ShouRuType", e.s("Type"), "ShouRuTypeName", e.s("Type"),
                        "PayTime", e.s("CreateTime"), "Balance", e.s("Amount"), "Remark", e.s("Remark")));
            }
            return Rec.of("ShouRuCount", sum(ins).toPlainString(), "ShouRuList", rows);
        });
        s.enc("/api/IncomeDetail/Fill", q -> {
            List<Rec> fills = newestFirst(select(new ArrayList<>(st.fills.values()), f -> f.s("UserID").equals(q.get("userid"))));
            BigDecimal paid = BigDecimal.ZERO.setScale(2);
            for (Rec f : fills) {
                paid = f.s("FillState").equals("1") ? paid.add(amount(f.s("Balance"))) : paid;
            }
            List<Rec> rows = new ArrayList<>();
            for (Rec f : page(fills, q.get("pageindex"), q.get("pagesize"))) {
                boolean ok = f.s("FillState").equals("1");
                rows.add(Rec.of("LogNum", f.s("OrderNo"), "Balance", amount(f.s("Balance")).toPlainString(),
                        "FillType", f.s("FillType"), "FillTypeName", FILL_NAMES.get(f.s("FillType")),
                        "FillState", f.s("FillState"), "FillStateName", ok ? "充值成功" : "未支付",
                        "CreateTime", f.s("CreateTime"), "SuccessTime", ok ? f.s("SuccessTime") : f.s("CreateTime")));
            }
            return Rec.of("FillCount", paid.toPlainString(), "FillList", rows);
        });

        // 账单月份(最近12个月, 新的在前) 与 某月每天的收益; 同一路径, 带 UserID 的是后者
        s.enc("/app/IncomeBill/GetMonthBill", q -> {
            if (q.has("UserID")) {
                return Rec.of("ToDayIncome", days(st, q.get("UserID"), q.get("monthNumber")));
            }
            List<Rec> months = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < 12; i++) {
                months.add(Rec.of("MonthNumber", String.valueOf(c.get(Calendar.MONTH) + 1),
                        "MonthDate", String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1), "flag", false));
                c.add(Calendar.MONTH, -1);
            }
            return Rec.of("BillMonth", months);
        });
        // 今日收益
        s.enc("/app/IncomeBill/ToDay", q -> Rec.of("ToDayIncome", days(st, q.get("UserID"), Store.now().substring(0, 10))));

        // 月度账单: time = yyyyMM (月份也可能不补0)
        s.enc("/api/SYS_APP_UserInfo/GetUserMonthlyBill", q -> {
            String t = q.get("time");
            if (!t.matches("\\d{5,6}")) {
                throw new StubServer.Fail("月份不正确");
            }
            String month = t.substring(0, 4) + "-" + String.format("%02d", Integer.parseInt(t.substring(4)));
            List<Rec> es = select(entries(st, q.get("userid")), e -> e.s("CreateTime").startsWith(month));
            List<Rec> ins = select(es, MoneyApi::income);
            List<Rec> pays = select(es, e -> amount(e.s("Amount")).signum() < 0 && !e.s("Type").equals(Store.TIXIAN));
            return Rec.of("UserIncome", sum(ins).toPlainString(),
                    "UserZuHao", sum(select(es, e -> EARNINGS.contains(e.s("Type")))).toPlainString(),
                    // 替身服务器没有提成(推荐奖励)
                    "UserTiCheng", "0.00",
                    "UserPay", sum(pays).negate().toPlainString(),
                    "BuyOrder", sum(select(pays, e -> ORDER_PAY.contains(e.s("Type")))).negate().toPlainString(),
                    "BuyTop", sum(select(pays, e -> e.s("Type").equals(Store.BUY_TOP))).negate().toPlainString(),
                    "BuyGoodsrack", sum(select(pays, e -> e.s("Type").equals(Store.SHELF))).negate().toPlainString());
        });

        // 商品收入: 有收益的商品(where 搜编号、游戏名或账号), 每页10个
        s.enc("/api/p_productinfo/GetProductIntoList", q -> {
            Map<String, BigDecimal> sums = new LinkedHashMap<>();
            for (Rec e : earnings(st, q.get("userID"))) {
                if (!e.s("ProductID").isEmpty()) {
                    sums.merge(e.s("ProductID"), amount(e.s("Amount")), BigDecimal::add);
                }
            }
            String where = q.get("where").trim();
            List<Rec> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> p : sums.entrySet()) {
                Rec r = st.products.get(p.getKey());
                Rec row = Rec.of("ProductID", p.getKey(), "ProductNumber", r == null ? "" : r.s("ProductNumber"),
                        "GameName", r == null ? "" : r.s("GameName"), "AccountNumber", r == null ? "" : r.s("AccountNumber"),
                        "IntoSum", p.getValue().toPlainString());
                if (where.isEmpty() || row.s("ProductNumber").contains(where) || row.s("GameName").contains(where)
                        || row.s("AccountNumber").contains(where)) {
                    rows.add(row);
                }
            }
            return Rec.of("list", page(rows, q.get("page"), "10"));
        });
        // 一个商品的收益明细
        s.enc("/api/p_productinfo/GetProductIntoSum", q -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec e : page(select(earnings(st, q.get("userid")), e -> e.s("ProductID").equals(q.get("productid"))), q.get("page"), "10")) {
                rows.add(Rec.of("CreateDate", e.s("CreateTime"), "OrderNo", orderNumber(st, e), "IntoSum", e.s("Amount")));
            }
            return Rec.of("list", rows);
        });

        // 历史收入: type "" 租金, "1" 押金; BeginTime..EndTime (yyyy-M-d, 含当天), 带总额
        s.base("/api/SYS_AAP_IntoLog/GetIntoLogByUserID", q -> {
            List<String> kinds = q.get("type").equals("1") ? List.of(Store.BAIL_TAKEN) : List.of(Store.RENT_INCOME, Store.RENT_TAKEN);
            String from = day(q.get("BeginTime")), to = day(q.get("EndTime"));
            List<Rec> logs = select(entries(st, q.get("UserID")), e -> kinds.contains(e.s("Type"))
                    && (from.isEmpty() || e.s("CreateTime").compareTo(from) >= 0)
                    && (to.isEmpty() || e.s("CreateTime").substring(0, 10).compareTo(to) <= 0));
            List<Rec> rows = new ArrayList<>();
            for (Rec e : page(logs, q.get("PageIndex"), q.get("PageSize"))) {
                rows.add(Rec.of("IntoLogID", e.s("LedgerID"), "LogNum", e.s("LedgerID"), "OrderNo", orderNumber(st, e),
                        "UserID", e.s("UserID"), "Type", e.s("Type"), "Remark", e.s("Remark"), "PayTime", e.s("CreateTime"),
                        "SuccessTime", e.s("CreateTime"), "Profit", e.s("Amount"), "Balance", e.s("Balance"), "State", "1"));
            }
            return Rec.of("moneyCount", sum(logs).toPlainString(), "HistoryIntoLog", rows);
        });

        // 未退押金: 租客的订单里还押着的押金; 投诉中的冻结, 其余到期退还
        s.enc("/api/p_orderform/OrderBail", q -> {
            st.settle();
            List<Rec> rows = new ArrayList<>();
            for (Rec o : newestFirst(new ArrayList<>(st.orders.values()))) {
                if (o.s("OrderCreateBy").equals(q.get("userid")) && o.s("BailType").equals("2") && amount(o.s("Bail")).signum() > 0) {
                    boolean frozen = o.s("OrderStates").equals("8");
                    rows.add(Rec.of("OrderformID", o.s("OrderformID"), "GameName", o.s("GameName"),
                            "Bail", amount(o.s("Bail")).toPlainString(), "BailType", frozen ? "0" : "2",
                            "BailTypeName", frozen ? "投诉中冻结" : "待退还", "EstimateTime", o.s("EstimateOverTime").replace("T", " ")));
                }
            }
            return Rec.of("OrderBailList", rows);
        });
    }

    /** Creates the user's unpaid fill OrderNo, or returns it again when the same user asks for it twice. */
    private static Rec fill(Store st, String userId, String orderNo, String balance, String type, String tradeType) {
        synchronized (st) {
            Rec u = st.user(userId);
            if (orderNo.isEmpty()) {
                throw new StubServer.Fail("订单号不能为空");
            }
            BigDecimal amount = amount(balance);
            if (amount.compareTo(BigDecimal.valueOf(5)) < 0) {
                throw new StubServer.Fail("输入金额必须大于或等于5元");
            }
            Rec f = st.fills.get(orderNo);
            if (f != null && !f.s("UserID").equals(u.s("UserID"))) {
                throw new StubServer.Fail("订单号已存在");
            }
            if (f == null) {
                f = Rec.of("OrderNo", orderNo, "UserID", u.s("UserID"), "Balance", amount.toPlainString(), "TradeType", tradeType,
                        "FillState", "0", "CreateTime", Store.now(), "SuccessTime", "", "Paid", false);
                st.fills.put(orderNo, f);
            }
            f.put("FillType", type);
            return f;
        }
    }

    /** The Alipay order string handed to the payment SDK. */
    private static String orderInfo(Rec f) {
        return "out_trade_no=" + f.s("OrderNo") + "&total_amount=" + f.s("Balance") + "&subject=账户充值";
    }

    private static void checkPayPassword(Rec u, String given) {
        if (u.s("PayPassWord").isEmpty()) {
            throw new StubServer.Fail("请先设置支付密码");
        }
        if (!Secret.same(u.s("PayPassWord"), given)) {
            throw new StubServer.Fail("支付密码错误");
        }
    }

    private static List<Rec> banks(Store st, String userId) {
        return select(st.banks, b -> b.s("UserID").equals(userId));
    }

    private static Rec bank(Store st, String userId, String id) {
        for (Rec b : banks(st, userId)) {
            if (b.s("UserBankID").equals(id)) {
                return b;
            }
        }
        throw new StubServer.Fail("提现账户不存在");
    }

    /** The user's ledger entries, newest first. */
    private static List<Rec> entries(Store st, String userId) {
        synchronized (st) {
            return newestFirst(select(st.ledger, e -> e.s("UserID").equals(userId)));
        }
    }

    private static List<Rec> earnings(Store st, String userId) {
        return select(entries(st, userId), e -> EARNINGS.contains(e.s("Type")));
    }

    /** One ToDay row (date, orders, earnings) per day starting with prefix (a day or a month) that has earnings. */
    private static List<Rec> days(Store st, String userId, String prefix) {
        Map<String, List<Rec>> byDay = new LinkedHashMap<>();
        for (Rec e : earnings(st, userId)) {
            if (!prefix.isEmpty() && e.s("CreateTime").startsWith(prefix)) {
                byDay.computeIfAbsent(e.s("CreateTime").substring(0, 10), d -> new ArrayList<>()).add(e);
            }
        }
        List<Rec> rows = new ArrayList<>();
        for (Map.Entry<String, List<Rec>> d : byDay.entrySet()) {
            long orders = d.getValue().stream().map(e -> e.s("OrderNo")).filter(o -> !o.isEmpty()).distinct().count();
            rows.add(Rec.of("ToDayDate", d.getKey(), "OrderCount", String.valueOf(orders), "ToDayBill", sum(d.getValue()).toPlainString()));
        }
        return rows;
    }

    /** Income: money in, but a top-up, which has its own 充值记录. */
    private static boolean income(Rec e) {
        return amount(e.s("Amount")).signum() > 0 && !e.s("Type").equals(Store.FILL);
    }

    /** The order number shown for an entry: the order's OrderNumber when the entry names an order. */
    private static String orderNumber(Store st, Rec e) {
        Rec o = st.orders.get(e.s("OrderNo"));
        return o == null || o.s("OrderNumber").isEmpty() ? e.s("OrderNo") : o.s("OrderNumber");
    }

    /** A date as sent (yyyy-M-d) in the server's form (yyyy-MM-dd), "" when none. */
    private static String day(String d) {
        String[] p = d.trim().split("-");
        return p.length != 3 ? "" : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static BigDecimal amount(String s) {
        return Store.money(s).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal sum(List<Rec> entries) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Rec e : entries) {
            t = t.add(amount(e.s("Amount")));
        }
        return t;
    }

    private static List<Rec> select(List<Rec> list, Predicate<Rec> p) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : list) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<Rec> newestFirst(List<Rec> list) {
        List<Rec> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** Page index (from 1) of size rows; a missing size means all. */
    private static List<Rec> page(List<Rec> list, String index, String size) {
        int n = size.isEmpty() ? Math.max(list.size(), 1) : Integer.parseInt(size);
        int from = (Math.max(index.isEmpty() ? 1 : Integer.parseInt(index), 1) - 1) * n;
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + n));
    }
}
