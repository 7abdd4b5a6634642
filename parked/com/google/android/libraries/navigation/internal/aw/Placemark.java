/*
 * Holds one place's details as a serialized proto plus optional ad info, and derives display
 * values from that proto on demand. The constructor stores the proto and the ad info first. It
 * then fixes category and position, taking the given values or deriving them through getCategory
 * and getPosition. Display text, category and position are cached in transient fields, so after
 * deserialization they are recomputed from the proto on first use. toString shows the display
 * text, which falls back to formatted coordinates.
 */
package com.google.android.libraries.navigation.internal.aw;

import com.google.android.apps.gmm.map.api.model.h_2;
import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.ade.au;
import com.google.android.libraries.navigation.internal.aec.o_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.visualelements.m_2;
import com.google.android.libraries.navigation.internal.age.ey;
import com.google.android.libraries.navigation.internal.age.fc_2;
import com.google.android.libraries.navigation.internal.pq.ao_2;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class Placemark implements Serializable {
    public static final long serialVersionUID = 0;
    /**
     * PlacemarkBuilder starts its style from this value.
     */
    public static final ad_2 DEFAULT_OPTIONS = m_2.ab;
    /**
     * Serialized proto holder; fields are read only through getProto, which calls into the holder
     * on every use, and the transient caches below spare repeated calls.
     */
    private com.google.android.libraries.navigation.internal.oi.b_2<fc_2.f_2> proto;
    private final AdInfo adInfo;
    /**
     * These caches are null after deserialization and are refilled by their getters when first
     * needed.
     */
    private transient String cachedLocation;
    private transient h_2 cachedCategory;
    private transient s_2 cachedPosition;
    private final h_2 category;
    private final s_2 position;

    /**
     * Arguments are matched by position from PlacemarkBuilder.build, so reordering parameters
     * requires the same change there.
     */
    Placemark(
            fc_2.f_2 proto,
            AdInfo adInfo,
            ey.b_2 endpoint,
            boolean hasHours,
            boolean hasPhone,
            boolean hasRating,
            boolean hasShortcuts,
            boolean hasReviews,
            ea_2 items,
            boolean hasPhotos,
            boolean hasTips,
            boolean hasHeader,
            boolean hasWebsite,
            String name,
            String address,
            ad_2 options,
            String text,
            String description,
            ao_2 extra,
            com.google.android.libraries.navigation.internal.aen.b_2 attribution,
            Set stops,
            Placemark previous,
            boolean hasAv,
            Long longValue,
            List transitInfo,
            boolean isEmpty,
            boolean isError,
            int transitMode,
            au dimensions,
            com.google.android.libraries.navigation.internal.ade.d_2 vector,
            com.google.android.libraries.navigation.internal.t.a_2.a_3 color,
            h_2 avatar,
            s_2 scale,
            boolean hasImage,
            int orientation,
            int tint,
            boolean selected,
            boolean rotated,
            boolean isUnion,
            boolean highlighted,
            o_2 icon,
            SerializableBase marker,
            boolean closed) {
        // The proto must be stored before category and position are derived below, because
        // getCategory and getPosition read it through getProto.
        this.proto = com.google.android.libraries.navigation.internal.oi.b_2.b(proto);
        this.adInfo = adInfo;
        com.google.android.libraries.navigation.internal.oi.b_2.a(endpoint);
        ea_2 tips = (ea_2) com.google.android.libraries.navigation.internal.oi.b_2.a(items,
                new dz());
        com.google.android.libraries.navigation.internal.oi.b_2.b(dimensions != null ? dimensions : au.a);
        com.google.android.libraries.navigation.internal.oi.b_2
                .b(vector != null ? vector
                        : com.google.android.libraries.navigation.internal.ade.d_2.l);
        isSearchAd();
        com.google.android.libraries.navigation.internal.oi.b_2.a(color);
        // A non-null avatar or scale wins; otherwise the proto supplies the value. For example,
        // PlacemarkBuilder passes null for both, so a built placemark takes its category from
        // proto field h and its position from field f.
        this.category = avatar == null ? getCategory() : avatar;
        this.position = scale == null ? getPosition() : scale;
        // A missing tag message is replaced by the default acr.c_2.b, so parseAccessibility always
        // receives a non-null argument.
        com.google.android.libraries.navigation.internal.acr.c_2 tags = proto.I;
        com.google.android.libraries.navigation.internal.acr.c_2 tagData = tags == null ? com.google.android.libraries.navigation.internal.acr.c_2.b
                : tags;
        parseAccessibility(tagData);
        com.google.android.libraries.navigation.internal.oi.b_2.a(icon);
    }

    private static String formatPosition(s_2 position) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; for a=1.5 and
        // b=-2.25 the result is "1.500000,-2.250000".
        return String.format(Locale.US, "%.6f,%.6f", Double.valueOf(position.a),
                Double.valueOf(position.b));
    }

    /**
     * Calls into the holder with values taken from the default instance fc_2.f_2.T; every proto
     * read in this class goes through here.
     */
    private final fc_2.f_2 getProto() {
        com.google.android.libraries.navigation.internal.oi.b_2<fc_2.f_2> holder = this.proto;
        av defaultInstance = fc_2.f_2.T;
        return (fc_2.f_2) ((com.google.android.libraries.navigation.internal.oi.b_2) holder)
                .a((cr) defaultInstance.a(av.h_2.g, null), (ci_2) defaultInstance);
    }

    /**
     * The text is computed once per instance: proto field j, replaced by the formatted position
     * when aq.a accepts it and a position exists. as.a is applied on every return and its result
     * is not stored.
     */
    private final String getDisplayText() {
        if (this.cachedLocation == null) {
            this.cachedLocation = getProto().j;
            s_2 position = getPosition();
            if (aq.a(this.cachedLocation) && position != null) {
                this.cachedLocation = formatPosition(position);
            }
        }
        return as.a(this.cachedLocation);
    }

    /**
     * Parses proto field h with h_2.b and caches h_2.a when parsing yields null, so after the
     * first call the result is never null.
     */
    private final h_2 getCategory() {
        if (this.cachedCategory == null) {
            h_2 parsed = h_2.b(getProto().h);
            this.cachedCategory = parsed;
            if (parsed == null) {
                this.cachedCategory = h_2.a;
            }
        }
        return this.cachedCategory;
    }

    /**
     * True only when ad info exists and its type is SEARCH_AD; null ad info, as PlacemarkBuilder
     * passes, gives false.
     */
    private final boolean isSearchAd() {
        AdInfo info = this.adInfo;
        return info != null && info.getAdType() == com.google.android.libraries.navigation.internal.aej.c_2.SEARCH_AD;
    }

    /**
     * A position exists only when presence bit 1 of the proto's a field is set; field f, or its
     * default e when f is null, is then converted with s_2.a. Without the bit the cache stays
     * null, so the check repeats on every call.
     */
    public final s_2 getPosition() {
        if (this.cachedPosition == null && (getProto().a & 1) != 0) {
            com.google.android.libraries.navigation.internal.add.b_2 offset = getProto().f;
            if (offset == null) {
                offset = com.google.android.libraries.navigation.internal.add.b_2.e;
            }
            this.cachedPosition = s_2.a(offset);
        }
        return this.cachedPosition;
    }

    // Looks up the wheelchair-accessible-entrance tag among the place's accessibility tags.
    private static int parseAccessibility(com.google.android.libraries.navigation.internal.acr.c_2 tags) {
        // Scans each type tag named "accessibility" and returns on the first sub-tag carrying the
        // wheelchair entrance path: KIND_TWO when the record's b flag is true, KIND_THREE when it
        // is false, and KIND_ONE when no such sub-tag exists.
        for (com.google.android.libraries.navigation.internal.acr.d_2 typeTag : tags.a) {
            if (typeTag.b.equals("accessibility")) {
                for (com.google.android.libraries.navigation.internal.acr.b_2 subTag : typeTag.c) {
                    if (subTag.b
                            .equals("/geo/type/establishment_poi/has_wheelchair_accessible_entrance")) {
                        com.google.android.libraries.navigation.internal.acr.e_2 tagValue = subTag.c;
                        if (tagValue == null) {
                            tagValue = com.google.android.libraries.navigation.internal.acr.e_2.d;
                        }
                        // Only when the value's case field b equals 3 is c read as the record; any
                        // other case uses the default a_2.c, whose b flag then decides the result.
                        com.google.android.libraries.navigation.internal.acr.a_2 wheelchair = tagValue.b == 3
                                ? (com.google.android.libraries.navigation.internal.acr.a_2) tagValue.c
                                : com.google.android.libraries.navigation.internal.acr.a_2.c;
                        return wheelchair.b ? ResultKinds.KIND_TWO : ResultKinds.KIND_THREE;
                    }
                }
            }
        }
        return ResultKinds.KIND_ONE;
    }

    @Override
    public final String toString() {
        String display = getDisplayText();
        // The hash code is shown in hex; for example 255 becomes "ff".
        String id = Integer.toHexString(hashCode());
        // The extra 13 covers the fixed text: "Placemark [" has 11 characters and "]@" has 2.
        // String.valueOf counts a null display as the 4 characters "null".
        StringBuilder builder = new StringBuilder(String.valueOf(display).length() + 13
                + String.valueOf(id).length());
        builder.append("Placemark [");
        builder.append(display);
        builder.append("]@");
        builder.append(id);
        return builder.toString();
    }
}
