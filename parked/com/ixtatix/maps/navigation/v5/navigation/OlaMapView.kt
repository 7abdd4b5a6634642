/*
 * Hosts a Mapbox MapView inside a custom view and connects it to a turn-by-turn navigation stack:
 * an activity-scoped NavigationViewModel, a NavigationPresenter, a NavigationViewEventDispatcher
 * and a NavigationMap, with many steps reported to an analytics tracker. Construction inflates the
 * layout and builds the view model, dispatcher and presenter. The host then calls initializeMap
 * and the map arrives in onMapReady, but the NavigationMap and location component are set up only
 * inside the style-load callback, which then tells the listener the map is ready. startNavigation
 * and updateNavigation put a single route into list, draw it on the main thread through a lazily
 * built NavigationMapRoute, and relay progress through wrapped listeners. Camera padding, the
 * overview flag, sessionId and polylineRequestTime are shared by several methods, most calls do
 * nothing until the map and style have loaded, and onDestroy tears the listeners, navigation and
 * map down.
 */
package com.ixtatix.maps.navigation.v5.navigation

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.MoEngageAnalyticsTracker
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import bearing.OnMapBearingChangeListener
import callbacks.NavigationLocationChangeListener
import callbacks.OnOlaMapMoveListener
import callbacks.PolyLineDrawListener
import camera.CameraUpdateFactory
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.OnLocationStaleListener
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.moengage.core.MoEngage
import com.ixtatix.maps.navigation.ui.v5.ContextHelper
import com.ixtatix.maps.navigation.ui.v5.NavigationCameraTrackingListener
import com.ixtatix.maps.navigation.ui.v5.NavigationMapEventListener
import com.ixtatix.maps.navigation.ui.v5.NavigationPresenter
import com.ixtatix.maps.navigation.ui.v5.NavigationStatusCallback
import com.ixtatix.maps.navigation.ui.v5.NavigationViewEventDispatcher
import com.ixtatix.maps.navigation.ui.v5.NavigationViewListener
import com.ixtatix.maps.navigation.ui.v5.NavigationViewModel
import com.ixtatix.maps.navigation.ui.v5.NavigationViewOptions
import com.ixtatix.maps.navigation.ui.v5.NavigationViewSubscriber
import com.ixtatix.maps.navigation.ui.v5.ThemeSwitcher
import config.MapPosition
import config.OlaMapOptions
import directions.DirectionsRoute
import errors.NavigationException
import app.model.eta.EtaRefresh
import expressions.Expression
import gestures.MoveGestureDetector
import httpclient.HttpClient
import httpclient.Interceptor
import httputil.HttpRequestUtil
import listeners.RouteProgressListener
import listeners.UpdateRoutesListener
import locationengine.LocationEngineRequest
import locationservice.OlaLocationService
import moengagemodel.DataCenter
import navigationmap.NavigationMap
import navigationmap.NavigationMapSettings
import olamaps.R
import progress.RouteProgressUpdate
import styleutils.VisibilityUtils
import symbols.MapSymbol
import theme.MapTheme
import utils.DistanceUtils
import utils.ErrorCode
import utils.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

/**
 * Serves as the map-ready callback for its own MapView and as the NavigationMapEventListener that
 * the presenter calls back into. Both constructors pass -1 as the default style attribute.
 */
class OlaMapView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : NavigationLifecycleView(context, attrs, defStyleAttr), OnMapReadyCallback, NavigationMapEventListener {

    /**
     * Two-argument form used when Android inflates the view from XML. It delegates with the same
     * -1 style attribute as the primary constructor's default.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    private var logTag: String = OlaMapView::class.java.simpleName
    /**
     * Assigned by bindViews during init from the inflated layout. Every later map call goes
     * through it with a null-safe call.
     */
    var mapView: MapView? = null
    private var navigationPresenter: NavigationPresenter? = null
    private var navigationViewEventDispatcher: NavigationViewEventDispatcher? = null
    private var navigationViewModel: NavigationViewModel? = null
    private var onLocationStaleListener: OnLocationStaleListener? = null
    /**
     * Set from outside this class. stopLocationService stops its updates and then releases it,
     * which runs as the last step of destroyNavigation.
     */
    var olaLocationService: OlaLocationService? = null
    private var navigationStatusCallback: NavigationStatusCallback? = null
    private var navigationViewListener: NavigationViewListener? = null
    private var onMapBearingChangeListener: OnMapBearingChangeListener? = null
    private var cameraTrackingListener: NavigationCameraTrackingListener? = null
    private var navigationMapSettings: NavigationMapSettings? = null
    /**
     * When non-null, it is applied to the map as its camera position before the NavigationMap is
     * built in initializeNavigationMap.
     */
    private var initialCameraPosition: CameraPosition? = null
    /**
     * Becomes true only inside the style-load callback of onMapReady and is reset by
     * destroyNavigation. initializeMap reads it to choose between requesting the map again and
     * reporting it ready at once.
     */
    private var isMapInitialized = false
    /**
     * Guards initializeNavigation so that the camera tracking listener and the view model
     * subscriber are created only on the first run. Repeated startNavigation calls would otherwise
     * add them twice.
     */
    private var isSubscribed = false
    /**
     * Read by setCameraPadding to decide whether to recenter after an animation. Flipped by
     * toggleRouteOverview and set by showRouteOverview and markRouteOverview.
     */
    private var isInRouteOverview = false
    private var isFollowingLocation = true
    /**
     * Holds the routes handed to NavigationMapRoute. startNavigation and updateNavigation clear it
     * and add exactly one route. startRouteNavigation and updateRoute read index 0, so those two
     * need it to be non-empty.
     */
    var list: MutableList<DirectionsRoute> = ArrayList()
    private var olaMapOptions: OlaMapOptions? = null
    private var mapboxMap: MapboxMap? = null
    private var mapRoute: NavigationMapRoute? = null
    /**
     * The four padding fields are kept in left, top, right, bottom order. buildCameraPadding,
     * resetCameraPosition and the route overview all rely on that order.
     */
    private var cameraPaddingLeft = 0
    private var cameraPaddingTop = 0
    private var cameraPaddingRight = 0
    private var cameraPaddingBottom = 0
    /**
     * Defaults of 3 and 18 that setMinMaxZoomLevel falls back to when called without arguments, as
     * startNavigation does.
     */
    private var minZoomLevel = 3.0
    private var maxZoomLevel = 18.0
    private var routePreviewLatLngList: MutableList<LatLng> = ArrayList()
    private var isNavigationStarted = false
    /**
     * Starts at 12 and is replaced by options.defaultZoomLevel in applyZoomLevels.
     * enableLocationComponent zooms to this level when it animates to the user.
     */
    private var navigationZoomLevel = 12.0
    private var onOlaMapMoveListener: OnOlaMapMoveListener? = null
    /**
     * The single Mapbox move listener wrapper. Non-null means a wrapper is registered on the map.
     * addOnOlaMapMoveListener refuses a second one while this is set.
     */
    private var onMoveListener: MapboxMap.OnMoveListener? = null
    /**
     * While true, route progress updates are held back in addRouteProgressListener.
     * enableLocationComponent overwrites it on every call, so the switch back to the normal puck
     * clears it.
     */
    private var isGpsFixMode = false
    /**
     * startNavigationTime is set when navigation starts and measures the GPS-fix delay.
     * initeNavigationTime is the start point for the map and tile load times reported in
     * onMapReady.
     */
    var startNavigationTime: Long = 0
    var initeNavigationTime: Long = 0
    /**
     * Reset by startNavigation and updateNavigation. polyLineDrawListener subtracts it from the
     * current time to report how long the polyline took to render.
     */
    private var polylineRequestTime: Long = 0
    private var routeStart = false
    /**
     * Default empty string, so polyline analytics are skipped until a session id arrives.
     * startNavigation overwrites it even with null, while updateNavigation keeps the old value
     * when given null.
     */
    private var sessionId: String? = ""
    private var routeProgressListener: RouteProgressListener? = null
    private val mapSymbols: MutableMap<String, MapSymbol> = HashMap()
    /**
     * Held weakly and read once in init. That read checks the context before the Mapbox instance
     * and the layout are created.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Bound to the main looper. It holds at most one pending GPS-fix switch, because every
     * progress update in GPS-fix mode first removes all of its callbacks.
     */
    private val gpsFixHandler = Handler(Looper.getMainLooper())

