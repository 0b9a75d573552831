// Stands in for the backend's face endpoints (Baidu access token, face registration, face-check
// log), for the Baidu face cloud API (faceset/user/add, search) and for the Aliyun OSS bucket.
package com.syvitra.stubserver;

import com.syvitra.stubserver.StubServer.Raw;
import com.syvitra.stubserver.StubServer.Req;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.syvitra.stubserver.StubServer.fail;
import static com.syvitra.stubserver.StubServer.map;
import static com.syvitra.stubserver.StubServer.ok;

class FaceApi {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("baiduaccesstoken", r -> {
            String token = "24." + Store.token();
            st.baiduTokens.put(token, Store.now() + 30 * 86400);
            return map("access_token", token, "expires_in", 30 * 86400);
        });
        // the face registered in the face cloud becomes the member's (login answers its log_id)
        s.on("facereg", r -> {
            Store.Member m = r.me();
            String logId = r.param("log_id"), faceToken = r.param("face_token");
            for (Store.Face f : st.faces)
                if (f.user.equals(m.id) && f.face_token.equals(faceToken) && f.log_id.equals(logId)) {
                    m.log_id = logId;
                    m.face_token = faceToken;
                    return ok("人脸注册成功");
                }
            throw fail("人脸信息无效，请重新采集");
        });
        s.on("facelog", r -> {
            Store.Member m = r.me();
            if ("0".equals(r.param("status"))) {
                Store.Violation v = new Store.Violation();
                v.id = st.newId();
                v.member = m.id;
                v.title = "人脸验证未通过";
                v.content = "观看课程时人脸验证与本人不符";
                v.addtime = Store.now();
                st.violations.add(v);
            }
            return ok("已记录");
        });
    }

    /** the bucket's seeded objects (pictures and pages the seed data names), read from this folder */
    static final String OSS_SEED = "stubs/oss";

    /** OSS objects (PUT stores, GET serves) and the Baidu face API, outside the envelope */
    static Object raw(StubServer s, Req r) throws IOException {
        Store st = s.store;
        if (r.path.startsWith("/oss/")) {
            if (r.ex.getRequestMethod().equals("PUT")) {
                Store.Blob b = new Store.Blob();
                b.type = r.ex.getRequestHeaders().getFirst("Content-Type");
                b.bytes = r.bytes;
                st.objects.put(r.path, b);
                return new Raw(HttpURLConnection.HTTP_OK, "text/plain", new byte[0]);
            }
            Store.Blob b = st.objects.get(r.path);
            File seeded = new File(OSS_SEED + r.path.substring(4));
            if (b == null && seeded.isFile()) {
                b = new Store.Blob();
                b.type = URLConnection.guessContentTypeFromName(seeded.getName());
                b.bytes = Files.readAllBytes(seeded.toPath());
            }
            // A missing key gets a 404 whose plain-text body is just NoSuchKey, whereas OSS
            // answers with an XML error document carrying that code.
            if (b == null) return new Raw(HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            return new Raw(HttpURLConnection.HTTP_OK, b.type == null ? "application/octet-stream" : b.type, b.bytes);
        }
        Long expires = st.baiduTokens.get(r.queryParam("access_token"));
        if (expires == null || expires < Store.now()) return error(110, "Access token invalid or no longer valid");
        String image = r.param("image");
        if (image.isEmpty()) return error(222001, "param[image] is null");
        if (r.path.equals("/rest/2.0/face/v3/faceset/user/add")) {
            Store.Face f = new Store.Face();
            f.group = r.param("group_id");
            f.user = r.param("user_id");
            if (f.group.isEmpty() || f.user.isEmpty()) return error(216100, "invalid param");
            // Any non-empty image is stored and no face detection is done, unlike Baidu's
            // faceset/user/add, which rejects a picture in which it finds no face.
            f.image = image;
            f.face_token = md5(image);
            f.log_id = String.valueOf(1000000000L + s.random.nextInt(Integer.MAX_VALUE));
            st.faces.add(f);
            return baidu(f.log_id, map("face_token", f.face_token));
        }
        if (r.path.equals("/rest/2.0/face/v3/search")) {
            List<String> groups = Arrays.asList(r.param("group_id_list").split(","));
            String user = r.param("user_id");
            // the best score per user of the groups (of the one user when given)
            Map<String, Object[]> best = new LinkedHashMap<>();
            for (Store.Face f : st.faces) {
                if (!groups.contains(f.group) || !user.isEmpty() && !user.equals(f.user)) continue;
                // The score is the share of equal decoded bytes, so only a resent identical image
                // reaches 100; Baidu's search compares facial features, so a new photo of the same
                // person scores high there but low here.
                double score = score(image, f.image);
                Object[] b = best.get(f.user);
                if (b == null || (Double) b[1] < score) best.put(f.user, new Object[]{f.group, score});
            }
            if (best.isEmpty()) return error(222207, "match user is not found");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : best.entrySet())
                list.add(map("group_id", e.getValue()[0], "user_id", e.getKey(), "user_info", "", "score", e.getValue()[1]));
            list.sort((a, b) -> Double.compare((Double) b.get("score"), (Double) a.get("score")));
            // Only the single best user is returned and max_user_num is never read, whereas
            // Baidu's search returns up to that many users (one by default).
            return baidu(String.valueOf(1000000000L + s.random.nextInt(Integer.MAX_VALUE)),
                    map("face_token", md5(image), "user_list", list.subList(0, 1)));
        }
        return new Raw(HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> baidu(String logId, Object result) {
        return map("error_code", 0, "error_msg", "SUCCESS", "log_id", Long.parseLong(logId),
                "timestamp", Store.now(), "cached", 0, "result", result);
    }

    private static Map<String, Object> error(int code, String msg) {
        return map("error_code", code, "error_msg", msg, "log_id", 0, "result", null);
    }

    /** share of equal bytes of the two images, 0..100 (the same picture scores 100) */
    private static double score(String a, String b) {
        byte[] x = bytes(a), y = bytes(b);
        int same = 0;
        for (int i = 0; i < Math.min(x.length, y.length); i++) if (x[i] == y[i]) same++;
        return Math.round(same * 10000.0 / Math.max(1, Math.max(x.length, y.length))) / 100.0;
    }

    private static byte[] bytes(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return base64.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
