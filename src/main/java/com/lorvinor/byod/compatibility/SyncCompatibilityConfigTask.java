/*
 * Runs DeviceAnalyzer.refreshConfigCache on the caller's thread and discards its result code.
 */
package com.lorvinor.byod.compatibility;

public class SyncCompatibilityConfigTask implements Runnable {
    @Override
    public void run() {
        DeviceAnalyzer.refreshConfigCache();
    }
}