    /**
     * Mapbox.getInstance runs before initialize inflates the layout, because the Mapbox SDK needs
     * its instance before a MapView is created. The theme is applied before inflation for the same
     * reason.
     */
    init {
        contextRef.get()?.let {
            Mapbox.getInstance(it)
            ThemeSwitcher.setTheme(context, attrs)
            initialize()
        } ?: throw IllegalArgumentException("Context cannot be null")
    }

    /**
     * Given to NavigationMapRoute in getNavigationMapRoute. Both callbacks send the same event,
     * and the failure adds the error text. LOAD_TIME is the current time minus
     * polylineRequestTime, for example 10450 − 10000 = 450 ms. Nothing is sent while sessionId is
     * null or empty.
     */
    var polyLineDrawListener: PolyLineDrawListener = object : PolyLineDrawListener {
        override fun onPolyLineDrawFailed(errorMsg: String) {
            if (!sessionId.isNullOrEmpty()) {
                olaMapOptions?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.OLAMAP_POLYLINE_RENDERED,
                    mapOf(
                        AnalyticsParam.ID to sessionId,
                        AnalyticsParam.LOAD_ERROR to errorMsg,
                        AnalyticsParam.LOAD_TIME to System.currentTimeMillis() - polylineRequestTime
                    )
                )
            }
        }

