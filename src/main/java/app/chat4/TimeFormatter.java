/*
 * Formats an epoch-millisecond timestamp as 12-hour clock time with an AM/PM marker, in the
 * default locale and time zone.
 */
package app.chat4;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {
	public static String formatTime(long timestampInMillis) {
		SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
		return format.format(timestampInMillis);
	}
}
