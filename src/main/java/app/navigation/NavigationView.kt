package app.navigation

import android.location.Location
import android.widget.ImageButton
import app.navigation.ui.Turn

/**
 * Contract for the navigation screen: camera, zoom, padding, night mode, banners and alerts are
 * driven through these calls.
 */
interface NavigationView {
    fun getNavigationState(): Int
    fun showAlert(title: String, message: String, description: String)
    fun hideBanner()
    fun getRemainingDistance(): Double
    fun getRemainingTime(): Int
    fun showRoute(fromData: String, toData: String, style: Turn)

    /**
     * This method is used to set zoom for the Map
     *
     * @param zoom value of zoom that is needed to update Map.
     */
    fun setZoom(zoom: Int)

    /**
     * This method allows us to set camera mode based on our needs.
     *
     * @param mode camera mode to apply.
     */
    fun setCameraMode(mode: Int)

    fun setMapControls(enable: Boolean, enableGestures: Boolean)

    /**
     * Accepts a null location, unlike moveCameraTo, which requires one.
     */
    fun updateLocation(location: Location?)
    /**
     * This method moves the current camera to the given [Location]
     *
     * @param location displaces the position of the camera to the given location
     */
    fun moveCameraTo(location: Location)
    fun setNightMode(night: Boolean)
    fun getRecenterButton(): ImageButton

    /**
     * Bottom padding is in the same units the implementation uses for its map padding.
     */
    fun setBottomPadding(bottomPadding: Int)
}
