// Stand-in for Tencent LiteAV's TXLiveBase (SDK-wide settings); there is no native player here,
// so the log level is only kept.
package com.tencent.rtmp;

public class TXLiveBase {
    private static int sLogLevel;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }
}
