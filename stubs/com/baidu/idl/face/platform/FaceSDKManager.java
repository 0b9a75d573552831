// Stand-in for the Baidu face SDK's FaceSDKManager. The licence stays in force: no licence can be
// verified here, so initialize always answers initFailure and the SDK is never initialised.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig mFaceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(-1, "licence " + licenseId + " (" + licenseFileName + ") cannot be verified");
    }

    /** Nothing was initialised, so there is nothing to release. */
    public void release() {
    }
}
