/*
 * Fluent builder contract for LabelSizeConfig; each setter returns the builder so calls can chain
 * before build.
 */
package com.google.android.libraries.navigation.internal.config;

public abstract class LabelSizeConfigBuilder {
    public abstract LabelSizeConfigBuilder setSize(float size);

    public abstract LabelSizeConfigBuilder setEnabled(boolean enabled);

    public abstract LabelSizeConfig build();
}
