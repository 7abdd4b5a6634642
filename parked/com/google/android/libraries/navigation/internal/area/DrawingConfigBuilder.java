/*
 * Collects the three configuration values for DrawingConfig, either from scratch or copied from an
 * existing config, and checks in build that each one was set.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.render.DrawMode;

import java.util.Objects;

final class DrawingConfigBuilder extends ConfigBuilder {
    private DrawMode drawMode;
    /**
     * Boxed so that null marks a property that was never set.
     */
    private Boolean darkModeEnabled;
    private Integer epoch;

    @Override
    public final ConfigBuilder setDrawMode(final DrawMode drawMode) {
        // A null draw mode is rejected here, at set time, with NullPointerException.
        Objects.requireNonNull(drawMode, "Null drawMode");
        this.drawMode = drawMode;
        return this;
    }

    DrawingConfigBuilder() {
    }

    /**
     * The byte parameter only tells this copying constructor apart from the empty one.
     */
    DrawingConfigBuilder(DrawingLayer.Config source, byte ignored) {
        this.drawMode = source.drawMode();
        this.darkModeEnabled = source.isDarkModeEnabled();
        this.epoch = source.epoch();
    }

    @Override
    public final ConfigBuilder setDarkModeEnabled(boolean darkModeEnabled) {
        this.darkModeEnabled = darkModeEnabled;
        return this;
    }

    @Override
    public final ConfigBuilder setEpoch(int epoch) {
        this.epoch = epoch;
        return this;
    }

    @Override
    public final DrawingLayer.Config build() {
        DrawMode drawMode = this.drawMode;
        if (drawMode != null) {
            Boolean darkModeEnabled = this.darkModeEnabled;
            if (darkModeEnabled != null) {
                Integer epoch = this.epoch;
                if (epoch != null) {
                    boolean darkModeValue = darkModeEnabled;
                    int epochValue = epoch;
                    return new DrawingConfig(drawMode, darkModeValue, epochValue);
                }
            }
        }

        // Lists every missing property; for example, with only epoch set the message is "Missing
        // required properties: drawMode isDarkModeEnabled".
        StringBuilder missing = new StringBuilder();
        if (this.drawMode == null) {
            missing.append(" drawMode");
        }

        if (this.darkModeEnabled == null) {
            missing.append(" isDarkModeEnabled");
        }

        if (this.epoch == null) {
            missing.append(" epoch");
        }

        String missingNames = String.valueOf(missing);
        // 28 is the length of the fixed prefix "Missing required properties:".
        StringBuilder message = new StringBuilder(28 + missingNames.length());
        throw new IllegalStateException(message.append("Missing required properties:").append(missingNames).toString());
    }
}
