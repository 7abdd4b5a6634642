/*
 * Links three formatters in the order zero-hour, one-hour, clock time, and returns the head.
 */
package app.duration;

/**
 * To prepare proper formatter chain
 */
class FormatChainFactory {
    /**
     * Example: hour 0 gives a 12-hour time with am/pm, hour 1 a 24-hour time, any other hour
     * follows use24Hour.
     */
    TimeFormatter buildChain(boolean use24Hour) {
        TimeFormatter clockTimeFormatter = new ClockTimeFormatter(use24Hour);

        TimeFormatter oneHourFormatter = new OneHourFormatter();
        oneHourFormatter.setNext(clockTimeFormatter);

        TimeFormatter zeroHourFormatter = new ZeroHourFormatter();
        zeroHourFormatter.setNext(oneHourFormatter);

        return zeroHourFormatter;
    }
}
