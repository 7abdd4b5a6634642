/*
 * Moves a marker that is already on the map by animating the point stored in its GeoJSON source.
 * Inside F's callback, animateMove finds the source and layer by "source-id-" and "layer-id-" plus
 * the marker id, and can swap the icon for a rendered info-window bitmap. It then starts a
 * ValueAnimator that writes each interpolated point into that source. Each instance keeps one
 * animator, so a new move cancels a running one and continues from where that one stopped.
 */
package app.map.overlay

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import app.maps.options.MarkerOptions2
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.a0_2
import com.mapbox.mapboxsdk.maps.n_2
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.layers.c_2
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

class MarkerAnimator(private val map: n_2?) {

    /**
     * Holds the latest move so the next call can read its position and cancel it.
     */
    private var animator: ValueAnimator? = null

    private fun findSymbolLayer(style: a0_2, id: String?): SymbolLayer? =
        style.i("layer-id-$id") as SymbolLayer?

    @Throws(Exception::class)
    fun animateMove(
        context: Context?, srcPoint: Point, destPoint: Point,
        olaMarkerOptions: MarkerOptions2, duration: Long,
        infoWindowRenderer: InfoWindowRenderer?
    ): Boolean {
        // Both a null and an empty marker id are rejected before the map is touched.
        if (olaMarkerOptions.markerId == null || olaMarkerOptions.markerId == "") {
            throw Exception("MarkerId cannot be null")
        }
        var source: GeoJsonSource? = null
        var symbolLayer: SymbolLayer? = null

        // The update listener reads source through ?., so animation frames move the marker only
        // once this callback has assigned it.
        map?.F { style ->
            source = style.l("source-id-" + olaMarkerOptions.markerId) as GeoJsonSource?
            if (source == null) {
                throw Exception("Marker is not attached to Map or has been removed from it")
            }

            symbolLayer = findSymbolLayer(style, olaMarkerOptions.markerId)

            val bitmap = infoWindowRenderer?.createInfoWindowBitmap(context, olaMarkerOptions, true)
            if (bitmap != null) {
                // The bitmap is added under the marker id itself, and that same id is passed to
                // the layer through c_2.s.
                style.b(olaMarkerOptions.markerId, bitmap, false)
                symbolLayer?.g(c_2.s(olaMarkerOptions.markerId))
            }
        }

        // Starting from the running animator's current value keeps the marker from jumping back to
        // srcPoint when moves overlap.
        val transition: Point =
            animator?.takeIf { it.isStarted }?.let {
                val currentPosition = it.animatedValue as Point
                it.cancel()
                currentPosition
            } ?: srcPoint

        // Linear interpolation, for example fraction 0.25 from lng 10, lat 50 to lng 14, lat 54
        // gives lng 11, lat 51; altitude is not carried over.
        val typeEvaluator = TypeEvaluator<Point> { fraction, startValue, endValue ->
            Point.fromLngLat(
                startValue.longitude() + (endValue.longitude() - startValue.longitude()) * fraction,
                startValue.latitude() + fraction * (endValue.latitude() - startValue.latitude())
            )
        }

        animator = ValueAnimator().apply {
            setObjectValues(transition, destPoint)
            setEvaluator(typeEvaluator)
            addUpdateListener { valueAnimator ->
                source?.c(valueAnimator.animatedValue as Point)
            }
            setDuration(duration)
            start()
        }

        // Always returns true; failures surface as exceptions instead.
        return true
    }
}
