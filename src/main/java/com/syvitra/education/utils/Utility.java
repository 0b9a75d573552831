package com.syvitra.education.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvitra.education.model.UserBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stored user data and flags (one preferences file, "user_info") and small formatting helpers.
 */
public class Utility {
    private static final String SP_NAME = "user_info";
    private static final String KEY_USERID = "userid";
    private static final String KEY_TOKEN = "membertoken";
    private static final String KEY_LOG_ID = "log_id";
    private static final String KEY_GUIDE = "is_guide";
    private static final String KEY_PRIVACY = "first_privacy";
    private static final String KEY_GUID_HELP = "guid_help";
    private static final String KEY_MINE_GUID_HELP = "mine_guid_help";
    private static final String KEY_SEARCH_RECORD = "search_record";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserInfo(Context context, UserBean bean) {
        sp(context).edit().putString(KEY_USERID, bean.getUserid())
                .putString(KEY_TOKEN, bean.getMembertoken())
                .putString(KEY_LOG_ID, bean.getLog_id()).apply();
    }

    /**
     * Forgets the stored user (id, token, log id); the guide, privacy and history entries stay.
     */
    public static void clearUserInfo(Context context) {
        sp(context).edit().remove(KEY_USERID).remove(KEY_TOKEN).remove(KEY_LOG_ID).apply();
    }

    public static String getUserid(Context context) {
        return sp(context).getString(KEY_USERID, "0");
    }

    /**
     * "0" means no user is logged in.
     */
    public static String getUserToken(Context context) {
        return sp(context).getString(KEY_TOKEN, "0");
    }

    public static String getLogID(Context context) {
        return sp(context).getString(KEY_LOG_ID, "");
    }

    public static void saveLogID(Context context, String logId) {
        sp(context).edit().putString(KEY_LOG_ID, logId).apply();
    }

    public static boolean getIsGuide(Context context) {
        return sp(context).getBoolean(KEY_GUIDE, false);
    }

    public static void setIsGuide(Context context, boolean isGuide) {
        sp(context).edit().putBoolean(KEY_GUIDE, isGuide).apply();
    }

    public static boolean getFirstPrivacy(Context context) {
        return sp(context).getBoolean(KEY_PRIVACY, false);
    }

    public static void setFirstPrivacy(Context context, boolean agreed) {
        sp(context).edit().putBoolean(KEY_PRIVACY, agreed).apply();
    }

    /**
     * Home-tab guide: true until it has been dismissed once.
     */
    public static boolean getGuidHelp(Context context) {
        return sp(context).getBoolean(KEY_GUID_HELP, true);
    }

    public static void setGuidHelp(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_GUID_HELP, show).apply();
    }

    /**
     * Mine-tab guide: true until it has been dismissed once.
     */
    public static boolean getMineGuidHelp(Context context) {
        return sp(context).getBoolean(KEY_MINE_GUID_HELP, true);
    }

    public static void setMineGuidHelp(Context context, boolean show) {
        sp(context).edit().putBoolean(KEY_MINE_GUID_HELP, show).apply();
    }

    /**
     * Searched ids, newest first.
     */
    public static List<String> getSearchRecord(Context context) {
        String records = sp(context).getString(KEY_SEARCH_RECORD, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(records)) {
            list.addAll(Arrays.asList(records.split(",")));
        }
        return list;
    }

    /**
     * Puts the id in front; an id searched again moves to the front instead of repeating.
     */
    public static void setSearchRecord(Context context, String record) {
        List<String> list = getSearchRecord(context);
        list.remove(record);
        list.add(0, record);
        sp(context).edit().putString(KEY_SEARCH_RECORD, TextUtils.join(",", list)).apply();
    }

    public static void clearHistory(Context context) {
        sp(context).edit().remove(KEY_SEARCH_RECORD).apply();
    }

    /**
     * 138****1234: the middle four digits of an 11-digit number are hidden.
     */
    public static String formatPhone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static int dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Date of a time in milliseconds, e.g. 2024-05-01.
     */
    public static String millisToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Date and minute of a Unix time in seconds (message times), e.g. 2024-05-01 08:30.
     */
    public static String secondsToDateAndMinute(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    /**
     * Full date and time of a Unix time in seconds, e.g. 2024-05-01 08:30:15.
     */
    public static String secondsToDateAndTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }
}
