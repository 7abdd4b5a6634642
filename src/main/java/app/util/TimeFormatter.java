/*
 * Formats epoch-millisecond timestamps for display. It offers a relative "Today" or dated form,
 * separate date and time parts, and a short elapsed-time label measured against the current clock.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

// e.g. "Today, at 4:40 PM"
public abstract class TimeFormatter {

    public static String formatRelativeTimestamp(long dateTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(dateTimeMillis);
        // Both day of year and year must match, since day 45 of one year is also day 45 of the
        // next. A timestamp from yesterday at 16:40 gives the default-locale date followed by ",
        // at 4:40 PM".
        if (now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR) &&
                now.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            return "Today, at " + formatTime(dateTimeMillis);
        } else {
            return formatDate(dateTimeMillis) + ", at " + formatTime(dateTimeMillis);
        }
    }

    public static String formatDate(long dateTimeMillis) {
        final DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(new Date(dateTimeMillis));
    }

    public static String formatTime(long dateTimeMillis) {
        // The time is always in English short style, such as "4:40 PM", while formatDate uses the
        // default locale.
        final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH);
        return timeFormat.format(new Date(dateTimeMillis));
    }

    @SuppressLint("DefaultLocale")
    public static String formatElapsedShort(long timestampMillis) {
        Date date = new Date(timestampMillis);
        long diff = Calendar.getInstance().getTime().getTime() - date.getTime();

        // Each unit is truncated: 59 minutes gives "59 m", 90 minutes gives "1 h" and 47 hours
        // gives "1 d". A future timestamp makes diff negative and lands in the minutes branch, for
        // example "-5 m".
        if (diff < TimeUnit.HOURS.toMillis(1)) {
            return String.format("%d m", TimeUnit.MILLISECONDS.toMinutes(diff));
        } else if (diff < TimeUnit.DAYS.toMillis(1)) {
            return String.format("%d h", TimeUnit.MILLISECONDS.toHours(diff));
        } else {
            return String.format("%d d", TimeUnit.MILLISECONDS.toDays(diff));
        }
    }

    // Return the current timestamp (milis later than Jan 1 1970, in UTC)
    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
