/*
 * Converts between mm:ss timer text, millisecond counts and second counts. Formatting goes through
 * SimpleDateFormat in GMT so that the device time zone does not shift the result.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

const val TIMER_FORMAT: String = "mm:ss"

/**
 * Returns -1 when the text does not have exactly two colon-separated parts or either part is not a
 * number. For example, "02:05" gives 120000 + 5000 = 125000.
 */
@SuppressLint("SimpleDateFormat")
private fun convertTimeToMillis(time: String): Long {
    val timeParts = time.split(":")
    if (timeParts.size != 2) {
        return -1
    }

    try {
        val minutes = timeParts[0].toLong()
        val seconds = timeParts[1].toLong()

        val millisFromMinutes = TimeUnit.MINUTES.toMillis(minutes)
        val millisFromSeconds = TimeUnit.SECONDS.toMillis(seconds)

        return millisFromMinutes + millisFromSeconds
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }

    return -1
}

// Formats a duration given in seconds as timer text.
@SuppressLint("SimpleDateFormat")
fun String.formatSecondsToTimerText(): String =
    SimpleDateFormat(TIMER_FORMAT).apply {
        // GMT keeps the epoch-based Date at zero offset. Because the pattern has no hours,
        // durations of an hour or more wrap; for example, 3900 s shows "05:00".
        timeZone = TimeZone.getTimeZone("GMT")
    }
        .format(Date(TimeUnit.SECONDS.toMillis(this.toLong())))

@SuppressLint("SimpleDateFormat")
private fun longToTimerText(millis: Long): String {
    // Truncates to whole seconds, so 125999 ms shows "02:05".
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)

    return SimpleDateFormat(TIMER_FORMAT).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }
        .format(Date(TimeUnit.SECONDS.toMillis(seconds)))

}

fun String.millisToTimerText(): String {
    if (this.isEmpty())
        return "00:00"

    // Text that already contains a colon is returned without formatting.
    if (this.contains(":")) {
        // it is in proper time format
        return this
    }

    // Non-numeric text without a colon throws NumberFormatException.
    return longToTimerText(this.toLong())
}

fun Long.millisToTimerText(): String {
    return longToTimerText(this)
}

@SuppressLint("SimpleDateFormat")
fun String.formatTimerTextToMillis() = convertTimeToMillis(this)
