/*
 * Typed settings flags that pair a key with a default; get passes the key to the subclass's
 * readValue. BooleanFlag reads through the static contentResolver, so that field must be assigned
 * before get is called on such flags.
 */
package com.google.android.libraries.navigation.internal.settings4;

import android.content.ContentResolver;

public abstract class SettingsFlag<T> {
    public static ContentResolver contentResolver;
    public final String key;
    public final T defaultValue;

    protected abstract T readValue(String str);

    protected SettingsFlag(String str, T t) {
        this.key = str;
        this.defaultValue = t;
    }

    public static SettingsFlag<Boolean> forBoolean(String str, boolean z) {
        return new BooleanFlag(str, Boolean.valueOf(z));
    }

    public static SettingsFlag<Integer> forInteger(String str, Integer num) {
        return new IntegerFlag(str, num);
    }

    public final T get() {
        return readValue(this.key);
    }
}
