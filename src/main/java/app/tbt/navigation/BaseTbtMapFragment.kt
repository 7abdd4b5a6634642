package app.tbt.navigation

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.error.UseCaseException
import com.ixtatix.maps.tbt.TbtNavigationMap
import com.google.gson.Gson
import com.lorvinor.oladriver.dashboard.BaseDashboardFragment

/**
 * Base for the turn-by-turn screen: a header line above the navigation map. The map calls back
 * through its listener; each call reaches one of the five callbacks on the main thread. Route, ETA
 * and error JSON go to the map through notifyWebForRoute and notifyError.
 */
abstract class BaseTbtMapFragment : BaseDashboardFragment() {

    class TbtMapView(val headerView: TextView, val navigationWebView: TbtNavigationMap)

    private var tbtMapView: TbtMapView? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getMapView(): TbtMapView? = tbtMapView

    fun setMapView(mapView: TbtMapView?) {
        tbtMapView = mapView
    }

    abstract fun openPendingDestination()

    abstract fun requestInitialNavigation()

    abstract fun onTbtStateChanged(isTbtIntent: Boolean)

    abstract fun onOffRouteReceived(location: Location?)

    abstract fun onEtaRefreshReceived(location: Location?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val header = TextView(context)
        val webView = TbtNavigationMap(context)
        webView.setListener(TbtBridge())
        root.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        root.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        tbtMapView = TbtMapView(header, webView)
        return root
    }

    fun setHeaderText(text: String?) {
        tbtMapView?.headerView?.text = text
    }

    fun notifyWebForRoute(json: String) {
        tbtMapView?.navigationWebView?.onRouteData(json)
    }

    fun notifyError(error: UseCaseException?) {
        tbtMapView?.navigationWebView?.onError(Gson().toJson(error))
    }

    private fun toLocation(latitude: Double, longitude: Double): Location {
        val location = Location("tbt")
        location.latitude = latitude
        location.longitude = longitude
        return location
    }

    /** The map's calls may arrive off the main thread, so each one is handed to the main thread. */
    private inner class TbtBridge : TbtNavigationMap.Listener {
        override fun onTBTMapReady() {
            mainHandler.post { requestInitialNavigation() }
        }

        override fun onOffRoute(latitude: Double, longitude: Double) {
            mainHandler.post { onOffRouteReceived(toLocation(latitude, longitude)) }
        }

        override fun onEtaRefresh(latitude: Double, longitude: Double) {
            mainHandler.post { onEtaRefreshReceived(toLocation(latitude, longitude)) }
        }

        override fun openDestination() {
            mainHandler.post { openPendingDestination() }
        }

        override fun onTbtState(isTbtIntent: Boolean) {
            mainHandler.post { onTbtStateChanged(isTbtIntent) }
        }
    }
}
