package formatting

import java.util.Locale

/**
 * Distances for display: whole metres below one kilometre, kilometres with one decimal above.
 */
object Formatter {

    @JvmStatic
    fun formatDistance(distanceInMeter: Int): String {
        return if (distanceInMeter < 1000) {
            "$distanceInMeter m"
        } else {
            String.format(Locale.US, "%.1f km", distanceInMeter / 1000.0)
        }
    }
}
