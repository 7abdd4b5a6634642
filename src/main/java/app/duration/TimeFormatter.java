/*
 * Chain link that either formats a time or defers to its successor.
 */
package app.duration;

import java.util.Calendar;

interface TimeFormatter {
    String format(int hour, Calendar eta);
    void setNext(TimeFormatter formatter);
}
