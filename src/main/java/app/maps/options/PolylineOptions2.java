/*
 * Describes a polyline to draw. PolylineOptionsBuilder starts with color "#0000FF", width 10, an
 * empty point list, the solid line style and a two-entry pattern. Setters replace the color,
 * points, id and width, and build() copies the values into a PolylineOptions2 that is read through
 * getters. Line style and pattern have no setter, so they keep their defaults. The point list and
 * pattern array are passed by reference, so a builder and every polyline built from it share them.
 */
package app.maps.options;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PolylineOptions2 {

    private final Float[] pattern;

    private float width;

    private String polylineId;

    /**
     * The same list object the builder holds, so points added to the builder's list after build()
     * appear here as well.
     */
    private ArrayList<LatLngAltitude> points;

    private String lineStyle;

    private String color;

    private PolylineOptions2(PolylineOptionsBuilder builder) {
        this.pattern = builder.getPattern();
        this.polylineId = builder.getPolylineId();
        this.color = builder.getColor();
        this.width = builder.getWidth();
        this.points = builder.getPoints();
        this.lineStyle = builder.getLineStyle();
    }

    public PolylineOptions2(PolylineOptionsBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public final String getColor() {
        return this.color;
    }

    public final Float[] getPattern() {
        return this.pattern;
    }

    public final String getLineStyle() {
        return this.lineStyle;
    }

    public final ArrayList<LatLngAltitude> getPoints() {
        return this.points;
    }

    public final String getPolylineId() {
        return this.polylineId;
    }

    public final float getWidth() {
        return this.width;
    }

    public static final class PolylineOptionsBuilder {
        private String color;

        private Float[] pattern;

        private String polylineId;

        private float width;

        private ArrayList<LatLngAltitude> points;

        private String lineStyle;

        /**
         * Each builder creates its own list and pattern array, so separate builders never share
         * them.
         */
        public PolylineOptionsBuilder() {

            this.color = "#0000FF";
            this.polylineId = "";
            this.width = 10.0f;
            this.points = new ArrayList<>();
            this.lineStyle = LineStyles.holder.getSolidStyle();
            // This is the pattern every polyline from this builder gets, since nothing else
            // assigns it.
            this.pattern = new Float[]{Float.valueOf(0.01f), Float.valueOf(2.0f)};
        }

        /**
         * Repeated calls return new polylines that all share this builder's point list and pattern
         * array.
         */
        public final PolylineOptions2 build() {
            return new PolylineOptions2(this, null);
        }

        public final String getColor() {
            return this.color;
        }

        public final Float[] getPattern() {
            return this.pattern;
        }

        public final String getLineStyle() {
            return this.lineStyle;
        }

        public final ArrayList<LatLngAltitude> getPoints() {
            return this.points;
        }

        public final String getPolylineId() {
            return this.polylineId;
        }

        public final float getWidth() {
            return this.width;
        }

        public final PolylineOptionsBuilder setColor(String color) {
            Intrinsics.checkNotNullParameter(color, "color");
            this.color = color;
            return this;
        }

        /**
         * Keeps the caller's list itself. An empty list is accepted.
         */
        public final PolylineOptionsBuilder setPoints(ArrayList<LatLngAltitude> points) {
            Intrinsics.checkNotNullParameter(points, "points");
            this.points = points;
            return this;
        }

        /**
         * Empty text is accepted and is the default.
         */
        public final PolylineOptionsBuilder setPolylineId(String polylineId) {
            Intrinsics.checkNotNullParameter(polylineId, "polylineId");
            this.polylineId = polylineId;
            return this;
        }

        /**
         * No range check; zero or negative widths are stored as given.
         */
        public final PolylineOptionsBuilder setWidth(float width) {
            this.width = width;
            return this;
        }
    }
}
