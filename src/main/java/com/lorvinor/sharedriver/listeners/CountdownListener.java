package com.lorvinor.sharedriver.listeners;

/** Told of each second of a CountDownHelper (time left as m:ss and in ms) and of its end. */
public interface CountdownListener {

    void onTick(String timeLeft, long millisLeft);

    void onFinish();
}
