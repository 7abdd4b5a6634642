/*
 * Supplier that stores one tile's bytes in the owner's session at the owner's level, with the
 * duration getRoundedSeconds gives for the supplied clock. It then asks the owner's store to
 * schedule a trim. get returns null, so the result carries nothing.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.time.Clock;

final class StoreRoundedTileTask
    implements Supplier {
    private final RoundedSecondsRouteTile owner;
    private final byte[] data;
    private final Clock position;

    private final Void run() {
        RoundedSecondsRouteTile o = this.owner;
        o.session.storeTile(this.data, o.level, o.getRoundedSeconds(this.position));
        this.owner.store.scheduleTrim();
        return null;
    }

    @Override
    public final Object get() {
        return this.run();
    }

    StoreRoundedTileTask(RoundedSecondsRouteTile o, byte[] bytes, Clock clock) {
        this.owner = o;
        this.data = bytes;
        this.position = clock;
    }
}
