/*
 * Throttles location updates, then trims the navigation route on a background thread so that its
 * geometry starts at the user's position projected onto the route, and hands the result to the map
 * route on the main thread. onLocationUpdate runs snapRoute on a thread pool and posts the outcome
 * through a main-looper Handler. snapRoute matches the location against the current step and
 * against the whole route. It uses the route match index to drop leading line strings from the
 * current leg, then rebuilds the geometry with sliceBetween and withSnappedLeg. Every failure or
 * degenerate case yields the unmodified route from the progress.
 */
package app.navigation.snap

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.ixtatix.maps.navigation.v5.navigation.NavigationMapRoute
import directions.DirectionsRoute
import directions.RouteStep
import geo.GeoSlicer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import routeprogress.RouteProgress
import routeprogress.RouteProgressListener

/**
 * A [RouteProgressListener] implementation that snaps the navigation route to the user's current location.
 *
 * Note: Location updates arriving less than 100 milliseconds after the previous one are ignored.
 */
class RouteSnapper(private val mapRoute: NavigationMapRoute
) : RouteProgressListener {


    /**
     * Starts at construction time, so updates arriving in the first 100 ms after construction are
     * dropped as well.
     */
    private var lastUpdateTime: Long = System.currentTimeMillis()
    /**
     * A cached pool can run several snaps at once, which is why snapRoute is synchronized.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Bound to the main looper, so the map route is only touched on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onLocationUpdate(location: Location, routeProgress: RouteProgress) {
        val currentTime = System.currentTimeMillis()
        // Example: updates at 1000 ms and 1080 ms mean the second is dropped; one at 1100 ms
        // passes and becomes the new reference.
        if (currentTime - lastUpdateTime < 100) {
            return
        }
        lastUpdateTime = currentTime
        if (!executor.isShutdown) {
            executor.execute {
                val snappedUpcomingSteps = snapRoute(routeProgress, location)
                // The posted block runs 100 ms later; i0 receives the snapped route before r
                // receives the progress.
                handler.postDelayed({
                    mapRoute.i0(snappedUpcomingSteps)
                    mapRoute.r(routeProgress)
                }, 100)
            }
        } else {
            // Once the pool is shut down, no snapping runs and only X is called.
            mapRoute.X()
        }
    }

    /**
     * Locks on this instance, so overlapping pool tasks snap one after another.
     */
    @Synchronized
    private fun snapRoute(routeProgress: RouteProgress, location: Location): DirectionsRoute? {

        // Any exception, including the !! on a null route geometry, ends in the unmodified route.
        try {
            // Decode the current step
            val currentStep = routeProgress.currentLegProgress().currentStep()
            val geometry = currentStep.geometry() ?: return routeProgress.directionsRoute()
             val currentStepSliced =
                com.mapbox.geojson.utils.PolylineUtils.decode(geometry, 5)
            // A line needs at least two points; shorter step geometry leaves the route as it is.
            if (currentStepSliced.size < 2) return routeProgress.directionsRoute()
             val snappedCurrentStep = GeoSlicer.nearestPointOnLine(
                Point.fromLngLat(location.longitude, location.latitude), currentStepSliced, "meters"
            )
             val directionsRoute = routeProgress.directionsRoute()
            val routeLineString = directionsRoute.geometry()
             val fiveDecimalPlacePoints =
                com.mapbox.geojson.utils.PolylineUtils.decode(routeLineString!!, 5)

             val snappedVanishingPoint = GeoSlicer.nearestPointOnLine(
                Point.fromLngLat(location.longitude, location.latitude),
                fiveDecimalPlacePoints, "meters"
            )

             // The position in the decoded route list where the location matched, used below to
             // count the points still ahead.
             val index = snappedVanishingPoint.getNumberProperty("index").toInt()

            val snappedPoint = snappedCurrentStep.geometry() as Point
            val lastPoint = currentStepSliced.last()
            // Matching the step's final point leaves nothing to slice, so the route is returned
            // unchanged.
            if (snappedPoint.latitude() == lastPoint.latitude() && snappedPoint.longitude() == lastPoint.longitude()) {
                return routeProgress.directionsRoute()
            }

            // Construct new leg geometry
             val decim = fiveDecimalPlacePoints.size - 1 - index
            val slicedGeometry  = sliceBetween(geometry, snappedPoint, lastPoint)
            directionsRoute.legs()?.let {
                val currentLeg = it[routeProgress.legIndex()]
                var lineStrings = currentLeg.legGeometry()?.lineStrings() ?: return directionsRoute
                // With 40 line strings and 29 remaining, fromIndex is 11 and the last 29 are kept;
                // if 29 or fewer exist, all are kept.
                val fromIndex = if (lineStrings.size > decim) lineStrings.size - decim else 0
                lineStrings = lineStrings.subList(fromIndex, lineStrings.size)
                val legGeometry =
                    currentLeg.legGeometry()?.toBuilder()?.lineStrings(lineStrings)?.build()
                val snappedLeg = currentLeg.toBuilder().legGeometry(legGeometry).build()
                val snappedLegs = it.toMutableList()
                snappedLegs[routeProgress.legIndex()] = snappedLeg // Replace the current leg with the snapped leg
                val snappedRouteDirection = directionsRoute.toBuilder().legs(snappedLegs).build()
                // Slice the route geometry from the snapped point to its end
                val snappedStep = snappedRouteDirection.withSnappedLeg(snappedPoint)

                // Build new RouteStep of the current step
                val currentSnappedRouteStep: RouteStep? =
                    snappedRouteDirection.legs()?.get(routeProgress.legIndex())?.steps()
                        ?.get(routeProgress.currentLegProgress().stepIndex())?.let { routeStep ->
                            routeStep.toBuilder()?.geometry(slicedGeometry)
                                ?.build()
                        }

                // withSnappedLeg gives null only when the route has no geometry, in which case the
                // original route is returned at the end.
                if (snappedStep != null) {
                    // Update the snapped route with the modified step
                    snappedStep.legs()?.get(routeProgress.legIndex())?.steps()
                        ?.set(routeProgress.currentLegProgress().stepIndex(), currentSnappedRouteStep)
                    return snappedStep
                }

            }

        } catch (e: Exception) {
            return routeProgress.directionsRoute()
        }
        return routeProgress.directionsRoute()
    }
    /**
     * Cuts the line from the nearest point to its last point and re-encodes it at precision 5, the
     * same precision used to decode it.
     */
    private fun sliceToPolyline( nearest: Point,  geometryPoints: List<Point> ): String {
        val line1 = LineString.fromLngLats(geometryPoints)

        // Slice the route from nearest to the end
        val endPoint = geometryPoints.last()
        val sliced = GeoSlicer.lineSlice(nearest, endPoint, line1)

        // Convert sliced geometry to a polyline string
        return sliced.toPolyline(5)
    }

    /**
     * Decodes a precision-5 polyline and returns only the part between the two points, encoded
     * again at precision 5.
     */
    private fun sliceBetween(polyline:String,  startPoint: Point, endPoint: Point): String {
        val decoded =PolylineUtils.decode(polyline, 5)
        val sliced = GeoSlicer.lineSlice(startPoint, endPoint, LineString.fromLngLats(decoded))
        return sliced.toPolyline(5)
    }
    /**
     * Replaces only the route's top-level geometry with its tail from the snapped point onward;
     * the legs are left as they are.
     */
    private fun DirectionsRoute.withSnappedLeg(snappedNearest: Point): DirectionsRoute? {
        if (this.geometry() == null) return null

        val geometryPoints = PolylineUtils.decode(this.geometry()!!, 5)

        val snappedGeometry = sliceToPolyline(snappedNearest, geometryPoints)

        return this.toBuilder()
            .geometry(snappedGeometry)
            .build()
    }

}
