/*
 * Immutable value for a drawing layer's configuration: draw mode, dark-mode flag and epoch.
 * Equality and hashing cover exactly those three values, and toBuilder copies them into a
 * DrawingConfigBuilder to make modified copies.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.render.DrawMode;

final class DrawingConfig extends DrawingLayer.Config {
    private final DrawMode drawMode;
    private final boolean darkModeEnabled;
    private final int epoch;

    DrawingConfig(DrawMode drawMode, boolean darkModeEnabled, int epoch) {
        this.drawMode = drawMode;
        this.darkModeEnabled = darkModeEnabled;
        this.epoch = epoch;
    }

    @Override
    final ConfigBuilder toBuilder() {
        // The byte argument only selects the copying constructor.
        return new DrawingConfigBuilder(this, (byte) 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof DrawingLayer.Config) {
            DrawingLayer.Config that = (DrawingLayer.Config) o;
            // Compares through the accessors, so it matches any DrawingLayer.Config with the same
            // three values, not only this class.
            return this.drawMode.equals(that.drawMode()) && this.darkModeEnabled == that.isDarkModeEnabled() && this.epoch == that.epoch();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds each value in with multiplier 1000003; 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false.
        return ((this.drawMode.hashCode() ^ 1000003) * 1000003 ^ (this.darkModeEnabled ? 1231 : 1237)) * 1000003 ^ this.epoch;
    }

    @Override
    final DrawMode drawMode() {
        return this.drawMode;
    }

    @Override
    final boolean isDarkModeEnabled() {
        return this.darkModeEnabled;
    }

    @Override
    final int epoch() {
        return this.epoch;
    }

    @Override
    public final String toString() {
        String drawModeText = String.valueOf(this.drawMode);
        boolean darkModeEnabled = this.darkModeEnabled;
        int epoch = this.epoch;
        // 68 covers the fixed text (52 characters) plus the longest boolean, false (5), and the
        // longest int, -2147483648 (11).
        StringBuilder builder = new StringBuilder(68 + drawModeText.length());
        return builder.append("DrawingConfig{drawMode=").append(drawModeText).append(", isDarkModeEnabled=").append(darkModeEnabled).append(", epoch=").append(epoch).append("}").toString();
    }
}
