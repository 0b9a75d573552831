package com.syvitra.education.face;

import android.content.Context;

import com.google.gson.Gson;
import com.syvitra.education.utils.Logger;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the quality thresholds from the asset quality_config.json: an array with one entry per
 * quality level (0 normal, 1 lenient, 2 strict).
 */
public class QualityConfigManager {
    private static final String QUALITY_FILE = "quality_config.json";
    private static QualityConfigManager instance;
    private QualityConfig config;

    public static synchronized QualityConfigManager getInstance() {
        if (instance == null) {
            instance = new QualityConfigManager();
        }
        return instance;
    }

    /**
     * Loads the entry of qualityLevel; when the file cannot be read or has no such level,
     * getConfig() returns null.
     */
    public void readQualityFile(Context context, int qualityLevel) {
        config = null;
        try (Reader reader = new InputStreamReader(context.getAssets().open(QUALITY_FILE), "UTF-8")) {
            QualityConfig[] levels = new Gson().fromJson(reader, QualityConfig[].class);
            if (levels != null && qualityLevel >= 0 && qualityLevel < levels.length) {
                config = levels[qualityLevel];
            }
        } catch (Exception e) {
            Logger.loge("QualityConfigManager", "readQualityFile", "" + e);
        }
    }

    public QualityConfig getConfig() {
        return config;
    }
}
