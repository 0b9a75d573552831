package com.syvitra.education.utils;

import android.util.Log;

public class Logger {
    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * where names the method or place the message comes from.
     */
    public static void loge(String tag, String where, String msg) {
        Log.e(tag, where + ": " + msg);
    }
}
