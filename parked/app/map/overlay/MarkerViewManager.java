/*
 * Places, updates and removes map markers described by MarkerOptions2 on a Mapbox map. Clickable
 * markers get their own GeoJSON source and symbol layer, both named from the marker id, plus a map
 * click listener that looks for the marker's layer around each tap and passes hits to
 * MapsListenerManager. Other markers are built as symbol options and handed to symbolManager. Each
 * marker's bitmap comes from its own icon or from InfoWindowRenderer and is passed along under the
 * marker id before any layer is built. Updating or replacing a marker first removes everything
 * tied to its id and then adds it again, because adding a clickable marker whose layer id hasLayer
 * already finds throws.
 */
package app.map.overlay;

import app.maps.options.InfoWindowPlacement;
import app.maps.options.MapOptions;
import app.maps.options.MarkerOptions2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.a0_2;
import com.mapbox.mapboxsdk.maps.n_2;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import app.map.listener.MapsListenerManager;
import converter.MarkerDataConverter;
import geometry.GeometryConversionsKt;
import ui.marker.MarkerViewHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class helps to manage Markers on the screen
 * <p>
 * Calls can be made to add marker, update or remove it
 */

public final class MarkerViewManager implements MarkerViewHandler {

    /**
     * Single instance of the empty Companion class declared at the bottom; it carries no state.
     */
    public static final Companion Companion = new Companion();

    private final MarkerDataConverter dataConverter;
    private final CameraManager2 markerViewListener;
    private final InfoWindowRenderer iconProvider;
    private final MapsListenerManager clickCallback;
    private final Context context;
    private final w4.n_2 symbolManager;
    private final n_2 mapboxMap;
    private final MapView mapView;
    private final MapController symbolOptionsFactory;
    private final MapOptions uiSettings;
    /**
     * Positions of markers added with track set, kept free of duplicates by addPoint.
     */
    private ArrayList<LatLng> points;
    /**
     * Static, so every MarkerViewManager shares one list of layer ids; addMarker appends to it and
     * removeLayer takes ids out of it.
     */
    private static kotlin.collections.ArrayDeque<String> layerIds = new kotlin.collections.ArrayDeque<>();
    /**
     * A marker with this id skips addMarker's source and layer creation entirely, though its
     * bitmap and click listener are still set up by addMarkerView.
     */
    private final String currentLocationId;
    /**
     * Latest options of each marker given a map click listener, by markerId. A marker gets one
     * listener however often it is added, updated or replaced, and that listener reads its options
     * here.
     */
    private final Map<String, MarkerOptions2> clickOptions = new HashMap<>();

    public MarkerViewManager(Context context, MapView mapView, n_2 mapboxMap, w4.n_2 symbolManager,
                             MapController symbolOptionsFactory, MapOptions uiSettings,
                             MarkerDataConverter convertor, CameraManager2 markerViewCadManager,
                             MapsListenerManager clickCallback,
                             InfoWindowRenderer iconProvider) {
        this.context = context;
        this.mapView =  mapView;
        this.mapboxMap = mapboxMap;
        this.symbolManager = symbolManager;
        this.symbolOptionsFactory = symbolOptionsFactory;
        this.uiSettings = uiSettings;
        this.dataConverter = convertor;
        this.markerViewListener = markerViewCadManager;
        this.clickCallback = clickCallback;
        this.iconProvider = iconProvider;
        currentLocationId = "current_location";
        points = new ArrayList<>();
    }

    /**
     * Duplicates are found through LatLng.equals, so tracking two markers at the same coordinates
     * stores that position once.
     */
    private void addPoint(LatLng position) {
        if (points != null && !points.contains(position)) {
            points.add(position);
        }
    }

