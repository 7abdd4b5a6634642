package com.lorvinor.sharedriver.timer;

/**
 * The screen timers of the share-driver app, each with the delay after which it fires when started
 * without one.
 */
public enum TimerType {
    SELF_CHECK_ENABLED(60_000L),
    WAIT_ANIMATE_OUT_TRIP_FOOTER(5_000L),
    WAIT_AUTO_NAVIGATION_NOTIFICATION(5_000L),
    WAIT_AUTO_NAVIGATION_ON(10_000L),
    WAIT_CUSTOMER_PICKUP(60_000L),
    WAIT_DISPLAY_CUSTOMER_ARRIVE(5_000L),
    WAIT_EXPRESS_STRIP_OUT(5_000L),
    WAIT_HIDE_CUSTOMER_ARRIVE(5_000L),
    WAIT_TRIP_SUMMARY_SCREEN(150_000L);

    private final long delayMillis;

    TimerType(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
