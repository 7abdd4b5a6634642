/*
 * Holds one sample as a single Base64 string so it can be recorded and rebuilt from text. The
 * sample constructor encodes the bytes from sample.c(). The String constructor stores the text
 * unchanged.
 */
package com.google.android.apps.gmm.location.gnss;

import android.util.Base64;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;
import com.google.android.libraries.navigation.internal.wx.ci;

@ReplayableEvent
@ReplayableEventMarker
public class GnssSampleEvent {

    public final String encoded;

    public GnssSampleEvent(ci sample) {
        // 11 = URL_SAFE | NO_PADDING | NO_WRAP
        this(Base64.encodeToString(sample.c(), 11));
    }

    public String getEncoded() {
        return encoded;
    }

    public GnssSampleEvent(String encoded) {
        this.encoded = encoded;
    }
}
