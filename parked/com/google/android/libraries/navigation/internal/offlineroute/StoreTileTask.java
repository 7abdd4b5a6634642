/*
 * Supplier that stores one tile's bytes in the owner's session at the owner's level, with the
 * truncated duration from getDurationSeconds for the supplied clock. It then has the owner's store
 * schedule a trim. get returns null.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.time.Clock;

final class StoreTileTask
    implements Supplier {
    private final SecondsRouteTile owner;
    private final byte[] data;
    private final Clock position;

    private final Void run() {
        SecondsRouteTile o = this.owner;
        o.session.storeTile(this.data, o.level, o.getDurationSeconds(this.position));
        this.owner.store.scheduleTrim();
        return null;
    }

    @Override
    public final Object get() {
        return this.run();
    }

    StoreTileTask(SecondsRouteTile o, byte[] bytes, Clock clock) {
        this.owner = o;
        this.data = bytes;
        this.position = clock;
    }
}
