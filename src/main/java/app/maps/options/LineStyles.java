/*
 * Holds the two line style names as constants. They are read through the static getters or through
 * the shared holder instance, which forwards to those getters. PolylineOptionsBuilder takes its
 * default style from the holder's solid style.
 */
package app.maps.options;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LineStyles {

    public static final LineStylesHolder holder = new LineStylesHolder(null);

    private static final String solidStyle = "LINE_SOLID";
    private static final String dottedStyle = "LINE_DOTTED";

    public static final class LineStylesHolder {
        public final String getSolidStyle() {
            return LineStyles.getSolidStyle();
        }

        public final String getDottedStyle() {
            return LineStyles.getDottedStyle();
        }

        private LineStylesHolder() {
        }

        public LineStylesHolder(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String getDottedStyle() {
        return dottedStyle;
    }

    public static final String getSolidStyle() {
        return solidStyle;
    }
}
