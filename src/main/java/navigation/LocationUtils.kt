package navigation

import android.location.Location

/**
 * Utility functions for Location processing in navigation.
 */

/**
 * Extension function to convert a Location object to a latitude,longitude string format.
 */
fun Location.toCoordinateString(): String {
    // Latitude comes first, with no space. For example, "12.97,77.59".
    return "$latitude,$longitude"
}
