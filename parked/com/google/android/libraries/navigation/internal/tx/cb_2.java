/*
 * Filter that accepts when h_2.a on the tile overlay's p and the request already does. Otherwise
 * it looks up the tile's cached id and checks it against table b.
 */
package com.google.android.libraries.navigation.internal.tx;

final class cb_2 implements cc_2 {
    private final ca_2.b_2 a;
    private final com.google.android.libraries.navigation.internal.fs.h_2 b;

    cb_2(ca_2.b_2 cache, com.google.android.libraries.navigation.internal.fs.h_2 table) {
        this.a = cache;
        this.b = table;
    }

    @Override
    public final boolean a(com.google.android.libraries.navigation.internal.uf.dd_2 tile,
            com.google.android.libraries.navigation.internal.aec.j_2 request) {
        if (com.google.android.libraries.navigation.internal.fs.h_2.a(tile.a().p, request)) {
            return true;
        }
        int styleId = this.a.a(tile);
        // Id -1 means neither a named style nor flag 0x1000 gave an id, so the table is not
        // consulted.
        if (styleId == -1) {
            return false;
        }
        return this.b.a(styleId, tile.a().p, request);
    }
}
