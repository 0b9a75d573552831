// Stand-in for Umeng share's UMShareAPI. isInstall asks the package manager for the platform's
// app (WeChat com.tencent.mm, QQ com.tencent.mobileqq). No platform is reached for a sign-in:
// getPlatformInfo answers, on the main thread, with the profile a run gives in the system
// property syvitra.signin.profile (a JSON object: the key -> value map the listener gets);
// without it, or if it is not such an object, the listener gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig mShareConfig = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    /** No platform screen is ever started here, so no result is waiting for this. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String profile = System.getProperty("syvitra.signin.profile");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = null;
                Exception error = null;
                try {
                    data = new Gson().fromJson(profile, new TypeToken<Map<String, String>>() { }.getType());
                } catch (JsonParseException e) {
                    error = e;
                }
                if (data == null) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            error != null ? error : new IllegalStateException("no sign-in profile given"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }
}
