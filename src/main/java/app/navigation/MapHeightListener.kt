/*
 * One-shot layout listener that hands the view's measured height to the map fragment once layout
 * completes, then logs the stored value.
 */
package app.navigation

import android.view.View
import android.view.ViewTreeObserver
import navigation.MapFragment
import app.util.Logger2 as AppLog

class MapHeightListener(private val view: View, private val mapFragment: MapFragment): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // It unregisters first so later layout passes do not overwrite the height.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        mapFragment.setMapViewHeight(view.height)
        AppLog.logInfo("PaddingIssue", "******* calculateMapViewHeight ******* viewHeight : ${mapFragment.getMapViewHeight()}")
    }
}
