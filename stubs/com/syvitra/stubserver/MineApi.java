// Stands in for the backend's "mine" and admin endpoints: violations, anti-fake codes, the OA
// statistics and activation lists, the area tree.
package com.syvitra.stubserver;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.syvitra.stubserver.StubServer.fail;
import static com.syvitra.stubserver.StubServer.map;

class MineApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("ishidden", r -> map("iscaptcha", st.config.iscaptcha));
        s.on("arealist", r -> {
            r.me();
            return st.areas;
        });
        s.on("violation", r -> {
            Store.Member m = r.me();
            List<Object> rows = new ArrayList<>();
            for (int i = st.violations.size() - 1; i >= 0; i--) {
                Store.Violation v = st.violations.get(i);
                if (v.member.equals(m.id))
                    rows.add(map("id", v.id, "nickname", m.nickname, "avatar", m.avatar, "title", v.title,
                            "addtime", String.valueOf(v.addtime), "content", v.content));
            }
            return rows;
        });
        // the first query binds a code to the member; a query by anyone else then reports the binder
        s.on("searchcaptcha", r -> {
            Store.Member m = r.me();
            String code = r.param("captcha");
            for (Store.Captcha c : st.captchas) {
                if (!c.code.equalsIgnoreCase(code)) continue;
                if (c.member.isEmpty()) {
                    c.member = m.id;
                    c.time = Store.now();
                }
                Store.Member binder = st.member(c.member);
                return map("status", c.member.equals(m.id) ? 1 : 2, "active_time", format(c.time),
                        "nickname", binder == null ? "" : binder.nickname);
            }
            return map("status", 0, "active_time", "", "nickname", "");
        });
        s.on("oasys", r -> {
            checkOa(r.me());
            LocalDate today = LocalDate.now();
            int jcount = 0, todaycount = 0, yestercount = 0, monthcount = 0, lastmonthcount = 0;
            for (Store.Enrolment e : st.enrolments) {
                LocalDate d = date(e.time);
                jcount++;
                if (d.equals(today)) todaycount++;
                if (d.equals(today.minusDays(1))) yestercount++;
                if (d.withDayOfMonth(1).equals(today.withDayOfMonth(1))) monthcount++;
                if (d.withDayOfMonth(1).equals(today.withDayOfMonth(1).minusMonths(1))) lastmonthcount++;
            }
            Map<String, Integer> gender = new LinkedHashMap<>(), device = new LinkedHashMap<>();
            for (Store.Member m : members(st)) {
                String g = m.gender == 1 ? "1|男" : m.gender == 2 ? "2|女" : "0|未知";
                gender.put(g, gender.getOrDefault(g, 0) + 1);
                String a = m.apptype.isEmpty() ? "未知" : m.apptype;
                device.put(a, device.getOrDefault(a, 0) + 1);
            }
            List<Object> genders = new ArrayList<>(), devices = new ArrayList<>();
            for (Map.Entry<String, Integer> g : gender.entrySet())
                genders.add(map("count", g.getValue(), "gender", Integer.parseInt(g.getKey().split("\\|")[0]), "name", g.getKey().split("\\|")[1]));
            for (Map.Entry<String, Integer> d : device.entrySet()) devices.add(map("count", d.getValue(), "name", d.getKey()));
            return map("jcount", jcount, "scount", members(st).size(), "todaycount", todaycount, "yestercount", yestercount,
                    "monthcount", monthcount, "lastmonthcount", lastmonthcount, "addwxcount", st.planSteps.size(),
                    "area", areas(st), "gender", genders, "device", devices);
        });
        s.on("areacount", r -> {
            checkOa(r.me());
            return areas(st);
        });
        s.on("todayuser", r -> activated(st, r, 0));
        s.on("yesuser", r -> activated(st, r, 1));
    }

    private static void checkOa(Store.Member m) {
        if (m.isoa != 1) throw fail("您没有查看统计的权限");
    }

    private static List<Store.Member> members(Store st) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member m : st.members) if (!m.deleted) list.add(m);
        return list;
    }

    /** registered members per province */
    private static List<Object> areas(Store st) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Store.Member m : members(st)) {
            String p = m.province.isEmpty() ? "未知" : m.province;
            count.put(p, count.getOrDefault(p, 0) + 1);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : count.entrySet()) rows.add(map("count", e.getValue(), "name", e.getKey()));
        return rows;
    }

    /** members who activated a course daysAgo days ago, newest first, paged */
    private static Object activated(Store st, StubServer.Req r, int daysAgo) {
        checkOa(r.me());
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        List<Object> rows = new ArrayList<>();
        for (int i = st.enrolments.size() - 1; i >= 0; i--) {
            Store.Enrolment e = st.enrolments.get(i);
            Store.Member m = st.member(e.member);
            if (m != null && date(e.time).equals(day))
                rows.add(map("avatar", m.avatar, "nickname", m.nickname, "create_time", format(e.time)));
        }
        return StubServer.page(rows, r.intParam("page", 1), "list");
    }

    private static LocalDate date(long secs) {
        return new Date(secs * 1000).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static String format(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }
}
