// Stands in for the backend's database: the in-memory data of the stub API server, seeded from
// one JSON file (stubs/stubserver-data.json) and changed by the requests.
package com.syvitra.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    public static class Config {
        /** latest version per app type */
        public Map<String, Version> versions = new HashMap<>();
        /** channels under review: {type, curversion}; while any is, mobilelogin takes review_code */
        public List<Map<String, String>> review = new ArrayList<>();
        public String review_code = "";
        public int iscaptcha;
        public String agreement = "", privacy = "", about = "", face_agreement = "";
    }

    public static class Version {
        public String ver, content = "", link = "";
        /** 1 = the update is forced */
        public int status;
    }

    public static class Member {
        public String id, mobile = "", openid = "", unionid = "", login_type = "", nickname = "", avatar = "";
        public int gender, isoa, ismr, isproxy, isagent;
        public String stu_no = "", area = "", proxyid = "", superior = "", qr_code = "", log_id = "", face_token = "";
        /** where the member's promotion area is (set when an application is approved) */
        public String area_province = "", area_city = "", area_district = "";
        /** last location and client reported in the headers */
        public String province = "", city = "", district = "", districtcode = "", apptype = "";
        public long created;
        public String token;
        public boolean deleted;
        /** until when step 1 of a phone change (old number verified) holds */
        public long reset_until;
    }

    public static class Category {
        public String id, name, qr = "", plan_name = "", plan = "";
    }

    public static class Course {
        public String id, cate_id, name, pic_url = "";
        public int isarea;
    }

    public static class Resource {
        public String id, course_id, name, title, brief = "", video_name = "";
        public int iscdn = 1, sort_order;
    }

    public static class Card {
        public String id, card_num, code, course_id = "", owner = "", assignee = "";
        public int type;
        /** activation: member, time (secs), status 1 = the member already had the course */
        public String member = "", phone = "", province = "", city = "", district = "";
        public long time;
        public int status;
    }

    /** a distributor of a regulator/agent */
    public static class Link {
        public String id, owner, member;
        public int level = 1;
        public long add_time;
    }

    public static class Enrolment {
        public String member, course, card;
        public long time;
    }

    /** study of one resource by one member */
    public static class Progress {
        public String member, course, resource;
        public long watched, position, first, last;
    }

    public static class Favourite {
        public String id, member, course, resource, sort_order, title;
        public long add_time;
    }

    public static class Message {
        public String id, member = "", title, content;
        public long addtime;
        public boolean read;
    }

    public static class Banner {
        public String id, pic, title, content = "", url = "", link = "";
        public int islink;
    }

    public static class Manager {
        public String pic, name, cate_id, brief, stars;
    }

    public static class Captcha {
        public String code, member = "";
        public long time;
    }

    public static class Application {
        public String id, member, superior, realname, telphone, type, province, city, district = "";
        public long add_time;
        public boolean approved;
    }

    public static class Order {
        public String id, member, realname, mobile, address, address1, cardsnum;
        public long add_time;
    }

    public static class Violation {
        public String id, member, title, content;
        public long addtime;
    }

    public static class Face {
        public String group, user, image, face_token, log_id;
    }

    /** an object stored in the OSS stand-in */
    public static class Blob {
        public String type;
        public byte[] bytes;
    }

    public static class Code {
        public String code;
        public long expires;
    }

    public Config config = new Config();
    public List<Category> categories = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<Resource> resources = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Link> distributors = new ArrayList<>();
    public List<Enrolment> enrolments = new ArrayList<>();
    public List<Progress> progress = new ArrayList<>();
    /** seconds studied per "member|yyyy-MM-dd" */
    public Map<String, Long> days = new HashMap<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Message> notices = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Banner> classes = new ArrayList<>();
    public List<Manager> managers = new ArrayList<>();
    /** "member|category" of the study-plan steps taken (manager added) */
    public Set<String> planSteps = new HashSet<>();
    public List<Captcha> captchas = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Violation> violations = new ArrayList<>();
    /** the province → city → district tree, in the app's Province shape */
    public List<Object> areas = new ArrayList<>();
    public List<Face> faces = new ArrayList<>();
    /** access tokens of the Baidu stand-in → expiry (secs) */
    public Map<String, Long> baiduTokens = new HashMap<>();
    /** OSS objects by path /oss/{bucket}/{key} */
    public Map<String, Blob> objects = new HashMap<>();
    public Map<String, Code> codes = new HashMap<>();
    public int seq = 10000;

    String newId() {
        return String.valueOf(++seq);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    Member member(String id) {
        for (Member m : members) if (!m.deleted && m.id.equals(id)) return m;
        return null;
    }

    Member memberByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members) if (!m.deleted && token.equals(m.token)) return m;
        return null;
    }

    Member memberBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Member m : members) {
            if (m.deleted) continue;
            String v = field.equals("mobile") ? m.mobile : field.equals("stu_no") ? m.stu_no : m.proxyid;
            if (value.equals(v)) return m;
        }
        return null;
    }

    Course course(String id) {
        for (Course c : courses) if (c.id.equals(id)) return c;
        return null;
    }

    Category category(String id) {
        for (Category c : categories) if (c.id.equals(id)) return c;
        return null;
    }

    Resource resource(String id) {
        for (Resource r : resources) if (r.id.equals(id)) return r;
        return null;
    }

    /** resources of a course in catalog order */
    List<Resource> resources(String course) {
        List<Resource> list = new ArrayList<>();
        for (Resource r : resources) if (r.course_id.equals(course)) list.add(r);
        Collections.sort(list, (a, b) -> a.sort_order - b.sort_order);
        return list;
    }

    boolean enrolled(Member m, String course) {
        for (Enrolment e : enrolments) if (e.member.equals(m.id) && e.course.equals(course)) return true;
        return false;
    }

    Progress progress(String member, String resource) {
        for (Progress p : progress) if (p.member.equals(member) && p.resource.equals(resource)) return p;
        return null;
    }

    Link link(String id) {
        for (Link l : distributors) if (l.id.equals(id)) return l;
        return null;
    }

    Card card(String idOrNum) {
        for (Card c : cards) if (c.id.equals(idOrNum) || c.card_num.equalsIgnoreCase(idOrNum)) return c;
        return null;
    }
}
