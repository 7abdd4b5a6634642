/*
 * Chain link that formats in 24-hour style when the hour argument is 1 and otherwise forwards to
 * the next formatter, which must be set first.
 */
package app.duration;

import java.util.Calendar;
import java.util.Locale;

class OneHourFormatter implements TimeFormatter {
    private TimeFormatter next;

    @Override
    public String format(int hour, Calendar eta) {
        return hour == 1 ? String.format(Locale.getDefault(), "%tk:%tM", eta, eta) : next.format(hour, eta);
    }

    @Override
    public void setNext(TimeFormatter formatter) {
        next = formatter;
    }

}
