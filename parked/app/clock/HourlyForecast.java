/*
 * Captures, once at construction, the current leg's remaining duration from a RouteProgress. It
 * keeps that duration as a formatted span and as a clock-time string, both read back through
 * getters.
 */
package app.clock;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;

import app.duration.DurationFormatter;
import app.format.Formatter;
import app.route.RouteProgress;

import java.util.Calendar;

public class HourlyForecast {

    public HourlyForecast(Context context, Formatter formatter, RouteProgress routeProgress, int i)
    {
        dayLabel = formatter.format(routeProgress.getRemainingDistance()).toString();
        double d = routeProgress.getCurrentLeg().getRemainingDuration();
        temperature = DurationFormatter.formatDuration(context, d);
        // Uses the device's 24-hour setting and the calendar taken at construction, so the text is
        // not refreshed later.
        time = DurationFormatter.formatClockTime(Calendar.getInstance(), d, i, DateFormat.is24HourFormat(context));
    }

    public String getTime()
    {
        return time;
    }

    public SpannableStringBuilder getTemperature()
    {
        return temperature;
    }

    private final String dayLabel;
    private final SpannableStringBuilder temperature;
    private final String time;
}
