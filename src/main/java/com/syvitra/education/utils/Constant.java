package com.syvitra.education.utils;

public class Constant {
    /**
     * Set by SplashActivity's channel check: 1 when the channel is approved, 0 in review mode.
     */
    public static int channel_code;
}
