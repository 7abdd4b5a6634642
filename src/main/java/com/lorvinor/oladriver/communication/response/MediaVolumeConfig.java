/*
 * Two int volume thresholds, read-only and 0 when unset; nothing checks min against max.
 */
package com.lorvinor.oladriver.communication.response;

public class MediaVolumeConfig {
    private int minThreshold;
    private int maxThreshold;

    public int getMaxThreshold() {
        return maxThreshold;
    }

    public int getMinThreshold() {
        return minThreshold;
    }
}
