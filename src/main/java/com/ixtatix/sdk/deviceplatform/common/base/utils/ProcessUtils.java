/*
 * Lists the running processes whose names contain this app's package name, formatted as "[PID:
 * 1234 UID: 10050, ]". Names that only contain the package, such as a ":remote" process, also
 * match. A null process list gives "[]", and any exception gives null.
 */
package com.ixtatix.sdk.deviceplatform.common.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;

import java.util.List;

/**
 * This class will provide  running process ids
 */

public class ProcessUtils {
    public static String getNumberOfProcessesList() {
        Context appContext = SdkManager.getInstance().getContext();
        try {
            ActivityManager actvityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = actvityManager.getRunningAppProcesses();
            String processList = "";
            if (procList != null) {
                for (int i = 0; i < procList.size(); i++) {
                    ActivityManager.RunningAppProcessInfo pid = procList.get(i);
                    if (pid.processName.contains(appContext.getPackageName())) {
                        processList += "PID: " + pid.pid + " UID: " + pid.uid + ", ";
                    }
                }
            }
            return "[" + processList + "]";
        } catch (Exception e) {
            return null;
        }
    }
}
