package stubserver;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the stand-in for the app's server (see StubServer). The server's state, all in memory.
 * Records use the app's JSON field names.
 */
public class Store {

    /** Users by UserID; each holds the fields of User.UserInfo (SYS_APP_UserInfo). */
    public final Map<String, Rec> users = new LinkedHashMap<>();
    /** The last SMS code issued to each phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** Feedback (SubmitIdea). */
    public final List<Rec> ideas = new ArrayList<>();
    /** The game catalogue (GameItemData fields). */
    public final List<Rec> games = new ArrayList<>();
    /** Areas and servers of the games (Games fields: GameClassID, ParentID "" for an area, GameID, GameClassName). */
    public final List<Rec> gameClasses = new ArrayList<>();
    /** Listing attributes by GameID (GameProperties fields; Value = JSON text of the options, or "" to type). */
    public final Map<String, List<Rec>> attributes = new HashMap<>();
    /** Equipment definitions by GameID (GameProperties fields WeaponryID, WeaponryName, ChoiceType, WeaponryValues). */
    public final Map<String, List<Rec>> weaponry = new HashMap<>();
    /** Listings (products) by ProductID: their fields are described at the top of ProductApi. */
    public final Map<String, Rec> products = new LinkedHashMap<>();
    /** Image URLs uploaded (P_ProductInfo/PostFileUpLoad) for a new ProductID before its ProductInsert. */
    public final Map<String, List<String>> productUploads = new HashMap<>();
    /** The last ProductNumber given to a listing. */
    int productNumber = 100000;
    /**
     * Rental orders by OrderformID (RentProduct fields), written by OrderApi (CreateOrder_New, renewals):
     * OrderformID, OrderNumber, OrderType "3", ProductID, ProductCreateUser (owner), OrderCreateBy (renter),
     * OrderStates ("3" 租号中, "5" 待评价 (over, not rated yet), "6" 租号完成 (rated), "8" 投诉中 (ComplaintApi);
     * the app also knows 2 待付款, 7 退单),
     * OrderTimeLength (hours), ShouldRMB (rent + deposit paid), RealRMB (rent paid), Bail, BailType (as the app reads it: "2" held,
     * "1" paid back, "0" taken), CreateDate, OrderUpdateDate (start), EstimateOverTime (end), Code (login code),
     * DiscountType, UserKimVolumeID, and a copy of the listing's GameName, GameType, GameClassName,
     * AccountNumber, ProductName, ProductNumber, Description. Call {@link #settle} before reading them.
     */
    public final Map<String, Rec> orders = new LinkedHashMap<>();
    /**
     * Vouchers (代金券) by UserKimVolumeID (VoucherItemData fields): UserID, Name, FaceValue, Rules (the least
     * rent it applies to), UserKimVolumeType ("0" any use, "3" rentals), State ("0" usable, "2" used; the
     * history shows an expired one as "1"), BeginDate, EndDate (expired after it). Granted through {@link #addVoucher}.
     */
    public final Map<String, Rec> vouchers = new LinkedHashMap<>();
    /** Favourites (收藏): UserID, ProductID, CreateTime; newest last. */
    public final List<Rec> likes = new ArrayList<>();
    /** Reports on listings (举报): UserID, ProductID, Type (1-4), Txt, CreateTime. */
    public final List<Rec> reports = new ArrayList<>();
    /** Search words and how often they were searched, by product type ("3" rentals). */
    public final Map<String, Map<String, Integer>> searches = new HashMap<>();
    /**
     * Messages to users (消息), oldest first (Notification.ListMessage fields): MsgID, UserID, MsgType
     * ("1" system), MsgTitle, MsgContext, MsgAnnex, IsChecked ("0"/"1"), CreateTime. Written through
     * {@link #addMessage}; MessageApi lists and deletes them.
     */
    public final List<Rec> messages = new ArrayList<>();
    /** Ads (AdPagerItemData: ImgPath, AdvertUrl, "#" = no page): the splash ad and the home banner. */
    public final List<Rec> startAds = new ArrayList<>(), indexAds = new ArrayList<>();
    /** Notices (公告) and FAQ articles (常见问题): Title, Url of their page. */
    public final List<Rec> notices = new ArrayList<>(), faq = new ArrayList<>();
    /** Red packets claimed (公告红包): UserID, Round (the week, yyyy-ww), UserKimVolumeID of the voucher. */
    public final List<Rec> redPackets = new ArrayList<>();
    /**
     * The latest Android version (response.Version fields): Version, Describe (lines split by "；"), Url
     * (the package, served under /files/), AlertImage (the daily pop-up ad, "" = none), IsEnforced ("y"/"n").
     * Seeded by AppApi as the installed version; publish a new one by changing it.
     */
    public final Rec version = new Rec();
    /** Complaints by OrderformID (the app's orderNo); their fields are described at the top of ComplaintApi. */
    public final Map<String, Rec> complaints = new LinkedHashMap<>();
    /** Ratings of finished orders (AddProductComment): EvaluteItemData fields and ProductID. */
    public final List<Rec> comments = new ArrayList<>();
    /** An order's screenshots by OrderformID: image URLs, uploaded by the PC login tool (not part of the app). */
    public final Map<String, List<String>> shots = new HashMap<>();
    /** Credit records (ChengFa: CreditID, Remark, CretaTime, UserID, Type "+1"/"-1"), oldest first. */
    public final List<Rec> credits = new ArrayList<>();
    /** Renters blocked by owners: UserID (the owner), TenantUserID, Phone, OrderNumber, Type (reason), CreateTime. */
    public final List<Rec> blacks = new ArrayList<>();
    /** Files served under /files/ by lower-case name: uploads and the seeded images and pages. */
    public final Map<String, byte[]> files = new HashMap<>();
    private int userNumber = 10000;

