/*
 * Holds one map marker's position, ID, drawable icon, and the icon's size, rotation and offset as
 * a value object. A data class would compare the Array offset by reference, so equals and hashCode
 * are written out by hand. With them, two markers whose offsets have the same contents are equal
 * and hash alike.
 */
package app.maps.options

import androidx.annotation.DrawableRes
import defaults.MapDefaults

/**
 * This class contains marker data
 */
data class MarkerView(

    /**
     * Marker [LatLngAltitude]
     */
    val markerLatLng: LatLngAltitude?,
    /**
     * Custom marker ID
     */
    val markerId: String?,
    /**
     * icon drawable
     */
    @param:DrawableRes val icon: Int,
    val iconSize: Float = 1.0f,
    val iconRotation: Float = 0.0f,
    val iconOffset: Array<Float> = MapDefaults.defaultIconOffset()
) {
    // The offset array is compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MarkerView

        if (markerLatLng != other.markerLatLng) return false
        if (markerId != other.markerId) return false
        if (icon != other.icon) return false
        if (iconSize != other.iconSize) return false
        if (iconRotation != other.iconRotation) return false
        if (!iconOffset.contentEquals(other.iconOffset)) return false

        return true
    }

    /**
     * Folds the same fields that equals checks with the usual multiplier of 31. The offset uses
     * contentHashCode, so markers that are equal always share a hash.
     */
    override fun hashCode(): Int {
        // A null position contributes 0, which matches equals treating two null positions as
        // equal.
        var result = markerLatLng?.hashCode() ?: 0
        result = 31 * result + (markerId?.hashCode() ?: 0)
        result = 31 * result + icon
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + iconRotation.hashCode()
        result = 31 * result + iconOffset.contentHashCode()
        return result
    }
}
