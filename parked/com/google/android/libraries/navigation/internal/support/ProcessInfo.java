/*
 * Answers questions about the running app process: its name, whether it is the package's main
 * process, whether it is in the foreground, and when its package was last updated. The
 * process-name lookup is static and shared. getCurrentProcessName fills a cache on its first call
 * through fetchProcessName. That method uses Application.getProcessName on API 28 and up, else
 * reads /proc/<pid>/cmdline, else searches ActivityManager's running processes by pid. The
 * instance methods use the Context given at construction and report missing data by throwing
 * ProcessInfoException.
 */
package com.google.android.libraries.navigation.internal.support;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.libraries.navigation.internal.errors.ThrowableUtil;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ProcessInfo {
    private static final Logger2 logger = Logger2.forClass("com/google/android/libraries/navigation/internal/ob/t");
    private final Context context;

    private static final Object lock = new Object();
    /**
     * Set once under lock and never cleared. It is volatile so that a thread that sees it non-null
     * also sees the complete string without taking the lock.
     */
    private static volatile String cachedProcessName = null;

    public static final class ProcessInfoException extends Exception {
        public ProcessInfoException(String str) {
            super(str);
        }
    }

    public ProcessInfo(Context context) {
        this.context = context;
    }

    /**
     * True only when the process name exactly equals the package name; a process whose name
     * carries a suffix such as ':remote' returns false.
     */
    public final boolean isMainProcess() {
        return getCurrentProcessName(this.context).equals(this.context.getPackageName());
    }

    /**
     * Returns null when the activity service is unavailable, and otherwise whatever
     * getRunningAppProcesses returns, which may itself be null.
     */
    private static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager != null) {
            return activityManager.getRunningAppProcesses();
        }
        return null;
    }

    public final boolean isForegroundProcess() throws ProcessInfoException {
        return checkForegroundImportance((ActivityManager) this.context.getSystemService("activity"));
    }

    /**
     * Returns PackageInfo.lastUpdateTime for this package, in milliseconds since the epoch. An
     * unknown package name surfaces as ProcessInfoException rather than NameNotFoundException.
     */
    public final long getInstallTime() throws ProcessInfoException {
        PackageInfo packageInfo;
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            return packageInfo.lastUpdateTime;
        }
        throw new ProcessInfoException("Package not found in PackageManager");
    }

    /**
     * Decides on the first entry whose name equals this process's name: foreground or visible
     * importance gives true, any other importance gives false. A null list, or no entry with a
     * matching name, throws.
     */
    private final boolean checkForegroundImportance(ActivityManager activityManager) throws ProcessInfoException {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            String currentProcessName = getCurrentProcessName(this.context);
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = it.next();
                if (next.processName.equals(currentProcessName)) {
                    // 100 is IMPORTANCE_FOREGROUND, 200 is IMPORTANCE_VISIBLE.
                    if (next.importance == 100 || next.importance == 200) {
                        return true;
                    }
                    return false;
                }
            }
        }
        throw new ProcessInfoException("Process not found in running list");
    }

    /**
     * Double-checked locking: the first check skips the lock once a name is cached, and the second
     * stops two racing threads from both fetching. The Context is used only on the call that fills
     * the cache, and a fallback result such as '<?>' is cached too. The trace section is closed on
     * both paths. If closing fails while an error is already propagating, that failure is attached
     * to it as suppressed.
     */
    public static String getCurrentProcessName(Context context) {
        TraceSection traceSection = Trace2.begin("ProcessInfoFetcher.getCurrentProcessName");
        String str;
        try {
            if (cachedProcessName == null) {
                synchronized (lock) {
                    if (cachedProcessName == null) {
                        cachedProcessName = fetchProcessName(context);
                    }
                }
            }
            str = cachedProcessName;
        } catch (Throwable th) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable th2) {
                    ThrowableUtil.addSuppressed(th, th2);
                }
            }
            throw th;
        }
        if (traceSection != null) {
            traceSection.close();
        }
        return str;
    }

    /**
     * Below API 28, any failure reading cmdline, including an unchecked one, drops through to the
     * running-process search.
     */
    private static String fetchProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try {
            return readProcCmdline("/proc/");
        } catch (Throwable th) {
            return fetchProcessNameFromRunningApps(context);
        }
    }

    private static String fetchProcessNameFromRunningApps(Context context) {
        TraceSection traceSection = Trace2.begin("ProcessInfoFetcher.getCurrentProcessNameFromRunningAppProcesses");
        // Returned when the activity service is missing, the list is null, or no entry has this
        // pid.
        String str = "<?>";
        try {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = getRunningProcesses(context);
            if (runningProcesses != null) {
                int myPid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProcesses) {
                    // The match is by pid because the name is the value being looked up; null
                    // entries are skipped.
                    if (runningAppProcessInfo != null && runningAppProcessInfo.pid == myPid) {
                        str = runningAppProcessInfo.processName;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable th2) {
                    ThrowableUtil.addSuppressed(th, th2);
                }
            }
            throw th;
        }
        if (traceSection != null) {
            traceSection.close();
        }
        return str;
    }

    private static String readProcCmdline(String str) throws IOException {
        TraceSection traceSection = Trace2.begin("ProcessInfoFetcher.getCurrentProcessNameFromProcCmdLine");
        String trim;
        try {
            int myPid = android.os.Process.myPid();
            // Builds '<prefix><pid>/cmdline'. The extra 19 characters of capacity cover the pid
            // digits plus '/cmdline'. With prefix '/proc/' and pid 1234 the path is
            // '/proc/1234/cmdline'.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new StringBuilder(String.valueOf(str).length() + 19).append(str).append(myPid).append("/cmdline").toString()));
            try {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    // An empty file has no first line, and this IOException sends fetchProcessName
                    // to its fallback.
                    throw new IOException("Unexpected eof");
                }
                // trim strips leading and trailing characters at or below space, which includes
                // the NUL bytes that end cmdline arguments.
                trim = readLine.trim();
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    ThrowableUtil.addSuppressed(th, th2);
                }
                throw th;
            }
            bufferedReader.close();
        } catch (Throwable th3) {
            if (traceSection != null) {
                try {
                    traceSection.close();
                } catch (Throwable th4) {
                    ThrowableUtil.addSuppressed(th3, th4);
                }
            }
            throw th3;
        }
        if (traceSection != null) {
            traceSection.close();
        }
        return trim;
    }
}