    /**
     * Shelves (货架) by GoodsRackID, written by OwnerApi: UserID, Type ("1" day, "2" week, "3" month), Count
     * (units of Type bought and not yet started), SortType (0-3: 500-3000 次交易量), Price (one unit), State
     * ("0" 未启用, "1" 已启用 = a listing on it, "2" 已激活 = time running, none on it, "3" 已过期), ProductID,
     * EndTime ("" until first bound), CreateTime. A listing on a shelf has BuyCount "1" (else "0").
     */
    public final Map<String, Rec> racks = new LinkedHashMap<>();
    /** Locks on listings (系统锁定), set by the platform: ProductID, UserID, StartTime, EndTime, Type, Remark. */
    public final List<Rec> locks = new ArrayList<>();

    /** Locks a listing for hours (the platform's decision: no app endpoint does it). */
    public synchronized Rec lock(String productId, String type, String remark, int hours) {
        Rec l = Rec.of("ProductID", productId, "UserID", products.get(productId).s("UserID"), "StartTime", now(),
                "EndTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600000L)),
                "Type", type, "Remark", remark);
        locks.add(l);
        return l;
    }

    /** Fails with the message the app knows (it then offers XianZhiActivity) while the listing is locked. */
    public synchronized void checkUnlocked(String productId) {
        for (Rec l : locks) {
            if (l.s("ProductID").equals(productId) && l.s("EndTime").compareTo(now()) > 0) {
                throw new StubServer.Fail("此商品已被系统锁定暂时无法操作");
            }
        }
    }

    /**
     * THE LEDGER (账目): every move of money on a user's balance, oldest first. Written only through
     * {@link #addLedger}; the bills, income records and summaries (MoneyApi) are summed from it.
     */
    public final List<Rec> ledger = new ArrayList<>();
    /**
     * Top-up orders (充值单) by OrderNo (MoneyApi): OrderNo, UserID, Balance (amount), FillType ("zfb", "wx",
     * "qq"), TradeType, FillState ("0" unpaid, "1" paid), CreateTime, SuccessTime, and Paid: what the billing
     * service says. Paying is a billing service the stand-in has not: Paid stays false unless a test sets it.
     */
    public final Map<String, Rec> fills = new LinkedHashMap<>();
    /** Payout accounts (BankCard fields; BankType "5" Alipay, "6" WeChat, else a bank), in the order added. */
    public final List<Rec> banks = new ArrayList<>();
    /**
     * Withdrawals (Withdrawal fields ChiKaRen, KaHao, JinE, ShouXuFei, ShiJiDaoZhang, LeiXing, Remark,
     * MentionTimer, plus MentionLogID, UserID, UserBankID, Kt, MentionStates "0" 提现中, "1" 成功, "-1" 失败).
     */
    public final List<Rec> withdrawals = new ArrayList<>();
    /** The withdrawal rule (AllAdver.TiXianShouXuFei): least amount, least fee, fee rate. */
    public final Rec tiXian = Rec.of("MinTxBalance", "20", "MentionMinShouXuFei", "2", "MentionShouXuFei", "0.01");

