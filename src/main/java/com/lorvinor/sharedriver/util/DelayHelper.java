package com.lorvinor.sharedriver.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Emits true on the main thread once the delay has passed. */
public class DelayHelper {

    public static Observable<Boolean> delay(long millis) {
        return Observable.timer(millis, TimeUnit.MILLISECONDS).map(tick -> true)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
