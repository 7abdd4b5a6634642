/*
 * Started service that runs dashboard updates on a pool of two threads. A start intent whose
 * action equals msg_dashboard_update, ignoring case, queues a new DashboardUpdateTask; any other
 * intent, or a null one, does nothing.
 */
package com.lorvinor.sharedriver.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorvinor.sharedriver.common.DashboardUpdateTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UtilityService extends Service {

    ExecutorService executor;

    @Override
    public void onCreate() {
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            if ("msg_dashboard_update".equalsIgnoreCase(intent.getAction())) {
                executor.execute(new DashboardUpdateTask(this));
            }
        }
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
