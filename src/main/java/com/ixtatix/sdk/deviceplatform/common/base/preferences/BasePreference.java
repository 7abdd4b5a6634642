/*
 * Typed wrappers around one SharedPreferences file per subclass name, used through the protected
 * getters and setters. Every setter writes with apply, which changes the in-memory copy at once
 * and writes to disk in the background, so a read right after a set sees the new value.
 * Construction calls SdkManager.getInstance, which throws UnsupportedOperationException before the
 * SDK is initialised, as SdkState relies on.
 */
package com.ixtatix.sdk.deviceplatform.common.base.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the SDK's preference classes: one private SharedPreferences file per name, opened from
 * the SDK's application context.
 */
public abstract class BasePreference {

    private final SharedPreferences mPreferences;

    protected BasePreference(String name) {
        mPreferences = SdkManager.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    protected void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    protected void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    protected void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    protected String getString(String key) {
        return getString(key, null);
    }

    protected String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    protected void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    protected Set<String> getStringSet(String key) {
        // Each call builds a fresh empty default, so a caller may change the result freely.
        return getStringSet(key, new HashSet<String>());
    }

    protected Set<String> getStringSet(String key, Set<String> defaultValue) {
        // Copies the stored set because Android forbids changing the instance getStringSet
        // returns; a missing key returns the caller's default as passed, without a copy.
        Set<String> stored = mPreferences.getStringSet(key, null);
        return stored != null ? new HashSet<>(stored) : defaultValue;
    }

    protected void setStringSet(String key, Set<String> value) {
        mPreferences.edit().putStringSet(key, value).apply();
    }

    /**
     * Removes every key of this file only; the other preference files are untouched.
     */
    public synchronized void clearPreference() {
        mPreferences.edit().clear().apply();
    }
}
