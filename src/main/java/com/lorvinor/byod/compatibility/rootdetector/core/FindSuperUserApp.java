/*
 * Counts the device as rooted when /system/app/Superuser.apk exists, and as not rooted otherwise.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import java.io.File;

class FindSuperUserApp implements IDetectionMethod {

    @Override
    public boolean isValid() {
        File file = new File("/system/app/Superuser.apk");
        return !file.exists();
    }
}
