/*
 * Exposes a SettingsStore and a SettingsConsumer together through one component.
 */
package com.google.android.libraries.navigation.internal.settings3;

public interface SettingsComponent {
    SettingsStore getSettingsStore();

    SettingsConsumer getSettingsConsumer();
}
