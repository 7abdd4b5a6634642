package com.lorvinor.sharedriver.timer;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen's timers, run on the main thread. A started or scheduled timer posts one TimerEvent when
 * it fires; a countdown (startDelayed) posts a TimerCompleteEvent with the seconds left every
 * minute until it is cancelled. Starting a timer again replaces the running one.
 */
public class UiTimerExecutor {

    private static final long COUNTDOWN_STEP_MILLIS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TimerType, Runnable> running = new HashMap<>();

    /** Fires after the timer's own delay. */
    public void start(TimerType type) {
        startAfter(type, type.getDelayMillis());
    }

    /** Fires after the given seconds. */
    public void schedule(TimerType type, long seconds) {
        startAfter(type, Math.max(0L, seconds) * 1000L);
    }

    private void startAfter(final TimerType type, long delayMillis) {
        cancel(type);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                running.remove(type);
                EventBus.getDefault().post(new TimerEvent(type));
            }
        };
        running.put(type, task);
        handler.postDelayed(task, delayMillis);
    }

    /** Counts down to a deadline the given minutes away, reporting the seconds left every minute. */
    public void startDelayed(final TimerType type, long minutes) {
        cancel(type);
        final long deadline = System.currentTimeMillis() + minutes * 60_000L;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                long left = Math.max(0L, (deadline - System.currentTimeMillis()) / 1000L);
                handler.postDelayed(this, COUNTDOWN_STEP_MILLIS);
                EventBus.getDefault().post(new TimerCompleteEvent(type, left));
            }
        };
        running.put(type, task);
        handler.post(task);
    }

    public boolean contains(TimerType type) {
        return running.containsKey(type);
    }

    public void cancel(TimerType type) {
        Runnable task = running.remove(type);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void cancelAll() {
        for (Runnable task : running.values()) {
            handler.removeCallbacks(task);
        }
        running.clear();
    }
}
