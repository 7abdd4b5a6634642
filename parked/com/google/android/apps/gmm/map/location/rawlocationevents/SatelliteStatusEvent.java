/*
 * Reduces a satellite status snapshot to one number, how many satellites were used in the fix.
 * Events are compared, hashed and printed by that number alone.
 */
package com.google.android.apps.gmm.map.location.rawlocationevents;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;
import com.google.android.libraries.navigation.internal.ty.z;

import java.util.Iterator;

@ReplayableEvent
@ReplayableEventMarker
@com.google.android.libraries.navigation.internal.lq.a
public class SatelliteStatusEvent {
    public int numUsedInFix;

    public SatelliteStatusEvent(int numUsedInFix) {
        this.numUsedInFix = numUsedInFix;
    }

    /**
     * Counts satellites whose usedInFix is true. With eight satellites listed and five used, the
     * event holds 5; an empty list gives 0.
     */
    public static SatelliteStatusEvent fromGpsStatus(GpsStatus gpsStatus) {
        int usedInFixCount = 0;

        Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();

        while(iterator.hasNext()) {
            GpsSatellite satellite = iterator.next();
            if (satellite.usedInFix()) {
                ++usedInFixCount;
            }
        }

        return new SatelliteStatusEvent(usedInFixCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof SatelliteStatusEvent) {
            SatelliteStatusEvent sse = (SatelliteStatusEvent)o;
            if (this.numUsedInFix == sse.numUsedInFix) {
                return true;
            }
        }
        return false;
    }

    public int getNumUsedInFix() {
        return this.numUsedInFix;
    }

    @Override
    public int hashCode() {
        return this.numUsedInFix;
    }

    @Override
    public String toString() {
        return z.a(this).a("numUsedInFix", this.numUsedInFix).toString();
    }
}
