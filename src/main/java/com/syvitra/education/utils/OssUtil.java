/*
 * Builds an OSS client with fixed key credentials and uploads image bytes as new objects in one
 * bucket. getOSSToken is called first and its client is passed to startUploadByteImg. The SDK runs
 * the upload on its own thread; results are posted to the listener through a main-looper Handler,
 * as the public URL of the object on success or a bare failure call.
 */
package com.syvitra.education.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.syvitra.education.listener.UploadImageListener;
import com.syvitra.education.retrofit.support.ApiConstants;

/**
 * Uploads images to Aliyun OSS. The listener is called on the main thread.
 */
public class OssUtil {
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET_NAME = "education";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Main-looper Handler so the listener can update views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OSS getOSSToken(Context context) {
        // The plain-text provider signs each request with the fixed key pair held in this class.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        // The application context keeps the client from holding on to an Activity; the endpoint
        // first passes through ApiConstants.server before use.
        return new OSSClient(context.getApplicationContext(), ApiConstants.server(ENDPOINT), credentialProvider,
                new ClientConfiguration());
    }

    /**
     * Stores data as images/{time}.{imgType}; onUploadOk gets the image's public URL.
     */
    public void startUploadByteImg(final OSS oss, String imgType, byte[] data, final UploadImageListener listener) {
        // The key comes from the current time in milliseconds, e.g. images/1714550400000.jpg for
        // imgType "jpg".
        final String objectKey = "images/" + System.currentTimeMillis() + "." + imgType;
        PutObjectRequest request = new PutObjectRequest(BUCKET_NAME, objectKey, data);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // presignPublicObjectURL builds the plain object URL from bucket and key, without
                // a signature.
                final String url = oss.presignPublicObjectURL(BUCKET_NAME, objectKey);
                handler.post(() -> listener.onUploadOk(url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The SDK gives a client error (local or network) or a service error (from the
                // server); whichever is non-null is logged.
                Logger.loge("OssUtil", "startUploadByteImg", clientException != null ? "" + clientException : "" + serviceException);
                handler.post(listener::onUploadFailure);
            }
        });
    }
}