    /**
     * Builds the source and symbol layer for a clickable marker, placing the layer next to a
     * reference marker's layer when getMarkerTag names one that already exists. Throws when the
     * marker's layer id is already present, so callers must remove the old marker first.
     */
    private void addMarker(a0_2 loadedStyle, MarkerOptions2 olaMarkerOptions) throws Exception {

        String layerId;
        boolean layerExist;
        String markerId = olaMarkerOptions.getMarkerId();
        String refImageInfo;
        // The tag is turned into a layer id the same way as a marker id, so a tag "a" looks for
        // layer "layer-id-a"; a missing reference layer only logs and falls back to plain
        // placement.
        if (olaMarkerOptions.getMarkerTag() != null) {
            refImageInfo = layerId(olaMarkerOptions.getMarkerTag());
            layerExist = hasReferenceLayer(olaMarkerOptions, loadedStyle, refImageInfo);
            if (!layerExist) {
                Log.d("MarkerViewManager", "reference (" + olaMarkerOptions.getMarkerTag() + ") for [" + markerId + "] doesn't exist. Make sure reference marker plotted before using it...");
            }
        } else {
            layerExist = false;
            refImageInfo = null;
            Log.d("MarkerViewManager", "No referenceMarker values for [" + markerId + "] received from client...");
        }
        if (!Objects.equals(markerId, currentLocationId)) {
            layerId = layerId(markerId);


            // Duplicate check: with marker id "x", an existing "layer-id-x" makes this call throw
            // instead of adding a second source.
            if (!hasLayer(loadedStyle, layerId)) {
                // The source named sourceId(markerId) is passed over before the layer that refers
                // to it by that name.
                loadedStyle.g(createGeoJsonSource(olaMarkerOptions));
                if (layerExist) {
                    Log.d("MarkerViewManager", "reference (" + olaMarkerOptions.getMarkerTag() + ") for [" + markerId + "] params received from client... *****  using above/below layer logic");
                    Log.d("MarkerViewManager", "***** using above/below layer logic to plot [" + markerId + "]");
                    // ABOVE goes through d and any other placement, including null, goes through
                    // f, both with the reference layer id.
                    if (olaMarkerOptions.getInfoPlacement() == InfoWindowPlacement.ABOVE) {
                        loadedStyle.d(createSymbolLayer(markerId, layerId, olaMarkerOptions), refImageInfo);
                    } else {
                        loadedStyle.f(createSymbolLayer(markerId, layerId, olaMarkerOptions), refImageInfo);
                    }
                } else {
                    Log.d("MarkerViewManager", "***** using normal layer logic to plot [" + markerId + "]");
                    loadedStyle.c(createSymbolLayer(markerId, layerId, olaMarkerOptions));
                }
                // Recorded only after the layer calls above return; a throw before this point
                // leaves no entry.
                layerIds.add(layerId);
            } else {
                throw new Exception("MarkerId [" + markerId + "]  already exist. Cannot add duplicate marker id");
            }
        }
    }

    /**
     * A null bitmap is skipped, which happens when the options have no icon and no iconProvider
     * was supplied.
     */
    private void addMarkerBitmap(a0_2 loadedStyle, MarkerOptions2 olaMarkerOptions, Bitmap bitmap) {
        String markerId = olaMarkerOptions.getMarkerId();
        if (bitmap != null) {
            loadedStyle.b(markerId, bitmap, false);
        }
    }

    /**
     * Non-clickable path: the same position, id, scale, anchor and offset used for symbol layers,
     * plus the fixed 10.0f also used there, go into symbol options for symbolManager.
     */
    private void addSymbol(MarkerOptions2 olaMarkerOptions) {
        w4.o_2 options = new w4.o_2()
                .g(GeometryConversionsKt.toLatLng(olaMarkerOptions.getPosition()))
                .d(olaMarkerOptions.getMarkerId())
                .f(olaMarkerOptions.getScale())
                .h(10.0f)
                .c(toIconAnchor(olaMarkerOptions.getIconAnchor()))
                .e(olaMarkerOptions.getIconOffset());

        w4.l_2[] markerArray = new w4.l_2[1];
        if (symbolManager != null) {
            markerArray[0] = (w4.l_2) symbolManager.h(options);
        }
    }

