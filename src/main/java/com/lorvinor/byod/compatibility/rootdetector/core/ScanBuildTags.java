/*
 * Counts the device as rooted when Build.TAGS contains test-keys; a null or other tag string means
 * not rooted.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import android.os.Build;

class ScanBuildTags implements IDetectionMethod {

    @Override
    public boolean isValid() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return false;
        }
        return true;
    }
}
