/*
 * Wraps one ConfigProvider in a public final field that the constructor assigns once, without a
 * null check. The class is marked deprecated.
 */
package com.google.android.libraries.navigation.internal.settings3;

@com.google.android.libraries.navigation.internal.mb.a_2
@Deprecated
public final class SettingsHolder implements com.google.android.libraries.navigation.internal.ma.a_2 {
    public final ConfigProvider settings;

    public SettingsHolder(ConfigProvider configProvider) {
        this.settings = configProvider;
    }
}
