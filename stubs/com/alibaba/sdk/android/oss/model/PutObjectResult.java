// Stand-in for the Aliyun OSS Android SDK's PutObjectResult (a stored upload; no fields are read).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
