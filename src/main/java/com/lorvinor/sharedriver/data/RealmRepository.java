package com.lorvinor.sharedriver.data;

import android.content.Context;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's storage thread: work that touches stored state runs one task at a time on its
 * scheduler.
 */
public class RealmRepository {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Scheduler scheduler = Schedulers.from(executor);

    public RealmRepository(Context context) {
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public void close() {
        executor.shutdown();
    }
}
