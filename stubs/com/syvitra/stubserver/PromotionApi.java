// Stands in for the backend's promotion-helper endpoints (regulators and agents): cards and their
// activation, distributors and card assignment/recycling, applications, orders, QR codes, areas.
package com.syvitra.stubserver;

import com.syvitra.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.syvitra.stubserver.StubServer.fail;
import static com.syvitra.stubserver.StubServer.map;
import static com.syvitra.stubserver.StubServer.ok;

class PromotionApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("proxyindex", r -> {
            Store.Member m = proxy(r);
            int fst = 0, inc = 0, active = 0, area = 0, other = 0;
            for (Store.Card c : st.cards) {
                boolean mine = c.owner.equals(m.id), used = !c.member.isEmpty();
                if (mine && c.type == 0) fst++;
                if (mine && c.type == 1) inc++;
                if (mine && used) active++;
                if (used && !m.area.isEmpty() && (c.province + c.city + c.district).startsWith(m.area)) {
                    area++;
                    if (!mine) other++;
                }
            }
            return map("fstcardnum", fst, "inccardnum", inc, "area", m.area, "areacardnum", area,
                    "activecardnum", active, "othercardnum", other, "arealist", areas(st));
        });
        s.on("areaproxylist", r -> {
            r.me();
            return areas(st);
        });
        s.on("addproxy", r -> {
            Store.Member m = r.me();
            Store.Application a = new Store.Application();
            a.realname = r.param("realname");
            a.telphone = r.param("telphone");
            a.type = r.param("type");
            a.province = r.param("province");
            a.city = r.param("city");
            a.district = r.param("district");
            Store.Member sup = st.memberBy("proxyid", r.param("puserid"));
            if (sup == null || sup.isproxy == 0) throw fail("推广码无效");
            if (sup == m) throw fail("不能申请成为自己的下级");
            if (a.realname.isEmpty()) throw fail("请输入姓名");
            AccountApi.checkMobile(a.telphone);
            if (!a.type.equals("2") && !a.type.equals("3")) throw fail("请选择申请类型");
            if (a.province.isEmpty() || a.city.isEmpty()) throw fail("请选择所在地区");
            if (m.isproxy != 0) throw fail("您已是推广人员");
            for (Store.Application x : st.applications)
                if (x.member.equals(m.id) && !x.approved) throw fail("您的申请正在审核中，请耐心等待");
            a.id = st.newId();
            a.member = m.id;
            a.superior = sup.id;
            a.add_time = Store.now();
            st.applications.add(a);
            return ok("申请已提交，请等待审核");
        });
        s.on("applydistributor", r -> {
            Store.Member m = proxy(r);
            String id = r.param("id");
            for (Store.Application a : st.applications) {
                if (!a.id.equals(id) || !a.superior.equals(m.id) || a.approved) continue;
                Store.Member x = st.member(a.member);
                if (x == null) throw fail("申请人账号不存在");
                x.isproxy = Integer.parseInt(a.type);
                x.isagent = x.isproxy == 2 ? 1 : 4;
                x.area_province = a.province;
                x.area_city = a.city;
                x.area_district = a.district;
                x.area = a.province + a.city + a.district;
                if (x.proxyid.isEmpty()) x.proxyid = "P" + x.id;
                x.superior = m.id;
                a.approved = true;
                return ok("已同意申请");
            }
            throw fail("申请不存在或已处理");
        });
        s.on("addorder", r -> {
            Store.Member m = proxy(r);
            Store.Order o = new Store.Order();
            o.realname = r.param("realname");
            o.mobile = r.param("mobile");
            o.address = r.param("address");
            o.address1 = r.param("address1");
            o.cardsnum = r.param("cardsnum");
            if (o.realname.isEmpty()) throw fail("请输入姓名");
            AccountApi.checkMobile(o.mobile);
            if (!o.cardsnum.matches("[1-9]\\d{0,5}")) throw fail("请输入正确的卡数量");
            if (o.address1.isEmpty()) throw fail("请输入收货地址");
            o.id = st.newId();
            o.member = m.id;
            o.add_time = Store.now();
            st.orders.add(o);
            return ok("订单已提交");
        });
        // pending applications addressed to the caller and the caller's own orders, newest first
        s.on("isdistributorlist", r -> {
            Store.Member m = proxy(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Application a : st.applications)
                if (a.superior.equals(m.id) && !a.approved)
                    rows.add(map("id", a.id, "realname", a.realname, "telphone", a.telphone,
                            "area", a.province + a.city + a.district, "add_time", a.add_time));
            for (Store.Order o : st.orders)
                if (o.member.equals(m.id))
                    rows.add(map("id", o.id, "realname", o.realname, "telphone", o.mobile, "area", o.address, "add_time", o.add_time));
            rows.sort((a, b) -> Long.compare((Long) b.get("add_time"), (Long) a.get("add_time")));
            return StubServer.page(rows, r.intParam("page", 1), "data");
        });
        s.on("proxyqrcode", r -> {
            Store.Member m = proxy(r);
            if (r.intParam("type", 1) == 2) {
                if (r.param("qr_code").isEmpty()) throw fail("二维码地址为空");
                m.qr_code = r.param("qr_code");
            }
            return map("qr_code", m.qr_code);
        });
        s.on("cardindex", r -> {
            int n = 0, active = 0;
            for (Store.Card c : mine(st, proxy(r), r.intParam("type", -1))) {
                n++;
                if (!c.member.isEmpty()) active++;
            }
            return map("cardnum", n, "activecardnum", active);
        });
        s.on("activecardlist", r -> StubServer.page(rows(st, mine(st, proxy(r), r.intParam("type", -1)), true), r.intParam("page", 1), "data"));
        s.on("unactivecardlist", r -> StubServer.page(rows(st, mine(st, proxy(r), r.intParam("type", -1)), false), r.intParam("page", 1), "data"));
        s.on("searchcards", r -> {
            String num = r.param("cardnum").toUpperCase();
            if (num.isEmpty()) throw fail("请输入卡号");
            List<Store.Card> hits = new ArrayList<>();
            for (Store.Card c : mine(st, proxy(r), r.intParam("type", -1))) if (c.card_num.toUpperCase().contains(num)) hits.add(c);
            List<Object> rows = rows(st, hits, true);
            rows.addAll(rows(st, hits, false));
            return rows;
        });
        s.on("proxyassigncardlist", r -> {
            List<Store.Card> free = new ArrayList<>();
            for (Store.Card c : mine(st, proxy(r), r.intParam("type", -1))) if (c.assignee.isEmpty()) free.add(c);
            return rows(st, free, false);
        });
        s.on("proxyassigncard", r -> {
            Store.Member m = proxy(r);
            Store.Link l = st.link(r.param("dproxy_id"));
            if (l == null || !l.owner.equals(m.id)) throw fail("分销商不存在");
            List<Store.Card> list = cards(st, r.param("cardlist"));
            for (Store.Card c : list)
                if (!c.owner.equals(m.id) || !c.assignee.isEmpty() || !c.member.isEmpty()) throw fail("卡号" + c.card_num + "不能分配");
            for (Store.Card c : list) c.assignee = l.id;
            return ok("成功分配" + list.size() + "张卡");
        });
        s.on("deldcards", r -> {
            Store.Member m = proxy(r);
            List<Store.Card> list = cards(st, r.param("ids"));
            for (Store.Card c : list)
                if (!c.owner.equals(m.id) || c.assignee.isEmpty() || !c.member.isEmpty()) throw fail("卡号" + c.card_num + "不能回收");
            for (Store.Card c : list) c.assignee = "";
            return ok("成功回收" + list.size() + "张卡");
        });
        s.on("dactivetedlist", r -> StubServer.page(rows(st, lowerCards(st, proxy(r), r.param("dagent_id")), true), r.intParam("page", 1), "data"));
        s.on("dunactivetedlist", r -> StubServer.page(rows(st, lowerCards(st, proxy(r), r.param("dagent_id")), false), r.intParam("page", 1), "data"));
        s.on("distributorlist", r -> {
            Store.Member m = proxy(r);
            List<Object> rows = new ArrayList<>();
            for (Store.Link l : st.distributors) {
                Store.Member x = st.member(l.member);
                if (!l.owner.equals(m.id) || x == null) continue;
                List<Store.Card> cards = new ArrayList<>();
                for (Store.Card c : st.cards) if (c.assignee.equals(l.id)) cards.add(c);
                rows.add(lower(l.id, x, l.level, l.add_time, cards));
            }
            return all(rows);
        });
        // agents and regulators whose applications the caller approved
        s.on("relevanceproxy", r -> {
            Store.Member m = proxy(r);
            List<Object> rows = new ArrayList<>();
            for (Store.Member x : st.members)
                if (!x.deleted && x.superior.equals(m.id) && x.isproxy != 0) rows.add(lower(x.id, x, 1, x.created, owned(st, x)));
            return all(rows);
        });
        s.on("searchstuno", r -> {
            proxy(r);
            Store.Member x = st.memberBy("stu_no", r.param("stu_no"));
            if (x == null) throw fail("未找到该学号的学员");
            return lower("", x, 1, x.created, new ArrayList<>());
        });
        s.on("adddistribution", r -> {
            Store.Member m = proxy(r);
            Store.Member x = st.member(r.param("member_id"));
            if (x == null) x = st.memberBy("stu_no", r.param("stu_no"));
            if (x == null) throw fail("学员不存在");
            if (x == m) throw fail("不能添加自己为分销商");
            for (Store.Link l : st.distributors)
                if (l.member.equals(x.id)) throw fail(l.owner.equals(m.id) ? "该学员已是您的分销商" : "该学员已是其他推广人员的分销商");
            Store.Link l = new Store.Link();
            l.id = st.newId();
            l.owner = m.id;
            l.member = x.id;
            l.add_time = Store.now();
            st.distributors.add(l);
            return ok("添加成功");
        });
    }

    /** the caller, who must be a regulator (2) or an agent (3) */
    private static Store.Member proxy(Req r) {
        Store.Member m = r.me();
        if (m.isproxy != 2 && m.isproxy != 3) throw fail("您还不是推广人员");
        return m;
    }

    private static List<Store.Card> mine(Store st, Store.Member m, int type) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card c : st.cards) if (c.owner.equals(m.id) && c.type == type) list.add(c);
        return list;
    }

    private static List<Store.Card> owned(Store st, Store.Member m) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card c : st.cards) if (c.owner.equals(m.id)) list.add(c);
        return list;
    }

    /** cards of one of the caller's distributors (a link id), or owned by a related agent (a member id) */
    private static List<Store.Card> lowerCards(Store st, Store.Member m, String id) {
        Store.Link l = st.link(id);
        List<Store.Card> list = new ArrayList<>();
        if (l != null && l.owner.equals(m.id)) {
            for (Store.Card c : st.cards) if (c.assignee.equals(l.id)) list.add(c);
            return list;
        }
        Store.Member x = st.member(id);
        if (x != null && x.superior.equals(m.id)) return owned(st, x);
        throw fail("分销商不存在");
    }

    /** the cards named in a comma list of ids or card numbers */
    private static List<Store.Card> cards(Store st, String list) {
        List<Store.Card> cards = new ArrayList<>();
        for (String id : list.split(",")) {
            if (id.trim().isEmpty()) continue;
            Store.Card c = st.card(id.trim());
            if (c == null) throw fail("卡号" + id + "不存在");
            cards.add(c);
        }
        if (cards.isEmpty()) throw fail("请选择卡");
        return cards;
    }

    /** AssistantActivateBean rows of the activated (newest first) or the not activated cards */
    private static List<Object> rows(Store st, List<Store.Card> cards, boolean activated) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card c : cards) if (c.member.isEmpty() != activated) list.add(c);
        if (activated) list.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> rows = new ArrayList<>();
        for (Store.Card c : list) {
            Store.Member x = st.member(c.member);
            rows.add(map("id", c.id, "card_num", c.card_num, "member_id", c.member, "voucher_no", activated ? c.code : "",
                    "activeted_time", c.time, "status", c.status, "nickname", x == null ? "" : x.nickname,
                    "avatar", x == null ? "" : x.avatar));
        }
        return rows;
    }

    /** an AssistantLowerBean row */
    private static Map<String, Object> lower(String id, Store.Member x, int level, long added, List<Store.Card> cards) {
        int active = 0;
        for (Store.Card c : cards) if (!c.member.isEmpty()) active++;
        return map("id", id, "member_id", x.id, "nickname", x.nickname, "stu_no", x.stu_no, "level", level,
                "add_time", MineApi.format(added), "avatar", x.avatar, "cards", cards.size(), "activecards", active);
    }

    /** the whole list as one page (the app asks for no page) */
    private static Map<String, Object> all(List<Object> rows) {
        return map("total", rows.size(), "per_page", rows.size(), "current_page", 1, "last_page", 1, "data", rows);
    }

    private static List<Object> areas(Store st) {
        List<Object> rows = new ArrayList<>();
        for (Store.Member x : st.members)
            if (!x.deleted && x.isproxy != 0 && !x.area_province.isEmpty())
                rows.add(map("province", x.area_province, "city", x.area_city, "district", x.area_district));
        return rows;
    }
}
