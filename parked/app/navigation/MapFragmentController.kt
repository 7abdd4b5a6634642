/*
 * Routes close, pause and resume requests to the fragment type it wraps. Close also records an
 * analytics event first. Fragments of any other type are silently ignored.
 */
package app.navigation

import androidx.fragment.app.Fragment
import app.incident.BaseDashboardFragment
import app.preferences.Analytics
import com.lorvinor.oladriver.fragments.DocumentFragment

class MapFragmentController (private val fragment: Fragment) {

    /**
     * The dashboard event is tracked before dispatching, so it is logged even when the fragment
     * matches neither branch.
     */
    fun handleClose() {
        Analytics.getInstance().trackEvent(BaseDashboardFragment.getDashboardEvent())
        when (fragment) {
            is MapFragment -> {
                fragment.closeMap()
            }
            is DocumentFragment -> fragment.closeDocument()
        }
    }

    fun onStop() {
    }


    fun onLayoutChanged(left: Int, top: Int, right: Int, bottom: Int) {

    }

    fun pauseMap() {
        when (fragment) {
            is MapFragment -> {
                fragment.pauseMap()
            }
        }
    }

    fun resumeMap() {
        when (fragment) {
            is MapFragment -> {
                fragment.resumeMap()
            }
        }
    }
}
