package com.syvitra.education.face;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the face screens (e.g. "quality_save", the chosen quality level).
 */
public class SharedPreferencesUtil {
    private static final String SP_NAME = "face_config";
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, of the type it was stored with, or defaultValue when the key is unset.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        Object value = sp.getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
