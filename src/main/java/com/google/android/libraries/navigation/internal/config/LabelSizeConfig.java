/*
 * Label size settings, made of a size value and an enabled flag. builder() returns a
 * CameraConfigSettingsBuilderImpl preset to a size of 65.0 with labels enabled.
 */
package com.google.android.libraries.navigation.internal.config;

public abstract class LabelSizeConfig {
    public abstract float getSize();

    public abstract boolean isEnabled();

    public static LabelSizeConfigBuilder builder() {
        return new CameraConfigSettingsBuilderImpl().setSize(65.0f).setEnabled(true);
    }
}
