/*
 * Registers the account endpoints, each reading and changing the shared Store: users found by
 * phone or UserID, per-phone verification codes and submitted ideas. GetVerifyCode stores a code,
 * JudgeVerifyCode checks it and keeps it, and NoPasswordLogin checks it and then removes it, so
 * the same code can pass the check step and then one code login. need and checkCode throw
 * StubServer.Fail when a required parameter is empty or a check fails, and the server answers that
 * with Code=false and the message. Register and both logins return the stored user wrapped by
 * user(), in which every counter is the fixed string "0".
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's server (see StubServer). Accounts: register, SMS codes, login,
 * passwords, profile, real-name verification, feedback.
 */
final class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        // 交易条款: 设置页打开 Constant.HttpWebUrl + "/Terms.html?nt=1006"
        st.putFile("terms.html", ("<html><head><meta charset=\"utf-8\"><title>交易条款</title></head><body><h3>交易条款</h3>"
                + "<p>租号、押金与退款均在平台内完成；出租的账号须为号主本人所有，租客不得修改账号资料或密码。</p>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8));

        // 注册: 手机号不可重复, 密码按收到的(AES)保存
        s.base("/api/SYS_APP_UserInfo/Register", q -> {
            String phone = need(q, "phone", "请输入手机号");
            need(q, "Password", "请输入密码");
            if (st.userByPhone(phone) != null) {
                throw new StubServer.Fail("该手机号码已注册");
            }
            String id = Store.newId();
            String now = Store.now();
            Rec u = Rec.of("UserID", id, "UserNumber", st.nextUserNumber(), "Name", "", "NickName", "",
                    "Balance", "0", "BalanceCount", "0", "Phone", phone, "Email", "", "UserType", q.get("UserType"),
                    "MembersType", "0", "MemberNumber", "", "RegTime", now, "PassWord", q.get("Password"),
                    "PayPassWord", "", "Integral", "0", "VouchCount", "0", "Sex", "", "HeadImg", "", "Birthday", "",
                    "Constellation", "", "Certificate", "", "RealName", "", "CertificateType", "",
                    "HasCertificate", "0", "CertificateImg", "", "IsBeater", false, "Address", "", "HomeTown", "",
                    "Introduction", "", "Signature", "", "Equipment", q.get("Equipment"), "EquipmentStatus", false,
                    "QQ", "", "QQOpenID", "", "WeiBo", "", "WeiBoOpenID", "", "WeiXin", "", "WeiBinOpenID", "",
                    "ZhiFuBao", "", "ZhiFuBaoOpenID", "", "EditTime", now, "BankCount", "0", "States", "1",
                    "RegisterFrom", q.get("RegisterFrom"), "UserCertification", new ArrayList<Rec>());
            st.users.put(id, u);
            st.addMessage(id, "欢迎加入", "注册成功！浏览租号大厅挑选账号，或在首页发布你的游戏账号。");
            return user(u);
        });

        // 手机号是否注册: 成功时消息 "用户未注册" 表示未注册, 其他消息表示已注册
        s.base("/api/SYS_APP_UserInfo/Exists", q -> {
            q.msg = st.userByPhone(need(q, "Phone", "请输入手机号")) == null ? "用户未注册" : "用户已注册";
            return null;
        });

        // 短信验证码: 每个手机号一个6位码, 打印到日志(没有短信通道)
        s.base("/api/SYS_APP_UserInfo/GetVerifyCode", q -> {
            String phone = need(q, "Phone", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.codes.put(phone, code);
            System.out.println("[StubServer] verify code for " + phone + " (" + q.get("templateID") + "): " + code);
            q.msg = "验证码已发送";
            return null;
        });

        // 校验验证码, 不作废(快捷登录随后还要用它)
        s.base("/api/sys_app_userinfo/JudgeVerifyCode", q -> {
            checkCode(st, q.get("phone"), q.get("verifyCode"));
            return null;
        });

        s.enc("/app/default/login", q -> {
            Rec u = st.userByPhone(need(q, "Phone", "请输入手机号"));
            if (u == null) {
                throw new StubServer.Fail("该手机号码未注册");
            }
            if (!Secret.same(u.s("PassWord"), q.get("Password"))) {
                throw new StubServer.Fail("密码错误");
            }
            return user(u);
        });

        // 验证码登录: 验证码用后作废
        s.enc("/app/default/NoPasswordLogin", q -> {
            String phone = need(q, "Phone", "请输入手机号");
            checkCode(st, phone, q.get("VerifyCode"));
            Rec u = st.userByPhone(phone);
            if (u == null) {
                throw new StubServer.Fail("该手机号码未注册");
            }
            st.codes.remove(phone);
            return user(u);
        });

        s.enc("/api/SYS_APP_UserInfo/GetMemberInfo", q -> MessageApi.mine(st, user(st.user(q.get("UserID")))));

        // 忘记密码(已通过验证码)
        s.base("/api/SYS_APP_UserInfo/SetPassWord", q -> {
            Rec u = st.userByPhone(need(q, "Phone", "请输入手机号"));
            if (u == null) {
                throw new StubServer.Fail("该手机号码未注册");
            }
            u.set("PassWord", need(q, "Password", "请输入密码"), "EditTime", Store.now());
            return null;
        });

        s.base("/api/SYS_APP_UserInfo/ModifyPassword", q -> {
            st.user(q.get("UserID")).set("PassWord", need(q, "Password", "请输入密码"), "EditTime", Store.now());
            return null;
        });

        StubServer.Handler payPassword = q -> {
            st.user(q.get("UserID")).set("PayPassWord", need(q, "PayPassWord", "请输入支付密码"), "EditTime", Store.now());
            return null;
        };
        s.base("/api/SYS_APP_UserInfo/SetPayPassword", payPassword);
        s.base("/api/SYS_APP_UserInfo/ModifyPayPassword", payPassword);

        // 个人资料: 收到的字段才修改
        s.base("/api/SYS_APP_UserInfo/ModifyUserInfo", q -> {
            Rec u = st.user(q.get("UserID"));
            for (String k : new String[]{"HeadImg", "NickName", "Sex", "Birthday", "HomeTown", "Introduction"}) {
                if (q.has(k)) {
                    u.put(k, q.get(k));
                }
            }
            u.set("EditTime", Store.now());
            return null;
        });

        // 实名认证: 替身服务器没有审核员, 提交即通过 (HasCertificate "2")
        s.base("/api/SYS_AAP_UserCertification/RealNameVerify", q -> {
            Rec u = st.user(q.get("UserID"));
            String now = Store.now();
            Rec c = Rec.of("UserCertificationID", Store.newId(), "UserID", u.s("UserID"),
                    "RealName", need(q, "RealName", "请填写真实姓名"), "CertificateType", q.get("CertificateType"),
                    "Certificate", need(q, "Certificate", "请填写身份证号码"), "CertificateImg", q.get("CertificateImg"),
                    "CreateTime", now, "EditTime", now, "FileName", "", "FileSuffix", "");
            @SuppressWarnings("unchecked")
            List<Rec> list = (List<Rec>) u.get("UserCertification");
            list.clear();
            list.add(c);
            u.set("RealName", c.s("RealName"), "CertificateType", c.s("CertificateType"), "Certificate", c.s("Certificate"),
                    "CertificateImg", c.s("CertificateImg"), "HasCertificate", "2", "EditTime", now);
            return null;
        });

        s.base("/api/SYS_AAP_UserIdea/SubmitIdea", q -> {
            st.ideas.add(Rec.of("UserID", st.user(q.get("UserID")).s("UserID"),
                    "OpinionContent", need(q, "OpinionContent", "请输入反馈内容"), "ContactWay", q.get("ContactWay"),
                    "CreateTime", Store.now()));
            return null;
        });
    }

    /** The User reply (cc.mellanor.response.User) for a stored user. */
    static Rec user(Rec u) {
        String zero = "0";
        return Rec.of("SYS_APP_UserInfo", u, "UnreadCount", zero, "tips", zero, "bail", zero,
                "ToDayIncome", Rec.of("ToDayDate", Store.now().substring(0, 10), "OrderCount", zero, "ToDayBill", zero),
                "MyProductStates", Rec.of("zuhaozhong", zero, "zuhaoover", zero, "tousuzhong", zero, "tousuover", zero),
                "ZHGuanLi", Rec.of("yishangjia", zero, "yixiajia", zero, "daishenhe", zero, "weitongguo", zero),
                "MyOrderStates", Rec.of("zuhaozhong", zero, "zuhaoover", zero, "tousuzhong", zero, "tousuover", zero));
    }

    private static void checkCode(Store st, String phone, String code) {
        if (code.isEmpty()) {
            throw new StubServer.Fail("请输入验证码");
        }
        if (!code.equals(st.codes.get(phone))) {
            throw new StubServer.Fail("验证码不正确");
        }
    }

    /** The parameter's value; fails with message when it is empty. */
    static String need(Req q, String name, String message) {
        String v = q.get(name);
        if (v.isEmpty()) {
            throw new StubServer.Fail(message);
        }
        return v;
    }
}
