/*
 * Mutable holder of a typed, timestamped payload and status flags, reset as a unit by set.
 */
package com.google.android.apps.gmm.location.navigation;

final class StateHolder {
    public long timestamp;
    public Object payload;
    public boolean isSnapped;
    public boolean isPredicted;
    public boolean isRejected;
    public boolean isInterpolated;
    public boolean isStale;
    /**
     * set leaves isFinal as it was, so its value carries over across reuse unless it is assigned
     * directly.
     */
    public boolean isFinal;
    public int type = StateConstants.UNSET;

    /**
     * The byte argument is ignored; the no-argument constructor delegates here.
     */
    StateHolder(byte b) {
    }

    final void set(int type, long timestamp, Object data) {
        this.type = type;
        this.timestamp = timestamp;
        this.payload = data;
        this.isSnapped = false;
        this.isPredicted = false;
        this.isRejected = false;
        this.isInterpolated = false;
        this.isStale = false;
    }

    StateHolder() {
        this((byte) 0);
    }
}
