/*
 * Reads an integer setting through SettingsStore.getInt, passing the shared contentResolver, the
 * flag key and its stored default.
 */
package com.google.android.libraries.navigation.internal.settings4;

final class IntegerFlag extends SettingsFlag {
    private final Integer readInteger() {
        // A null default given to forInteger throws NullPointerException here when it is unboxed.
        return SettingsStore.getInt(contentResolver, this.key, ((Integer) this.defaultValue).intValue());
    }

    IntegerFlag(String str, Integer num) {
        super(str, num);
    }

    @Override // com.google.android.libraries.navigation.internal.settings4.SettingsFlag
    protected final Object readValue(String str) {
        return readInteger();
    }
}
