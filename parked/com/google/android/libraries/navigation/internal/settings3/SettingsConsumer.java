/*
 * Receives one abt.e_2 value per accept call and returns nothing.
 */
package com.google.android.libraries.navigation.internal.settings3;

public interface SettingsConsumer {
    void accept(com.google.android.libraries.navigation.internal.abt.e_2 value);
}
