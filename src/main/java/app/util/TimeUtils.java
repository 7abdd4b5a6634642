/*
 * Epoch-second time helpers in the device's default time zone: a daily "HH:mm" window test built
 * on startOfDay, date formatting in a chosen zone, and signed fractional differences in days,
 * hours and minutes.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Bounds are inclusive, and null or colon-less inputs return false. With offset 0, now 01:00
     * and a window of 22:00 to 02:00, the start moves back to yesterday 22:00. The end, yesterday
     * 02:00, is before the start, so it moves to today 02:00 and the check passes.
     */
    public static boolean isTimeInWindow(long epochSeconds, String startTimeStr, String endTimeStr) {
        if (startTimeStr == null || endTimeStr == null) {
            return false;
        }

        String[] startParts = startTimeStr.split(":");
        String[] endParts = endTimeStr.split(":");
        if (startParts.length < 2 || endParts.length < 2) {
            return false;
        }
        int startHour = Integer.parseInt(startParts[0]);
        int startMin = Integer.parseInt(startParts[1]);
        int endHour = Integer.parseInt(endParts[0]);
        int endMin = Integer.parseInt(endParts[1]);

        long startOfDay = startOfDay(epochSeconds);

        long windowStart = startOfDay + (startHour * 60 + startMin) * 60;
        if (windowStart > epochSeconds) {
            windowStart = windowStart - 86400;
        }
        // The end is placed on the local day of windowStart. An end earlier
        // than the start moves to the next day, so 22:00 to 02:00 spans midnight.
        long windowEnd = startOfDay(windowStart) + (endHour * 60 + endMin) * 60;
        if (windowEnd < windowStart) {
            windowEnd = windowEnd + 86400;
        }
        return epochSeconds >= windowStart && epochSeconds <= windowEnd;
    }


    public static String formatDate(long epochMillis, String format, String timezone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        TimeZone tz = TimeZone.getDefault();
        // A null or empty zone keeps the device default.
        if (!TextUtils.isEmpty(timezone)) {
            tz = TimeZone.getTimeZone(timezone);
        }
        sdf.setTimeZone(tz);
        return sdf.format(new Date(epochMillis));
    }


    public static double daysBetween(long fromSeconds, long toSeconds) {
        return (toSeconds - fromSeconds) / 86400.0;
    }

    private static long getZoneOffsetSeconds() {
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    public static long startOfDay(long epochSeconds) {
        // Floors to local midnight using the raw offset. With offset 19800 and 100000, (119800 /
        // 86400) * 86400 gives 86400, and minus 19800 gives 66600.
        return ((epochSeconds + getZoneOffsetSeconds()) / 86400) * 86400 - getZoneOffsetSeconds();
    }

    public static double hoursBetween(long fromSeconds, long toSeconds) {
        return (toSeconds - fromSeconds) / 3600.0;
    }

    public static double minutesBetween(long fromSeconds, long toSeconds) {
        return (toSeconds - fromSeconds) / 60.0;
    }
}
