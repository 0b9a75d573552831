// Stand-in for Umeng share's UMShareConfig.
package com.umeng.socialize;

public class UMShareConfig {
    /**
     * The flag is only stored and nothing here reads it, so it changes no sign-in, unlike Umeng's.
     */
    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        mNeedAuthOnGetUserInfo = needAuth;
        return this;
    }
}
