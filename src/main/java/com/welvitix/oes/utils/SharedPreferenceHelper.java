/*
 * Keeps one lazily created wrapper over the private "oes_picknote" preferences file, opened with
 * the application context, and reads or writes int settings in it. getInstance needs
 * BaseApplication to already hold an app context on the first call; after that, every caller
 * shares the same instance and the same SharedPreferences.
 */
package com.welvitix.oes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvitix.base.framework.BaseApplication;

/**
 * The pick-note module's own settings (e.g. the chosen scanner type), kept in one preferences file.
 */
public class SharedPreferenceHelper {

    private static final String PREFS_NAME = "oes_picknote";
    private static SharedPreferenceHelper instance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceHelper(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call at the same time still build only one
     * instance.
     */
    public static synchronized SharedPreferenceHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceHelper(BaseApplication.getAppContext());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getInt right after already sees the new value.
        mPreferences.edit().putInt(key, value).apply();
    }
}
