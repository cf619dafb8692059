/*
 * Wraps one private SharedPreferences file for the whole app. init must run before getInstance is
 * used. saveData chooses the putter from the value's runtime type, and getData chooses the getter
 * from the default's type, so a key must be written and read with the same type.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the app. saveData stores a value by its type; getData reads it
 * with the type of the default given.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "property_collage_data";
    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Called once per Application (AppData); binds the helper to that Application's preferences. */
    public static synchronized void init(Context context) {
        // Uses the application context and replaces any earlier instance.
        instance = new SharedPreferencesHelper(context);
    }

    public static SharedPreferencesHelper getInstance() {
        return instance;
    }

    public void saveData(String key, Object data) {
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Strings and any other object are stored through toString; a null value passed to
            // putString removes the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates the in-memory map at once, so getData sees the value immediately, while
        // the disk write happens in the background.
        editor.apply();
    }

    /**
     * Reading with a default of a different type than was stored throws ClassCastException; for
     * example, 5 saved as Integer and read with default "0" throws.
     */
    public Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // A null default reads the key as a string and gives null when it is absent.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
