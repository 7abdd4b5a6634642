/*
 * Looks for a named file in fixed subfolders of the system and data directories and reports rooted
 * on the first hit. A system path needs the file to exist and be executable, while a data path
 * needs only existence. Returns true, meaning not rooted, only when every path misses.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import android.os.Environment;

import java.io.File;

class FindFileCommand implements IDetectionMethod {

    private final String fileName;

    public FindFileCommand(String fileName) {
        this.fileName = fileName;
    }

    String[] systemDirs = {
            "/bin/",
            "/xbin/",
            "/sd/xbin/",
            "/bin/failsafe/",
    };

    String[] dataDirs = {
            "/local/xbin/",
            "/local/bin/",
            "/local/",
    };

    @Override
    public boolean isValid() {
        for (String systemDir : systemDirs) {
            // getRootDirectory gives a path with no trailing slash, so each entry starts with one;
            // for su this checks, for example, /system/xbin/su.
            String fullPath = Environment.getRootDirectory() + systemDir + fileName;
            if (new File(fullPath).exists() && new File(fullPath).canExecute()) {
                return false;
            }
        }

        for (String systemDir : dataDirs) {
            // For busybox, this checks for example /data/local/xbin/busybox, and no executable
            // test is made here.
            String fullPath = Environment.getDataDirectory() + systemDir + fileName;
            if (new File(fullPath).exists()) {
                return false;
            }
        }
        return true;
    }


}
