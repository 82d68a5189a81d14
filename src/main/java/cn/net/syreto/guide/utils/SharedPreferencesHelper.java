/*
 * Wraps one private SharedPreferences file chosen in the constructor. put picks the typed editor
 * method from the runtime class of the value and stores anything else as its String.valueOf text,
 * then applies the change asynchronously. get picks the typed getter from the class of the
 * default, and otherwise returns the raw stored object.
 */
package cn.net.syreto.guide.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file; values are stored with the type they are put with.
 */
public class SharedPreferencesHelper {
    private SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            // Doubles, shorts and any other objects end up as strings, so reading them back gives
            // a String, not the type they were put with.
            e.putString(key, value == null ? null : String.valueOf(value));
        }
        e.apply();
    }

    /**
     * The stored value, or def when the key is absent; def also gives the expected type.
     */
    public Object get(String key, Object def) {
        // Checked first so that an absent key returns def as given, including a null def.
        if (!sp.contains(key)) {
            return def;
        }
        // The stored type must match def's: a key put as a Long and read with an Integer def makes
        // getInt throw ClassCastException.
        if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // With a null or String def this returns whatever object is stored, e.g. a Long for a key
        // put as a Long; it is not converted to def's type.
        return sp.getAll().get(key);
    }
}
