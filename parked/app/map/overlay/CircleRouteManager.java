/*
 * Stores the map object, context, circle helper, style object, data mapper and layer factory it is
 * built with, plus two fixed layer id strings and an update id that starts at zero; the
 * constructor only assigns these fields and makes no calls on them.
 */
package app.map.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.a0_2;
import com.mapbox.mapboxsdk.maps.n_2;

import converter.DataMapper;
import converter.LayerFactory;

public final class CircleRouteManager {
    private final n_2 mapboxMap;
    private final Context context;
    private final w4.d_2 circleManager;
    private final a0_2 styleLoader;
    private final DataMapper dataMapper;
    private final LayerFactory layerConverter;
    private final String routeLayerId;
    private final String circleLineLayerId;
    private Long lastUpdateId;

    public CircleRouteManager(n_2 mapboxMap, Context context, w4.d_2 circleManager, a0_2 loadStyle, DataMapper dataMapper, LayerFactory layerConverter) {
        this.mapboxMap = mapboxMap;
        this.context = context;
        this.circleManager = circleManager;
        this.styleLoader = loadStyle;
        this.dataMapper = dataMapper;
        this.layerConverter = layerConverter;
        this.routeLayerId = "CONST_CIRCLE_ROUTE_LAYER";
        this.circleLineLayerId = "CONST_CIRCLE_LINE_LAYER";
        // The id is a boxed Long, and it starts at 0L rather than null, so unboxing it does not
        // throw.
        this.lastUpdateId = 0L;
    }


}
