/*
 * Builds the app's shared OkHttp client with 30-second timeouts, a header-driven host-rewriting
 * interceptor and a logging interceptor at level NONE. Callers read it through okHttpClient, which
 * returns whatever mOkHttpClient holds at that moment. setCache swaps in a copy with a disk cache,
 * so clients fetched before that call stay uncached; call it first.
 */
package com.syvitra.education.retrofit.helper

import android.content.Context
import com.syvitra.education.retrofit.support.ApiConstants
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpHelper {
    val DEFAULT_CONNECT_TIMEOUT_MILLIS  = 30000L
    val DEFAULT_WRITE_TIMEOUT_MILLIS = 30000L
    val DEFAULT_READ_TIMEOUT_MILLIS = 30000L

    /**
     * 20 * 1000 * 1000 = 20,000,000 bytes, a decimal 20 MB rather than 20 MiB.
     */
    private val HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = (20 * 1000 * 1000).toLong()

    /**
     * 60 * 60 * 24 * 7 = 604,800 seconds.
     */
    val CACHE_STALE_LONG = 60L * 60 * 24 * 7// 缓存过期时间，单位为秒(现在设置七天过期)

    /**
     * Volatile so a client swapped in by setCache on one thread is seen by readers on other
     * threads.
     */
    @Volatile
    var mOkHttpClient: OkHttpClient = run {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.NONE)
        OkHttpClient.Builder()
            .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .addInterceptor(MoreBaseUrlInterceptor())
            .addInterceptor(logging)
            .build()
    }
    val okHttpClient: OkHttpClient
        get() {
            return mOkHttpClient
        }

    // 根据请求头 "urlname" 替换请求的 scheme、host 和 port
    class MoreBaseUrlInterceptor : Interceptor {

        /**
         * Only the first "urlname" value is read. The header is stripped before forwarding, so the
         * server never receives it. Path and query of the original URL are kept; a name other than
         * "normal" keeps its scheme, host and port too.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val oldUrl = request.url()
            val builder = request.newBuilder()
            val urlName = request.headers("urlname")
            var newUrl : HttpUrl? = oldUrl
            // headers() gives an empty list when the header is absent, so such requests go out
            // untouched.
            if (urlName != null && urlName.size > 0) {
                builder.removeHeader("urlname")
                val headerValue = urlName[0]
                if ("normal" == headerValue) {
                    newUrl = HttpUrl.parse(ApiConstants.server(ApiConstants.APP_BASE_URL))
                }
                val newFullUrl = oldUrl
                    .newBuilder()
                    .scheme(newUrl!!.scheme())
                    .host(newUrl!!.host())
                    .port(newUrl!!.port())
                    .build()

                return chain.proceed(
                    builder
                        .url(newFullUrl)
                        .build()
                )
            } else {
                return chain.proceed(request)
            }

        }

    }

    fun setCache(context: Context) {
        val cacheDirectory = context.applicationContext.cacheDir
        if (cacheDirectory != null) {
            val cacheDir = File(cacheDirectory, "CopyCache")
            val cache = Cache(cacheDir, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE)
            // newBuilder keeps the timeouts and interceptors, so the cache is the only change;
            // each call replaces the client again.
            mOkHttpClient = mOkHttpClient.newBuilder().cache(cache).build()
        }
    }

}
