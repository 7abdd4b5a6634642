/*
 * Converts between the app's LatLngAltitude and LatLngPath types and the Mapbox LatLng,
 * LatLngBounds and GeoJSON Point types. toLatLngBounds runs the path's points through
 * toLatLngList, which calls toLatLng on each point in order, and then passes the resulting list to
 * the bounds builder.
 */
package geometry;

import app.maps.options.LatLngAltitude;
import app.maps.options.LatLngPath;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public final class GeometryConversionsKt {
    public static final LatLngBounds toLatLngBounds(LatLngPath $this$toLatLngBounds) {
        return new LatLngBounds.Builder().includes(toLatLngList($this$toLatLngBounds.getPoints())).build();
    }

    public static final List<LatLng> toLatLngList(List<LatLngAltitude> latLngs) {
        ArrayList<LatLng> destination = new ArrayList<>();
        for (LatLngAltitude item : latLngs) {
            destination.add(toLatLng(item));
        }
        return destination;
    }

    public static final LatLng toLatLng(LatLngAltitude $this$toLatLng) {
        return new LatLng($this$toLatLng.getLatitude(), $this$toLatLng.getLongitude(), $this$toLatLng.getAltitude());
    }

    public static final LatLngAltitude toLatLngAlt(LatLng $this$toLatLngAlt) {
        return new LatLngAltitude($this$toLatLngAlt.c(), $this$toLatLngAlt.d(), $this$toLatLngAlt.b());
    }

    public static final Point toPoint(LatLngAltitude $this$toPoint) {
        // GeoJSON takes longitude first, so the argument order is swapped relative to the LatLng
        // constructor used in toLatLng.
        Point point = Point.fromLngLat($this$toPoint.getLongitude(), $this$toPoint.getLatitude(), $this$toPoint.getAltitude());
        return point;
    }

    public static final String toggleVisibility(String $this$toggleVisibility) {
        // Any value other than visible, null included, gives visible, and visible gives none.
        return "visible".equals($this$toggleVisibility) ? "none" : "visible";
    }
}
