// Stands in for the backend's course endpoints: catalog, activation by card codes, study records
// (own and searched), favourites.
package com.syvitra.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.syvitra.stubserver.StubServer.fail;
import static com.syvitra.stubserver.StubServer.map;
import static com.syvitra.stubserver.StubServer.ok;

class CourseApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("courselist", r -> {
            Store.Member m = r.me();
            r.region(m);
            List<Object> list = new ArrayList<>();
            for (Store.Category c : st.categories) {
                List<Object> courses = new ArrayList<>();
                for (Store.Course co : st.courses) {
                    if (!co.cate_id.equals(c.id)) continue;
                    int count = st.resources(co.id).size();
                    courses.add(map("course_id", co.id, "pic_url", co.pic_url, "course_name", co.name,
                            "coursecount", count, "isarea", co.isarea, "course_resource_id", lastResource(st, m.id, co.id),
                            "course_status", st.enrolled(m, co.id) ? 1 : 0,
                            "course_study", "已学" + studied(st, m.id, co.id) + "/" + count + "节"));
                }
                list.add(map("cate_id", c.id, "cate_name", c.name, "course", courses));
            }
            return list;
        });
        s.on("courseresourcelist", r -> {
            Store.Member m = r.me();
            Store.Course co = st.course(r.param("course_id"));
            if (co == null) throw fail("课程不存在");
            if (!st.enrolled(m, co.id)) throw fail("请先激活此课程");
            Store.Resource info = st.resource(r.param("course_resource_id"));
            if (info == null || !info.course_id.equals(co.id)) info = st.resource(lastResource(st, m.id, co.id));
            List<Object> rows = new ArrayList<>();
            for (Store.Resource res : st.resources(co.id))
                rows.add(map("id", res.id, "course_id", co.id, "name", res.name, "title", res.title,
                        "resource_brief", res.brief, "video_name", res.video_name, "iscdn", res.iscdn,
                        "sort_order", String.valueOf(res.sort_order), "isfav", favourite(st, m.id, res.id) == null ? 0 : 1,
                        "course_resource_watch_time", position(st, m.id, res.id)));
            return map("jihuo", 1, "info", info == null ? null : map("id", info.id, "course_id", co.id, "name", info.name,
                    "title", info.title, "video_name", info.video_name, "sort_order", String.valueOf(info.sort_order),
                    "resource_brief", info.brief, "course_resource_watch_time", String.valueOf(position(st, m.id, info.id))),
                    "courselist", rows);
        });
        StubServer.Api activate = r -> {
            Store.Member m = r.me();
            String code = r.param("code"), courseId = r.param("course_id"), cardNum = r.param("card_num"), phone = r.param("mobile");
            Store.Course co = st.course(courseId);
            if (co == null) throw fail("课程不存在");
            AccountApi.checkMobile(phone);
            Store.Card card = null;
            for (Store.Card c : st.cards) if (c.code.equalsIgnoreCase(code)) card = c;
            if (card == null) throw fail("激活码不存在");
            if (!card.member.isEmpty()) throw fail("该激活码已被使用");
            if (!card.course_id.isEmpty() && !card.course_id.equals(co.id)) throw fail("该激活码不能激活此课程");
            if (co.isarea == 1 && cardNum.isEmpty()) throw fail("请输入卡号");
            if (co.isarea != 0 && !cardNum.isEmpty() && !cardNum.equalsIgnoreCase(card.card_num)) throw fail("卡号与激活码不匹配");
            r.region(m);
            card.member = m.id;
            card.phone = phone;
            card.time = Store.now();
            card.province = m.province;
            card.city = m.city;
            card.district = m.district;
            card.status = st.enrolled(m, co.id) ? 1 : 0;
            Store.Enrolment e = new Store.Enrolment();
            e.member = m.id;
            e.course = co.id;
            e.card = card.id;
            e.time = card.time;
            st.enrolments.add(e);
            return ok("激活成功");
        };
        s.on("activecourse", activate);
        s.on("activecourse1", activate);
        s.on("addrecord", r -> {
            Store.Member m = r.me();
            Store.Resource res = st.resource(r.param("course_resource_id"));
            if (res == null || !res.course_id.equals(r.param("course_id"))) throw fail("课程资源不存在");
            if (!st.enrolled(m, res.course_id)) throw fail("请先激活此课程");
            long watched = Math.max(0, r.intParam("course_resource_watch_time", 0));
            Store.Progress p = st.progress(m.id, res.id);
            if (p == null) {
                p = new Store.Progress();
                p.member = m.id;
                p.course = res.course_id;
                p.resource = res.id;
                p.first = Store.now();
                st.progress.add(p);
            }
            p.watched += watched;
            p.position = Math.max(0, r.intParam("course_resource_view_time", 0));
            p.last = Store.now();
            String day = m.id + "|" + LocalDate.now();
            st.days.put(day, st.days.getOrDefault(day, 0L) + watched);
            return ok("记录成功");
        });
        s.on("memberrecord", r -> {
            Store.Member m = r.me();
            Map<String, Object> rec = record(st, m);
            rec.put("ismr", m.ismr);
            return rec;
        });
        s.on("membercourse", r -> courses(st, r.me()));
        s.on("searchrecord", r -> {
            Store.Member me = r.me();
            if (me.ismr == 0) throw fail("您没有查询他人学习记录的权限");
            String text = r.param("keyword");
            Store.Member m = st.memberBy("stu_no", text);
            for (Store.Card c : st.cards)
                if (m == null && !c.member.isEmpty() && (c.code.equalsIgnoreCase(text) || c.card_num.equalsIgnoreCase(text))) m = st.member(c.member);
            if (m == null || text.isEmpty()) throw fail("未找到该学员");
            Map<String, Object> rec = record(st, m);
            rec.put("courselist", courses(st, m));
            rec.put("info", map("nickname", m.nickname, "avatar", m.avatar, "stu_no", m.stu_no, "id", m.id));
            return rec;
        });
        s.on("recordlist", r -> {
            Store.Member me = r.me();
            String member = r.param("member_id"), course = r.param("course_id");
            if (me.ismr == 0 && !me.id.equals(member)) throw fail("您没有查询他人学习记录的权限");
            List<Store.Progress> list = new ArrayList<>();
            for (Store.Progress p : st.progress) if (p.member.equals(member) && p.course.equals(course)) list.add(p);
            list.sort((a, b) -> Long.compare(b.last, a.last));
            List<Object> rows = new ArrayList<>();
            for (Store.Progress p : list) {
                Store.Resource res = st.resource(p.resource);
                rows.add(map("id", p.resource, "course_resource_title", res.title + " " + res.name, "course_resource_id", res.id,
                        "watched_time", p.watched, "watch_time", p.position, "add_time", MineApi.format(p.last)));
            }
            return StubServer.page(rows, r.intParam("page", 1), "data");
        });
        s.on("favorlist", r -> {
            Store.Member m = r.me();
            List<Object> rows = new ArrayList<>();
            for (int i = st.favourites.size() - 1; i >= 0; i--) {
                Store.Favourite f = st.favourites.get(i);
                if (!f.member.equals(m.id)) continue;
                Store.Course co = st.course(f.course);
                rows.add(map("id", f.id, "course_id", f.course, "course_resource_id", f.resource, "course_pic_url", co.pic_url,
                        "course_title", co.name, "course_resource_title", f.title, "add_time", f.add_time));
            }
            return rows;
        });
        s.on("addfavor", r -> {
            Store.Member m = r.me();
            Store.Resource res = st.resource(r.param("course_resource_id"));
            if (res == null || !res.course_id.equals(r.param("course_id"))) throw fail("课程资源不存在");
            if (favourite(st, m.id, res.id) != null) return ok("已收藏");
            Store.Favourite f = new Store.Favourite();
            f.id = st.newId();
            f.member = m.id;
            f.course = res.course_id;
            f.resource = res.id;
            f.sort_order = r.param("sort_order");
            f.title = r.param("course_resource_title").isEmpty() ? res.title + " " + res.name : r.param("course_resource_title");
            f.add_time = Store.now();
            st.favourites.add(f);
            return ok("收藏成功");
        });
        s.on("favordel", r -> {
            Store.Member m = r.me();
            Store.Favourite f = favourite(st, m.id, r.param("course_resource_id"));
            if (f == null || !f.course.equals(r.param("course_id"))) throw fail("未收藏该课程");
            st.favourites.remove(f);
            return ok("已取消收藏");
        });
        s.on("favordelall", r -> {
            Store.Member m = r.me();
            List<String> ids = Arrays.asList(r.param("ids").split(","));
            if (!st.favourites.removeIf(f -> f.member.equals(m.id) && ids.contains(f.id))) throw fail("请选择要删除的收藏");
            return ok("删除成功");
        });
    }

    static Store.Favourite favourite(Store st, String member, String resource) {
        for (Store.Favourite f : st.favourites) if (f.member.equals(member) && f.resource.equals(resource)) return f;
        return null;
    }

    private static long position(Store st, String member, String resource) {
        Store.Progress p = st.progress(member, resource);
        return p == null ? 0 : p.position;
    }

    /** the resource studied last, else the first of the course */
    private static String lastResource(Store st, String member, String course) {
        Store.Progress last = null;
        for (Store.Progress p : st.progress)
            if (p.member.equals(member) && p.course.equals(course) && (last == null || p.last >= last.last)) last = p;
        if (last != null) return last.resource;
        List<Store.Resource> list = st.resources(course);
        return list.isEmpty() ? "" : list.get(0).id;
    }

    private static int studied(Store st, String member, String course) {
        int n = 0;
        for (Store.Progress p : st.progress) if (p.member.equals(member) && p.course.equals(course) && p.watched > 0) n++;
        return n;
    }

    /** the member's courses with progress (MyLearnCourseBean rows) */
    static List<Object> courses(Store st, Store.Member m) {
        List<Object> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Store.Enrolment e : st.enrolments) {
            if (!e.member.equals(m.id) || seen.contains(e.course)) continue;
            seen.add(e.course);
            Store.Course co = st.course(e.course);
            Store.Resource res = st.resource(lastResource(st, m.id, co.id));
            rows.add(map("member_id", m.id, "course_id", co.id, "coursename", co.name, "course_resource_name", co.name,
                    "course_resource_title", res == null ? "" : res.title + " " + res.name, "pic_url", co.pic_url,
                    "coursecount", st.resources(co.id).size(), "count", studied(st, m.id, co.id),
                    "course_resource_id", res == null ? "" : res.id));
        }
        return rows;
    }

    /** totals, today, consecutive study days and the last 7 days (seconds), from addrecord */
    static Map<String, Object> record(Store st, Store.Member m) {
        long total = 0;
        for (Map.Entry<String, Long> d : st.days.entrySet()) if (d.getKey().startsWith(m.id + "|")) total += d.getValue();
        LocalDate today = LocalDate.now();
        List<Object> daylist = new ArrayList<>();
        for (int i = 6; i >= 0; i--)
            daylist.add(map("date_time", today.minusDays(i).toString(), "sum_watch_times", String.valueOf(day(st, m, today.minusDays(i)))));
        int streak = 0;
        LocalDate d = day(st, m, today) > 0 ? today : today.minusDays(1);
        while (day(st, m, d) > 0) {
            streak++;
            d = d.minusDays(1);
        }
        return map("total_watch_time", String.valueOf(total), "today_watch_time", String.valueOf(day(st, m, today)),
                "sum_watch_day", streak, "daylist", daylist);
    }

    private static long day(Store st, Store.Member m, LocalDate d) {
        return st.days.getOrDefault(m.id + "|" + d, 0L);
    }
}
