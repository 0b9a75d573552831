// Stand-in for the Aliyun OSS Android SDK's OSSClient. It stores objects on the server named by
// the endpoint with PUT {endpoint}/oss/{bucket}/{objectKey} (raw bytes); GET on the same URL
// serves them back. The credentials are stored only: nothing signs or checks them here.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    /**
     * A plain OkHttpClient, so the timeouts and retries the SDK takes from ClientConfiguration are
     * not applied.
     */
    private final OkHttpClient client = new OkHttpClient();

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
    }

    /**
     * Returns nothing here, while the SDK's asyncPutObject returns an OSSAsyncTask the caller can
     * cancel or wait on.
     */
    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        Request put = new Request.Builder()
                .url(objectUrl(request.getBucketName(), request.getObjectKey()))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), request.getUploadData()))
                .build();
        client.newCall(put).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.onSuccess(request, new PutObjectResult());
                    } else {
                        callback.onFailure(request, null, new ServiceException(r.code(), r.body().string()));
                    }
                }
            }
        });
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return objectUrl(bucketName, objectKey).toString();
    }

    private HttpUrl objectUrl(String bucketName, String objectKey) {
        return HttpUrl.parse(endpoint).newBuilder()
                .addPathSegment("oss").addPathSegment(bucketName).addPathSegments(objectKey).build();
    }
}
