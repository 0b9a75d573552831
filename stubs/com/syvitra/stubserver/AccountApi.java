// Stands in for the backend's account and session endpoints (SMS codes, phone and third-party
// login, tokens, log-off, phone binding, profile, channel/version checks, agreement texts).
package com.syvitra.stubserver;

import com.syvitra.stubserver.StubServer.Req;

import java.util.Map;

import static com.syvitra.stubserver.StubServer.fail;
import static com.syvitra.stubserver.StubServer.map;
import static com.syvitra.stubserver.StubServer.ok;

class AccountApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("code", r -> {
            String mobile = r.param("mobile");
            checkMobile(mobile);
            s.issueCode(mobile);
            return ok("验证码已发送");
        });
        s.on("mobilelogin", r -> {
            String mobile = r.param("mobile"), code = r.param("code");
            checkMobile(mobile);
            if (code.isEmpty()) throw fail("请输入验证码");
            Store.Member m = st.memberBy("mobile", mobile);
            if (m == null) throw fail("该手机号未绑定账号，请先使用微信或QQ登录后绑定手机号");
            if (st.config.review.isEmpty() || !code.equals(st.config.review_code)) s.checkCode(mobile, code);
            return login(r, m);
        });
        s.on("login", r -> {
            String openid = r.param("openid"), unionid = r.param("unionid"), type = r.param("login_type");
            if (openid.isEmpty() && unionid.isEmpty()) throw fail("授权失败，请重试");
            Store.Member m = null;
            for (Store.Member x : st.members) {
                if (x.deleted) continue;
                if (!unionid.isEmpty() ? unionid.equals(x.unionid) : openid.equals(x.openid) && type.equals(x.login_type)) m = x;
            }
            if (m == null) {
                m = new Store.Member();
                m.id = st.newId();
                m.stu_no = newStuNo(s, st);
                m.created = Store.now();
                st.members.add(m);
            }
            m.openid = openid;
            m.unionid = unionid;
            m.login_type = type;
            if (!r.param("nickname").isEmpty()) m.nickname = r.param("nickname");
            if (!r.param("headimgurl").isEmpty()) m.avatar = r.param("headimgurl");
            String sex = r.param("sex");
            m.gender = sex.equals("1") ? 1 : sex.equals("2") ? 2 : 0;
            return login(r, m);
        });
        s.on("logout", r -> {
            r.me().token = null;
            return ok("已退出登录");
        });
        s.on("logoff", r -> {
            Store.Member m = r.me();
            m.deleted = true;
            m.token = null;
            m.mobile = m.openid = m.unionid = "";
            return ok("账号已注销");
        });
        s.on("memberinfo", r -> {
            Store.Member m = r.me();
            boolean member = false;
            for (Store.Enrolment e : st.enrolments) member |= e.member.equals(m.id);
            return map("userid", m.id, "avatar", m.avatar, "nickname", m.nickname, "stu_no", m.stu_no,
                    "mobile", m.mobile, "gender", m.gender, "status", member ? 1 : 0, "isoa", m.isoa,
                    "isproxy", m.isproxy, "isagent", m.isagent, "area", m.area, "proxyid", m.proxyid);
        });
        s.on("mobilebind", r -> {
            Store.Member m = r.me();
            String mobile = r.param("mobile");
            checkMobile(mobile);
            if (!m.mobile.isEmpty()) throw fail("您已绑定手机号，请使用更换手机号");
            checkFree(st, m, mobile);
            s.checkCode(mobile, r.param("code"));
            m.mobile = mobile;
            return ok("手机号绑定成功");
        });
        s.on("resetmobile", r -> {
            Store.Member m = r.me();
            String mobile = r.param("mobile");
            checkMobile(mobile);
            if ("1".equals(r.param("type"))) {
                if (!mobile.equals(m.mobile)) throw fail("请输入当前绑定的手机号");
                s.checkCode(mobile, r.param("code"));
                m.reset_until = Store.now() + 600;
                return ok("验证成功，请输入新手机号");
            }
            if (m.reset_until < Store.now()) throw fail("请先验证原手机号");
            if (mobile.equals(m.mobile)) throw fail("新手机号不能与原手机号相同");
            checkFree(st, m, mobile);
            s.checkCode(mobile, r.param("code"));
            m.mobile = mobile;
            m.reset_until = 0;
            return ok("手机号更换成功");
        });
        s.on("wwjk", r -> {
            for (Map<String, String> c : st.config.review)
                if (c.get("type").equals(r.header("type")) && c.get("curversion").equals(r.header("curversion")))
                    throw fail("当前版本审核中");
            return 1;
        });
        s.on("ver", r -> {
            Store.Version v = st.config.versions.get(r.param("type"));
            if (v == null || compare(v.ver, r.param("ver")) <= 0)
                return map("ver", r.param("ver"), "content", "", "status", 0, "link", "");
            return v;
        });
        s.on("agreement", r -> map("content", st.config.agreement));
        s.on("conceal", r -> map("content", st.config.privacy));
        s.on("about", r -> map("content", st.config.about));
        s.on("facerecognition", r -> map("content", st.config.face_agreement));
    }

    /** a new session: the token rotates, location and client are stored */
    private static Map<String, Object> login(Req r, Store.Member m) {
        m.token = Store.token();
        r.region(m);
        return map("userid", m.id, "membertoken", m.token, "log_id", m.log_id, "isagent", m.isagent,
                "area", m.area, "proxyid", m.proxyid);
    }

    static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    private static void checkFree(Store st, Store.Member m, String mobile) {
        Store.Member other = st.memberBy("mobile", mobile);
        if (other != null && other != m) throw fail("该手机号已绑定其他账号");
    }

    private static String newStuNo(StubServer s, Store st) {
        String no;
        do no = String.valueOf(10000 + s.random.nextInt(90000)); while (st.memberBy("stu_no", no) != null);
        return no;
    }

    /** compares dotted versions: 3.10 > 3.9 */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
