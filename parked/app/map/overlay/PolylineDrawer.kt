/*
 * Draws one polyline from PolylineOptions2 as a line layer on the map. drawPolyline stores the
 * options, and the points are then encoded as a precision-5 polyline string and decoded back into
 * a LineString feature. Inside F's callback, that feature goes into a GeoJsonSource, which is
 * added together with a LineLayer whose look depends on lineStyle. The source and the layer share
 * the id "<polylineId>_DIRECTIONS_LAYER_ID", and a later draw with an id the style already holds
 * is skipped. clearLayers works from a caller-given id joined with each suffix.
 */
package app.map.overlay

import android.util.Log
import app.maps.options.LatLngAltitude
import app.maps.options.LineStyles
import app.maps.options.PolylineOptions2
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.mapboxsdk.maps.a0_2
import com.mapbox.mapboxsdk.maps.n_2
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.c_2
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import uk.g_2

class PolylineDrawer (map: n_2?) {
    private val map: n_2? = map
    /**
     * prefixLayerId and the layer builders read this, so they throw
     * UninitializedPropertyAccessException if used before drawPolyline.
     */
    private lateinit var polylineOptions : PolylineOptions2
    private var points: ArrayList<LatLngAltitude> = ArrayList()

    fun getPoints(): List<LatLngAltitude> {
        return kotlin.collections.l_2.U(kotlin.collections.l_2.Y(points))
    }

    @Throws(java.lang.Exception::class)
    fun drawPolyline(polylineOptions: PolylineOptions2) {
        try {
            this.polylineOptions = polylineOptions
            updatePoints(polylineOptions.points)
        } catch (e: java.lang.Exception) {
            throw e
        }
    }

    private fun updatePoints(latLngAltitudes: List<LatLngAltitude>) {
        // The list must be an ArrayList at runtime, or the cast throws ClassCastException; a cast
        // keeps the caller's list object rather than a copy.
        points = latLngAltitudes as ArrayList<LatLngAltitude>
        // Encoding at precision 5 rounds coordinates to five decimals, so a longitude of 77.123456
        // comes back as 77.12346, and altitude is dropped.
        val s = PolylineUtils.encode(toPoints(latLngAltitudes), 5)
        val featureCollection = Feature.fromGeometry(LineString.fromPolyline(s, 5))
        addFeature(featureCollection)
    }

    private fun toPoints(latLngAltitudes: List<LatLngAltitude>): List<Point> {
        val result = ArrayList<Point>(latLngAltitudes.size)
        for (item in latLngAltitudes) {
            result.add(toPoint(item))
        }
        return result
    }

    private fun addFeature(featureCollection: Feature) {
        addDirectionsFeature(featureCollection)
    }

    private fun addDirectionsFeature(feature: Feature) {
        val layerId: String = prefixLayerId(DIRECTIONS_LAYER_ID)
        addFeatureLayer(layerId, feature)
    }

    private fun addFeatureLayer(layerId: String, feature: Feature) {
        try {
            map?.F({ style ->
                val source = GeoJsonSource(layerId, feature)
                // The source was just built with layerId, so its id always matches, and the check
                // depends only on style.l(layerId) being non-null.
                if (isLayerAdded(style, source, layerId)) {
                    Log.d("PolylineDrawer", "Polyline already added.... ")
                    return@F
                }
                Log.d("PolylineDrawer", "source :: $source")
                Log.d("PolylineDrawer", "layerId :: $layerId")

                style.g(source)

                // Add the returned layer to the map
                val labelLayerId = getLabelLayerId()
                // getLabelLayerId always returns "road_label_link", so the layer is always added
                // through style.f with that id.
                if (labelLayerId == null) {
                    style.c(buildLayer(layerId, source))
                } else {
                    style.f(buildLayer(layerId, source), labelLayerId)
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.d("PolylineDrawer", "Catch block :: 2 " + e.localizedMessage)
        }
    }

    private fun getLabelLayerId(): String {
        return "road_label_link"
    }

    private fun isLayerAdded(style: a0_2, source: GeoJsonSource, layerId: String): Boolean {
        return style.l(layerId) != null && source.id == layerId
    }

    private fun buildLayer(layerId: String, source: GeoJsonSource): LineLayer {
        // The patterned layer is used when g_2.s(...) is true for lineStyle and dottedStyle;
        // otherwise the plain layer is built.
        return if (g_2.s(polylineOptions.lineStyle, LineStyles.dottedStyle, false, 2, null)) {
            buildCompleteLayer(layerId, source)
        } else buildDirectionLayer(layerId, source)
    }

    private fun buildDirectionLayer(layerId: String, source: GeoJsonSource): LineLayer {
        return LineLayer(layerId, source.id).i(
            c_2.D(polylineOptions.color),
            c_2.I(
                polylineOptions.width
            )
        )
    }

    /**
     * Compared with the direction layer, this adds the options' pattern and the strings "round"
     * and "miter" as well as width and colour.
     */
    private fun buildCompleteLayer(layerId: String, source: GeoJsonSource): LineLayer {
        return LineLayer(layerId, source.id).i(
            c_2.F(
                polylineOptions.pattern
            ),
            c_2.C("round"),
            c_2.G("miter"),
            c_2.I(
                polylineOptions.width
            ), c_2.D(
                polylineOptions.color
            )
        )
    }

    /**
     * For id "7" the names are "7_COMPLETE_LAYER_ID" and "7_DIRECTIONS_LAYER_ID"; t is called on
     * both before u is called on both.
     */
    fun clearLayers(id: String) {
        val completeLayerPolylineId = combineIds(id, COMPLETE_LAYER_ID)
        val directionLayerPolylineId = combineIds(id, DIRECTIONS_LAYER_ID)
        map?.F { style ->
           style.t(completeLayerPolylineId)
           style.t(directionLayerPolylineId)
           style.u(completeLayerPolylineId)
           style.u(directionLayerPolylineId)
       }
    }

    companion object {
        private const val DIRECTIONS_LAYER_ID: String = "DIRECTIONS_LAYER_ID"
        private const val COMPLETE_LAYER_ID: String = "COMPLETE_LAYER_ID"
    }

    private fun prefixLayerId(id: String): String {
        return polylineOptions.polylineId.toString() + "_" + id
    }

    private fun combineIds(id1: String, id2: String): String {
        return id1 + "_" + id2
    }

    /**
     * Altitude is kept in the Point here but is lost later when the points are encoded.
     */
    private fun toPoint(latLng: LatLngAltitude): Point {
        return latLng.longitude.let { latLng.latitude.let { it1 ->
            Point.fromLngLat(it,
                it1, latLng.altitude) } }
    }

}
