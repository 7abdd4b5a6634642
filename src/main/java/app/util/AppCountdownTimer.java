package app.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * The Handler binds to the looper of the thread that constructs the timer, so onTick and onFinish
 * run on that thread. That thread must have a Looper.
 */
public abstract class AppCountdownTimer {
    private boolean pause = false;
    private boolean cancel = false;
    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private long mMillisUntilPause;
    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *   until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public AppCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
        cancel = true;
    }

    /**
     * Start the countdown.
     */
    public synchronized final AppCountdownTimer start() {
        // A non-positive duration calls onFinish synchronously inside start(), with no ticks.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        cancel = false;
        pause = false;
        return this;
    }

    /**
     * Pause the countdown timer to be resumed later.
     */
    public long pause() {
        mMillisUntilPause = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeMessages(MSG);
        pause = true;
        return mMillisUntilPause;
    }

    /**
     * Resume the countdown timer after pause.
     */
    public long resume() {
        mStopTimeInFuture = mMillisUntilPause + SystemClock.elapsedRealtime();
        pause = false;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return mMillisUntilPause;
    }


    private static final int MSG = 1;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (AppCountdownTimer.this) {
                if (!pause) {
                    final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    // onFinish fires on the first message at or past the stop time; there is no
                    // final onTick(0).
                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < mCountdownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // With a 1000 ms interval, an onTick taking 300 ms gives a 700 ms delay.
                        // One taking 2,300 ms gives -1,300, which the loop raises by whole
                        // intervals to 700, so missed ticks are skipped.
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                        while (delay < 0) delay += mCountdownInterval;
                        if (!cancel) {
                            sendMessageDelayed(obtainMessage(MSG), delay);
                        }
                    }
                }
            }
        }
    };
}
