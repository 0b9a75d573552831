// Stand-in for the Aliyun OSS Android SDK's completion callback of asynchronous requests.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

public interface OSSCompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    /**
     * One of the two exceptions is set: clientException for a network failure,
     * serviceException for a refusal by the server.
     */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
