// Stand-in for the QQ open SDK's Tencent entry class; the app only tells it that the user has
// granted the privacy permission, which is kept.
package com.tencent.tauth;

public class Tencent {
    private static boolean sPermissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }
}
