/*
 * Last link of the time-formatter chain: formats the calendar as hour and minute, either 0-23
 * hours or 1-12 hours with a locale am/pm marker, ignoring the hour argument.
 */
package app.duration;

import java.util.Calendar;
import java.util.Locale;

class ClockTimeFormatter implements TimeFormatter {
    private final boolean use24Hour;

    ClockTimeFormatter(boolean use24Hour) {
        this.use24Hour = use24Hour;
    }

    @Override
    public String format(int hour, Calendar eta) {
        return use24Hour ? String.format(Locale.getDefault(), "%tk:%tM", eta, eta) :
                String.format(Locale.getDefault(), "%tl:%tM %tp", eta, eta, eta);
    }

    /**
     * Has no successor, so setting one has no effect.
     */
    @Override
    public void setNext(TimeFormatter formatter) {

    }
}
