/*
 * Value object that bundles a distance, a success flag and a time, all set through the
 * constructor. The fields stay public and writable after that.
 */
package com.lorvinor.oladriver.communication.request;

public class DistanceConfidenceGoogleApiResult {
    public float distance;
    public boolean isSuccess;
    public long time;

    public DistanceConfidenceGoogleApiResult(float distance, boolean isSuccess, long time) {
        this.distance = distance;
        this.isSuccess = isSuccess;
        this.time = time;
    }

    /**
     * Formats all three fields for logs.
     */
    @Override
    public String toString() {
        return "DistanceConfidenceGoogleApiResult{" +
                "distance=" + distance +
                ", isSuccess=" + isSuccess +
                ", time=" + time +
                '}';
    }
}
