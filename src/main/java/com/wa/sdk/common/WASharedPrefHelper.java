/*
 * Thin wrapper over one private SharedPreferences file named by the caller, giving typed reads
 * with defaults and single-key writes.
 */
package com.wa.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 读写。写入用 apply，内存中的值立即可读。
 */
public final class WASharedPrefHelper {

    private final SharedPreferences mPreferences;

    private WASharedPrefHelper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static WASharedPrefHelper newInstance(Context context, String file) {
        // Each call looks the file up by name, and the platform keeps one preferences object per
        // name, so two helpers on the same file see each other's writes.
        return new WASharedPrefHelper(context.getSharedPreferences(file, Context.MODE_PRIVATE));
    }

    public void saveBoolean(String key, boolean value) {
        // Each save uses its own editor, so several saves are separate writes, not one
        // transaction.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key that was stored under another type throws ClassCastException instead of
        // returning the default.
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
