package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StubServer). The renter's orders by state, complaints
 * on an order (text, photos, replies, their 48-hour deadlines, arbitration and appeals), ratings, an
 * order's screenshots, credit scores and blacklists.
 * <p>
 * A complaint is a Rec in {@code Store.complaints} by OrderformID (what the app sends as orderNo):
 * ComplainID, OrderNo, ComplainUser, BeComplainUser, ComplainStatus ("1" waiting for the other party,
 * "2" in arbitration, "0" upheld, "3" rejected, "4" withdrawn), IsSelfYes ("1" = the other party agreed),
 * ComplainType (of the newest detail), ComplainTime, StepTime (the last step, from which the 48 hours
 * run), OrderStatesBefore, ListComplainDetails (newest first, Complaint.ComplainDetails fields),
 * ArbitrateInfo (from the request for arbitration on), ApplyTime, Appeals.
 * No answer within 48 hours counts as agreeing; no arbitration asked within 48 hours of the answer
 * closes the complaint as rejected. The platform's customer service decides an arbitration
 * ({@link #arbitrate}). An order's screenshots are those the PC login tool uploaded ({@code Store.shots}).
 * A closed complaint ends the order ("5" 待评价); rating it makes it "6".
 */
public final class ComplaintApi {

    /** Seconds the other party has for each step. */
    private static final long STEP = 48 * 3600;
    /** The credit score every user starts with. */
    private static final int CREDIT = 10;
    /** Complaint types and refund items by typeid: "1" a renter's complaint, "2" an owner's. */
    private static final String[][] RENTER_TYPES = {{"1", "无法登录"}, {"2", "账号信息与描述不符"}, {"3", "游戏中被顶号"}, {"4", "其他"}};
    private static final String[][] OWNER_TYPES = {{"11", "恶意修改密码"}, {"12", "游戏内违规"}, {"13", "到时不下线"}, {"14", "其他"}};
    private static final String[][] RENTER_REFUNDS = {{"1", "退还租金"}, {"2", "退还押金"}};
    private static final String[][] OWNER_REFUNDS = {{"3", "扣除押金赔偿"}};
    private static final String[] BLACK_TYPES = {"恶意修改密码", "游戏内违规", "恶意投诉", "到时不下线", "其他"};

    private ComplaintApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // 我租的号, 按订单状态; "5" (租号完成页) 含 5 待评价 与 6 已完成
        s.enc("/api/P_Orderform/GetMyLeaseProductByUserIDAndOrderStates", q -> {
            synchronized (st) {
                settle(st);
                String state = q.get("orderStates");
                List<Rec> mine = new ArrayList<>();
                for (Rec o : st.orders.values()) {
                    String os = o.s("OrderStates");
                    if (o.s("OrderCreateBy").equals(q.get("UserID")) && o.s("OrderType").equals(q.get("orderType"))
                            && (os.equals(state) || state.equals("5") && os.equals("6"))) {
                        mine.add(0, rentProduct(st, o));
                    }
                }
                return Rec.of("resultList", page(mine, q.get("Page"), "10"));
            }
        });

        s.base("/api/SYS_Complain/GetBaseInfo", q -> {
            String[][][] c = catalogue(q.get("typeid"));
            return Rec.of("ComplainType", items(c[0]), "RefundType", items(c[1]));
        });

        // 投诉(或投诉人在对方回复后重新提交投诉): 订单转为投诉中, 对方48小时内处理
        s.base("/api/SYS_Complain/SubmitComplain", q -> {
            synchronized (st) {
                Rec o = order(st, q.get("OrderNo"));
                String user = q.get("ComplainUser");
                boolean renter = user.equals(o.s("OrderCreateBy"));
                if (!renter && !user.equals(o.s("ProductCreateUser"))) {
                    throw new StubServer.Fail("这不是您的订单");
                }
                String[][][] cat = catalogue(renter ? "1" : "2");
                String typeName = name(cat[0], q.get("ComplainType"), "请选择异常类型");
                String describe = UserApi.need(q, "ComplainDescribe", "请填写详细描述");
                String now = Store.now();
                List<Rec> refunds = new ArrayList<>();
                for (String v : q.get("RefundType").split(",")) {
                    if (!v.isEmpty()) {
                        refunds.add(Rec.of("ComplainDetailID", "", "CreateTime", show(now), "RefundName",
                                name(cat[1], v, "申请退还必选一项"), "RefundPrice", o.s(v.equals("1") ? "RealRMB" : "Bail"),
                                "NewRefundPrice", "", "IsRefundOk", "0", "RefundType", v));
                    }
                }
                if (refunds.isEmpty()) {
                    throw new StubServer.Fail("申请退还必选一项");
                }
                Rec c = st.complaints.get(o.s("OrderformID"));
                if (c == null) {
                    if (!o.s("OrderStates").matches("[356]")) {
                        throw new StubServer.Fail("该订单不能投诉");
                    }
                    c = Rec.of("ComplainID", Store.newId(), "OrderNo", o.s("OrderformID"), "ComplainUser", user,
                            "BeComplainUser", renter ? o.s("ProductCreateUser") : o.s("OrderCreateBy"),
                            "ComplainStatus", "1", "IsSelfYes", "0", "ComplainTime", now,
                            "OrderStatesBefore", o.s("OrderStates"), "ListComplainDetails", new ArrayList<Rec>(),
                            "ArbitrateInfo", null, "ApplyTime", "", "Appeals", new ArrayList<Rec>());
                    st.complaints.put(o.s("OrderformID"), c);
                    o.put("OrderStates", "8");
                } else {
                    expire(st, c);
                    if (!c.s("ComplainStatus").equals("1")) {
                        throw new StubServer.Fail("该订单的投诉已结束,不能再投诉");
                    }
                    if (!c.s("ComplainUser").equals(user) || !replied(latest(c))) {
                        throw new StubServer.Fail("该订单正在投诉中,请等待对方处理");
                    }
                }
                String id = Store.newId();
                for (Rec r : refunds) {
                    r.put("ComplainDetailID", id);
                }
                details(c).add(0, Rec.of("ComplainDetailID", id, "ComplainDescribe", describe,
                        "ComplainTypeName", typeName, "ComplainTypeID", q.get("ComplainType"), "CreateTime", show(now),
                        "ComplainReplyCount", "0", "ListComplainImage", images(q.get("ComplainImages")),
                        "ComplainReplyDetail", null, "ComplainRefundInfo", refunds));
                c.set("ComplainType", q.get("ComplainType"), "StepTime", now);
                q.msg = "投诉已提交,对方需在48小时内处理";
                return null;
            }
        });

        // 投诉详情; ServerTime = 当前一步剩余的秒数
        s.base("/api/SYS_Complain/GetComplainDetail", q -> {
            synchronized (st) {
                settle(st);
                Rec c = complaint(st, q.get("orderNo"));
                Rec o = order(st, c.s("OrderNo"));
                return Rec.of("ComplainTime", show(c.s("ComplainTime")), "OrderStartTimer", show(o.s("OrderUpdateDate")),
                        "IsSelfYes", c.s("IsSelfYes"), "ComplainUser", c.s("ComplainUser"),
                        "BeComplainUser", c.s("BeComplainUser"), "ComplainStatus", c.s("ComplainStatus"),
                        "ComplainType", c.s("ComplainType"),
                        "ServerTime", c.s("ComplainStatus").equals("1") ? String.valueOf(left(c)) : "",
                        "ListComplainDetails", details(c), "ArbitrateInfo", c.get("ArbitrateInfo"));
            }
        });

        // 被投诉方同意: 投诉成立, 按申请退还
        s.base("/api/SYS_Complain/SubmitComplainConfirm", q -> {
            synchronized (st) {
                Rec c = open(st, q.get("orderNo"));
                c.put("IsSelfYes", "1");
                decide(st, c, true, latestRefunds(c));
                return null;
            }
        });

        // 被投诉方不同意时的回复(文字和截图), 投诉人随后48小时内可申请仲裁或重新投诉
        s.base("/api/SYS_Complain/SubmitComplainReply", q -> {
            synchronized (st) {
                String detailId = q.get("ComplainDetailID");
                Rec c = null;
                for (Rec x : st.complaints.values()) {
                    if (!details(x).isEmpty() && latest(x).s("ComplainDetailID").equals(detailId)) {
                        c = x;
                    }
                }
                if (c == null) {
                    throw new StubServer.Fail("投诉不存在");
                }
                c = open(st, c.s("OrderNo"));
                if (replied(latest(c))) {
                    throw new StubServer.Fail("已经回复过该投诉");
                }
                String now = Store.now();
                latest(c).set("ComplainReplyCount", "1", "ComplainReplyDetail", Rec.of("CreateTime", show(now),
                        "ReplyDescribe", UserApi.need(q, "ReplyDescribe", "请填写详细描述"),
                        "ListComplainImage", images(q.get("ReplyImages"))));
                c.put("StepTime", now);
                return null;
            }
        });

        // 申请仲裁: 对方回复之后
        s.base("/api/SYS_Complain/ApplyArbitrate", q -> {
            synchronized (st) {
                Rec c = open(st, q.get("OrderNo"));
                party(c, q.get("ApplyUser"));
                if (!replied(latest(c))) {
                    throw new StubServer.Fail("对方回复后才能申请仲裁");
                }
                c.set("ComplainStatus", "2", "ApplyTime", Store.now(), "ArbitrateInfo", Rec.of("SubmitArbitrateUser",
                        q.get("ApplyUser"), "ArbitrateTime", "", "ArbitrateResult", "", "ComplainRefund", new ArrayList<Rec>()));
                return null;
            }
        });

        // 对仲裁结果申诉, 每方一次
        s.enc("/api/SYS_Complain/SubmitArbitrationAppeal", q -> {
            synchronized (st) {
                Rec c = complaint(st, q.get("OrderNo"));
                String user = q.get("UserID");
                party(c, user);
                if (c.get("ArbitrateInfo") == null || !c.s("ComplainStatus").matches("[03]")) {
                    throw new StubServer.Fail("仲裁结果出来后才能申诉");
                }
                for (Rec a : list(c, "Appeals")) {
                    if (a.s("UserID").equals(user)) {
                        throw new StubServer.Fail("您已经提交过申诉");
                    }
                }
                list(c, "Appeals").add(Rec.of("UserID", user, "Describe", UserApi.need(q, "Describe", "理由不能为空"),
                        "UserPhone", UserApi.need(q, "UserPhone", "联系电话不能为空"),
                        "UserQQ", UserApi.need(q, "UserQQ", "联系QQ不能为空"), "AddTime", Store.now()));
                q.msg = "申诉已提交,请等待客服处理";
                return null;
            }
        });

        // 我的仲裁: 我参与的投诉中申请过仲裁的, 最新的在前
        s.enc("/api/sys_complain/GetAppealResult", q -> {
            synchronized (st) {
                settle(st);
                String user = q.get("userid");
                List<Rec> list = new ArrayList<>();
                for (Rec c : st.complaints.values()) {
                    if (c.get("ArbitrateInfo") != null && (c.s("ComplainUser").equals(user) || c.s("BeComplainUser").equals(user))) {
                        Rec o = order(st, c.s("OrderNo"));
                        String status = c.s("ComplainStatus");
                        list.add(Rec.of("Id", c.s("ComplainID"), "ComplainUser", c.s("ComplainUser"),
                                "ProductUser", o.s("ProductCreateUser"), "AddTime", c.s("ApplyTime"), "GameName", o.s("GameName"),
                                "OrderNo", c.s("OrderNo"), "AppeaStatus", status.equals("2") ? "仲裁中"
                                        : !list(c, "Appeals").isEmpty() ? "申诉中" : status.equals("0") ? "仲裁完成: 投诉成立" : "仲裁完成: 投诉驳回",
                                "S_Time", c.s("ApplyTime"), "Z_Time", ((Rec) c.get("ArbitrateInfo")).s("ArbitrateTime")));
                    }
                }
                list.sort((a, b) -> b.s("AddTime").compareTo(a.s("AddTime")));
                return Rec.of("AppealResult", page(list, q.get("pageindex"), q.get("pagesize")));
            }
        });

        // 投诉人撤销投诉: 订单回到投诉前的状态, 不能再投诉
        s.base("/api/SYS_Complain/ClearComplain", q -> {
            synchronized (st) {
                Rec c = open(st, q.get("OrderNo"));
                if (!c.s("ComplainUser").equals(q.get("ComplainUserID"))) {
                    throw new StubServer.Fail("只有投诉人可以撤销投诉");
                }
                c.put("ComplainStatus", "4");
                order(st, c.s("OrderNo")).put("OrderStates", c.s("OrderStatesBefore"));
                q.msg = "投诉已撤销";
                return null;
            }
        });

        // 投诉完成的订单: 我租的号 / 我出租的号
        s.base("/api/SYS_Complain/GetOverComplainOrder", q -> over(st, q, "OrderCreateBy"));
        s.base("/api/SYS_Complain/GetProductUserOverComplainOrder", q -> over(st, q, "ProductCreateUser"));

        // 评价完成的订单(租客), 订单转为已完成
        s.base("/api/P_ProductComment/AddProductComment", q -> {
            synchronized (st) {
                settle(st);
                Rec o = order(st, q.get("OrderformID"));
                if (!o.s("OrderCreateBy").equals(q.get("CreateBy"))) {
                    throw new StubServer.Fail("只能评价自己租的号");
                }
                if (!o.s("OrderStates").equals("5")) {
                    throw new StubServer.Fail(o.s("OrderStates").equals("6") ? "该订单已经评价过了" : "订单完成后才能评价");
                }
                for (String k : new String[]{"Speed", "Attitude", "Describe"}) {
                    if (!q.get(k).matches("[1-5]")) {
                        throw new StubServer.Fail("请给商家完整的评价");
                    }
                }
                Rec buyer = st.user(o.s("OrderCreateBy"));
                st.comments.add(Rec.of("ProductCommentID", Store.newId(), "OrderformID", o.s("OrderformID"),
                        "ProductID", o.s("ProductID"), "BuyerID", buyer.s("UserID"), "Phone", buyer.s("Phone"),
                        "NickName", buyer.s("NickName"), "HeadImg", buyer.s("HeadImg"),
                        "Contents", UserApi.need(q, "Contents", "请填写评价内容"), "CreateDate", Store.now(),
                        "CreateDateStr", show(Store.now()), "Speed", q.get("Speed"), "Attitude", q.get("Attitude"),
                        "Describe", q.get("Describe"), "SellerID", o.s("ProductCreateUser")));
                o.put("OrderStates", "6");
                credit(st, buyer.s("UserID"), "+1", "评价订单" + o.s("OrderNumber"));
                return null;
            }
        });

        // 订单截图(端游上号器上传)
        s.base("/api/app/GetOssImageListWithAPP", q -> {
            synchronized (st) {
                List<Rec> list = new ArrayList<>();
                for (String url : st.shots.getOrDefault(order(st, q.get("orderid")).s("OrderformID"), List.of())) {
                    list.add(Rec.of("Url", url));
                }
                return Rec.of("ImageList", list);
            }
        });

        // 信用分与加分("+1")或扣分("-1")记录, 最新的在前
        s.enc("/api/sys_app_userinfo/GetUserCredit", q -> {
            synchronized (st) {
                String user = st.user(q.get("userid")).s("UserID");
                int score = CREDIT;
                List<Rec> list = new ArrayList<>();
                for (Rec r : st.credits) {
                    if (r.s("UserID").equals(user)) {
                        score += Integer.parseInt(r.s("Type"));
                        if (r.s("Type").equals(q.get("type"))) {
                            list.add(0, r);
                        }
                    }
                }
                return Rec.of("Credit", String.valueOf(score), "list", list);
            }
        });

        // 拉黑: 理由; 该订单的租客已被我拉黑时失败
        s.base("/api/SYS_AAP_UserLog/GetBlackType", q -> {
            synchronized (st) {
                Rec o = ownOrder(st, q.get("orderNumber"), q.get("UserID"));
                if (black(st, q.get("UserID"), o.s("OrderCreateBy")) != null) {
                    throw new StubServer.Fail("租客已经被您拉黑");
                }
                List<Rec> list = new ArrayList<>();
                for (String name : BLACK_TYPES) {
                    list.add(Rec.of("Name", name));
                }
                return Rec.of("BlackType", list);
            }
        });

        s.base("/api/SYS_AAP_UserLog/BlackList", q -> {
            synchronized (st) {
                Rec o = ownOrder(st, q.get("orderNumber"), q.get("UserID"));
                String reason = UserApi.need(q, "Name", "请选择拉黑理由");
                String tenant = o.s("OrderCreateBy");
                if (black(st, q.get("UserID"), tenant) != null) {
                    throw new StubServer.Fail("您已经拉黑了该租客");
                }
                st.blacks.add(Rec.of("UserID", q.get("UserID"), "TenantUserID", tenant, "Phone", st.user(tenant).s("Phone"),
                        "OrderNumber", o.s("OrderNumber"), "Type", reason, "CreateTime", Store.now()));
                credit(st, tenant, "-1", "被号主拉黑: " + reason);
                q.msg = "拉黑租客操作成功";
                return null;
            }
        });

        // 我拉黑的租客, 与拉黑我的号主数
        s.enc("/api/SYS_APP_UserInfo/GetMyBlack", q -> {
            synchronized (st) {
                String user = q.get("userID");
                List<Rec> mine = new ArrayList<>();
                int by = 0;
                for (Rec b : st.blacks) {
                    if (b.s("UserID").equals(user)) {
                        mine.add(0, b);
                    }
                    if (b.s("TenantUserID").equals(user)) {
                        by++;
                    }
                }
                return Rec.of("count", String.valueOf(mine.size()), "BeBlackCount", String.valueOf(by), "data", mine);
            }
        });

        s.base("/api/SYS_APP_UserInfo/Deblock", q -> {
            synchronized (st) {
                Rec b = black(st, q.get("loginUserID"), q.get("tenantUserID"));
                if (b == null) {
                    throw new StubServer.Fail("该租客不在您的黑名单中");
                }
                st.blacks.remove(b);
                credit(st, b.s("TenantUserID"), "+1", "号主解除拉黑");
                return null;
            }
        });
    }

    /**
     * The platform's customer service decides an arbitration (its back office is not part of the app):
     * upheld pays the refunds asked for, rejected pays none; the losing side loses a credit point.
     */
    public static void arbitrate(Store st, String orderNo, boolean upheld, String reason) {
        synchronized (st) {
            Rec c = complaint(st, orderNo);
            if (!c.s("ComplainStatus").equals("2")) {
                throw new StubServer.Fail("该投诉不在仲裁中");
            }
            List<Rec> refunds = new ArrayList<>();
            for (Rec r : latestRefunds(c)) {
                Rec copy = new Rec();
                copy.putAll(r);
                refunds.add(copy);
            }
            ((Rec) c.get("ArbitrateInfo")).set("ArbitrateTime", show(Store.now()), "ArbitrateResult", reason,
                    "ComplainRefund", refunds);
            decide(st, c, upheld, refunds);
        }
    }

    /** Closes the complaint: upheld pays the refunds (NewRefundPrice), rejected none; the order ends. */
    private static void decide(Store st, Rec c, boolean upheld, List<Rec> refunds) {
        Rec o = order(st, c.s("OrderNo"));
        String renter = o.s("OrderCreateBy"), owner = o.s("ProductCreateUser"), id = o.s("OrderformID");
        boolean bailDone = false;
        for (Rec r : refunds) {
            r.set("NewRefundPrice", upheld ? r.s("RefundPrice") : "0", "IsRefundOk", upheld ? "1" : "0");
            double amount = Store.money(r.s("RefundPrice")).doubleValue();
            if (!upheld || amount <= 0) {
                continue;
            }
            String type = r.s("RefundType");
            if (type.equals("1")) {
                st.addLedger(owner, Store.RENT_INCOME, -amount, "投诉退还租金", id, o.s("ProductID"));
                st.addLedger(renter, Store.RENT_BACK, amount, "投诉退还租金", id, o.s("ProductID"));
            } else if (o.s("BailType").equals("2")) {
                st.addLedger(type.equals("2") ? renter : owner, type.equals("2") ? Store.BAIL_BACK : Store.BAIL_TAKEN,
                        amount, r.s("RefundName"), id, o.s("ProductID"));
                o.put("BailType", type.equals("2") ? "1" : "0");
                bailDone = true;
            }
        }
        c.set("ComplainStatus", upheld ? "0" : "3");
        credit(st, upheld ? c.s("BeComplainUser") : c.s("ComplainUser"), "-1",
                (upheld ? "订单被投诉成立: " : "投诉被驳回: ") + o.s("OrderNumber"));
        // 订单结束, 押金未处理的退还租客, 号重新上架
        o.put("OrderStates", "5");
        if (!bailDone && o.s("BailType").equals("2") && Store.money(o.s("Bail")).signum() > 0) {
            st.addLedger(renter, Store.BAIL_BACK, Store.money(o.s("Bail")).doubleValue(), "押金退还", id, o.s("ProductID"));
            o.put("BailType", "1");
        }
        Rec p = st.products.get(o.s("ProductID"));
        if (p != null && p.s("States").equals("5")) {
            p.put("States", "2");
        }
    }

    /** Ends the rentals whose time is over and the complaint steps whose 48 hours have passed. */
    private static void settle(Store st) {
        st.settle();
        for (Rec c : st.complaints.values()) {
            expire(st, c);
        }
    }

    private static void expire(Store st, Rec c) {
        if (c.s("ComplainStatus").equals("1") && left(c) <= 0) {
            if (replied(latest(c))) {
                decide(st, c, false, List.of());
            } else {
                c.put("IsSelfYes", "1");
                decide(st, c, true, latestRefunds(c));
            }
        }
    }

    /** Seconds left of the current step. */
    private static long left(Rec c) {
        try {
            long step = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(c.s("StepTime")).getTime() / 1000;
            return Math.max(0, step + STEP - System.currentTimeMillis() / 1000);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A RentProduct row of the order, with the game password (key MD5("123456")) for a running mobile rental. */
    private static Rec rentProduct(Store st, Rec o) {
        Rec r = new Rec();
        r.putAll(o);
        Rec p = st.products.get(o.s("ProductID"));
        Rec c = st.complaints.get(o.s("OrderformID"));
        r.set("ServerTime", Store.now(), "ProductStates", p == null ? "" : p.s("States"),
                "ProductPassWord", p != null && o.s("GameType").equals("2") && o.s("OrderStates").equals("3")
                        ? Secret.encode(ProductApi.password(p), "123456") : "",
                "ComplainUser", c == null ? "" : c.s("ComplainUser"), "ComplainTime", c == null ? "" : c.s("ComplainTime"));
        return r;
    }

    /** Closed complaints (upheld or rejected) on the orders where the user is the renter or the owner (who). */
    private static Rec over(Store st, Req q, String who) {
        synchronized (st) {
            settle(st);
            String number = q.get("productnumber"), begin = q.get("begintime"), end = q.get("endtime");
            List<Rec> list = new ArrayList<>();
            for (Rec c : st.complaints.values()) {
                Rec o = order(st, c.s("OrderNo"));
                String day = c.s("ComplainTime").substring(0, 10);
                if (c.s("ComplainStatus").matches("[03]") && o.s(who).equals(q.get("userId"))
                        && (number.isEmpty() || o.s("ProductNumber").equals(number) || o.s("AccountNumber").contains(number))
                        && (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                    list.add(0, Rec.of("AccountNumber", o.s("AccountNumber"), "OrderNo", o.s("OrderformID"),
                            "ProductNumber", o.s("ProductNumber"), "CreateOrderTimer", o.s("CreateDate"),
                            "ComplainTimer", c.s("ComplainTime"), "EstimateOverTime", o.s("EstimateOverTime"),
                            "OrderTimeLength", o.s("OrderTimeLength"), "ComplainStatus", c.s("ComplainStatus")));
                }
            }
            return Rec.of("ComplainOrderList", page(list, q.get("pageindex"), q.get("pagesize")));
        }
    }

    private static String[][][] catalogue(String typeid) {
        if (typeid.equals("1")) {
            return new String[][][]{RENTER_TYPES, RENTER_REFUNDS};
        } else if (typeid.equals("2")) {
            return new String[][][]{OWNER_TYPES, OWNER_REFUNDS};
        }
        throw new StubServer.Fail("投诉类型不存在");
    }

    private static List<Rec> items(String[][] values) {
        List<Rec> list = new ArrayList<>();
        for (String[] v : values) {
            list.add(Rec.of("Name", v[1], "Value", v[0]));
        }
        return list;
    }

    /** The name of the catalogue value; fails with message when it isn't one. */
    private static String name(String[][] values, String value, String message) {
        for (String[] v : values) {
            if (v[0].equals(value)) {
                return v[1];
            }
        }
        throw new StubServer.Fail(message);
    }

    /** ImagePath items of a comma-separated list of image URLs. */
    private static List<Rec> images(String urls) {
        List<Rec> list = new ArrayList<>();
        for (String u : urls.split(",")) {
            if (!u.isEmpty()) {
                list.add(Rec.of("ImagePath", u));
            }
        }
        return list;
    }

    private static Rec order(Store st, String id) {
        Rec o = st.orders.get(id);
        if (o == null) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    /** The order of the owner's listing. */
    private static Rec ownOrder(Store st, String id, String owner) {
        Rec o = order(st, id);
        if (!o.s("ProductCreateUser").equals(owner)) {
            throw new StubServer.Fail("只能拉黑租用自己账号的租客");
        }
        return o;
    }

    private static Rec complaint(Store st, String orderNo) {
        Rec c = st.complaints.get(orderNo);
        if (c == null) {
            throw new StubServer.Fail("该订单没有投诉");
        }
        return c;
    }

    /** The complaint, still waiting within its 48 hours. */
    private static Rec open(Store st, String orderNo) {
        Rec c = complaint(st, orderNo);
        expire(st, c);
        if (!c.s("ComplainStatus").equals("1")) {
            throw new StubServer.Fail(c.s("ComplainStatus").equals("2") ? "该投诉正在仲裁中" : "该投诉已经结束");
        }
        return c;
    }

    private static void party(Rec c, String user) {
        if (!user.equals(c.s("ComplainUser")) && !user.equals(c.s("BeComplainUser"))) {
            throw new StubServer.Fail("您不是该投诉的当事人");
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> list(Rec r, String key) {
        return (List<Rec>) r.get(key);
    }

    private static List<Rec> details(Rec c) {
        return list(c, "ListComplainDetails");
    }

    private static Rec latest(Rec c) {
        return details(c).get(0);
    }

    private static List<Rec> latestRefunds(Rec c) {
        return list(latest(c), "ComplainRefundInfo");
    }

    private static boolean replied(Rec detail) {
        return !detail.s("ComplainReplyCount").equals("0");
    }

    private static Rec black(Store st, String owner, String tenant) {
        for (Rec b : st.blacks) {
            if (b.s("UserID").equals(owner) && b.s("TenantUserID").equals(tenant)) {
                return b;
            }
        }
        return null;
    }

    private static void credit(Store st, String user, String type, String remark) {
        st.credits.add(Rec.of("CreditID", Store.newId(), "Remark", remark, "CretaTime", Store.now(), "UserID", user, "Type", type));
    }

    /** A time as the app shows it ("yyyy-MM-dd HH:mm:ss"). */
    private static String show(String time) {
        return time.replace('T', ' ');
    }

    /** Page (1-based) of size items. */
    private static List<Rec> page(List<Rec> all, String page, String size) {
        int n = size.isEmpty() ? 10 : Integer.parseInt(size);
        int from = Math.max(0, (page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * n);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + n));
    }
}
