/*
 * Immutable ImageSpec whose width, height and bounds may be null, meaning not specified. Its two
 * flags are read through isFilled and isOutlined. DrawableFactory uses them: isOutlined selects an
 * alpha-only bitmap, isFilled an opaque drawable, and a null size is derived from the picture.
 * equals and hashCode treat any ImageSpec with the same five values as equal and handle null
 * fields.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import com.google.android.libraries.navigation.internal.geometry.Bounds;

final class ValueSvgOptions extends ImageSpec {
    private final Integer width;
    private final Integer height;
    private final boolean isOpaque;
    private final boolean isAlphaMask;
    private final Bounds drawBounds;

    ValueSvgOptions(Integer width, Integer height, boolean isOpaque, boolean isAlphaMask, Bounds drawBounds) {
        this.width = width;
        this.height = height;
        this.isOpaque = isOpaque;
        this.isAlphaMask = isAlphaMask;
        this.drawBounds = drawBounds;
    }

    @Override
    public Integer getWidth() {
        return this.width;
    }

    @Override
    public Integer getHeight() {
        return this.height;
    }

    /**
     * Returns the isOpaque flag under the ImageSpec name.
     */
    @Override
    public boolean isFilled() {
        return this.isOpaque;
    }

    @Override
    public boolean isOutlined() {
        return this.isAlphaMask;
    }

    /**
     * Returns drawBounds under the ImageSpec getter name; DrawableFactory treats null as the whole
     * resolved size.
     */
    @Override
    public Bounds getColorScheme() {
        return this.drawBounds;
    }

    @Override
    public String toString() {
        Integer width = this.width;
        Integer height = this.height;
        boolean opaque = this.isOpaque;
        boolean alphaMask = this.isAlphaMask;
        String boundsText = String.valueOf(this.drawBounds);
        String widthText = String.valueOf(width);
        String heightText = String.valueOf(height);
        // 75 covers the 65 fixed characters plus up to five for each boolean printed as "false".
        StringBuilder sb = new StringBuilder(widthText.length() + 75 + heightText.length() + boundsText.length());
        sb.append("SvgOptions{width=");
        sb.append(widthText);
        sb.append(", height=");
        sb.append(heightText);
        sb.append(", isOpaque=");
        sb.append(opaque);
        sb.append(", isAlphaMask=");
        sb.append(alphaMask);
        sb.append(", drawBounds=");
        sb.append(boundsText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ImageSpec) {
            ImageSpec svgOptions = (ImageSpec) obj;
            Integer width = this.width;
            // Null-safe: two null widths match, but a null width and a set width do not.
            if (width == null ? svgOptions.getWidth() == null : width.equals(svgOptions.getWidth())) {
                Integer height = this.height;
                if (height == null ? svgOptions.getHeight() == null : height.equals(svgOptions.getHeight())) {
                    if (this.isOpaque == svgOptions.isFilled() && this.isAlphaMask == svgOptions.isOutlined()) {
                        Bounds bounds = this.drawBounds;
                        return bounds == null ? svgOptions.getColorScheme() == null : bounds.equals(svgOptions.getColorScheme());
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int boundsHash = 0;
        Integer width = this.width;
        // Null fields hash as 0; booleans use 1231 for true and 1237 for false, the values of
        // Boolean.hashCode.
        int partial = 1000003 * ((width == null ? 0 : width.hashCode()) ^ 1000003);
        Integer height = this.height;
        int combined = (((((partial ^ (height == null ? 0 : height.hashCode())) * 1000003) ^ (this.isOpaque ? 1231 : 1237)) * 1000003) ^ (!this.isAlphaMask ? 1237 : 1231)) * 1000003;
        Bounds bounds = this.drawBounds;
        if (bounds != null) {
            boundsHash = bounds.hashCode();
        }
        return combined ^ boundsHash;
    }
}
