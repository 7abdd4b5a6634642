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

    /** The signed-in driver the stored data belongs to: the roster's driver phone, null before config. */
    public String getUserId() {
        com.lorvinor.sharedriver.vos.response.ConfigResponse config =
                com.lorvinor.sharedriver.SDApplication.getInstance().getConfig();
        if (config == null || config.getRoster() == null) {
            return null;
        }
        return config.getRoster().getDriverPhone();
    }

    public void close() {
        executor.shutdown();
    }
}
