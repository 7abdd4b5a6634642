/*
 * Builds a ConstraintLayout that inflates a layout holding a Mapbox MapView and lets callers
 * register map lifecycle callbacks. Each constructor inflates that layout and wraps the inner
 * MapView in a MapViewListenerManager. The five setters then forward a listener of one of the
 * nested interface types to the matching setter on that manager.
 */
package com.ixtatix.maps.mapslibrary.customui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import app.map.listener.MapViewListenerManager
import app.resids.InfoWindowLayouts
import app.resids.InfoWindowViewIds
import com.mapbox.mapboxsdk.maps.MapView

@Keep
class OlaCustomMapView : ConstraintLayout {
    /**
     * Assigned during construction by initView. Each setter below does nothing while this is null.
     */
    private var olaMapViewListenerManager: MapViewListenerManager? = null
    /**
     * Every constructor runs initView, so the manager is created before any setter can be called
     * on the finished view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }


    /**
     * The MapView is found by id among the children inflated into this layout, and that instance
     * is what the new manager receives.
     */
    private fun createOlaMapViewListenerManager(v: View) {
        val mapView = (v as OlaCustomMapView).findViewById<MapView>(InfoWindowViewIds.map_view)
        olaMapViewListenerManager = MapViewListenerManager(mapView)
    }

    private fun initView() {
        // Inflating with this as the root attaches the layout's views to this ConstraintLayout and
        // returns this, which is why the cast in createOlaMapViewListenerManager holds.
        val v = View.inflate(context, InfoWindowLayouts.ola_custom_map_view, this)
        createOlaMapViewListenerManager(v)
    }

    /**
     * Sets a callback that's invoked when the map fails to load
     */
    fun setOnDidFailLoadingOlaMapListener(listener: OnDidFailLoadingListener?) {
        // The listener is forwarded as given, including null. The null check guards only the
        // manager field.
        if (olaMapViewListenerManager != null) {
            olaMapViewListenerManager!!.setFailListener(listener)
        }
    }

    /**
     * Sets a callback that's invoked when the map is finished loading
     */
    fun setOnDidFinishLoadingOlaMapListener(listener: OnDidFinishLoadingListener?) {
        if (olaMapViewListenerManager != null) {
            olaMapViewListenerManager!!.setMapLoadedListener(listener)
        }
    }

    /**
     * Sets a callback that's invoked when the map style is finished loading
     */
    fun setOnDidFinishLoadingOlaMapStyleListener(listener: OnDidFinishLoadingStyleListener?) {
        if (olaMapViewListenerManager != null) {
            olaMapViewListenerManager!!.setStyleLoadedListener(listener)
        }
    }

    /**
     * Sets a callback that's invoked when the map is finished rendering
     */
    fun setOnDidFinishRenderingOlaMapListener(listener: OnDidFinishRenderingListener?) {
        if (olaMapViewListenerManager != null) {
            olaMapViewListenerManager!!.setRenderedListener(listener)
        }
    }

    /**
     * This follows the same forwarding pattern as the setters above, for the callback fired before
     * loading begins.
     */
    fun setOnWillStartLoadingOlaMapListener(listener: OnWillStartLoadingListener?) {
        if (olaMapViewListenerManager != null) {
            olaMapViewListenerManager!!.setLoadingStartListener(listener)
        }
    }

    /**
     * Callers implement these interfaces and hand each one to its matching setter above.
     */
    interface OnDidFailLoadingListener {
        fun onDidFailLoading(message: String)
    }

    interface OnDidFinishLoadingListener {
        fun onDidFinishLoading()
    }

    interface OnDidFinishLoadingStyleListener {
        fun onDidFinishLoadingStyle()
    }

    interface OnDidFinishRenderingListener {
        fun onDidFinishRendering(fullyRendered: Boolean)
    }

    interface OnWillStartLoadingListener {
        fun onWillStartLoading()
    }
}
