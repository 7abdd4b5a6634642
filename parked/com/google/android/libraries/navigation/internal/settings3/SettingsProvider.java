/*
 * Extends mi.e_2 with a single accessor that returns a ConfigProvider.
 */
package com.google.android.libraries.navigation.internal.settings3;

public interface SettingsProvider extends com.google.android.libraries.navigation.internal.mi.e_2 {
    ConfigProvider getSettings();
}
