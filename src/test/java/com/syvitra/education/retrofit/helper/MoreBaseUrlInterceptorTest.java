/*
 * Runs requests through an OkHttpClient whose first interceptor is MoreBaseUrlInterceptor and
 * whose second records the request and answers 200 without any network, so each test sees the
 * request exactly as the rewrite left it.
 */
package com.syvitra.education.retrofit.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvitra.education.retrofit.support.ApiConstants;
import java.io.IOException;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

public class MoreBaseUrlInterceptorTest {

    private Request sent;

    /**
     * Interceptors run in the order added, so the capturing one sees the rewritten request; a new
     * client per call keeps tests apart.
     */
    private Request send(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OkHttpHelper.MoreBaseUrlInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        // Closing the response releases its empty body.
        client.newCall(request).execute().close();
        return sent;
    }

    @Test
    public void normalHeaderMovesToBaseUrlHostAndKeepsPath() throws IOException {
        Request out = send(new Request.Builder().url("https://other.example:8443/api/x/?a=1")
                .header("urlname", "normal").build());
        // Expected scheme, host and port come from the app's base URL, whatever the request
        // started with.
        HttpUrl base = HttpUrl.parse(ApiConstants.server(ApiConstants.APP_BASE_URL));
        assertEquals(base.scheme(), out.url().scheme());
        assertEquals(base.host(), out.url().host());
        assertEquals(base.port(), out.url().port());
        assertEquals("/api/x/", out.url().encodedPath());
        assertEquals("a=1", out.url().query());
        // The urlname header only steers the rewrite and is removed before sending.
        assertNull(out.header("urlname"));
    }

    @Test
    public void requestWithoutHeaderPassesUnchanged() throws IOException {
        Request out = send(new Request.Builder().url("https://other.example:8443/api/x/").build());
        assertEquals("https://other.example:8443/api/x/", out.url().toString());
    }

    @Test
    public void otherHeaderNameKeepsTheAddressAndDropsTheHeader() throws IOException {
        Request out = send(new Request.Builder().url("https://other.example:8443/api/x/")
                .header("urlname", "other").build());
        assertEquals("https://other.example:8443/api/x/", out.url().toString());
        assertNull(out.header("urlname"));
    }
}
