package com.galletra.opbms.commons;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the saved session from the default shared preferences.
 */
public class Preferences {

    /** The chosen child's values, under the keys that SwitchActivity saves them with. */
    public enum PrefType {
        STUDENTID("StuId"), CLASSSECTIONNAME("csname"), BATCHID("bid");

        private final String key;

        PrefType(String key) {
            this.key = key;
        }
    }

    public static void clearSavedData(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    /** The saved value as text, or null when none is saved. */
    public static String getString(PrefType type, Context context) {
        Object value = PreferenceManager.getDefaultSharedPreferences(context).getAll().get(type.key);
        return value == null ? null : String.valueOf(value);
    }
}
