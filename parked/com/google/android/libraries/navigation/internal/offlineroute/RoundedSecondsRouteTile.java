/*
 * Writable offline route tile that stores received tile bytes in the session with a duration in
 * seconds, rounded up, and then schedules a cache trim. It passes no cache to RouteTile and
 * returns null from getTile, so it writes tiles but never serves them. Storing runs as a
 * StoreRoundedTileTask through the session's execute.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.map.api.model.DurationPolicy;
import com.google.android.apps.gmm.offline.routing.WritableRoutingSession;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.datatypes.PlaceType;
import com.google.android.libraries.navigation.internal.indoor.TileData;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.tileproto.TileRequests;
import com.google.android.libraries.navigation.internal.time.Clock;

public final class RoundedSecondsRouteTile extends RouteTile {
    public final WritableRoutingSession session;
    public final CacheTrimScheduler store;
    private final DurationPolicy durations;

    public RoundedSecondsRouteTile(WritableRoutingSession session, int level, CacheTrimScheduler store, DurationPolicy durations, String name, ClearcutController clearcutController) {
        super(session, null, level, name, clearcutController);
        this.session = session;
        this.store = store;
        this.durations = durations;
    }

    final long getRoundedSeconds(Clock clock) {
        long millis = durations.getDurationMillis(PlaceType.GMM_ROAD_GRAPH, clock);
        // -1 milliseconds maps to Long.MAX_VALUE. Other values are divided by 1000 and rounded up,
        // so 1500 gives 2, 1000 gives 1 and 0 gives 0.
        return millis == -1L ? Long.MAX_VALUE : (millis + 999L) / 1000L;
    }

    @Override
    public final void onDataReceived(TileRequests.Request request, byte[] bytes, Clock clock) {
        this.execute(new StoreRoundedTileTask(this, bytes, clock));
    }

    @Override
    public final TileData getTile(TileState key) {
        return null;
    }

    @Override
    public final boolean isReadOnly() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isOnline() {
        return false;
    }
}
