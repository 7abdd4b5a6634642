/*
 * Carries one signal-strength reading as a float and converts it to and from text for replay.
 */
package com.google.android.apps.gmm.location.mapinfo;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;

@ReplayableEvent
@ReplayableEventMarker
public class GpsStatusEvent {
    public final float topSnr;

    public String getSnrString() {
        return Float.toString(topSnr);
    }

    public float getTopSnr() {
        return topSnr;
    }

    public GpsStatusEvent(float topSnr) {
        this.topSnr = topSnr;
    }

    /**
     * Reads what getSnrString writes, since Float.toString followed by parseFloat gives back the
     * same float. Malformed text throws NumberFormatException.
     */
    public GpsStatusEvent(String snrString) {
        this.topSnr = Float.parseFloat(snrString);
    }
}
