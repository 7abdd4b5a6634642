package navigation

import formatting.Formatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats raw navigation data (durations and distances) into human-readable strings
 * for display in the navigation UI.
 */
class NavigationDataFormatter {

    private fun formatDuration(seconds: Long): String {
        val hours = seconds / 3600
        // The +1 rounds minutes up, so the result always has a minute part. For example, 0 s gives
        // "01 min " and 3725 s gives "01 hr 03 mins ". The minute value ranges from 1 to 60.
        val minutes = seconds / 60 % 60 + 1
        var timeString = ""

        if (hours > 0) {
            timeString += if (hours > 1) {
                "${hours.toInt().padTwoDigits()} hrs "
            } else {
                "${hours.toInt().padTwoDigits()} hr "
            }
        }

        if (minutes > 0) {
            timeString += if (minutes > 1) {
                "${minutes.toInt().padTwoDigits()} mins "
            } else {
                "${minutes.toInt().padTwoDigits()} min "
            }
        }

        // The result keeps a trailing space after the last unit.
        return timeString
    }

    private fun Int.padTwoDigits(): String {
        return if (this / 10 == 0) "0$this" else this.toString()
    }

    /**
     * Calculates the arrival time based on the current time and remaining duration.
     *
     * @param durationInSecs Duration in seconds until arrival
     * @return Formatted arrival time string (e.g., "02:30 PM")
     */
    fun formatArrivalTime(durationInSecs: Long): String {
        // A new formatter is built on each call, using the device locale and default time zone.
        val outputTimeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val currTimeInMilisecond = System.currentTimeMillis()

        val dropTimeInMilliSecond = currTimeInMilisecond + (durationInSecs * 1000)
        val dropTime = Date(dropTimeInMilliSecond)
        return outputTimeFormat.format(dropTime)
    }

    /**
     * Formats distance in meters to a user-friendly string.
     *
     * @param distanceInMeter Distance in meters
     * @return Formatted distance string
     */
    fun formatDistance(distanceInMeter: Double): String {
        return Formatter.formatDistance(distanceInMeter.toInt())
    }

    /**
     * Formats duration in seconds to a human-readable string of zero-padded hours and minutes.
     *
     * @param seconds Duration in seconds
     * @return Formatted duration string
     */
    fun formatDurationFromSeconds(seconds: Double): String {
        // Fractional seconds are truncated, not rounded.
        return formatDuration(seconds.toLong())
    }
}
