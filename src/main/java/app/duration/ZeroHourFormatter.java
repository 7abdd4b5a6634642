/*
 * Chain link that formats as 12-hour with an am/pm marker when the hour argument is 0, else
 * forwards to the next formatter, which must be set first.
 */
package app.duration;

import java.util.Calendar;
import java.util.Locale;

class ZeroHourFormatter implements TimeFormatter {
    private TimeFormatter next;

    @Override
    public String format(int hour, Calendar eta) {
        return hour == 0 ? String.format(Locale.getDefault(), "%tl:%tM %tp", eta, eta, eta) : next.format(hour, eta);
    }

    @Override
    public void setNext(TimeFormatter formatter) {
        next = formatter;
    }

}
