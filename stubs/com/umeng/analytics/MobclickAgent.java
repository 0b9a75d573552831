// Stand-in for Umeng analytics' MobclickAgent: no analytics are collected, so there is nothing to
// save when the process is killed.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
    }
}