    // Check if user has clicked on marker
    private static boolean handleMapClick(n_2 mapboxMap, MarkerViewManager markerViewManager, MarkerOptions2 olaMarkerOptions, LatLng point) {
        // Builds a 20 by 20 pixel box around the point obtained for the tapped LatLng; a point at
        // (100, 200) gives the box (90, 190) to (110, 210).
        PointF pointf = mapboxMap.D().f(point);
        float offset = 10;
        RectF rectF = new RectF(pointf.x - offset, pointf.y - offset, pointf.x + offset, pointf.y + offset);

        // Only this marker's layer is searched, so taps on other markers' layers are ignored by
        // this listener.
        List<Feature> featureList = mapboxMap.a0(rectF, markerViewManager.layerId(olaMarkerOptions.getMarkerId()));

        // The callback runs once for every feature returned, so several hits in the box give
        // several calls with the same options.
        for (Feature feature : featureList) {
            Log.d("Feature found with %1$s", feature.toJson());
            MapsListenerManager clickCallback = markerViewManager.clickCallback;
            if (clickCallback != null) {

                clickCallback.handleLayerMarkerClick(olaMarkerOptions);
            }
        }

        // Returns false whether or not a feature was hit.
        return false;
    }

    // Build the symbol layer that shows the marker
    private SymbolLayer createSymbolLayer(String markerId, String layerId, MarkerOptions2 olaMarkerOptions) {
        // The layer reads from the source named sourceId(markerId), so createGeoJsonSource must
        // have used the same marker id.
        SymbolLayer layer = new SymbolLayer(layerId, sourceId(markerId));
        // Exactly eight property slots; every index below must be filled before the array is
        // passed on.
        com.mapbox.mapboxsdk.style.layers.d_2[] propertyArray = new com.mapbox.mapboxsdk.style.layers.d_2[8];
        // markerId is the same key passed with the bitmap in addMarkerBitmap.
        propertyArray[0] = com.mapbox.mapboxsdk.style.layers.c_2.s(markerId);
        propertyArray[1] = com.mapbox.mapboxsdk.style.layers.c_2.r(Boolean.TRUE);
        propertyArray[2] = com.mapbox.mapboxsdk.style.layers.c_2.k(Boolean.TRUE);
        propertyArray[3] = com.mapbox.mapboxsdk.style.layers.c_2.z(olaMarkerOptions.getScale());
        propertyArray[4] = com.mapbox.mapboxsdk.style.layers.c_2.L(10.0F);
        propertyArray[5] = com.mapbox.mapboxsdk.style.layers.c_2.l(toIconAnchor(olaMarkerOptions.getIconAnchor()));
        propertyArray[6] = com.mapbox.mapboxsdk.style.layers.c_2.B(olaMarkerOptions.getIconOffset());
        // getIconOffset is used a second time here, for a different property than the one above.
        propertyArray[7] = com.mapbox.mapboxsdk.style.layers.c_2.v(olaMarkerOptions.getIconOffset());
        SymbolLayer symbolLayer = layer.i(propertyArray);
        return symbolLayer;
    }

    // Create the source that will be placed on the map for markers
    private Source createGeoJsonSource(MarkerOptions2 olaMarkerOptions) {
        // GeoJSON points take longitude first, so the LatLng-style position is split and reordered
        // here.
        Point point = Point.fromLngLat(olaMarkerOptions.getPosition().getLongitude(),
                olaMarkerOptions.getPosition().getLatitude());
        Source source = new GeoJsonSource(sourceId(olaMarkerOptions.getMarkerId()),
                Feature.fromGeometry(point));
        return source;
    }

    // Remove a layer and source from the map
    private void removeLayer(String markerId) {
        // Removes the layer and source for one marker; nothing happens on the map when mapboxMap
        // is null, but the id still leaves layerIds.
        String layerId;
        String sourceId;
        try {
            layerId = layerId(markerId);
            sourceId = sourceId(markerId);
            n_2 maps = mapboxMap;
            if (maps != null) {
                // Layer removal comes before source removal inside the lambda handed to F.
                maps.F((a0_2 style) -> {
                    style.t(layerId);
                    style.u(sourceId);
                });
            }
            // Runs right after F is called, not inside the lambda.
            layerIds.remove(layerId);
        } catch (Exception exception) {
            // Stack trace
            exception.printStackTrace();
            // Printed and then rethrown, so callers still see the failure.
            throw exception;
        }
    }

