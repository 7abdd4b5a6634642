/*
 * Finds this app's process among the running processes by package name and is true only when that
 * process has foreground importance; no ActivityManager, no list, or no match gives false.
 */
package com.lorvinor.sharedriver;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the share-driver app is the one the driver sees. */
public class AppState {

    public static boolean isAppForeground() {
        Context context = SDApplication.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process named package:suffix does not match; only the main process decides.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
