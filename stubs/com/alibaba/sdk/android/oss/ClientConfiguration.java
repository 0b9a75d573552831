// Stand-in for the Aliyun OSS Android SDK's ClientConfiguration (connection settings); the
// defaults are all the app uses.
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {
}
