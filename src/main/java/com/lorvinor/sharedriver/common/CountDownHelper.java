package com.lorvinor.sharedriver.common;

import android.os.CountDownTimer;

import com.lorvinor.sharedriver.listeners.CountdownListener;

import java.util.Locale;

/** A countdown shown to the driver: ticks as m:ss to its listener and tells it when it ends. */
public class CountDownHelper {

    private final CountdownListener listener;
    private final CountDownTimer timer;

    public CountDownHelper(long millis, long intervalMillis, CountdownListener listener) {
        this.listener = listener;
        this.timer = new CountDownTimer(millis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                CountDownHelper.this.listener.onTick(
                        String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60), millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.onFinish();
            }
        };
    }

    public void startCountdown() {
        timer.start();
    }

    /** Stops the countdown without telling the listener. */
    public void stop() {
        timer.cancel();
    }

    public void cancel() {
        timer.cancel();
    }

    /** Ends the countdown now, as if it had run out. */
    public void onFinish() {
        listener.onFinish();
    }
}
