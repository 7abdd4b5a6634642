/*
 * Styles a marker's info window. InfoWindowOptionsBuilder starts from fixed defaults: text and
 * title "#000000" at size 12, a stroke of width 2 in "#aaa", a "#FFFFFF" background, the TOP
 * anchor and padding 6. Chained setters replace some of these, and build() copies all nine values
 * into an InfoWindowOptions that is read through getters. Title color and title size have no
 * setter, so they always keep their defaults. Colors are held as plain strings and are never
 * parsed or checked here.
 */
package app.maps.options;

import app.map.overlay.InfoWindowAnchor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoWindowOptions {

    private final String backgroundColor;

    private final InfoWindowAnchor anchor;

    private final float padding;

    private final float textSize;

    private final String textColor;

    private final float titleSize;

    private final String titleColor;

    private final float strokeWidth;

    private final String strokeColor;

    /**
     * Copies each builder value once, so later setter calls on the builder affect only options
     * built afterwards.
     */
    private InfoWindowOptions(InfoWindowOptionsBuilder builder) {
        this.padding = builder.getPadding();
        this.backgroundColor = builder.getBackgroundColor();
        this.textColor = builder.getTextColor();
        this.textSize = builder.getTextSize();
        this.titleColor = builder.getTitleColor();
        this.titleSize = builder.getTitleSize();
        this.strokeWidth = builder.getStrokeWidth();
        this.strokeColor = builder.getStrokeColor();
        this.anchor = builder.getAnchor();
    }

    /**
     * Entry point used by build(). The marker argument is ignored and may be null.
     */
    public InfoWindowOptions(InfoWindowOptionsBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public final InfoWindowAnchor getAnchor() {
        return this.anchor;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getStrokeColor() {
        return this.strokeColor;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getPadding() {
        return this.padding;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    public final float getTitleSize() {
        return this.titleSize;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public static final class InfoWindowOptionsBuilder {
        private float textSize;

        private String textColor;

        private float titleSize;

        private String titleColor;

        private float strokeWidth;

        private String strokeColor;

        private String backgroundColor;

        private InfoWindowAnchor anchor;

        private float padding;

        /**
         * The stroke color uses the three-digit hex form and the other colors use six digits, so
         * color strings here are not all the same length.
         */
        public InfoWindowOptionsBuilder() {
            this.textColor = "#000000";
            this.textSize = 12.0f;
            this.titleColor = "#000000";
            this.titleSize = 12.0f;
            this.strokeWidth = 2.0f;
            this.strokeColor = "#aaa";
            this.backgroundColor = "#FFFFFF";
            this.anchor = InfoWindowAnchor.TOP;
            this.padding = 6.0f;
        }

        /**
         * May be called repeatedly. Each call builds a new options object from the current values.
         */
        public final InfoWindowOptions build() {
            return new InfoWindowOptions(this, null);
        }

        public final InfoWindowAnchor getAnchor() {
            return this.anchor;
        }

        public final String getBackgroundColor() {
            return this.backgroundColor;
        }

        public final String getStrokeColor() {
            return this.strokeColor;
        }

        public final float getStrokeWidth() {
            return this.strokeWidth;
        }

        public final float getPadding() {
            return this.padding;
        }

        public final float getTextSize() {
            return this.textSize;
        }

        public final String getTitleColor() {
            return this.titleColor;
        }

        public final float getTitleSize() {
            return this.titleSize;
        }

        public final String getTextColor() {
            return this.textColor;
        }

        /**
         * Null is rejected, so the anchor is never null.
         */
        public final InfoWindowOptionsBuilder setAnchor(InfoWindowAnchor infoWindowAnchor) {
            Intrinsics.checkNotNullParameter(infoWindowAnchor, "infoWindowAnchor");
            this.anchor = infoWindowAnchor;
            return this;
        }

        /**
         * Stores any non-null string without checking that it is valid hex.
         */
        public final InfoWindowOptionsBuilder setBackgroundColor(String infoWindowBackgroundColorHex) {
            Intrinsics.checkNotNullParameter(infoWindowBackgroundColorHex, "infoWindowBackgroundColorHex");
            this.backgroundColor = infoWindowBackgroundColorHex;
            return this;
        }

        /**
         * No range check; negative padding is stored as given.
         */
        public final InfoWindowOptionsBuilder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Null is rejected; the text is not checked as a color.
         */
        public final InfoWindowOptionsBuilder setStrokeColor(String infoWindowStrokeColor) {
            Intrinsics.checkNotNullParameter(infoWindowStrokeColor, "infoWindowStrokeColor");
            this.strokeColor = infoWindowStrokeColor;
            return this;
        }

        /**
         * No range check; zero or negative widths are stored.
         */
        public final InfoWindowOptionsBuilder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        /**
         * No range check; any float is stored.
         */
        public final InfoWindowOptionsBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Stores any non-null string without checking its format.
         */
        public final InfoWindowOptionsBuilder setTextColor(String textColorHexCode) {
            Intrinsics.checkNotNullParameter(textColorHexCode, "textColorHexCode");
            this.textColor = textColorHexCode;
            return this;
        }
    }
}
