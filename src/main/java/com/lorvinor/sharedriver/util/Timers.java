package com.lorvinor.sharedriver.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** One-shot timers on the main thread. */
public class Timers {

    private Timers() {
    }

    /** Emits true once, on the main thread, after the given milliseconds. */
    public static Observable<Boolean> after(long millis) {
        return Observable.timer(millis, TimeUnit.MILLISECONDS).map(tick -> Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
