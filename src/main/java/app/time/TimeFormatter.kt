/*
 * Formats epoch milliseconds as 24-hour hours and minutes in the default locale and time zone. It
 * does this by converting a Joda DateTime to a Date.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Locale
import org.joda.time.DateTime

class TimeFormatter {
    companion object TimeFormatterCompanion {

        private val minuteSecondFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
        private val hourMinuteSecondFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        private val hourMinuteFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        /**
         * For example, 0 formats as "00:00" when the default zone is UTC.
         */
        fun formatHoursMinutes(date: Long): String =
            hourMinuteFormat.format(DateTime(date).toDate())
    }
}