    /**
     * Ledger types: the type names the app shows (ZfmxAdapter). Money in (amount &gt; 0): top-up, an
     * owner's rent income, a renter's rent or deposit back, an owner's share of a renter's rent or
     * deposit kept after a complaint.
     */
    public static final String FILL = "充值", RENT_INCOME = "租号收入", RENT_BACK = "退还租金", BAIL_BACK = "退还押金",
            RENT_TAKEN = "扣除租客租金", BAIL_TAKEN = "扣除租客押金";
    /** Money out (amount &lt; 0): rent paid, renewal, deposit paid, top placement, shelves, withdrawal. */
    public static final String RENT_PAY = "租号支付", RENEW_PAY = "续租支付", BAIL = "押金", BUY_TOP = "购买置顶",
            SHELF = "货架", TIXIAN = "提现";

    /**
     * Writes one ledger entry AND moves the user's Balance by amount (signed: + in, - out); the caller
     * must not change Balance itself (earnings also add to BalanceCount, 历史收益). Fails with "余额不足" (nothing written) when the balance can't
     * cover a debit. type is one of the constants above; orderNo (or the shelf/product number for
     * 货架/购买置顶) and productId may be "". E.g. renting:
     * {@code store.addLedger(renterId, Store.RENT_PAY, -rent, "租号", orderNo, productId)}.
     * Returns the entry: LedgerID, UserID, Type, Amount, Balance (after), Remark, OrderNo, ProductID, CreateTime.
     */
    public synchronized Rec addLedger(String userId, String type, double amount, String remark, String orderNo, String productId) {
        Rec u = user(userId);
        BigDecimal after = money(u.s("Balance")).add(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP);
        if (amount < 0 && after.signum() < 0) {
            throw new StubServer.Fail("余额不足");
        }
        u.put("Balance", after.toPlainString());
        if (type.equals(RENT_INCOME) || type.equals(RENT_TAKEN) || type.equals(BAIL_TAKEN)) {
            // 历史收益: what the user has earned
            u.put("BalanceCount", money(u.s("BalanceCount")).add(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        Rec e = Rec.of("LedgerID", newId(), "UserID", userId, "Type", type,
                "Amount", BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "Balance", after.toPlainString(), "Remark", remark, "OrderNo", orderNo, "ProductID", productId,
                "CreateTime", now());
        ledger.add(e);
        return e;
    }

    /** An amount as sent or stored ("" = 0). */
    public static BigDecimal money(String s) {
        return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    /** Grants a user a voucher of faceValue for rents of at least rules, valid for days from now. */
    public synchronized Rec addVoucher(String userId, String name, String faceValue, String rules, String type, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Rec v = Rec.of("UserKimVolumeID", newId(), "UserID", userId, "VolumeNum", String.valueOf(vouchers.size() + 1),
                "Name", name, "FaceValue", faceValue, "Rules", rules, "UserKimVolumeType", type, "State", "0",
                "UserCertification", "", "BeginDate", now(),
                "EndDate", f.format(new Date(System.currentTimeMillis() + days * 86400000L)));
        vouchers.put(v.s("UserKimVolumeID"), v);
        return v;
    }

    /** Sends a user a system message (shown on the 消息 tab). */
    public synchronized Rec addMessage(String userId, String title, String text) {
        Rec m = Rec.of("MsgID", newId(), "UserID", userId, "MsgType", "1", "MsgTitle", title, "MsgContext", text,
                "MsgAnnex", "", "IsChecked", "0", "CreateTime", now());
        messages.add(m);
        return m;
    }

    /** True when the user keeps the product among the favourites. */
    public synchronized boolean likes(String userId, String productId) {
        for (Rec l : likes) {
            if (l.s("UserID").equals(userId) && l.s("ProductID").equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the rentals whose time is over: the order becomes "5" (待评价), the deposit goes back to the
     * renter, and a listing left "5" (租号中) by it is on the shelf again ("2").
     */
    public synchronized void settle() {
        String now = now();
        for (Rec o : orders.values()) {
            if (o.s("OrderStates").equals("3") && o.s("EstimateOverTime").compareTo(now) <= 0) {
                o.put("OrderStates", "5");
                if (o.s("BailType").equals("2") && money(o.s("Bail")).signum() > 0) {
                    addLedger(o.s("OrderCreateBy"), BAIL_BACK, money(o.s("Bail")).doubleValue(), "押金退还",
                            o.s("OrderformID"), o.s("ProductID"));
                    o.put("BailType", "1");
                }
                Rec p = products.get(o.s("ProductID"));
                if (p != null && p.s("States").equals("5")) {
                    p.put("States", "2");
                }
            }
        }
    }

    /** The user with this phone, or null. */
    public Rec userByPhone(String phone) {
        for (Rec u : users.values()) {
            if (u.s("Phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this id; fails when there is none. */
    public Rec user(String userId) {
        Rec u = users.get(userId);
        if (u == null) {
            throw new StubServer.Fail("用户不存在");
        }
        return u;
    }

    String nextUserNumber() {
        return String.valueOf(++userNumber);
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** Now, in the server's time format (yyyy-MM-ddTHH:mm:ss). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** Stores a file under /files/ and returns its name there. */
    public String putFile(String name, byte[] data) {
        files.put(name.toLowerCase(), data);
        return name.toLowerCase();
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** The letters of the seeded games' short names, 5×7 pixels each, row by row. */
    private static final Map<Character, String> LETTERS = Map.ofEntries(
            Map.entry('C', ".###.#...##....#....#....#...#.###."), Map.entry('D', "####.#...##...##...##...##...#####."),
            Map.entry('F', "######....#....####.#....#....#...."), Map.entry('H', "#...##...##...#######...##...##...#"),
            Map.entry('I', "#####..#....#....#....#....#..#####"), Map.entry('J', "..###...#....#....#.#..#.#..#..##.."),
            Map.entry('L', "#....#....#....#....#....#....#####"), Map.entry('N', "#...###..##.#.##..###...##...##...#"),
            Map.entry('O', ".###.#...##...##...##...##...#.###."), Map.entry('P', "####.#...##...#####.#....#....#...."),
            Map.entry('R', "####.#...##...#####.#.#..#..#.#...#"), Map.entry('V', "#...##...##...##...##...#.#.#...#.."),
            Map.entry('W', "#...##...##...##.#.##.#.##.#.#.#.#."), Map.entry('Y', "#...##...#.#.#...#....#....#....#.."),
            Map.entry('Z', "#####....#...#...#...#...#....#####"));

    /** A w×h PNG shading from rgb at the top to a lighter tone at the bottom (seeded pictures). */
    static byte[] png(int w, int h, int rgb) {
        return png(w, h, rgb, "");
    }

    /** The same with a word in white across its middle, in blocky letters as the app's own placeholders have. */
    static byte[] png(int w, int h, int rgb, String word) {
        int scale = Math.max(1, Math.min(w * 17 / 20 / Math.max(1, 6 * word.length() - 1), h * 3 / 5 / 7));
        int left = (w - (6 * word.length() - 1) * scale) / 2, top = (h - 7 * scale) / 2;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int col = Math.floorDiv(x - left, scale), row = Math.floorDiv(y - top, scale);
                boolean ink = col >= 0 && row >= 0 && row < 7 && col % 6 < 5 && col / 6 < word.length()
                        && LETTERS.get(word.charAt(col / 6)).charAt(row * 5 + col % 6) == '#';
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xFF;
                    raw.write(ink ? 255 : c + (255 - c) * y / (2 * h));
                }
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes();
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
