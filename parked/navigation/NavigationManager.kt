/*
 * Drives turn-by-turn navigation on one nullable OlaMapView. It builds map options from a Context,
 * parses route and ETA JSON with Gson, hands the results to the view, and records lifecycle events
 * as Analytics callback reasons. Calls on the view are skipped when it is null, but parsing,
 * option building and analytics still run. startNavigation registers listeners and a status
 * callback before starting the route, and updateRoute and updateEta later feed new data to the
 * view.
 */
package navigation

import analytics4.ContextEventTracker
import app.maps.options.MapOptions
import app.model.eta.EtaRefresh
import app.preferences.Analytics
import app.preferences.OlaMapsPrefs
import app.route.toRouteFromInfo
import app.util.Logger2
import app.util.NavigationStartConfig
import app.util.SessionTokenAccessor
import app.util.SessionTokenManager
import android.content.Context
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ixtatix.maps.navigation.ui.v5.f_2
import com.ixtatix.maps.navigation.ui.v5.j_2
import com.ixtatix.maps.navigation.ui.v5.r_2
import com.ixtatix.maps.navigation.v5.model.route.RouteInfoData
import com.ixtatix.maps.navigation.v5.navigation.OlaMapView
import com.ixtatix.maps.navigation.v5.navigation.h_2
import com.lorvinor.oladriver.instrumentation.model.CallbackReason
import directions.DirectionsRoute
import listener.LocationCallback2
import listener.LocationListener2

@Instrumented
class NavigationManager(private val mapView: OlaMapView?) {

  /* ---------------- MAP & ROUTE BUILDERS ---------------- */

  private fun buildMapOptions(context: Context?): MapOptions {

    // Stays null when context is null, and the !! calls below then throw NullPointerException, so
    // callers must pass a non-null context.
    val tokenManager =
        context?.let {
          SessionTokenManager(
              it,
              SessionTokenAccessor()
          )
        }

    return MapOptions.Builder()
        .setRenderer(SessionRetrofitFactory.createInterceptor(tokenManager!!))
        .setMapBaseUrl("https://maps.example")
        .setClusterRadius(16.0)
        .setAnalytics(ContextEventTracker(context))
        .setClientId("YOUR_CLIENT_ID")
        .setContext(context!!.applicationContext)
        .build()
  }

  /**
   * Returns a new h_2 on each call with the same fixed settings, and no caller input reaches them.
   */
  private fun buildRouteOptions(): h_2 =
      h_2.a()
          .s(true)
          .f(true)
          .m(40.0)
          .p(1)
          .c(false)
          .d(true)
          .a()

  private fun buildNavigationRoute(directionsRoute: DirectionsRoute): r_2 =
      r_2.i()
          .c(directionsRoute)
          .b("driving")
          .d(buildRouteOptions())
          .a()

  /**
   * Records the arrival reason before touching the view, so it is tracked even when mapView is
   * null; the final P0 call is the same one stopNavigation and endNavigation make.
   */
  fun onArrived() {
    Analytics.getInstance().trackCallbackReason(CallbackReason.ON_ARRIVED)
    mapView?.navigationMapRoute?.X()
    mapView?.P0()
  }

  /* ---------------- PUBLIC API ---------------- */

  fun initNavigation(
      locationListener: LocationListener2?,
      mapStatusCallback: f_2,
      navigationStatusCallback: j_2,
      context: Context?
  ) {
    // Built before the mapView null check, so a null context throws here even when there is no
    // view.
    val mapOptions = buildMapOptions(context = context)
    mapView?.let {
      it.V(mapStatusCallback, mapOptions)
    }

    mapView?.let {
      it.registerNavigationStatusCallback(navigationStatusCallback)
    }
  }

  fun startNavigation(
      routeString: String,
      navigationStatusCallback: j_2,
      mLocationListener: LocationListener2?,
      routeUpdateListener: LocationCallback2
  ) {

    // Gson parses the JSON into RouteInfoData through the New Relic wrapper, and toRouteFromInfo
    // converts it; malformed JSON throws from Gson and nothing here catches it.
    val directionsRoute = toRouteFromInfo(
            GsonInstrumentation.fromJson(
                Gson(),
                routeString,
                RouteInfoData::class.java
            )
        )

    val navigationRoute = buildNavigationRoute(directionsRoute = directionsRoute)
    val startConfig = NavigationStartConfig()
    if (navigationRoute != null) {
      Analytics.getInstance().trackCallbackReason(CallbackReason.TBT_NAVIGATION_START)
      mapView?.let {
        // Listeners and the status callback are registered before O0 starts the route; with a
        // non-null view, a null mLocationListener throws at this !!.
        it.Q(mLocationListener!!)
        it.R(routeUpdateListener)
        it.registerNavigationStatusCallback(navigationStatusCallback)
        OlaMapView.O0(it, navigationRoute, false, false, startConfig.startOptions(), 6, null)
      }
    }
  }

  fun stopNavigation() {
    mapView?.P0()
    mapView?.p0()
  }

  /**
   * Calls L0 on the view first, then applies the stored voice-mode preference; the analytics event
   * is sent only when that preference is true.
   */
  fun enableAutoVoice() {
    mapView?.let {
      OlaMapView.L0(it, true, false, false, false, false, 30, null)
    }
    val isVoiceModeEnabled = OlaMapsPrefs.isVoiceModeEnabled
    mapView?.setVoiceMode(isVoiceModeEnabled)
    if(isVoiceModeEnabled) Analytics.getInstance().trackVoiceMode("auto-enabled")
  }

  /**
   * The success log runs only when parsing succeeded, because a Gson failure throws first; with a
   * null view the ETA is parsed and logged but not applied.
   */
  fun updateEta(etaRefreshData: String) {
      val etaRefresh = GsonInstrumentation.fromJson(Gson(), etaRefreshData, EtaRefresh::class.java)
      mapView?.updateRoute(etaRefresh)
    Logger2.logInfo("OlaMapsTBT", "updateETA --> Success --> etaRefreshData:$etaRefreshData")
  }

  /**
   * Parses the route as startNavigation does, but hands it straight to V0 without building an r_2
   * or registering listeners.
   */
  fun updateRoute(routeString: String, navigationStatusCallback: j_2) {

      val directionsRoute = toRouteFromInfo(
              GsonInstrumentation.fromJson(
                  Gson(),
                  routeString,
                  RouteInfoData::class.java
              )
          )
    Analytics.getInstance().trackCallbackReason(CallbackReason.TBT_NAVIGATION_DATA_UPDATE)
    mapView?.let {
      OlaMapView.V0(it, directionsRoute, null, 2, null)
    }

      Logger2.logInfo("OlaMapsTBT", "updateNavigation --> Success --> routeString:$routeString")
  }

  /**
   * These four hooks only record a callback reason and never touch the map view.
   */
  fun onOffRoute() {
    Analytics.getInstance().trackCallbackReason(CallbackReason.OFF_ROUTE)
  }

  fun onMapLoadFailed() {
    Analytics.getInstance().trackCallbackReason(CallbackReason.TBT_MAP_LOAD_FAILED)
  }

  fun onInitFailed() {
    Analytics.getInstance().trackCallbackReason(CallbackReason.TBT_NAVIGATION_INIT_FAILED)
  }

  fun onNavigationReady() {
    Analytics.getInstance().trackCallbackReason(CallbackReason.TBT_NAVIGATION_READY)
  }

  /**
   * Calls only P0, whereas stopNavigation follows P0 with p0.
   */
  fun endNavigation() {
    mapView?.P0()
  }

}
