/*
 * Turns a number of seconds into styled text such as "2 days 3 hours 15 min", and moves a Calendar
 * forward to format a clock time. formatDuration splits the value into days, hours and whole
 * minutes and rounds the leftover seconds into minutes with carry. Each add helper then appends a
 * bold number span and a plain unit span to one shared list, in day, hour, minute order, and
 * SpanBuilder joins the list into the result.
 */
package app.duration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resids.PluralIds;
import app.resids.StringIds;
import app.spans.SpanBuilder;
import app.spans.SpanItem;
import app.spans.StyledText;

/**
 * Formatter for formatting durations
 */
public class DurationFormatter {

    public static SpannableStringBuilder formatDuration(Context context, double totalSeconds) {
        // The cast truncates fractional seconds toward zero, so 29.9 becomes 29 and -0.5 becomes
        // 0, which passes the check below.
        long seconds = (long) totalSeconds;

        if (seconds < 0) {
            throw new IllegalArgumentException("Duration must be greater than zero.");
        }

        //get days
        long days = TimeUnit.SECONDS.toDays(seconds);
        // Each step subtracts what the larger unit took, so 90061 s gives 1 day, then 1 hour, then
        // 1 minute with 1 second left.
        seconds -= TimeUnit.DAYS.toSeconds(days);

        //get hours
        long hours = TimeUnit.SECONDS.toHours(seconds);
        seconds -= TimeUnit.HOURS.toSeconds(hours);

        //get minutes
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);

        // Leftover seconds round to the nearest minute: 150 s is 2 min 30 s, giving 3. Rounding
        // carries into hours and days, so 3599 s shows as 1 hour.
        long approx = seconds >= 30 ? minutes + 1 : minutes;
        if (approx == 60) {
            approx = 0;
            hours++;
            // Carry can reach days: 86399 s is 23 h 59 min 59 s, which becomes 24 hours and so 1
            // day with nothing else shown.
            if (hours == 24) {
                hours = 0;
                days++;
            }
        }

        List<SpanItem> spans = new ArrayList<>();

        addDays(context.getResources(), days, spans);
        addHours(context, hours, spans);
        addMinutes(context, approx, spans);
        // Runs after the other helpers so that, when rounding leaves every unit at zero, the text
        // still reads one minute.
        addZeroMinutes(context, days, hours, approx, spans);

        return SpanBuilder.build(spans);
    }

    private static void addZeroMinutes(Context context, long days, long hours, long minutes, List<SpanItem> spans) {
        // Reached for any input under 30 seconds, zero included: 20 s rounds to 0 minutes and
        // shows as 1 minute.
        if (days == 0 && hours == 0 && minutes == 0) {
            String minutesStr = String.format(" %s ", context.getString(StringIds.minutesUnit));
            spans.add(new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(1)));
            spans.add(new StyledText(new RelativeSizeSpan(1.0f), minutesStr));
        }
    }

    private static void addMinutes(Context context, long minutes, List<SpanItem> spans) {
        if (minutes != 0) {
            String minutesStr = String.format(" %s ", context.getString(StringIds.minutesUnit));
            spans.add(new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(minutes)));
            spans.add(new StyledText(new RelativeSizeSpan(1.0f), minutesStr));
        }
    }

    private static void addHours(Context context, long hours, List<SpanItem> spans) {
        if (hours != 0) {
            String hoursStr = String.format(" %s ", context.getString(StringIds.hoursUnit));
            spans.add(new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(hours)));
            spans.add(new StyledText(new RelativeSizeSpan(1.0f), hoursStr));
        }
    }

    private static void addDays(Resources resources, long days, List<SpanItem> spans) {
        if (days != 0) {
            // Days take the plural form chosen for the count, while hours and minutes use one
            // fixed unit string for any count; the spaces around the unit separate it from the
            // next number.
            String daysStr = String.format(" %s ", resources.getQuantityString(PluralIds.first, (int) days));
            spans.add(new StyledText(new StyleSpan(Typeface.BOLD), String.valueOf(days)));
            spans.add(new StyledText(new RelativeSizeSpan(1.0f), daysStr));
        }
    }

    public static String formatClockTime(Calendar time, double totalSeconds, int hour, boolean use24Hour) {
        // Calendar.add changes the caller's Calendar in place, and the int cast drops fractional
        // seconds before they are added.
        time.add(Calendar.SECOND, (int) totalSeconds);
        TimeFormatter formatter = new FormatChainFactory().buildChain(use24Hour);
        return formatter.format(hour, time);
    }
}
