package com.lorvinor.sharedriver.timer;

/**
 * Posted on the EventBus each time a countdown timer (UiTimerExecutor.startDelayed) reports: the
 * seconds left until its deadline.
 */
public class TimerCompleteEvent {

    private final TimerType type;
    private final long remainingSeconds;

    public TimerCompleteEvent(TimerType type, long remainingSeconds) {
        this.type = type;
        this.remainingSeconds = remainingSeconds;
    }

    public TimerType getTimerType() {
        return type;
    }

    public long getRemainingSeconds() {
        return remainingSeconds;
    }
}
