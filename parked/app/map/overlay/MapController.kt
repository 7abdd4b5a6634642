/*
 * Sets up a map view: construction stores default MapOptions and runs the style step on the given
 * n_2 map. If E() on the map is non-null, that value is used as the style at once; otherwise q0 is
 * called with a style builder and a callback that receives the style. Once a style is available,
 * configureMap applies settings taken from the stored options and a single CountryOverlay is
 * created. Layout changes only forward padding to the CameraManager2 object.
 */
package app.map.overlay

import android.content.Context
import android.view.View
import app.maps.options.MapOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.a0_2
import com.mapbox.mapboxsdk.maps.n_2
import country.CountryOverlay
import helpers.MapSettings
import helpers.MarkerDataConverter
import theme.MapTheme
import validation.MapThemeValidator

/**
 * mapView is cast to MapView when the country overlay is first created, so it must be a non-null
 * MapView by then.
 */
class MapController(
    private val context: Context,
    private val mapView: View?,
    mapboxMap: n_2?,
    private val tokenRepository: CameraManager2?,
    private val mapSettings: MapSettings?
) {
    companion object {
        private var firstLoad: Boolean = true
    }

    private var uiSettings: MapOptions? = null
    private var mapboxMap: n_2? = mapboxMap
    /**
     * Created at most once per controller; later style deliveries reuse it.
     */
    private var countryOverlay: CountryOverlay? = null

    private val mapView_: MapView
        get() = mapView as MapView


    /**
     * A non-null map here triggers the whole style and overlay setup during construction.
     */
    init {
        setUiSettings(MapOptions.MapOptionsBuilder().build(), this.mapboxMap)
    }

    fun getCountryOverlay(): CountryOverlay? {
        return countryOverlay
    }

    fun setCompassEnabled(enabled: Boolean) {
        mapboxMap?.G()?.T(enabled)
    }

    fun onLayoutChanged(
        mapComponents: MapComponents?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        changed: Boolean
    ) {
        // Edges pass in left, top, right, bottom order; a null repository makes this a no-op.
        tokenRepository?.setMapPadding(left, top, right, bottom)
        uiSettings?.eventListener
    }

    /**
     * The options are stored before the style step because configureMap reads this.uiSettings;
     * this call also replaces the stored map.
     */
    fun setUiSettings(uiSettings: MapOptions, mapboxMap: n_2?) {
        this.uiSettings = uiSettings
        applyMapStyle(mapboxMap)
    }

    /**
     * A null map only clears the stored map, because q0 is called through ?. and so is skipped.
     */
    private fun applyMapStyle(mapboxMap: n_2?) {
        this.mapboxMap = mapboxMap
        var style: a0_2?= null
        if (mapboxMap != null && mapboxMap.E() != null) {
            style = mapboxMap.E()
            initCountryOverlay(mapboxMap, style!!)
        } else {
            val sdkVersion: String? = uiSettings?.sdkVersion
            val theme: MapTheme?= uiSettings?.theme
            mapboxMap?.q0(buildStyleBuilder(sdkVersion, theme)) { style = it
                initCountryOverlay(mapboxMap, style!!)
            }
        }
    }

    /**
     * The string passed in is the options' sdkVersion; a null value makes the !! throw
     * NullPointerException after the theme has been validated.
     */
    private fun buildStyleBuilder(mapTheme: String?, theme: MapTheme?): a0_2.b_2 {
        MapThemeValidator.validate(theme)
        return a0_2.b_2().f(mapTheme!!)
    }

    /**
     * configureMap runs on every style delivery, but the overlay with id "country_1" is built only
     * on the first.
     */
    private fun initCountryOverlay(mapboxMap: n_2, style: a0_2) {
        configureMap(mapboxMap)
        if (countryOverlay == null) {
            countryOverlay = CountryOverlay(mapView_, mapboxMap, style, "country_1")
            countryOverlay!!.setVisible(true)
            countryOverlay?.setEnabled(true)
        }
    }

    fun configureMap(mapboxMap: n_2?) {
        val markerDataConverter = MarkerDataConverter()
        if (mapboxMap != null) {
            val mapUiSettings = mapboxMap.G()
            if (mapUiSettings != null) {
                mapUiSettings.U(true)
                // Both flags compare with == true, so null options or a null flag turn the setting
                // off.
                mapUiSettings.Z(uiSettings?.gesturesEnabled == true)
                mapUiSettings.m0(false)
                mapUiSettings.U(uiSettings?.scrollEnabled == true)
                mapUiSettings.b0(53)
                mapUiSettings.d0(
                    0, markerDataConverter.dpToPx(context, 20f),
                    markerDataConverter.dpToPx(context, 20f), 0
                )
            }
        }
        // Runs whenever the map is non-null, even if G() returned null.
        mapboxMap?.l0(21.0)
    }
}
