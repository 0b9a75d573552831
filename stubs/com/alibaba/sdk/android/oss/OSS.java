// Stand-in for the Aliyun OSS Android SDK's client interface (com.alibaba.sdk.android.oss.OSS):
// the members the app calls, served by OSSClient.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {
    /**
     * Uploads the request's bytes; the callback runs on a background thread.
     */
    void asyncPutObject(PutObjectRequest request,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);

    /**
     * The URL that serves the object.
     */
    String presignPublicObjectURL(String bucketName, String objectKey);
}
