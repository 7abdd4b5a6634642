/*
 * Wraps an ordered list of points. LatLngPathBuilder starts with an empty list, and setPoints
 * swaps in the caller's own list. build() passes that same list object to the path, so the caller,
 * the builder and the path all see any later edits to it.
 */
package app.maps.options;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LatLngPath {

    private final List<LatLngAltitude> points;

    private LatLngPath(LatLngPathBuilder builder) {
        points = builder.getPoints();
    }

    public LatLngPath(LatLngPathBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public final List<LatLngAltitude> getPoints() {
        return points;
    }

    public static final class LatLngPathBuilder {
        /**
         * Starts empty, so build() without setPoints gives a path with no points.
         */
        private List<LatLngAltitude> points = new ArrayList<>();

        public final List<LatLngAltitude> getPoints() {
            return points;
        }

        public final LatLngPathBuilder setPoints(List<LatLngAltitude> latLngs) {
            Intrinsics.checkNotNullParameter(latLngs, "latLngs");
            this.points = latLngs;
            return this;
        }

        public final LatLngPath build() {
            return new LatLngPath(this, null);
        }
    }
}
