/*
 * App-level singleton over the base PreferenceHelper that keeps its data in the private
 * "pref_local" SharedPreferences file and exposes that file directly.
 */
package com.welvitix.hr.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper extends com.welvitix.base.framework.utils.PreferenceHelper {

    private PreferenceHelper() {

    }

    public static PreferenceHelper getInstance(Context context) {
        // Replaces the shared instance when it is missing or is only a base-class object, so the
        // cast below holds; the preferences file is bound only at that moment, using the context
        // passed then.
        if (instance == null || (!(instance instanceof PreferenceHelper))) {
            instance = new PreferenceHelper();
            preferences = context.getSharedPreferences("pref_local",
                    Context.MODE_PRIVATE);
        }
        return (PreferenceHelper) instance;
    }

    public SharedPreferences preference(){
        return preferences;
    }

}
