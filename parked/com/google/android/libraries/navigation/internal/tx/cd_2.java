/*
 * Filter for style sets without a table: answers only from h_2.a on the tile overlay's p field and
 * the request.
 */
package com.google.android.libraries.navigation.internal.tx;

final class cd_2 implements cc_2 {
    @Override
    public final boolean a(com.google.android.libraries.navigation.internal.uf.dd_2 tile,
            com.google.android.libraries.navigation.internal.aec.j_2 request) {
        return com.google.android.libraries.navigation.internal.fs.h_2.a(tile.a().p, request);
    }

    cd_2() {
        this((byte) 0);
    }

    cd_2(byte ignored) {
    }
}
