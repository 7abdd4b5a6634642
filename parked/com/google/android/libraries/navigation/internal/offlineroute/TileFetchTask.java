/*
 * Supplier that fetches one tile's bytes from the owner's session using the default locale, the
 * owner's name and level, and the scaled x and y. It records in owner.ready whether the level is
 * usable. loadTileBytes runs it through RouteTile.execute and gets back the bytes, or null.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.apps.gmm.map.util.jni.NativeException;
import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.status.StatusCode;

import java.util.Locale;

final class TileFetchTask
  implements Supplier<byte[]> {
    private final RouteTile owner;
    private final int x;
    private final int y;

    private final byte[] fetch() {
        Locale locale = Locale.getDefault();
        byte[] data = this.owner.routeSource.fetchTile(locale.toString(), this.owner.name, this.x, this.y, this.owner.level);
        if (data != null) {
            this.owner.ready = true;
        } else

        try {
            // Without data, the tile is still ready if its level exists.
            this.owner.routeSource.ensureLevel(this.owner.level);
            this.owner.ready = true;
        } catch (NativeException e) {
            // Only NOT_FOUND marks the owner not ready, and the fetch then returns null. Any other
            // native error propagates.
            if (e.code.equals((Object) StatusCode.NOT_FOUND)) {
                this.owner.ready = false;
            }
            else {
                throw e;
            }
        }
        return data;
    }

    TileFetchTask(RouteTile o, int x, int y) {
        this.owner = o;
        this.x = x;
        this.y = y;
    }

    @Override
    public final byte[] get() {
        return this.fetch();
    }
}