        override fun onPolyLineDrawn() {
            if (!sessionId.isNullOrEmpty()) {
                olaMapOptions?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.OLAMAP_POLYLINE_RENDERED,
                    mapOf(
                        AnalyticsParam.ID to sessionId,
                        AnalyticsParam.LOAD_TIME to System.currentTimeMillis() - polylineRequestTime
                    )
                )
            }
        }
    }

    /**
     * Rebuilt on every read, so it always reflects the current padding fields and no caller shares
     * an array with another.
     */
    private val camaraPadding: DoubleArray
        get() = buildCameraPadding()

    private val locationComponent: LocationComponent?
        get() {
            // Returns null unless the map's component passes the C() check. Callers that use this
            // getter do nothing until the component has been activated.
            val isActivated = mapboxMap?.locationComponent?.C() == true
            return if (isActivated) mapboxMap?.locationComponent else null
        }

    /**
     * Null until onMapReady has stored the map.
     */
    val mapCameraPositionZoomLevel: Double?
        get() = mapboxMap?.cameraPosition?.zoom

    /**
     * Order matters here. The tracking listener is removed before the NavigationMap is destroyed.
     * removeListeners runs while the view model can still return the navigation. The dispatcher
     * gets that navigation before the view model's own onDestroy. The last steps reset
     * isMapInitialized, so a later initializeMap requests a new map.
     */
    private fun destroyNavigation() {
        if (navigationMap != null) {
            navigationMap?.removeOnCameraTrackingChangedListener(cameraTrackingListener)
            navigationMap?.onDestroy()
        }
        removeListeners()
        navigationViewEventDispatcher?.onDestroy(navigationViewModel?.retrieveNavigation())
        navigationViewModel?.setRouteProgressListener(null)
        // Passes whether the host activity is going through a configuration change, read through
        // ContextHelper. A context that is not a FragmentActivity throws ClassCastException here.
        navigationViewModel?.onDestroy(isChangingConfigurations())
        navigationMap = null
        navigationViewListener = null
        navigationStatusCallback = null
        mapView?.F()
        mapView?.E()
        removeOnOlaMapMoveListener()
        olaMapOptions?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_SESSION_END)
        isMapInitialized = false
        stopLocationService()
    }

    /**
     * A null interceptor leaves the current client in place. Otherwise the client inside
     * HttpRequestUtil is replaced with one built with just this interceptor.
     */
    private fun setHttpInterceptor(interceptor: Interceptor?) {
        if (interceptor != null) {
            HttpRequestUtil.setHttpClient(HttpClient.Builder().addInterceptor(interceptor).build())
        }
    }

    private fun subscribeViewModels() {
        NavigationViewSubscriber(this, navigationPresenter, navigationViewModel).subscribe()
        isSubscribed = true
    }

    /**
     * Keeps left, top, right, bottom order. For example, fields 10, 20, 30 and 40 give [10.0,
     * 20.0, 30.0, 40.0].
     */
    private fun buildCameraPadding(): DoubleArray {
        return doubleArrayOf(
            cameraPaddingLeft.toDouble(),
            cameraPaddingTop.toDouble(),
            cameraPaddingRight.toDouble(),
            cameraPaddingBottom.toDouble()
        )
    }

    /**
     * Joins styleBaseUrl with a theme-specific resource string. A null theme or any theme other
     * than DARK or LIGHT uses the default style string.
     */
    private fun getStyleUrl(mapTheme: MapTheme?): String {
        return when (mapTheme) {
            MapTheme.DARK -> olaMapOptions?.styleBaseUrl + resources.getString(R.string.map_style_dark)
            MapTheme.LIGHT -> olaMapOptions?.styleBaseUrl + resources.getString(R.string.map_style_light)
            else -> olaMapOptions?.styleBaseUrl + resources.getString(R.string.map_style_default)
        }
    }

    /**
     * The key comes from a string resource. A bundle that lacks it yields false, and a null bundle
     * skips the presenter call entirely.
     */
    private fun restoreNavigationState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val navigationRunningKey = context.getString(R.string.navigation_running)
            val isRunning = savedInstanceState.getBoolean(navigationRunningKey)
            navigationPresenter?.onNavigationRunning(isRunning)
        }
    }

    /**
     * Throws NullPointerException if the view model is missing or returns no navigation. Listeners
     * are attached before the map options are updated, and the one-time subscription happens last.
     */
    private fun initializeNavigation(options: NavigationViewOptions) {
        val navigation = navigationViewModel?.initializeNavigation(options)!!
        initializeNavigationListeners(options, navigation)
        setupNavigationMapboxMap(options)
        if (!isSubscribed) {
            initializeOnCameraTrackingChangedListener()
            subscribeViewModels()
        }
    }

    /**
     * Runs first in onCreate, so the bundle carries the current theme's style before it is handed
     * to mapView. A null bundle is skipped.
     */
    private fun saveStyleUrl(savedInstanceState: Bundle?) {
        savedInstanceState?.putString("MapboxConstants.STATE_STYLE_URL", ThemeSwitcher.retrieveMapStyle(context))
    }

    /**
     * The work is queued on the main looper in both branches: API 28 and later use the context's
     * main executor, older versions a new main-thread Handler. The LiveData setValue below must
     * run on the main thread. The route is drawn after the calling method has returned.
     */
    private fun startRouteNavigation(isRerouted: Boolean = false) {
        val initNavigation = Runnable {
            getNavigationMapRoute()?.addRoutes(list)
            // The start is the maneuver location of the first step of the first leg of list[0]. A
            // null legs or steps list throws here.
            val legs = list[0].legs()!!
            val steps = legs[0].steps()!!
            val point = steps[0].maneuver().location()
            val start = LatLng(point.latitude(), point.longitude())
            // Sends the current padding with animate and forceRecenter set, so the camera moves to
            // the start and then always recenters.
            setCameraPadding(cameraPaddingLeft, cameraPaddingTop, cameraPaddingRight, cameraPaddingBottom, true, true, start)
            // If the last route has no geometry, the destination, LiveData and analytics steps are
            // skipped. The route has already been added at this point.
            val geometry = list[list.size - 1].geometry() ?: return@Runnable
            // Decodes with precision 5. The last decoded point is taken as the destination.
            val points = PolylineUtils.decode(geometry, 5)
            val destinationPoint = points[points.size - 1]
            val destinationData: MutableLiveData<Point>? = navigationViewModel?.destination
            destinationData?.value = destinationPoint
            olaMapOptions?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_TURNBYTURN_RECENTER, ": true")
            // A rerouted call logs ETA and distance as text. Otherwise the start and destination
            // coordinates are logged as a start-navigation event.
            if (isRerouted) {
                olaMapOptions?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.EVT_OLAMAP_SDK_REROUTING,
                    "ETA is " + list[0].duration() + " , Distance is " + list[0].distance()
                )
            } else {
                olaMapOptions?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.EVT_OLAMAP_SDK_START_NAVIGATION,
                    mapOf(
                        AnalyticsParam.START_LATITUDE to point.latitude(),
                        AnalyticsParam.START_LONGITUDE to point.longitude(),
                        AnalyticsParam.END_LATITUDE to destinationPoint.latitude(),
                        AnalyticsParam.END_LONGITUDE to destinationPoint.longitude()
                    )
                )
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            val mainExecutor: Executor? = context?.mainExecutor
            mainExecutor?.execute { initNavigation.run() }
        } else {
            Handler(Looper.getMainLooper()).post(initNavigation)
        }
    }

    /**
     * The dispatcher is stored here and also handed to the view model. destroyNavigation and
     * initializeNavigationListeners use the stored reference.
     */
    private fun initializeNavigationViewEventDispatcher() {
        val dispatcher = NavigationViewEventDispatcher()
        navigationViewEventDispatcher = dispatcher
        navigationViewModel?.initializeEventDispatcher(dispatcher)
    }

    /**
     * Gives the NavigationMap the lazily built route object and registers the navigation for
     * progress. Then the dispatcher wires the listeners from options.
     */
    private fun initializeNavigationListeners(options: NavigationViewOptions, navigation: OlaNavigation) {
        navigationMap?.updateNavigationMapRoute(getNavigationMapRoute())
        navigationMap?.addProgressChangeListener(navigation)
        navigationViewEventDispatcher?.initializeListeners(options, navigation)
    }

    /**
     * Applies initialCameraPosition first when one is set. It then builds the NavigationMap with
     * render mode 8, applies any stored settings, and applies the zoom limits from options. A null
     * mapView throws here.
     */
    private fun initializeNavigationMap(mapView: MapView?, mapboxMap: MapboxMap, isTrafficEnabled: Boolean) {
        val position = initialCameraPosition
        if (position != null) {
            mapboxMap.cameraPosition = position
        }
        navigationMap = NavigationMap(mapView!!, mapboxMap, isTrafficEnabled)
        navigationMap?.updateLocationLayerRenderMode(8)
        if (navigationMapSettings != null) {
            navigationMap?.applySettings(navigationMapSettings)
        }
        applyZoomLevels()
    }

    /**
     * The view model comes from the activity that ContextHelper resolves, so it is shared with
     * anything else scoped to that activity. A ClassCastException is rethrown with a message that
     * asks for a FragmentActivity context.
     */
    private fun initializeNavigationViewModel() {
        val viewModel = try {
            ViewModelProviders.of(ContextHelper.getActivity(context)).get(NavigationViewModel::class.java)
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }
        navigationViewModel = viewModel
        navigationViewModel?.initialize()
    }

    private fun initializeOnCameraTrackingChangedListener() {
        cameraTrackingListener = NavigationCameraTrackingListener(navigationPresenter)
        navigationMap?.addOnCameraTrackingChangedListener(cameraTrackingListener)
    }

    /**
     * Inflation must come before bindViews so that findViewById can find the MapView. The view
     * model must exist before the dispatcher, because initializeNavigationViewEventDispatcher
     * hands the dispatcher to it.
     */
    private fun initialize() {
        View.inflate(context, R.layout.ola_map_view, this)
        bindViews()
        initializeNavigationViewModel()
        initializeNavigationViewEventDispatcher()
        initializePresenter()
    }

    private fun isChangingConfigurations(): Boolean {
        try {
            return ContextHelper.getActivity(context).isChangingConfigurations
        } catch (e: ClassCastException) {
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }
    }

    /**
     * The camera position is built with only padding set. The presenter is then told a recenter
     * happened, and an event is logged.
     */
    private fun recenterCamera() {
        val position = CameraPosition.Builder().padding(camaraPadding).build()
        mapboxMap?.cameraPosition = position
        navigationPresenter?.onRecenterClick()
        olaMapOptions?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_RECENTER)
    }

    /**
     * Reports 360 minus the camera bearing. For example, a bearing of 90 gives 270, and a bearing
     * of 0 gives 360. Nothing is sent while there is no listener or no camera position.
     */
    private fun updateBearing() {
        val listener = onMapBearingChangeListener
        if (listener != null) {
            val position = mapboxMap?.cameraPosition
            if (position != null) {
                listener.onBearingChanged(360 - position.bearing)
            }
        }
    }

    /**
     * The "poi" and "building_name" layers receive VisibilityUtils.invert of the value, while the
     * turn-by-turn POI and closure layers receive the value itself. The closure filter is set only
     * when showing, so hiding leaves the last filter in place. Nothing happens before a style is
     * loaded.
     */
    private fun setTBTLayerVisibility(visibility: String) {
        val style = mapboxMap?.style
        if (style != null) {
            style.getLayer("poi")?.setProperties(PropertyFactory.visibility(VisibilityUtils.invert(visibility)))
            style.getLayer("building_name")?.setProperties(PropertyFactory.visibility(VisibilityUtils.invert(visibility)))
            style.getLayer("poi_tbt")?.setProperties(PropertyFactory.visibility(visibility))
            style.getLayer("road_closures_label")?.setProperties(PropertyFactory.visibility(visibility))
            if (visibility == "visible") {
                val roadClosuresLayer = style.getLayerAs<LineLayer>("road_closures_label")
                // Only show closures whose time window contains the current time
                val filter = Expression.b(
                    Expression.h(Expression.get("start_time_utc"), Expression.literal(System.currentTimeMillis())),
                    Expression.q(Expression.get("end_time_utc"), Expression.literal(System.currentTimeMillis()))
                )
                roadClosuresLayer?.setFilter(filter)
            }
        }
    }

    /**
     * Detaches the callback from the current navigation, if there is one, and clears the stored
     * field.
     */
    private fun removeNavigationStatusCallback() {
        retrieveNavigation()?.setNavigationStatusCallback(null)
        navigationStatusCallback = null
    }

    /**
     * Does nothing without options. Any exception is swallowed. Because the default zoom is
     * assigned after setZoomLevels, a throw there leaves navigationZoomLevel unchanged.
     */
    fun applyZoomLevels() {
        try {
            val options = olaMapOptions
            if (options != null) {
                navigationMap?.setZoomLevels(navigationMap?.retrieveMap(), options.minZoomLevel, options.maxZoomLevel)
                navigationZoomLevel = options.defaultZoomLevel
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each parameter defaults to the current value, so a caller can change one side only. The
     * target default is read from the camera at call time. The padding is always stored, but the
     * camera moves only when animate is set and both the map and a target exist. The animation
     * lasts 500 ms.
     */
    fun setCameraPadding(
        left: Int = cameraPaddingLeft,
        top: Int = cameraPaddingTop,
        right: Int = cameraPaddingRight,
        bottom: Int = cameraPaddingBottom,
        animate: Boolean = false,
        forceRecenter: Boolean = false,
        target: LatLng? = mapboxMap?.cameraPosition?.target
    ) {
        cameraPaddingLeft = left
        cameraPaddingTop = top
        cameraPaddingRight = right
        cameraPaddingBottom = bottom
        if (animate) {
            val map = mapboxMap
            if (map != null && target != null) {
                map.m()
                val position = CameraPosition.Builder()
                    .target(target)
                    .zoom(mapboxMap?.cameraPosition?.zoom!!)
                    .tilt(mapboxMap?.cameraPosition?.tilt!!)
                    .padding(camaraPadding)
                    .build()
                if (position != null) {
                    mapboxMap?.p(CameraUpdateFactory.newCameraPosition(position), 500, object : MapboxMap.CancelableCallback {
                        override fun onCancel() {}

                        // Runs when the animation completes, not when it is cancelled. It
                        // recenters if forced, or if navigation is running and the route overview
                        // is not shown.
                        override fun onFinish() {
                            if (forceRecenter || !isInRouteOverview && isNavigationStarted) {
                                recenterCamera()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * A call with no arguments reapplies the stored limits, which are 3 and 18 until they are
     * changed. This does nothing on the map before the NavigationMap exists.
     */
    fun setMinMaxZoomLevel(minZoom: Double = minZoomLevel, maxZoom: Double = maxZoomLevel) {
        minZoomLevel = minZoom
        maxZoomLevel = maxZoom
        navigationMap?.setZoomLevels(navigationMap?.retrieveMap(), minZoomLevel, maxZoomLevel)
    }

    /**
     * Picks the puck style, render mode and camera mode from the flags. Navigating uses camera
     * mode 34 and keeps render mode 8. Otherwise camera mode 8 is used, with render mode 4 when
     * the compass is shown and 18 when it is not. Activation needs a loaded style. isGpsFixMode is
     * stored, and gestures are enabled, even when activation is skipped.
     */
    @SuppressLint("MissingPermission")
    fun enableLocationComponent(
        isNavigating: Boolean = false,
        animateToLocation: Boolean = true,
        showCompass: Boolean = false,
        isGpsFixMode: Boolean = false,
        useDefaultLocationEngine: Boolean = true
    ) {
        this.isGpsFixMode = isGpsFixMode
        var renderMode = 8
        val cameraMode: Int
        val componentOptions: LocationComponentOptions
        if (isNavigating) {
            cameraMode = 34
            val builder = LocationComponentOptions.builder(context).l(R.drawable.ola_navigation_puck)
                .n(ContextCompat.getColor(context, R.color.ola_accuracy)).B(1.2f).C(0.4f).H(1.0f).i(true)
            // In GPS-fix mode the navigation puck gets a different bearing drawable.
            // addRouteProgressListener later calls back here with the flag off to switch to the
            // normal one.
            if (isGpsFixMode) {
                builder.y(R.drawable.ola_gps_fix_bearing)
            } else {
                builder.y(R.drawable.ola_navigation_bearing)
            }
            componentOptions = builder.build()
        } else {
            val builder = LocationComponentOptions.builder(context).u(R.drawable.ola_location_foreground)
                .v(R.drawable.ola_location_foreground_stale)
            val accuracyColor = R.color.ola_accuracy
            val styledBuilder = builder.o(ContextCompat.getColor(context, accuracyColor))
                .n(ContextCompat.getColor(context, accuracyColor)).s(0.0f).B(1.2f).C(0.6f).i(true)
            if (showCompass) {
                renderMode = 4
                styledBuilder.p(R.drawable.ola_location_bearing)
                styledBuilder.j(ContextCompat.getColor(context, R.color.ola_bearing_tint))
                styledBuilder.E(ContextCompat.getColor(context, R.color.ola_bearing_stale_tint))
                styledBuilder.F(true)
            } else {
                renderMode = 18
                styledBuilder.h(0.0f)
                styledBuilder.F(false)
            }
            componentOptions = styledBuilder.build()
            cameraMode = 8
        }
        val style = mapboxMap?.style
        if (style != null) {
            val request = LocationEngineRequest.Builder(0L).i(0).h(0L).g(0.0f).f()
            val activationOptions = LocationComponentActivationOptions.builder(context, style)
                .useDefaultLocationEngine(useDefaultLocationEngine)
                .locationComponentOptions(componentOptions)
                .locationEngineRequest(request)
                .build()
            val component = mapboxMap?.locationComponent
            if (component != null) {
                component.activateLocationComponent(activationOptions)
                component.setLocationComponentEnabled(true)
                component.setRenderMode(renderMode)
                component.setCameraMode(cameraMode)
                // Only outside navigation, and only when asked, is the camera set to
                // navigationZoomLevel with the current padding. Tracking then zooms and moves to
                // camera mode 34 over 500 ms.
                if (!isNavigating && animateToLocation) {
                    val padding = camaraPadding
                    val position = CameraPosition.Builder().zoom(navigationZoomLevel).padding(padding).build()
                    mapboxMap?.cameraPosition = position
                    component.zoomWhileTracking(navigationZoomLevel, 500L)
                    component.setCameraMode(34, 500L, navigationZoomLevel, null, null, null)
                }
            }
        }
        mapboxMap?.uiSettings?.setAllGesturesEnabled(true)
    }

    /**
     * Resets the session state, reapplies the zoom limits and shows the turn-by-turn layers before
     * validating the route. The route must have a first leg with a steps list, because a null
     * anywhere in that chain throws at the check. An empty steps list goes to onNavigationError
     * instead.
     */
    fun startNavigation(
        options: NavigationViewOptions,
        isRerouted: Boolean = false,
        isRouteProgressEnabled: Boolean = false,
        sessionId: String? = null
    ) {
        routeStart = false
        this.sessionId = sessionId
        polylineRequestTime = System.currentTimeMillis()
        setMinMaxZoomLevel()
        getNavigationMapRoute()?.setRouteProgressEnabled(isRouteProgressEnabled)
        setTBTLayerVisibility("visible")
        val stepCount = options.directionsRoute()?.legs()?.get(0)?.steps()?.size
        if (stepCount!! > 0) {
            isNavigationStarted = true
            startNavigationTime = System.currentTimeMillis()
            val location = Location("")
            // Uses the map's last known location when there is one. Otherwise it uses the first
            // maneuver location of the route.
            navigationMap?.lastKnownLocation?.let { lastKnownLocation ->
                location.latitude = lastKnownLocation.latitude
                location.longitude = lastKnownLocation.longitude
            } ?: run {
                location.latitude = options.directionsRoute()?.legs()?.get(0)?.steps()?.get(0)?.maneuver()?.location()?.latitude()!!
                location.longitude = options.directionsRoute()?.legs()?.get(0)?.steps()?.get(0)?.maneuver()?.location()?.longitude()!!
            }
            // Installs a one-off status callback on the navigation. When navigation reports ready,
            // that callback snaps this location and sends an initial progress update.
            receiveForceUpdate(location)
            initializeNavigation(options)
            // The list is reset to this one route before it is drawn on the main thread.
            list.clear()
            list.add(options.directionsRoute())
            startRouteNavigation(isRerouted)
            navigationStatusCallback?.onNavigationReady()
            olaMapOptions?.analyticsTracker?.trackEvent(
                AnalyticsEvent.EVT_OLAMAP_SDK_ETA,
                mapOf(AnalyticsParam.OLAMAP_ETA_DURATION to "${options.directionsRoute()?.duration()} Seconds")
            )
            // Free camera stays off while navigating. stopNavigation and the finished callback in
            // addRouteProgressListener turn it back on.
            navigationMap?.setFreeCameraEnabled(false)
        } else {
            navigationStatusCallback?.onNavigationError(NavigationException(ErrorCode.INVALID_ROUTE_DATA))
        }
    }

    /**
     * The listener is stored before any check. Before onMapReady it only receives a status message
     * and is not registered, so it must be added again after the map is ready. A second call while
     * a wrapper exists only sends a status message.
     */
    fun addOnOlaMapMoveListener(onOlaMapMoveListener: OnOlaMapMoveListener) {
        this.onOlaMapMoveListener = onOlaMapMoveListener
        if (mapboxMap == null) {
            onOlaMapMoveListener.onStatusMessage("Add this listener after the onMapReady()")
        } else if (onMoveListener == null) {
            val listener = object : MapboxMap.OnMoveListener {
                // Besides forwarding k, this reports the camera target as a MapPosition whenever
                // the camera has one.
                override fun k(detector: MoveGestureDetector) {
                    onOlaMapMoveListener.k(detector)
                    if (mapboxMap?.cameraPosition?.target != null) {
                        val latitude = mapboxMap?.cameraPosition?.target?.c()!!
                        val longitude = mapboxMap?.cameraPosition?.target?.d()!!
                        onOlaMapMoveListener.onMapMoved(MapPosition(latitude, longitude))
                    }
                }

                override fun b(detector: MoveGestureDetector) {
                    onOlaMapMoveListener.b(detector)
                }

                override fun l(detector: MoveGestureDetector) {
                    onOlaMapMoveListener.l(detector)
                }
            }
            onMoveListener = listener
            mapboxMap?.addOnMoveListener(listener)
        } else {
            onOlaMapMoveListener.onStatusMessage("OnOlaMapMoveListener already added, please remove it first")
        }
    }

    /**
     * Reapplies the zoom levels from options and stops the view model's navigation. The drawn
     * route and list are left untouched.
     */
    fun stopNavigation() {
        isNavigationStarted = false
        applyZoomLevels()
        navigationViewModel?.stopNavigation()
        navigationMap?.setFreeCameraEnabled(true)
        olaMapOptions?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_EXIT_NAVIGATION)
    }

    /**
     * Only the wrapper is handed to the view model. The raw listener is also stored, so that
     * receiveForceUpdate can reach it directly, and a new call replaces the previous wrapper.
     */
    fun addRouteProgressListener(routeProgressListener: RouteProgressListener) {
        this.routeProgressListener = routeProgressListener
        navigationViewModel?.setRouteProgressListener(object : RouteProgressListener {
            // After the caller is notified, the drawn route is removed and the free camera is
            // re-enabled.
            override fun onNavigationFinished() {
                routeProgressListener.onNavigationFinished()
                getNavigationMapRoute()?.removeRoute()
                navigationMap?.setFreeCameraEnabled(true)
            }

            // Forwards first, then logs the location as "lat,lng,time". A null location gives
            // "null,null,null".
            override fun onRerouteRequested(location: Location?) {
                routeProgressListener.onRerouteRequested(location)
                olaMapOptions?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.EVT_OLAMAP_SDK_ONREROUTING_REQUESTED,
                    mapOf(
                        "clientId" to olaMapOptions?.clientId,
                        "sessionId" to sessionId,
                        "location" to "${location?.latitude},${location?.longitude},${location?.time}"
                    )
                )
            }

            override fun onRouteProgressChange(progress: RouteProgressUpdate?) {
                // The elapsed time uses Long division, so 2900 ms gives 2, which is not above 2.5,
                // and the delivery is delayed by 2500 ms, while 3000 ms gives 3 and is delivered
                // now. Both paths call enableLocationComponent with GPS-fix mode off, which clears
                // isGpsFixMode for later updates.
                if (isGpsFixMode) {
                    // Give the GPS fix indicator a moment before switching to the navigation puck
                    if ((System.currentTimeMillis() - startNavigationTime) / 1000 > 2.5) {
                        gpsFixHandler.removeCallbacksAndMessages(null)
                        enableLocationComponent(isNavigationStarted, false, isGpsFixMode = false)
                        routeProgressListener.onRouteProgressChange(progress)
                    } else {
                        // A pending switch is replaced, so only the latest progress is delivered.
                        gpsFixHandler.removeCallbacksAndMessages(null)
                        gpsFixHandler.postDelayed({
                            enableLocationComponent(isNavigationStarted, false, isGpsFixMode = false)
                            routeProgressListener.onRouteProgressChange(progress)
                        }, 2500L)
                    }
                    olaMapOptions?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_GPS_FIX_STATUS)
                    // Returning here skips the forced location update and the route-update
                    // analytics for updates in GPS-fix mode.
                    return
                }
                // The forced update happens only once the location component passes the getter's
                // activation check. The caller is notified either way.
                locationComponent?.forceLocationUpdate(progress?.location)
                routeProgressListener.onRouteProgressChange(progress)
                // Every snap field goes through toString, so a missing value is logged as the text
                // "null". The chevron distance is also "null" when progress carries no location.
                olaMapOptions?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.EVT_OLAMAP_SDK_ROUTE_UPDATE_DATA,
                    mapOf(
                        "sessionId" to sessionId,
                        "clientId" to olaMapOptions?.clientId,
                        "snappedPointerBearing" to progress?.navigationState?.snapInfo?.snappedPointerBearing.toString(),
                        "actualGPSLocation" to progress?.navigationState?.snapInfo?.actualGPSLocation.toString(),
                        "snappedGPSLocation" to progress?.navigationState?.snapInfo?.snappedGPSLocation.toString(),
                        "expectedBearing" to progress?.navigationState?.snapInfo?.expectedBearing.toString(),
                        "pointerBaring" to progress?.navigationState?.snapInfo?.pointerBearing.toString(),
                        "pointerDistanceFromPolyline" to progress?.navigationState?.snapInfo?.pointerDistanceFromPolyline.toString(),
                        "currentWaypointIndex" to progress?.navigationState?.snapInfo?.currentWaypointIndex.toString(),
                        "chevronPolylineDistance" to progress?.location?.let { location ->
                            DistanceUtils.distanceFromPolyline(location, progress.navigationState?.snapInfo?.snappedGPSLocation)
                        }.toString()
                    )
                )
            }
        })
    }

    /**
     * Returns the new state. From normal view it shows the overview and returns true. From
     * overview it recenters and returns false.
     */
    fun toggleRouteOverview(): Boolean {
        val wasInRouteOverview = isInRouteOverview
        var isOverview = true
        if (wasInRouteOverview) {
            isFollowingLocation = true
            recenterCamera()
            isOverview = false
        } else {
            isFollowingLocation = false
            updateCameraRouteOverview()
        }
        isInRouteOverview = isOverview
        return isOverview
    }

    /**
     * Passes the current padding as integers in the same left, top, right, bottom order. This does
     * not change isInRouteOverview, which toggleRouteOverview handles. Nothing happens before the
     * NavigationMap exists.
     */
    override fun updateCameraRouteOverview() {
        if (navigationMap != null) {
            val padding = camaraPadding
            val routePadding = padding.map { it.toInt() }.toIntArray()
            navigationMap?.showRouteOverview(routePadding)
            olaMapOptions?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_SHOWFULLROUTE_CLICK)
        }
    }

    /**
     * Copies the first four entries, so the array needs at least four. The overview flag is set
     * only when a NavigationMap exists.
     */
    fun showRouteOverview(padding: IntArray) {
        if (navigationMap != null) {
            val routePadding = intArrayOf(padding[0], padding[1], padding[2], padding[3])
            navigationMap?.showRouteOverview(routePadding)
            isInRouteOverview = true
        }
    }

    /**
     * With a MoEngage tracker, options.context is cast to Application, and a non-Application
     * context throws here. The interceptor is applied on every call. The session start event is
     * logged whether the map is requested or reported ready at once.
     */
    fun initializeMap(navigationViewListener: NavigationViewListener?, options: OlaMapOptions?) {
        olaMapOptions = options
        if (options != null && options.analyticsTracker is MoEngageAnalyticsTracker) {
            val application = options.context as Application
            val moEngage = MoEngage.Builder(application, "YOUR_MOENGAGE_APP_ID").g(DataCenter.DATA_CENTER_2)
                .c(f5.m_2(false)).b(f5.c_2(false)).a()
            MoEngage.b.b(moEngage)
            val uniqueId = options.uniqueId
            if (uniqueId != null) {
                e5.a_2.a_6.d(context, uniqueId)
            }
        }
        this.navigationViewListener = navigationViewListener
        setHttpInterceptor(options?.interceptor)
        // Before the first successful style load, it registers a load-failure listener that logs
        // and notifies, then requests the map asynchronously. After that it only reports the map
        // as ready.
        if (!isMapInitialized) {
            mapView?.addOnDidFailLoadingMapListener { errorMessage ->
                options?.analyticsTracker?.trackEvent(
                    AnalyticsEvent.EVT_OLAMAP_SDK_MAP_LOADING_FAILURE,
                    mapOf(AnalyticsParam.ERROR_MESSAGE to errorMessage)
                )
                this.navigationViewListener?.onMapLoadFailed(errorMessage)
            }
            initeNavigationTime = System.currentTimeMillis()
            mapView?.getMapAsync(this)
        } else {
            this.navigationViewListener?.onMapReady()
        }
        options?.analyticsTracker?.trackEvent(AnalyticsEvent.EVT_OLAMAP_SDK_SESSION_START)
    }

    override fun addMarker(position: Point) {
        if (navigationMap != null) {
            navigationMap?.addDestinationMarker(context, position)
        }
    }

    override fun startCamera(directionsRoute: DirectionsRoute) {
        if (navigationMap != null) {
            navigationMap?.startCamera(directionsRoute)
        }
    }

    /**
     * The map is stored before the permission check. A missing fine-location permission, where 0
     * is PackageManager's granted value, stops here before any style is set. isMapInitialized then
     * stays false, so the next initializeMap requests the map again.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        Logger.log("Map is ready")
        olaMapOptions?.analyticsTracker?.trackEvent(
            AnalyticsEvent.EVT_OLAMAP_SDK_MAP_LOADING_SUCCESS,
            "status: success, load_time: " + (System.currentTimeMillis() - initeNavigationTime)
        )
        this.mapboxMap = mapboxMap
        setupMap(mapboxMap, mapView, olaMapOptions)
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            olaMapOptions?.analyticsTracker?.trackEvent(
                AnalyticsEvent.EVT_OLAMAP_SDK_MAP_LOADING_FAILURE,
                mapOf(AnalyticsParam.ERROR_MESSAGE to "Location permission not granted")
            )
            navigationViewListener?.onMapLoadFailed("Location permission not granted")
            return
        }
        val builder = Style.Builder()
        val mapTheme = olaMapOptions?.mapTheme
        // Inside the callback the style is loaded. From here the order runs as follows: mark
        // initialized, drop 3D buildings unless enabled, build the NavigationMap, register the
        // stale forwarder, activate the location component and notify. isTrafficEnabled is read
        // with !!, which needs options to be set.
        mapboxMap.setStyle(builder.fromUri(getStyleUrl(mapTheme))) { style ->
            olaMapOptions?.analyticsTracker?.trackEvent(
                AnalyticsEvent.EVT_HMI_OLAMAP_BASEMAP_TILE_LOAD,
                "status: success, load_time: " + (System.currentTimeMillis() - initeNavigationTime)
            )
            isMapInitialized = true
            val options = olaMapOptions
            if (options != null) {
                if (!options.isBuilding3dEnabled) {
                    style.removeLayer("building-3d")
                }
            }
            initializeNavigationMap(mapView, mapboxMap, olaMapOptions?.isTrafficEnabled!!)
            setOnLocationStaleListener()
            enableLocationComponent()
            setLocationComponentEnabled(true)
            navigationViewListener?.onMapReady()
        }
    }

    override fun resumeCamera(location: Location?) {
        val map = navigationMap
        if (map != null) {
            map.lastKnownLocation
            if (location != null) {
                Point.fromLngLat(location.longitude, location.latitude)
            }
        }
    }

    /**
     * Sends the stored padding in left, top, right, bottom order before resetting the camera.
     * Nothing happens before the NavigationMap exists.
     */
    override fun resetCameraPosition() {
        if (navigationMap != null) {
            val padding = intArrayOf(cameraPaddingLeft, cameraPaddingTop, cameraPaddingRight, cameraPaddingBottom)
            navigationMap?.updatePadding(padding)
            navigationMap?.resetCameraPositionWith(0)
        }
    }

    /**
     * Keeps the current target, zoom and tilt and applies the given padding, which needs four
     * entries. Once the camera update completes, it shows the overview with the same padding,
     * which sets the overview flag. Nothing happens while the camera has no target.
     */
    @Keep
    fun forceRouteOverview(padding: IntArray) {
        mapboxMap?.m()
        if (mapboxMap?.cameraPosition?.target != null) {
            val position = CameraPosition.Builder()
                .target(mapboxMap?.cameraPosition?.target)
                .zoom(mapboxMap?.cameraPosition?.zoom!!)
                .tilt(mapboxMap?.cameraPosition?.tilt!!)
                .padding(padding[0].toDouble(), padding[1].toDouble(), padding[2].toDouble(), padding[3].toDouble())
                .build()
            if (position != null) {
                mapboxMap?.l(CameraUpdateFactory.newCameraPosition(position), object : MapboxMap.CancelableCallback {
                    override fun onCancel() {}

                    override fun onFinish() {
                        showRouteOverview(padding)
                    }
                })
            }
        }
    }

    /**
     * Builds the route object once and caches it in mapRoute, the only place mapRoute is assigned.
     * Until both mapView and the NavigationMap's map exist, it returns null and tries again on the
     * next call. Early callers such as startNavigation's progress toggle do nothing then.
     */
    fun getNavigationMapRoute(): NavigationMapRoute? {
        val route = mapRoute
        if (route != null) {
            return route
        }
        val view = mapView
        var newRoute: NavigationMapRoute? = null
        if (view != null) {
            val map = navigationMap?.retrieveMap()
            if (map != null) {
                newRoute = NavigationMapRoute(
                    retrieveNavigation(),
                    view,
                    map,
                    R.style.NavigationMapRoute,
                    "road_label_link",
                    "country_1",
                    polyLineDrawListener
                )
            }
        }
        mapRoute = newRoute
        return newRoute
    }

    override fun drawRoute(directionsRoute: DirectionsRoute) {
        if (navigationMap != null) {
            navigationMap?.drawRoute(directionsRoute)
        }
    }

    /**
     * The style URL goes into the bundle before the bundle reaches mapView, and the running flag
     * is restored afterward. The lifecycle registry is created here and marked CREATED.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        saveStyleUrl(savedInstanceState)
        mapView?.D(savedInstanceState)
        restoreNavigationState(savedInstanceState)
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry?.markState(Lifecycle.State.CREATED)
    }

    /**
     * Tears down navigation and the map before the lifecycle is marked DESTROYED.
     */
    fun onDestroy() {
        destroyNavigation()
        lifecycleRegistry?.markState(Lifecycle.State.DESTROYED)
    }

    /**
     * Each call registers two more map callbacks. Both call updateBearing, which reads the
     * listener field at that moment, so passing null stops notifications. Nothing is registered
     * before the map exists.
     */
    fun setOnMapBearingChangeListener(listener: OnMapBearingChangeListener?) {
        onMapBearingChangeListener = listener
        mapboxMap?.c { updateBearing() }
        mapboxMap?.a { updateBearing() }
    }

    /**
     * Builds a position with the current target, zoom and tilt and bearing 0, then passes it to
     * the map with 1000. Nothing happens while the camera has no target.
     */
    @Keep
    fun resetMapBearing() {
        mapboxMap?.m()
        if (mapboxMap?.cameraPosition?.target != null) {
            val position = CameraPosition.Builder()
                .target(mapboxMap?.cameraPosition?.target)
                .zoom(mapboxMap?.cameraPosition?.zoom!!)
                .bearing(0.0)
                .tilt(mapboxMap?.cameraPosition?.tilt!!)
                .build()
            mapboxMap?.j(CameraUpdateFactory.newCameraPosition(position), 1000)
        }
    }

    /**
     * Shows or hides the "ola-pois" layer. This does nothing before a style with that layer is
     * loaded.
     */
    fun setHyperChargersVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) "visible" else "none"
        mapboxMap?.style?.getLayer("ola-pois")?.setProperties(PropertyFactory.visibility(visibility))
    }

    /**
     * The registered lambda reads the field each time staleness changes, so a null listener makes
     * it a no-op. Registration happens only while the location component passes the getter's
     * check.
     */
    fun setOnLocationStaleListener(onLocationStaleListener: OnLocationStaleListener? = null) {
        this.onLocationStaleListener = onLocationStaleListener
        locationComponent?.addOnLocationStaleListener { isStale ->
            this.onLocationStaleListener?.onStaleStateChange(isStale)
        }
    }

    /**
     * Replaces the stored list with a mutable copy of the input.
     */
    fun setRoutePreviewLatLongList(latLngs: List<LatLng>) {
        routePreviewLatLngList.clear()
        routePreviewLatLngList = latLngs.toMutableList()
    }

    /**
     * Stops updates before releasing. Both calls are skipped while no service is set.
     */
    fun stopLocationService() {
        olaLocationService?.stopLocationUpdates()
        olaLocationService?.release()
    }

    /**
     * Unlike startNavigation, this does not run initializeNavigation, and it keeps the old
     * sessionId when given null. It swaps the route in the view model, redraws without the
     * rerouted flag, and then logs the rerouting event itself. A null legs or steps chain throws
     * at the step check.
     */
    @Keep
    fun updateNavigation(directionsRoute: DirectionsRoute, sessionId: String? = null) {
        val stepCount = directionsRoute.legs()?.get(0)?.steps()?.size
        if (stepCount!! > 0) {
            polylineRequestTime = System.currentTimeMillis()
            if (sessionId != null) {
                this.sessionId = sessionId
            }
            isNavigationStarted = true
            navigationViewModel?.updateRoute(directionsRoute)
            list.clear()
            list.add(directionsRoute)
            val location = Location("")
            navigationMap?.lastKnownLocation?.let { lastKnownLocation ->
                location.latitude = lastKnownLocation.latitude
                location.longitude = lastKnownLocation.longitude
            } ?: run {
                location.latitude = directionsRoute.legs()?.get(0)?.steps()?.get(0)?.maneuver()?.location()?.latitude()!!
                location.longitude = directionsRoute.legs()?.get(0)?.steps()?.get(0)?.maneuver()?.location()?.longitude()!!
            }
            receiveForceUpdate(location)
            startRouteNavigation()
            navigationStatusCallback?.onNavigationReady()
            olaMapOptions?.analyticsTracker?.trackEvent(
                AnalyticsEvent.EVT_OLAMAP_SDK_ETA,
                mapOf(AnalyticsParam.OLAMAP_ETA_DURATION to directionsRoute.duration())
            )
            olaMapOptions?.analyticsTracker?.trackEvent(
                AnalyticsEvent.EVT_OLAMAP_SDK_REROUTING,
                "ETA is " + list[0].duration() + " , Distance is " + list[0].distance()
            )
        } else {
            navigationStatusCallback?.onNavigationError(NavigationException(ErrorCode.INVALID_ROUTE_DATA))
            olaMapOptions?.analyticsTracker?.trackEvent(
                AnalyticsEvent.EVT_OLAMAP_SDK_START_NAVIGATION_FAILURE,
                mapOf(AnalyticsParam.ERROR_MESSAGE to ErrorCode.INVALID_ROUTE_DATA.errorMessage)
            )
        }
    }

    /**
     * Edits the congestion list of list[0] in place, so list must be non-empty, and afterward list
     * holds only that same route. Any level other than "10", "5" or "0", for example "7", adds
     * "jam". A segment whose start is not below its end adds nothing. Nothing changes when traffic
     * or the congestion annotation is missing.
     */
    @Keep
    fun updateRoute(etaRefresh: EtaRefresh) {
        Log.d("TRAFFIC", etaRefresh.traffic.toString())
        val route = list[0]
        val congestion = route.legs()?.get(0)?.annotation()?.congestion()
        if (congestion != null) {
            val traffic = etaRefresh.traffic
            if (traffic != null) {
                // Segments are "start,end,level" separated by '|'
                val segments = traffic.split("|")
                // The congestion list on the route is rebuilt from the segments. For example,
                // "0,3,10|3,5,5" adds "heavy" three times (indices 0 to 2) and then "moderate"
                // twice (3 to 4). A single entry without commas adds just one "low".
                congestion.clear()
                if (segments.size == 1 && !segments[0].contains(',')) {
                    congestion.add("low")
                } else {
                    for (segment in segments) {
                        val parts = segment.split(",")
                        val start = parts[0]
                        val end = parts[1]
                        val level = parts[2]
                        var index = start.toInt()
                        val endIndex = end.toInt()
                        while (index < endIndex) {
                            when (level) {
                                "10" -> congestion.add("heavy")
                                "5" -> congestion.add("moderate")
                                "0" -> congestion.add("low")
                                else -> congestion.add("jam")
                            }
                            index++
                        }
                    }
                }
            }
        }
        list.clear()
        list.add(route)
    }

    /**
     * Each remover runs even when nothing was registered. The navigation-side removers do nothing
     * while the view model has no navigation.
     */
    fun removeListeners() {
        removeRouteProgressListener()
        removeOnLocationStaleListener()
        removeNavigationStatusCallback()
        removeNavigationLocationChangeListener()
        removeUpdateRoutesListener()
    }

    /**
     * Clears the field whether or not the component could be reached. A component that fails the
     * getter's check is left untouched.
     */
    fun removeOnLocationStaleListener() {
        val listener = onLocationStaleListener
        if (listener != null) {
            locationComponent?.removeOnLocationStaleListener(listener)
        }
        onLocationStaleListener = null
    }

    /**
     * The old listener hears a status message before it is dropped. The map wrapper is removed
     * only if one was registered.
     */
    fun removeOnOlaMapMoveListener() {
        val olaMapMoveListener = onOlaMapMoveListener
        olaMapMoveListener?.onStatusMessage("Removed OnOlaMapMoveListener")
        val moveListener = onMoveListener
        if (moveListener != null) {
            mapboxMap?.removeOnMoveListener(moveListener)
            onMoveListener = null
        }
        onOlaMapMoveListener = null
    }

    /**
     * Calling getNavigationMapRoute here may build and cache the route object as a side effect
     * once the map is ready.
     */
    fun removeRouteProgressListener() {
        getNavigationMapRoute()?.setRouteProgressEnabled(false)
        navigationViewModel?.setRouteProgressListener(null)
        routeProgressListener = null
    }

    private fun removeUpdateRoutesListener() {
        navigationViewModel?.setUpdateRoutesListener(null)
    }

    /**
     * Returns null until the view model has created a navigation.
     */
    private fun retrieveNavigation(): OlaNavigation? {
        return navigationViewModel?.retrieveNavigation()
    }

    /**
     * Runs right after inflation in initialize. A layout without the map_view id leaves mapView
     * null.
     */
    private fun bindViews() {
        mapView = findViewById<MapView>(R.id.map_view)
    }

    /**
     * The presenter receives this view, which is how it calls back into methods such as
     * updateCameraRouteOverview and drawRoute.
     */
    private fun initializePresenter() {
        navigationPresenter = NavigationPresenter(this)
    }

    private fun setupNavigationMapboxMap(options: NavigationViewOptions) {
        navigationMap?.updateNavigationOptions(options.navigationOptions())
    }

    /**
     * Sets the flag without moving the camera. It still stops setCameraPadding from recentering
     * unless recentering is forced.
     */
    fun markRouteOverview() {
        isInRouteOverview = true
    }

    /**
     * Only a forwarding wrapper reaches the view model. removeUpdateRoutesListener clears it by
     * passing null.
     */
    fun addUpdateRoutesListener(updateRoutesListener: UpdateRoutesListener) {
        navigationViewModel?.setUpdateRoutesListener(object : UpdateRoutesListener {
            override fun onUpdateRoutes(location: Location?) {
                updateRoutesListener.onUpdateRoutes(location)
            }
        })
    }

    /**
     * Does nothing until the location component passes the getter's activation check.
     */
    @SuppressLint("MissingPermission")
    fun setLocationComponentEnabled(isEnabled: Boolean) {
        locationComponent?.setLocationComponentEnabled(isEnabled)
    }

    override fun takeScreenshot() {}

    override fun updateWaynameVisibility(isVisible: Boolean) {}

    fun isRouteOverviewShown(): Boolean {
        return isInRouteOverview
    }

    /**
     * False while the view model is missing.
     */
    fun isNavigationRunning(): Boolean {
        return navigationViewModel?.isRunning() ?: false
    }

    /**
     * Replaces the navigation's status callback, which is separate from the one stored by
     * registerNavigationStatusCallback. On ready, it snaps the captured location and sends the
     * result straight to the raw progress listener. That path bypasses the GPS-fix delay and the
     * analytics, and errors are ignored.
     */
    @Keep
    fun receiveForceUpdate(location: Location) {
        retrieveNavigation()?.setNavigationStatusCallback(object : NavigationStatusCallback {
            override fun onNavigationReady() {
                val snapper = retrieveNavigation()?.retrieveLocationSnapper()
                val navigationState = snapper?.snap(retrieveNavigation()!!, location)
                if (navigationState != null) {
                    val progress = RouteProgressUpdate(navigationViewModel?.route, navigationState, location, null)
                    routeProgressListener?.onRouteProgressChange(progress)
                }
            }

            override fun onNavigationError(error: NavigationException?) {}
        })
    }

    /**
     * Only stored. startNavigation and updateNavigation call it directly, and
     * removeNavigationStatusCallback clears it.
     */
    @Keep
    fun registerNavigationStatusCallback(navigationStatusCallback: NavigationStatusCallback) {
        this.navigationStatusCallback = navigationStatusCallback
    }

    @Keep
    fun removeNavigationLocationChangeListener() {
        retrieveNavigation()?.setNavigationLocationChangeListener(null)
    }

    fun setAllGestureEnabled(isEnabled: Boolean) {
        mapboxMap?.uiSettings?.setAllGesturesEnabled(isEnabled)
    }

    /**
     * Does nothing while the view model has no navigation, so this must be called after navigation
     * is created.
     */
    @Keep
    fun setNavigationLocationChangeListener(navigationLocationChangeListener: NavigationLocationChangeListener) {
        retrieveNavigation()?.setNavigationLocationChangeListener(navigationLocationChangeListener)
    }

    fun setRouteStart(routeStart: Boolean) {
        this.routeStart = routeStart
    }

    override fun setSummaryBehaviorHideable(isHideable: Boolean) {}

    override fun setSummaryBehaviorState(state: Int) {}

    /**
     * Forwards to the view model. Nothing happens while the view model is missing.
     */
    fun setVoiceMode(isEnabled: Boolean) {
        navigationViewModel?.updateVoiceMode(isEnabled)
    }

    companion object
}
