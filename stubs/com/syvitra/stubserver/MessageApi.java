// Stands in for the backend's message, notice, banner and public-class endpoints, and the study
// management ones (study managers, per-subject study plan steps).
package com.syvitra.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.syvitra.stubserver.StubServer.fail;
import static com.syvitra.stubserver.StubServer.map;
import static com.syvitra.stubserver.StubServer.ok;

class MessageApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("ad", r -> banners(st.banners));
        s.on("classlist", r -> {
            r.me();
            return banners(st.classes);
        });
        s.on("messagecount", r -> {
            Store.Member m = r.me();
            int count = 0;
            for (Store.Message x : mine(st, m)) if (!x.read) count++;
            return map("count", count, "message", rows(mine(st, m)));
        });
        s.on("messagelist", r -> rows(mine(st, r.me())));
        s.on("newnotice", r -> {
            r.me();
            List<Object> rows = rows(latestFirst(st.notices));
            return rows.isEmpty() ? null : rows.get(0);
        });
        s.on("noticelist", r -> {
            r.me();
            return rows(latestFirst(st.notices));
        });
        s.on("messagedetail", r -> {
            Store.Message x = find(mine(st, r.me()), r.param("messageid"));
            x.read = true;
            return map("id", x.id, "title", x.title, "content", x.content, "addtime", x.addtime);
        });
        s.on("noticedetail", r -> {
            r.me();
            Store.Message x = find(st.notices, r.param("id"));
            return map("id", x.id, "title", x.title, "content", x.content, "addtime", x.addtime);
        });
        s.on("readall", r -> {
            for (Store.Message x : mine(st, r.me())) x.read = true;
            return ok("已全部标为已读");
        });
        s.on("addim", r -> {
            find(mine(st, r.me()), r.param("im_id")).read = true;
            return ok("已读");
        });
        s.on("managerlist", r -> {
            r.me();
            List<Object> rows = new ArrayList<>();
            for (Store.Manager x : st.managers)
                rows.add(map("pic", x.pic, "name", x.name, "classify_name", st.category(x.cate_id).name, "brief", x.brief, "stars", x.stars));
            return rows;
        });
        // the plan per subject: not activated (0) → manager's QR code (1) → study plan (2, or 3 while none is set)
        s.on("plan", r -> {
            Store.Member m = r.me();
            List<Object> rows = new ArrayList<>();
            for (Store.Category c : st.categories) {
                boolean jihuo = activated(st, m, c.id), added = st.planSteps.contains(m.id + "|" + c.id);
                int tips = !jihuo ? 0 : !added ? 1 : c.plan.isEmpty() ? 3 : 2;
                rows.add(map("id", c.id, "name", c.name, "jihuo", jihuo ? 1 : 0, "tipsType", tips,
                        "plan", tips == 1 ? c.qr : c.plan, "plan_name", c.plan_name));
            }
            return rows;
        });
        s.on("addwx", r -> {
            Store.Member m = r.me();
            Store.Category c = st.category(r.param("classify_id"));
            if (c == null) throw fail("科目不存在");
            if (!activated(st, m, c.id)) throw fail("请先激活该科目的课程");
            if (!st.planSteps.add(m.id + "|" + c.id)) throw fail("已确认添加学习管家，无需重复操作");
            return ok("已确认添加学习管家");
        });
    }

    private static boolean activated(Store st, Store.Member m, String category) {
        for (Store.Course co : st.courses) if (co.cate_id.equals(category) && st.enrolled(m, co.id)) return true;
        return false;
    }

    private static List<Object> banners(List<Store.Banner> list) {
        List<Object> rows = new ArrayList<>();
        for (Store.Banner b : list)
            rows.add(map("id", b.id, "pic", b.pic, "title", b.title, "content", b.content, "islink", b.islink, "url", b.url, "link", b.link));
        return rows;
    }

    /** the member's system messages, newest first */
    private static List<Store.Message> mine(Store st, Store.Member m) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message x : st.messages) if (x.member.equals(m.id)) list.add(x);
        return latestFirst(list);
    }

    private static List<Store.Message> latestFirst(List<Store.Message> list) {
        List<Store.Message> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(b.addtime, a.addtime));
        return sorted;
    }

    private static List<Object> rows(List<Store.Message> list) {
        List<Object> rows = new ArrayList<>();
        for (Store.Message x : list) {
            Map<String, Object> row = map("id", x.id, "title", x.title, "content", x.content, "addtime", x.addtime);
            // notices are global and count as read
            row.put("isread", x.read || x.member.isEmpty() ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    private static Store.Message find(List<Store.Message> list, String id) {
        for (Store.Message x : list) if (x.id.equals(id)) return x;
        throw fail("消息不存在");
    }
}