    // Remove symbols
    private void removeSymbols(String markerId) {
        // Collects the entries of symbolManager's collection whose k() equals markerId by walking
        // indexes 0 to o() - 1; a null symbolManager leaves the list empty.
        List<w4.l_2> symbols = new ArrayList<>();
        androidx.collection.d_2 symbolArray;
        if (symbolManager != null) {
            symbolArray = symbolManager.m();
        } else {
            symbolArray = null;
        }
        int size;
        int i;
        if (symbolArray != null) {
            for (size = symbolArray.o(), i = 0; i < size; ++i) {
                if (Objects.equals(((w4.l_2) symbolArray.p(i)).k(), markerId)) {
                    symbols.add((w4.l_2) symbolArray.p(i));
                }
            }

        }
        // symbolManager.i is only called when at least one entry matched.
        if (symbols.size() > 0) {
            if (symbolManager != null) {

                symbolManager.i(symbols);
            }
        }

    }

    /**
     * Remove-then-add, so the duplicate-id check in addMarker does not fire for an existing
     * marker. If removal fails, nothing is added.
     */
    @Override
    public void updateMarkerView(MarkerOptions2 olaMarkerOptions, boolean track, boolean forceUpdate) {
        try {
            removeMarker(olaMarkerOptions.getMarkerId());
            addMarkerView(olaMarkerOptions, track, forceUpdate);
        } catch (Throwable throwable) {
            // Rethrows the original Throwable, including the checked Exception from addMarkerView,
            // without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Chooses a bitmap, sets up click handling, draws the marker through the clickable or symbol
     * path, and optionally tracks its position; any exception is printed and rethrown.
     */
    @Override
    public void addMarkerView(MarkerOptions2 olaMarkerOptions, boolean track, boolean forceUpdate) throws Exception {
        try {
            CharSequence infoTitle = olaMarkerOptions.getInfoTitle();
            boolean titleEmpty;
            // A null title and an empty title both count as empty.
            if (infoTitle != null && infoTitle.length() != 0) {
                titleEmpty = false;
            } else {
                titleEmpty = true;
            }

            Bitmap bitmap;
            // Without a title, the options' own icon wins and the renderer is asked with false
            // only when there is no icon; with a title, the renderer is always asked with true and
            // any icon is not used.
            if (titleEmpty) {
                Bitmap icon = olaMarkerOptions.getIcon();
                if (icon == null) {
                    InfoWindowRenderer renderer = iconProvider;
                    if (renderer != null) {
                        bitmap = renderer.createInfoWindowBitmap(this.context, olaMarkerOptions, false);
                    } else {
                        bitmap = null;
                    }
                } else {
                    bitmap = icon;
                }
            } else {
                InfoWindowRenderer renderer = iconProvider;
                if (renderer != null) {
                    bitmap = renderer.createInfoWindowBitmap(this.context, olaMarkerOptions, true);
                } else {
                    bitmap = null;
                }

            }
            // Flat non-clickable markers also get a map click listener even though they take the
            // symbol path below.
            if (olaMarkerOptions.getFlat() && !olaMarkerOptions.getClickable() && mapboxMap != null) {
                addMapClickListener(mapboxMap, olaMarkerOptions);
            }
            // With no mapboxMap, or a null result from E(), nothing is drawn, yet tracking below
            // still records the position.
            if (mapboxMap != null) {
                a0_2 style = mapboxMap.E();
                if (style != null) {
                    addMarkerBitmap(style, olaMarkerOptions, bitmap);
                    // The bitmap is passed before the layer whose first property refers to the
                    // same marker id.
                    if (olaMarkerOptions.getClickable()) {
                        addMarker(style, olaMarkerOptions);
                        addMapClickListener(mapboxMap, olaMarkerOptions);
                    } else {
                        // clickCallback is passed to symbolManager.f on every non-clickable add.
                        addSymbol(olaMarkerOptions);
                        if (clickCallback != null && symbolManager != null) {
                            symbolManager.f(clickCallback);
                        }
                    }
                }


            }
            // Tracking is independent of whether the marker was drawn.
            if (track) {
                addPoint(GeometryConversionsKt.toLatLng(olaMarkerOptions.getPosition()));
            }
        } catch (Exception exception) {
            // Stack trace
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Acts only through symbolManager.j; exceptions are printed and rethrown.
     */
    public void clearMarkers() {
        try {
            if (symbolManager != null) {

                symbolManager.j();
            }
        } catch (Exception exception) {

            // Stack trace
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Symbols for the id are removed before its layer and source; an id with neither is a no-op
     * apart from the lambda handed to F.
     */
    public void removeMarker(String markerId) {
        try {
            removeSymbols(markerId);
            removeLayer(markerId);
        } catch (Exception exception) {
            // Stack trace
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Same remove-then-add as updateMarkerView, but with track and forceUpdate both false, so the
     * position is never added to points.
     */
    public final void replaceMarker(MarkerOptions2 olaMarkerOptions) {
        removeMarker(olaMarkerOptions.getMarkerId());
        MarkerViewHandler.MarkerViewHandlerDefaults.addMarkerView(this, olaMarkerOptions, false, false, 6, null);
    }

    // Helper method for adding a map click listener
    private void addMapClickListener(n_2 mapboxMap, MarkerOptions2 olaMarkerOptions) {

        MarkerViewManager manager = this;
        String markerId = olaMarkerOptions.getMarkerId();
        // put returns the previous options, so a listener is registered only the first time a
        // marker id is seen; later calls just replace the stored options.
        if (clickOptions.put(markerId, olaMarkerOptions) == null) {
            // The lambda looks up clickOptions when a tap happens, so it always uses the latest
            // options for that id.
            mapboxMap.f(point -> handleMapClick(mapboxMap, manager, clickOptions.get(markerId), point));
        }
    }

    /**
     * A null reference id counts as no reference layer.
     */
    private  boolean hasReferenceLayer( MarkerOptions2 olaMarkerOptions, a0_2 loadedStyle, String refImageInfo) {
        boolean exists;
        if (refImageInfo != null && hasLayer(loadedStyle, refImageInfo)) {
            exists = true;
        } else {
            exists = false;
        }


        return exists;
    }

    /**
     * True when i returns anything other than null for the layer id.
     */
    private boolean hasLayer(a0_2 loadedStyle, String layerId) {
        return loadedStyle.i(layerId) != null;
    }


    // Maps a client anchor value to a supported icon anchor, "center" otherwise
    private String toIconAnchor(String anchor) {
        // A null anchor falls back to "center".
        if (anchor != null) {
            String result;
            matched: {
                fallback: {
                    // The hash picks a case, and equals confirms the match; a different string
                    // with the same hash falls out of the switch and ends up as "center". Matching
                    // is case-sensitive, so "Top" becomes "center".
                    switch(anchor.hashCode()) {
                        case -1383228885:
                            if (anchor.equals("bottom")) {
                                result = "bottom";
                                break matched;
                            }
                            break;
                        case -1364013995:
                            // "center" takes the same exit as unknown values, since both produce
                            // "center".
                            if (anchor.equals("center")) {
                                break fallback;
                            }
                            break;
                        case -1314880604:
                            if (anchor.equals("top-right")) {
                                result = "top-right";
                                break matched;
                            }
                            break;
                        case -1012429441:
                            if (anchor.equals("top-left")) {
                                result = "top-left";
                                break matched;
                            }
                            break;
                        case -655373719:
                            if (anchor.equals("bottom-left")) {
                                result = "bottom-left";
                                break matched;
                            }
                            break;
                        case 115029:
                            if (anchor.equals("top")) {
                                result = "top";
                                break matched;
                            }
                            break;
                        case 3317767:
                            if (anchor.equals("left")) {
                                result = "left";
                                break matched;
                            }
                            break;
                        case 108511772:
                            if (anchor.equals("right")) {
                                result = "right";
                                break matched;
                            }
                            break;
                        case 1163912186:
                            if (anchor.equals("bottom-right")) {
                                result = "bottom-right";
                                break matched;
                            }
                    }
                }

                // Reached by "center", any unknown string and any hash collision.
                result = "center";
            }

            return result;
        }
        return "center";
    }

    /**
     * Marker id "abc" gives "layer-id-abc"; the same scheme is used for reference tags.
     */
    private String layerId(String markerId) {
        return "layer-id-" + markerId;
    }

    /**
     * Marker id "abc" gives "source-id-abc".
     */
    private String sourceId(String markerId) {
        return "source-id-" + markerId;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original Throwable is thrown unchanged;
        // the return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    /**
     * Has no members; its private constructor is used only to create the static Companion
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
