/*
 * Reads two file-descriptor figures from Linux procfs: the first field of /proc/sys/fs/file-nr,
 * the system-wide count of allocated handles, and the number of entries under /proc/self/fd, the
 * descriptors this process holds open. Each reader turns any Exception into 0, so a caller cannot
 * tell a failed read from a real zero.
 */
package com.google.android.libraries.navigation.internal.support;

import com.google.android.libraries.navigation.internal.logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileDescriptorCounter {
    private static final Logger2 logger = Logger2.forClass("com/google/android/libraries/navigation/internal/ob/s");

    // Reads the first field of /proc/sys/fs/file-nr; returns 0 if it cannot be read.
    private static int readAllocatedFdCount() {
        BufferedReader bufferedReader = null;
        int parseInt;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/sys/fs/file-nr"));
            // file-nr is one line of tab-separated numbers, and only the first is parsed. A
            // missing line makes readLine return null and trim throw, which the catch below turns
            // into 0.
            parseInt = Integer.parseInt(bufferedReader.readLine().trim().split("\t")[0]);
        } catch (Exception e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                }
            }
            return 0;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                }
            }
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
        }
        return parseInt;
    }

    private static int countOpenFds() {
        try {
            // listFiles returns null when the directory cannot be listed; the NullPointerException
            // that follows is caught and gives 0.
            return new File("/proc/self/fd").listFiles().length;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void logFileDescriptorCounts(String str) {
        readAllocatedFdCount();
        countOpenFds();
    }
}
