package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in for the app's server (see StubServer). Listings (products): photos, posting,
 * editing, states, deleting, the owner's lists and detail, and the owner's QQ binding.
 * <p>
 * A listing is a Rec in {@code Store.products} by ProductID, keyed by the app's Gson names, so it
 * can be handed as is to GameInfoData, GoodsItemData, ZuHaoHall (and the like) readers:
 * <ul>
 * <li>ProductID; ProductNumber (short number shown and searched, "100001"...); CreateDate, UpdateDate.</li>
 * <li>UserID = the owner; UserName, UserLogo, Phone, HasCertificate = the owner's, as of the last write.</li>
 * <li>GameID, GameName; GameClassID = the server (服), GameClassName = its name; GameClassIDQ = the area
 * (区, the hall's gameClassIDQ), GameClassNameQ, GameClassNameF = area and server names; xt = the area's
 * system ("1" Android, "2" iOS, "" any).</li>
 * <li>ProductTypeID ("3" rentals), ProductTypeName; ProductName (the game nickname); ProductCount "1".</li>
 * <li>AccountNumber; Passed = the game password AES-encoded with MD5("AES_KEY_PLACEHOLDER"), as the owner's
 * edit screen reads it: {@link #password(Rec)} gives it back in plain text (to re-encode for a renter).</li>
 * <li>Description = the title, Description1 = the description.</li>
 * <li>Price = rent per hour, CXPrice = the same; BaoYePrice 5 hours, BaoTimePrice 10 hours, BaoDayPrice a day,
 * BaoWeekPrice a week (package prices); Bail = deposit; RiseRentCount = allowed rentals ("0" no limit);
 * QzTime = least hours per rental (the attribute "起租时间(小时)", else "1"); ErrorReparation "1"/"0".</li>
 * <li>IsSong "1" = discounts on; Song = JSON-array text of "hours:price"; SongStr = them as text.</li>
 * <li>Json = JSON-array text of {GameID, AttributeID, AttributeName, Value}; WeaponryValue = JSON text of the
 * equipment list (GameProperties with WeaponryValues, chosen ones IsSelect "1"), "" for none.</li>
 * <li>imgJson = JSON-array text of the photo URLs (file name = image id for GetRemove); productimage and
 * picture = the first photo, or the game's picture.</li>
 * <li>States: "1" 待审核, "2" on the shelf (上架成功, rentable), "5" rented (出租中), "0" off the shelf,
 * "3" refused (未通过); the stand-in has no reviewer, so a new listing goes straight to "2".
 * EditState "1" = the password must change before it goes on the shelf again.</li>
 * <li>IsReachTime "1" (the 到时不下线 option exists), ReachTime "允许"/"不允许"; LookNumber, OrderCount,
 * BuyCount, LikeCount, ProductMessageCount (counts as text, "0"); IsSeller "0"; IsLike is set per reader ("1" not kept, "0" among the
 * reader's favourites).</li>
 * </ul>
 */
final class ProductApi {

    /** Key seed of the game password in Passed (GoodsEditActivity decrypts with it). */
    private static final String PASSED_KEY = "AES_KEY_PLACEHOLDER";

    private ProductApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        String files = s.base() + "/files/";

        // 商品图片: 没有ProductID时分配一个新的(随后ProductInsert用它), 有则加到该商品
        s.base("/api/P_ProductInfo/PostFileUpLoad", q -> {
            if (q.files.isEmpty()) {
                throw new StubServer.Fail("请选择图片");
            }
            synchronized (st) {
                String id = q.get("ProductID");
                Rec p = id.isEmpty() ? null : product(st, id);
                List<String> urls = new ArrayList<>();
                for (Req.Part part : q.files.values()) {
                    urls.add(files + st.putFile("product/" + Store.newId() + AppApi.ext(part.filename), part.data));
                }
                if (p == null) {
                    id = Store.newId();
                    st.productUploads.put(id, urls);
                } else {
                    List<String> all = images(p);
                    all.addAll(urls);
                    setImages(p, all, st);
                }
                return Rec.of("ProductID", id);
            }
        });

        // 账号是否已发布: 同一游戏的同一账号只能发布一次
        s.base("/api/P_ProductInfo/IsExist", q -> {
            synchronized (st) {
                checkNew(st, q.get("GameID"), q.get("AccountNumber"), q.get("ProductID"));
                return null;
            }
        });

        s.base("/api/P_ProductInfo/ProductInsert", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("UserID"));
                Rec game = GameApi.game(st, q.get("GameID"));
                Rec server = GameApi.gameClass(st, q.get("GameClassID"));
                if (server == null || server.s("ParentID").isEmpty() || !server.s("GameID").equals(game.s("GameID"))) {
                    throw new StubServer.Fail("请选择游戏服");
                }
                Rec area = GameApi.gameClass(st, server.s("ParentID"));
                String account = UserApi.need(q, "AccountNumber", "请填写游戏账号");
                checkNew(st, game.s("GameID"), account, "");
                String id = q.get("ProductID");
                if (id.isEmpty() || id.equals("0")) {
                    id = Store.newId();
                } else if (st.products.containsKey(id)) {
                    throw new StubServer.Fail("该商品已发布");
                }
                String now = Store.now();
                Rec p = Rec.of("ProductID", id, "ProductNumber", String.valueOf(++st.productNumber),
                        "UserID", u.s("UserID"), "GameID", game.s("GameID"), "GameName", game.s("GameName"),
                        "GameClassID", server.s("GameClassID"), "GameClassName", server.s("GameClassName"),
                        "GameClassIDQ", area.s("GameClassID"), "GameClassNameQ", area.s("GameClassName"),
                        "GameClassNameF", server.s("GameClassName"), "xt", area.s("xt"),
                        "ProductTypeID", q.get("ProductTypeID"), "ProductTypeName", "租号", "ProductCount", "1",
                        "AccountNumber", account, "CreateDate", now,
                        "States", "2", "EditState", "0", "IsReachTime", "1", "ReachTime", "不允许",
                        "LookNumber", "0", "OrderCount", "0", "BuyCount", "0", "LikeCount", "0",
                        "ProductMessageCount", "0", "IsSeller", "0", "IsLike", "1", "Reserve1", "",
                        "ErrorReparation", q.get("ErrorReparation").equals("1") ? "1" : "0");
                write(st, p, q, q.get("json"));
                List<String> uploaded = st.productUploads.remove(id);
                setImages(p, uploaded == null ? new ArrayList<>() : uploaded, st);
                if (p.s("ErrorReparation").equals("1")) {
                    // 参加错误赔付: 冻结5元
                    st.addLedger(u.s("UserID"), Store.BAIL, -5, "错误赔付冻结", "", id);
                }
                st.products.put(id, p);
                return null;
            }
        });

        s.base("/api/P_ProductInfo/ProductEdit", q -> {
            synchronized (st) {
                Rec p = product(st, q.get("ProductID"));
                st.checkUnlocked(p.s("ProductID"));
                String account = UserApi.need(q, "AccountNumber", "请输入游戏账号");
                checkNew(st, p.s("GameID"), account, p.s("ProductID"));
                if (!q.get("Passed").equals(password(p))) {
                    p.put("EditState", "0");
                }
                p.put("AccountNumber", account);
                write(st, p, q, q.get("Json"));
                return null;
            }
        });

        // 商品详情: 编辑页、详情页与生成上号码都读它
        s.base("/api/P_ProductInfo/GetProductInfo", q -> {
            synchronized (st) {
                Rec p = product(st, q.get("productID"));
                String weaponry = p.s("WeaponryValue");
                return Rec.of("resultpinfo", view(st, p, q.get("userid")), "attributeState", "",
                        "QzTime", p.s("QzTime"),
                        "WeaponryValue", weaponry.isEmpty() ? st.weaponry.getOrDefault(p.s("GameID"), List.of())
                                : Json.read(weaponry));
            }
        });

        // 我的商品: productState "-1" 全部; where 匹配商品编号或账号; 新的在前
        s.base("/api/P_ProductInfo/GetProductByUserID", q -> {
            synchronized (st) {
                String state = q.get("productState");
                String where = q.get("where").trim();
                List<Rec> mine = new ArrayList<>();
                for (Rec p : st.products.values()) {
                    if (p.s("UserID").equals(q.get("UserID"))
                            && (state.isEmpty() || state.equals("-1") || p.s("States").equals(state))
                            && (where.isEmpty() || p.s("ProductNumber").contains(where) || p.s("AccountNumber").contains(where))) {
                        mine.add(0, view(st, p, q.get("UserID")));
                    }
                }
                return Rec.of("resultList", page(mine, q.get("Page"), q.get("pagesize")));
            }
        });

        // 上架/下架: states 是商品当前的状态
        s.base("/api/P_ProductInfo/SetProductState", q -> {
            synchronized (st) {
                Rec p = product(st, q.get("productID"));
                st.checkUnlocked(p.s("ProductID"));
                String now = p.s("States");
                if (!now.equals(q.get("states")) || !(now.equals("0") || now.equals("2"))) {
                    throw new StubServer.Fail("商品当前状态不能上下架");
                }
                if (now.equals("0") && p.s("EditState").equals("1")) {
                    throw new StubServer.Fail("手游租号完成后必须修改密码后才能上架");
                }
                p.set("States", now.equals("0") ? "2" : "0", "UpdateDate", Store.now());
                return null;
            }
        });

        // 删除商品
        s.base("/api/P_ProductInfo/SetProductStop", q -> {
            synchronized (st) {
                Rec p = product(st, q.get("productID"));
                st.checkUnlocked(p.s("ProductID"));
                if (p.s("States").equals("5")) {
                    throw new StubServer.Fail("商品出租中,不能删除");
                }
                st.products.remove(p.s("ProductID"));
                return null;
            }
        });

        // 删除商品图片: imgid = 文件名(不含扩展名)
        s.base("/api/P_ProductInfo/GetRemove", q -> {
            synchronized (st) {
                String imgid = UserApi.need(q, "imgid", "请选择图片");
                for (Rec p : st.products.values()) {
                    List<String> urls = images(p);
                    for (String url : urls) {
                        String name = url.substring(url.lastIndexOf('/') + 1);
                        if (name.substring(0, name.lastIndexOf('.')).equalsIgnoreCase(imgid)) {
                            urls.remove(url);
                            setImages(p, urls, st);
                            st.files.remove(url.substring(files.length()));
                            return null;
                        }
                    }
                }
                throw new StubServer.Fail("图片不存在");
            }
        });

        // 绑定QQ(发布前): type 1 = 绑定
        s.base("/api/sys_app_userinfo/bindqq", q -> {
            synchronized (st) {
                Rec u = st.user(q.get("userid"));
                String qq = UserApi.need(q, "qq", "请填写QQ号码");
                if (!qq.matches("[1-9][0-9]{4,11}")) {
                    throw new StubServer.Fail("请填写正确的QQ号码");
                }
                u.set("QQ", qq, "EditTime", Store.now());
                return null;
            }
        });
    }

    /** The listing; fails when there is none. */
    static Rec product(Store st, String id) {
        Rec p = st.products.get(id);
        if (p == null) {
            throw new StubServer.Fail("商品不存在");
        }
        return p;
    }

    /** The listing's game password in plain text. */
    static String password(Rec p) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Wire.md5Upper(PASSED_KEY).getBytes("UTF-8"), "AES"));
            return new String(c.doFinal(java.util.Base64.getDecoder().decode(p.s("Passed"))), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the listing for a reader: the owner's current name and certification, and the reader's IsLike. */
    static Rec view(Store st, Rec p, String readerId) {
        Rec v = new Rec();
        v.putAll(p);
        Rec owner = st.users.get(p.s("UserID"));
        if (owner != null) {
            v.set("UserName", owner.s("NickName").isEmpty() ? owner.s("Phone") : owner.s("NickName"),
                    "UserLogo", owner.s("HeadImg"), "Phone", owner.s("Phone"), "HasCertificate", owner.s("HasCertificate"));
        }
        // GoodDetailsActivity: "1" = not among the reader's favourites
        v.put("IsLike", st.likes(readerId, p.s("ProductID")) ? "0" : "1");
        return v;
    }

    /** Fails when the account is already listed for the game (by another listing than exceptId). */
    private static void checkNew(Store st, String gameId, String account, String exceptId) {
        for (Rec p : st.products.values()) {
            if (p.s("GameID").equals(gameId) && p.s("AccountNumber").equalsIgnoreCase(account)
                    && !p.s("ProductID").equals(exceptId)) {
                throw new StubServer.Fail("该游戏账号已发布,不能重复发布");
            }
        }
    }

    /** Writes the fields ProductInsert and ProductEdit share; attrs = {"json":[{AttributeID, GameAttributeValueID, AttributeValue}]}. */
    private static void write(Store st, Rec p, Req q, String attrs) {
        String name = q.get("ProductName");
        String title = UserApi.need(q, "Description", "请填写商品标题");
        String price = UserApi.need(q, "Price", "请填写租金");
        String plain = UserApi.need(q, "Passed", "请填写游戏密码");
        // 属性: 按游戏的属性定义补上名称
        List<Rec> json = new ArrayList<>();
        String qzTime = "1";
        Object sent = attrs.isEmpty() ? null : ((Map<?, ?>) Json.read(attrs)).get("json");
        for (Object o : sent instanceof List ? (List<?>) sent : List.of()) {
            Map<?, ?> a = (Map<?, ?>) o;
            String attrId = String.valueOf(a.get("AttributeID"));
            String value = a.get("AttributeValue") == null ? "" : String.valueOf(a.get("AttributeValue"));
            String attrName = "";
            for (Rec def : st.attributes.getOrDefault(p.s("GameID"), List.of())) {
                if (def.s("AttributeID").equals(attrId)) {
                    attrName = def.s("AttributeName");
                }
            }
            if (attrName.equals("起租时间(小时)") && value.matches("[1-9][0-9]*")) {
                qzTime = value;
            }
            json.add(Rec.of("GameID", p.s("GameID"), "AttributeID", attrId, "AttributeName", attrName, "Value", value));
        }
        // 优惠活动: "3:10.5,8:80"
        List<String> song = new ArrayList<>();
        StringBuilder songStr = new StringBuilder();
        boolean isSong = q.get("IsSong").equals("1") && !q.get("Song").isEmpty();
        for (String hp : isSong ? q.get("Song").split(",") : new String[0]) {
            String[] x = hp.split(":");
            song.add(hp.trim());
            songStr.append(songStr.length() == 0 ? "" : ",").append("租").append(x[0].trim()).append("小时")
                    .append(x.length > 1 ? x[1].trim() : "").append("元");
        }
        p.set("ProductName", name.isEmpty() ? p.s("GameName") : name, "Passed", Secret.encode(plain, PASSED_KEY),
                "Description", title, "Description1", q.get("Description1"),
                "Price", price, "CXPrice", price, "BaoYePrice", q.get("BaoYePrice"), "BaoTimePrice", q.get("BaoTimePrice"),
                "BaoDayPrice", q.get("BaoDayPrice"), "BaoWeekPrice", q.get("BaoWeekPrice"),
                "Bail", q.get("Bail").isEmpty() ? "0" : q.get("Bail"),
                "RiseRentCount", q.get("RiseRentCount").isEmpty() ? "0" : q.get("RiseRentCount"), "QzTime", qzTime,
                "IsSong", isSong ? "1" : "0", "Song", Json.write(song), "SongStr", songStr.toString(),
                "Json", Json.write(json), "WeaponryValue", q.get("WeaponryValue"), "UpdateDate", Store.now());
    }

    /** The listing's photo URLs (a new list). */
    private static List<String> images(Rec p) {
        List<String> urls = new ArrayList<>();
        for (Object o : (List<?>) Json.read(p.s("imgJson").isEmpty() ? "[]" : p.s("imgJson"))) {
            urls.add(String.valueOf(o));
        }
        return urls;
    }

    /** Sets imgJson and the list picture (the first photo, else the game's picture). */
    private static void setImages(Rec p, List<String> urls, Store st) {
        String first = urls.isEmpty() ? GameApi.game(st, p.s("GameID")).s("Image") : urls.get(0);
        p.set("imgJson", Json.write(urls), "productimage", first, "picture", first);
    }

    /** One page (1-based, size default 10) of the list. */
    static List<Rec> page(List<Rec> all, String page, String size) {
        int n = size.matches("[1-9][0-9]*") ? Integer.parseInt(size) : 10;
        int from = (page.matches("[1-9][0-9]*") ? Integer.parseInt(page) - 1 : 0) * n;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }
}
