/*
 * Carries an ad's data in serialized form and rebuilds derived values from it after
 * deserialization. Only the proto holder and location are serialized. readObject restores them and
 * then calls loadFromProto, which parses the proto and, when parsing succeeds, fills every
 * transient field, including tracking parameters built from the impression data and the click URL.
 * getAdType reads the parsed proto when there is one and otherwise falls back to location.
 */
package com.google.android.libraries.navigation.internal.aw;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.age.ey;
import com.google.android.libraries.navigation.internal.age.fc_2;
import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.pq.ar;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class AdInfo implements Serializable {
    /**
     * Serialized form of the ad proto; every transient field below is derived from it by
     * loadFromProto.
     */
    private com.google.android.libraries.navigation.internal.oi.b_2<ey.f_2> proto;
    /**
     * Serialized as well; loadFromProto overwrites it only when the first location entry has bit
     * 128 set, so otherwise the deserialized value stays.
     */
    private com.google.android.libraries.navigation.internal.fs.f_2 location;
    private transient String clickUrl;
    private transient ao_2 trackingParams;
    private transient int adCount;
    private transient ey.f_2 adProto;
    private transient com.google.android.libraries.navigation.internal.ack.a_2 adDetails;
    private transient String landingUrl;

    // Rebuilds the transient fields from the serialized proto.
    private final void loadFromProto() {
        av defaultInstance = ey.f_2.r;
        ey.f_2 protoMessage = (ey.f_2) com.google.android.libraries.navigation.internal.oi.b_2.a(this.proto,
                (cr) defaultInstance.a(av.h_2.g, null), defaultInstance);
        // A null result leaves every transient field at null or 0, so getAdType then falls back to
        // location.
        if (protoMessage != null) {
            this.adProto = protoMessage;
            this.clickUrl = resolveClickUrl(protoMessage.h);
            // The landing URL is read only when presence bit 256 is set; otherwise it stays null
            // rather than taking the field's value.
            this.landingUrl = (protoMessage.a & 256) != 0 ? protoMessage.j : null;
            this.adCount = protoMessage.k.size();
            com.google.android.libraries.navigation.internal.ack.a_2 details = null;
            // When bit 65536 is set but the field is null, the default instance a_2.a is used, so
            // adDetails is non-null exactly when the bit is set.
            if ((protoMessage.a & 65536) != 0) {
                details = protoMessage.n;
                if (details == null) {
                    details = com.google.android.libraries.navigation.internal.ack.a_2.a;
                }
            }
            this.adDetails = details;
            // Only the first location entry is consulted, and with adCount 0 the list is never
            // read.
            if (this.adCount > 0) {
                ey.a_2 firstLocation = protoMessage.k.get(0);
                if ((firstLocation.a & 128) != 0) {
                    com.google.android.libraries.navigation.internal.aej.a_2 loc = firstLocation.d;
                    this
                            .location = com.google.android.libraries.navigation.internal.fs.f_2.a(loc == null ? com.google.android.libraries.navigation.internal.aej.a_2.f : loc);
                }
            }
            ar extras = ao_2.a();
            // A missing impression message is replaced by its default c_2.d, whose flag bits 2 and
            // 1 decide which of its fields reach extras.
            fc_2.c_2 impression = protoMessage.b;
            if (impression == null) {
                impression = fc_2.c_2.d;
            }
            if ((impression.a & 2) != 0) {
                extras.a(impression.c);
            }
            if ((impression.a & 1) != 0) {
                extras.b = impression.b;
            }
            // The click URL, already passed through resolveClickUrl, is wrapped in a d_2 message
            // with field b set and presence bit 1, and then appended to extras.
            String url = this.clickUrl;
            if (url != null) {
                av.a_2 ved = (com.google.android.libraries.navigation.internal.abm.d_2.a_2) com.google.android.libraries.navigation.internal.abm.d_2.c.s();
                // The c flag is checked and p() is run before the builder's message b is written,
                // and c is cleared afterwards; the same sequence precedes every write in this
                // document.
                if (ved.c) {
                    ved.p();
                    ved.c = false;
                }
                com.google.android.libraries.navigation.internal.abm.d_2 params = (com.google.android.libraries.navigation.internal.abm.d_2) ved.b;
                url.getClass();
                params.a |= 1;
                params.b = url;
                extras.a((com.google.android.libraries.navigation.internal.abm.d_2) (av) ved.t());
            }
            // trackingParams is set on every successful parse, even when neither impression bit
            // nor a URL contributed anything.
            this.trackingParams = extras.b();
        }
    }

    private final void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // The default fields must be read first, because loadFromProto works from the restored
        // proto holder.
        stream.defaultReadObject();
        loadFromProto();
    }

    /**
     * Prefers the parsed proto's m code and maps an unrecognised code to SEARCH_AD; without a
     * parsed proto it maps the location's a field, and it returns null when neither exists.
     */
    public final com.google.android.libraries.navigation.internal.aej.c_2 getAdType() {
        ey.f_2 proto = this.adProto;
        if (proto != null) {
            com.google.android.libraries.navigation.internal.aej.c_2 adType = com.google.android.libraries.navigation.internal.aej.c_2
                    .a(proto.m);
            return adType == null ? com.google.android.libraries.navigation.internal.aej.c_2.SEARCH_AD : adType;
        }
        com.google.android.libraries.navigation.internal.fs.f_2 loc = this.location;
        if (loc != null) {
            return com.google.android.libraries.navigation.internal.aej.c_2.a(loc.a);
        }
        return null;
    }

    // Relative ad click paths are resolved against the Google host.
    private static String resolveClickUrl(String rawUrl) {
        // For example "/aclk?x" gains the host prefix, while any other value is returned
        // unchanged; the prefix test is case-sensitive.
        return rawUrl.startsWith("/aclk") ? "https://www.google.com".concat(rawUrl) : rawUrl;
    }
}
