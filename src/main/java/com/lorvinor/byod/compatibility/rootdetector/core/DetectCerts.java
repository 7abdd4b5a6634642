/*
 * Counts the device as not rooted only when /etc/security/otacerts.zip exists, so a missing file
 * means rooted.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

import java.io.File;

class DetectCerts implements IDetectionMethod {

    @Override
    public boolean isValid() {
        File file = new File("/etc/security/otacerts.zip");
        return file.exists();
    }
}
