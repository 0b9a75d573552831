// Stands in for the app's backend REST server (…/api/): HTTP transport, the {"code","msg","data"}
// envelope, request bodies and headers, session tokens; the endpoints live in the *Api files beside it.
// It also stands in for the logo host (/logo.png).
package com.syvitra.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    public static final String DATA = "stubs/stubserver-data.json";
    /** what the logo host serves at /logo.png: the app's own logo */
    public static final String LOGO = "src/main/res/drawable/logo.png";

    /** the last verification code issued per mobile, by any instance (the stub sends no SMS) */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();

    public static String lastCode(String mobile) {
        return SENT.get(mobile);
    }

    interface Api {
        Object handle(Req r);
    }

    /** answers code (not 1) with msg; 402 = no session */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    /** a raw answer (not the envelope): status, content type, bytes */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    class Req {
        final HttpExchange ex;
        final String path;
        final byte[] bytes;
        final JsonObject body;
        final JsonObject query;

        Req(HttpExchange ex, String path, byte[] bytes) {
            this.ex = ex;
            this.path = path;
            this.bytes = bytes;
            this.body = path.startsWith("/oss/") ? new JsonObject() : parse(new String(bytes, StandardCharsets.UTF_8).trim());
            String q = ex.getRequestURI().getRawQuery();
            this.query = parse(q == null ? "" : q);
        }

        /** header value, URL-decoded (the app encodes the location headers), "" when absent */
        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : decode(v);
        }

        /** query value by key, "" when absent */
        String queryParam(String key) {
            return asText(query.get(key));
        }

        /** body value by key, "" when absent */
        String param(String key) {
            return asText(body.get(key));
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** the member of the membertoken header, else the session is over (402) */
        Store.Member me() {
            Store.Member m = store.memberByToken(header("membertoken"));
            if (m == null) throw new Fail(402, "登录已失效，请重新登录");
            return m;
        }

        /** stores the location and client headers on the member when they are given */
        void region(Store.Member m) {
            if (!header("PROVINCE").isEmpty()) {
                m.province = header("PROVINCE");
                m.city = header("city");
                m.district = header("district");
                m.districtcode = header("districtcode");
            }
            if (!header("APPTYPE").isEmpty()) m.apptype = header("APPTYPE");
        }
    }

    final Gson gson = new Gson();
    final Map<String, Api> routes = new HashMap<>();
    final Random random = new Random();
    public Store store;
    private HttpServer http;

    void on(String name, Api api) {
        routes.put(name, api);
    }

    public static StubServer start(int port) throws IOException {
        return start(port, DATA);
    }

    /** starts on 127.0.0.1:port (0 = a free port) with the seed data of the JSON file at dataPath */
    public static StubServer start(int port, String dataPath) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        // seed URLs of pictures and objects name the server as ${server}
        s.store = s.gson.fromJson(json.replace("${server}", s.url()), Store.class);
        AccountApi.register(s);
        CourseApi.register(s);
        MessageApi.register(s);
        MineApi.register(s);
        PromotionApi.register(s);
        FaceApi.register(s);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : DATA);
        System.out.println("Stub server at " + s.url());
        Thread.currentThread().join();
    }

    /** issues a 6-digit code for a mobile, valid 5 minutes; written to stdout for a run to read */
    void issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        Store.Code c = new Store.Code();
        c.code = code;
        c.expires = Store.now() + 300;
        store.codes.put(mobile, c);
        SENT.put(mobile, code);
        System.out.println("[stubserver] 验证码 " + mobile + ": " + code);
    }

    /** checks a code issued for the mobile; a right one is used up */
    void checkCode(String mobile, String code) {
        Store.Code c = store.codes.get(mobile);
        if (c == null || !c.code.equals(code)) throw fail("验证码错误");
        if (c.expires < Store.now()) throw fail("验证码已过期，请重新获取");
        store.codes.remove(mobile);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            byte[] bytes = read(ex.getRequestBody());
            // "//" in the face screens' URLs; the Retrofit paths end in "/" or not
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Req r = new Req(ex, path, bytes);
            Object out;
            if (path.startsWith("/oss/") || path.startsWith("/rest/")) {
                out = FaceApi.raw(this, r);
            } else if (path.equals("/logo.png")) {
                out = new Raw(HttpURLConnection.HTTP_OK, "image/png", Files.readAllBytes(Paths.get(LOGO)));
            } else {
                String name = path.replaceFirst("^/api/(lywhapi/|appapi/)?", "").replaceAll("/$", "");
                Api api = path.startsWith("/api/") ? routes.get(name) : null;
                out = api == null ? new Raw(HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)) : envelope(api, r);
            }
            Raw raw = out instanceof Raw ? (Raw) out : new Raw(HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            if (raw.body.length > 0) {
                OutputStream os = ex.getResponseBody();
                os.write(raw.body);
            }
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> envelope(Api api, Req r) {
        try {
            Object data = api.handle(r);
            String msg = "成功";
            if (data instanceof Ok) {
                msg = ((Ok) data).msg;
                data = ((Ok) data).data;
            }
            return map("code", 1, "msg", msg, "data", data);
        } catch (Fail f) {
            return map("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return map("code", 500, "msg", "服务器内部错误");
        }
    }

    /** a success with its own message (the app toasts msg after several actions) */
    static class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static Ok ok(String msg) {
        return new Ok(msg, "");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** one page of a list in the app's paging shape; the rows go under listKey */
    static Map<String, Object> page(List<?> all, int page, String listKey) {
        int per = 10;
        if (page < 1) page = 1;
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) rows.add(all.get(i));
        return map("total", all.size(), "per_page", per, "current_page", page,
                "last_page", Math.max(1, (all.size() + per - 1) / per), listKey, rows);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String asText(JsonElement e) {
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /** a JSON object, or form fields (a=1&b=2), as a JSON object */
    private static JsonObject parse(String text) {
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                return new JsonObject();
            }
        }
        JsonObject o = new JsonObject();
        if (text.contains("=")) for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) o.addProperty(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
