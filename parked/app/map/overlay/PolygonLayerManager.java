/*
 * Stores the map object and data mapper it is built with, plus seven fixed source and layer id
 * strings for holes, polygons, a below layer and a route line. The constructor only assigns
 * fields.
 */
package app.map.overlay;

import com.mapbox.mapboxsdk.maps.n_2;

import converter.DataMapper;

public final class PolygonLayerManager {
    private final n_2 mapboxMap;
    private final DataMapper dataMapper;
    private final String holesSourceId;
    private final String holesLayerId;
    private final String polygonSourceId;
    private final String polygonLayerId;
    private final String polygonBelowLayerId;
    private final String routeSourceId;
    private final String lineLayerId;

    public PolygonLayerManager(n_2 mapboxMap, DataMapper dataMapper) {
        this.mapboxMap = mapboxMap;
        this.dataMapper = dataMapper;
        this.holesSourceId = "POLYGON-HOLES-SOURCE-ID";
        this.holesLayerId = "POLYGON-HOLES-LAYER-ID";
        this.polygonSourceId = "POLYGON-SOURCE-ID";
        this.polygonLayerId = "POLYGON-LAYER-ID";
        this.polygonBelowLayerId = "POLYGON-LAYER-ID-BELOW";
        // Unlike the uppercase ids above, these two are plain lowercase strings, and any code
        // using "route" or "lineLayer" refers to the same ids.
        this.routeSourceId = "route";
        this.lineLayerId = "lineLayer";
    }


}
