package com.lorvinor.sharedriver.timer;

/** Posted on the EventBus when a one-shot screen timer fires. */
public class TimerEvent {

    private final TimerType timerType;

    public TimerEvent(TimerType timerType) {
        this.timerType = timerType;
    }

    public TimerType getTimerType() {
        return timerType;
    }
}
