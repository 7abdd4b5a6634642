/*
 * Maps a wire number to its TileExtensions.LabelMode constant, giving null for any number other
 * than 0, 1 or 2.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.proto2.ba_2;
import com.google.android.libraries.navigation.internal.proto2.bd_2;

final class LabelModeResolver implements bd_2 {
    @Override
    public final ba_2 a(int i) {
        return TileExtensions.LabelMode.forNumber(i);
    }
}
