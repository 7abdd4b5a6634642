/*
 * Reports not rooted only when launching su throws. If the process starts, the device counts as
 * rooted, and the process is destroyed either way.
 */
package com.lorvinor.byod.compatibility.rootdetector.core;

class AskForRootPermission implements IDetectionMethod {

    @Override
    public boolean isValid() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            return false;
        } catch (Exception e) {
            return true;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
