/*
 * Writable offline route tile that, unlike RoundedSecondsRouteTile, keeps a cache and so can still
 * serve tiles through RouteTile.getTile. Received bytes are stored in the session at this tile's
 * level with a duration truncated to whole seconds. The store runs as a StoreTileTask through the
 * session's execute and is followed by a cache trim.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.map.api.model.DurationPolicy;
import com.google.android.apps.gmm.offline.routing.WritableRoutingSession;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.datatypes.PlaceType;
import com.google.android.libraries.navigation.internal.tilecache.TileCache;
import com.google.android.libraries.navigation.internal.tileproto.TileRequests;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.concurrent.TimeUnit;

public final class SecondsRouteTile extends RouteTile {
    public final WritableRoutingSession session;
    public final CacheTrimScheduler store;
    private final DurationPolicy durations;

    /**
     * getTile only succeeds when the cache is an OfflineTileStore.
     */
    public SecondsRouteTile(WritableRoutingSession session, TileCache cache, int level, CacheTrimScheduler store, DurationPolicy durations, String name, ClearcutController clearcutController) {
        super(session, cache, level, name, clearcutController);
        this.session = session;
        this.store = store;
        this.durations = durations;
    }

    final long getDurationSeconds(Clock clock) {
        long millis = durations.getDurationMillis(PlaceType.GMM_ROAD_GRAPH, clock);
        // -1 milliseconds maps to Long.MAX_VALUE. Other values are truncated, so 1500 gives 1 and
        // 999 gives 0.
        return millis == -1L ? Long.MAX_VALUE : TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    @Override
    public final void onDataReceived(TileRequests.Request request, byte[] bytes, Clock clock) {
        this.execute(new StoreTileTask(this, bytes, clock));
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
