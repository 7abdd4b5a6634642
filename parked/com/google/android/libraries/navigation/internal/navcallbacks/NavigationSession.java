/*
 * Declares the contract of a navigation session. requestRoute takes a list of route request
 * segments, a road snap mode, a timeout in milliseconds and a speed setting, and returns a future
 * that carries a RouteStatus. The other methods take location and speed updates or drive the
 * session through cancel, resume, recalculate, reroute, advance and finish.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.proto.RoadSnapProto;
import com.google.android.libraries.navigation.internal.directions3.RouteRequest;

import java.util.List;

public interface NavigationSession {
    ListenableFuture2<RouteStatus> requestRoute(
            List<RouteRequest> segments,
            RoadSnapProto.Mode defaultActualSpeed,
            long timeoutMillis,
            SpeedSetting speedSetting);

    void cancel();

    void setLocation(GeoLocation location);

    void setSpeedSetting(SpeedSetting speed);

    void resume();

    void recalculate();

    void reroute();

    void advance();

    void finish();
}
