/*
 * Callback that CompassViewBinder invokes when either compass button is tapped.
 */
package app.navigation.ui

interface CompassClickListener {
    fun onCompassClicked()
}
