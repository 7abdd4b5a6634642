/*
 * Hands out the ConfigProvider wrapped in an xm.g_2 instead of returning it directly.
 */
package com.google.android.libraries.navigation.internal.settings3;

public interface SettingsSupplier {
    com.google.android.libraries.navigation.internal.xm.g_2<ConfigProvider> getSettings();
}
