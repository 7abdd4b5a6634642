/*
 * Keeps the device on a small set of allowed apps by polling the foreground package once a second
 * and relaunching this app, or the maps app while navigation is running, whenever anything else is
 * in front. onStartCommand starts or stops the polling from intent actions; stopBlocking and
 * onDestroy cancel it. When the stored map-launched flag is set and maps stays in front for three
 * consecutive checks, the poller tells the main activity, clears the flag and stops the service.
 * Both the navigation flag and the map-launched flag live in shared preferences, so they survive a
 * system restart of this sticky service.
 */
package com.lorvinor.sharedriver.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.lorvinor.sharedriver.activities.MainActivity;
import com.lorvinor.sharedriver.common.PreferencesManager;
import com.lorvinor.sharedriver.Logger;
import com.lorvinor.sharedriver.constants.IntentActions;
import com.lorvinor.sharedriver.constants.intent.IntentExtras;

import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class AppBlockerService extends Service {

    private BlockerThread blockerThread;

    private boolean isNavigationStarted() {
        return PreferencesManager.getBool("navigation_started",false);
    }

    /**
     * Idempotent: a second call while a thread exists does nothing, so at most one timer polls at
     * a time.
     */
    public void startBlocking() {

        if(blockerThread == null){
            blockerThread = new BlockerThread(getApplicationContext(), this);
            blockerThread.start();
        }
    }

    /**
     * Dropping the reference after cancelling lets a later startBlocking build a fresh thread and
     * timer.
     */
    protected void stopBlocking(){

        if(blockerThread != null) {
            blockerThread.cancelTimer();
            blockerThread = null;
        }
    }

    /**
     * The thread itself only schedules the timer and then exits; the checks run on the Timer's own
     * background thread.
     */
    private static class BlockerThread extends Thread {

        private Timer timer = null;
        private Context appContext = null;
        private Context service = null;
        /**
         * Number of consecutive checks with maps in front needed before the map-launched hand-off
         * fires, about three seconds at the one-second period.
         */
        public static int maxAttempts = 3;
        /**
         * Static, so the count is shared by every BlockerThread instance and is not reset by
         * stopBlocking.
         */
        private static int attemptCount = 0;

        static int incrementAttempts() {
            return attemptCount++;
        }

        BlockerThread(Context appContext,Context service){
            this.appContext = appContext;
            this.service = service;
        }

        /**
         * Returns null when no foreground package can be found, which makes the caller skip that
         * tick.
         */
        private String getTopPackage() {

            ActivityManager activityManager = (ActivityManager) appContext
                    .getSystemService(ACTIVITY_SERVICE);

            String packageName = null;

            if (Build.VERSION.SDK_INT < 21){
                List<ActivityManager.RunningTaskInfo> tasks = activityManager
                        .getRunningTasks(1);

                if (tasks != null && tasks.size()>0)
                    packageName = tasks.get(0).topActivity
                            .getPackageName();
            } else if (Build.VERSION.SDK_INT == 21){
                List<ActivityManager.RunningAppProcessInfo> tasks = activityManager.getRunningAppProcesses();
                if(tasks!=null && tasks.size()>0){
                    // On API 21 the first running process's name is taken as the package, which
                    // assumes process and package names match.
                    packageName = activityManager.getRunningAppProcesses().get(0).processName;
                }

            }else{
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) appContext.getSystemService(Context.USAGE_STATS_SERVICE);
                long time = System.currentTimeMillis();
                // Looks at apps used in the last 20 seconds and picks the one with the latest
                // last-used time. Apps with equal timestamps collide in the map, and the one later
                // in the list wins; if none were used in that window, the result is null.
                List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 20* 1000, time);
                if (stats != null) {
                    SortedMap<Long,UsageStats> mySortedMap = new TreeMap<Long,UsageStats>();
                    for (UsageStats usageStats : stats) {
                        mySortedMap.put(usageStats.getLastTimeUsed(),usageStats);
                    }
                    if (mySortedMap != null && !mySortedMap.isEmpty()) {
                        packageName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                        Logger.verbose("TopPackage Name " + packageName);
                    }
                }
            }

            return packageName;
        }

        private boolean isMapLaunched() {
            return PreferencesManager.getBool("set_map_launched",false);
        }

        /**
         * Anything that is not this app, the other driver app or maps counts as foreign, and so
         * does anything whose name does not contain the package-installer name. Any package
         * containing that substring is allowed.
         */
        private boolean isOtherApp(String curPackage) {

            return !(curPackage.equals("com.lorvinor.sharedriver")
                     || curPackage.equals("com.lorvinor.oladriver")
                     || curPackage.equals("com.google.android.apps.maps")
                     || curPackage.contains("com.android.packageinstaller"));
        }

        private void launchApp(String topPackage) {
            PackageManager manager = appContext.getPackageManager();
            Intent i;
            // Relaunches maps while navigation is flagged as started, otherwise this app; the
            // foreign package itself is never used.
            if(PreferencesManager.getBool("navigation_started", false)) {
                i = manager.getLaunchIntentForPackage("com.google.android.apps.maps");
            } else {
                i = manager.getLaunchIntentForPackage("com.lorvinor.sharedriver");
            }

            if(i!=null) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(i);
            }
        }

        private void scheduleCheck() {
            if(timer == null){
                timer = new Timer();
            }

            // Starts immediately and repeats every 1000 ms. Example: with the map-launched flag
            // set, maps in front on three ticks in a row takes attemptCount from 0 to 3, which
            // fires the hand-off. If this app comes to the front on the second tick, the count
            // resets to 0 and the run starts again.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String curPackage = getTopPackage();
                    if (curPackage != null) {
                        if (isOtherApp(curPackage)) {
                            launchApp(curPackage);
                        } else if (isMapLaunched() && attemptCount<maxAttempts) {
                            if(curPackage.equals("com.google.android.apps.maps")){
                                incrementAttempts();
                                // On reaching the limit, the flag is cleared before the activity
                                // starts, and the count is reset so a later session begins from
                                // zero.
                                if(attemptCount==maxAttempts){
                                    Intent mapLaunched = new Intent(appContext,MainActivity.class);
                                    setMapLaunched(false);
                                    mapLaunched.setAction(IntentActions.ACTION_MAP_LAUNCHED);
                                    mapLaunched.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mapLaunched.putExtra(IntentExtras.EXTRA_CLASS_NAME, "AppBlockerService.Class");
                                    appContext.startActivity(mapLaunched);
                                    attemptCount = 0;
                                    ((AppBlockerService) service).stopBlocking();
                                    ((Service) service).stopSelf();
                                }
                            } else {
                                attemptCount=0;
                            }
                        }
                    }
                }
            }, 0, 1000);
        }

        protected void setMapLaunched(boolean v) {
            PreferencesManager.setBool("set_map_launched",v);
        }

        /**
         * Cancel stops future runs, and purge drops the cancelled task; nulling the timer lets
         * scheduleCheck create a new one.
         */
        public void cancelTimer() {
            if (timer!=null){
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }

        @Override
        public void run() {
            scheduleCheck();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(blockerThread != null)
        {
            blockerThread.cancelTimer();
            blockerThread = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if ((intent!=null) && (intent.getAction()!=null)) {
            if (intent.getAction().equals("com.lorvinor.shareDriver.startBlocking")) {
                startBlocking();
            } else if (intent.getAction().equals("com.lorvinor.shareDriver.stopBlocking")) {
                stopBlocking();
                stopSelf();
                return START_NOT_STICKY;
            }
        } else if((null == intent) && (isNavigationStarted() || PreferencesManager.getBool("set_map_launched", false)))
        {
            startBlocking();
        } else {
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
