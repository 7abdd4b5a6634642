/*
 * Builds route-step label features from a FeatureProto and answers flag, kind and visibility-range
 * queries about them. create, withRequest and copyWithRequest all go through buildFromProto.
 * buildFromProto reads tile metadata, the route extension, place or extra location, time, transit,
 * extension value and route info in turn, and gives every builder field either the extracted value
 * or a fixed fallback. Flag predicates test bits of the proto's flags word. The range check uses
 * the bounds fixed at build time. Equality and hashing combine the feature id with the proto.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.abg.f_2;
import com.google.android.libraries.navigation.internal.abg.l_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.enums.ProtoEnum;
import com.google.android.libraries.navigation.internal.extras.ExtraInfoProto;
import com.google.android.libraries.navigation.internal.extras.ExtraProto;
import com.google.android.libraries.navigation.internal.camera.FeatureAccessor;
import com.google.android.libraries.navigation.internal.geo.LatLngProto;
import com.google.android.libraries.navigation.internal.geo.TransitProto;
import com.google.android.libraries.navigation.internal.indoor.ScaleUtil;
import com.google.android.libraries.navigation.internal.indoor.TileExtensions;
import com.google.android.libraries.navigation.internal.fe.LabelMetadataUtil;
import com.google.android.libraries.navigation.internal.mapfeatures.FeatureProto;
import com.google.android.libraries.navigation.internal.mapfeatures.IndexPair;
import com.google.android.libraries.navigation.internal.mapfeatures.LabelFieldKey;
import com.google.android.libraries.navigation.internal.mapfeatures.PlaceProto;
import com.google.android.libraries.navigation.internal.mapfeatures.RouteMetadata;
import com.google.android.libraries.navigation.internal.mapfeatures.RouteMetadataKey;
import com.google.android.libraries.navigation.internal.mapfeatures.RouteProto;
import com.google.android.libraries.navigation.internal.placetypes.PlaceType;
import com.google.android.libraries.navigation.internal.time.TimeProtos.TimeProto;

public abstract class RouteStep implements Feature2 {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/uf/df");

    private final int getFlagBits() {
        return getProto().flags;
    }

    // Hashes the index pairs, then either the tile key and epoch or, when bit 0x800 is clear, the fingerprint.
    @Override
    public int computeKey() {
        // Capacity is sized from the data: 8 per index pair plus 12 for the trailing values, so 3
        // pairs ask for 36.
        l_2 writer = f_2.a.a((getProto().indexPairs.size() * 8) + 12);
        for (IndexPair indexPair : getProto().indexPairs) {
            writer.a(indexPair.first);
            writer.a(indexPair.second);
        }
        // Bit 4096 wins over bit 2048. With 4096 set, tile key and epoch are hashed whatever 2048
        // holds. With both clear, the fingerprint is hashed. With only 2048 set, just the index
        // pairs feed the key.
        if ((getProto().bitField0 & 4096) != 0) {
            writer.a(getProto().tileKey);
            writer.a(getTileEpoch());
        } else if ((getProto().bitField0 & 2048) == 0) {
            writer.a((long) getFingerprint().value);
        }
        return writer.a().c();
    }

    @Override
    public final int getHeadOffset() {
        return getProto().headOffset;
    }

    @Override
    public final int getTailOffset() {
        return getProto().tailOffset;
    }

    @Override
    public final boolean isFlag1Set() {
        return LabelMetadataUtil.intersectsFlags(getFlagBits(), 1);
    }

    @Override
    public final boolean isPaused() {
        return LabelMetadataUtil.intersectsFlags(getFlagBits(), 16);
    }

    @Override
    public final boolean isHidden() {
        return LabelMetadataUtil.intersectsFlags(getFlagBits(), 8);
    }

    @Override
    public final boolean isSuppressed() {
        // Suppressed means bit 1 is set and bit 2 is clear, so flags 1 give true and flags 3 give
        // false.
        return isFlag1Set() && !LabelMetadataUtil.intersectsFlags(getFlagBits(), 2);
    }

    @Override
    public final boolean isAllowed() {
        // Always the exact negation of isSuppressed: it is false only for flags with bit 1 set and
        // bit 2 clear.
        return !isFlag1Set() || !LabelMetadataUtil.intersectsFlags(getFlagBits(), 2);
    }

    @Override
    public final boolean isRestricted() {
        // Bit 16 is the same bit isPaused tests, so this is true when bit 1 is set and the feature
        // is not paused.
        return isFlag1Set() && !LabelMetadataUtil.intersectsFlags(getFlagBits(), 16);
    }

    @Override
    public final boolean isWithinRange(float rangeMeters) {
        // Half-open range: with the bounds 0 and 30 given to active features, 29.9 is inside and
        // 30 is outside.
        return rangeMeters >= getLowerBound() && rangeMeters < getUpperBound();
    }

    @Override
    public final boolean hasAnyKind() {
        // Short-circuits at the first kind that matches. isPlacemark is not part of this chain.
        return isSearchResult() || isPsm() || isSpotlightPoi() || isPlacemarkMetadata() || isClientInjected() || isCounterfactual() || isNavigationPoi() || isPersonalPlace() || isRefinement() || isFriendLabel() || isSearchNearbyPoi() || isAd();
    }

    @Override
    public final Feature2 withRequest(FeatureProto newRequest, boolean position) {
        // The new proto becomes the feature data and null is passed as the request, so no earlier
        // request is carried over. Segment type, route context and route index are kept from this
        // feature.
        return buildFromProto(newRequest, getSegmentType(), getRouteContext(), position, null, getRouteIndex());
    }

    @Override
    public final boolean equals(Object rhsObj) {
        if (!(rhsObj instanceof Feature2)) {
            return false;
        }
        Feature2 rhs = (Feature2) rhsObj;
        // Accepts any Feature2, not only RouteStep, and needs both the id and the proto to match.
        return getId() == rhs.getId() && getProto().equals(rhs.getProto());
    }

    @Override
    public final int hashCode() {
        long lvalue = getId();
        // Folds the 64-bit id into an int the way Long.hashCode does, then mixes in the proto
        // hash. This keeps it consistent with equals, which compares the same two values.
        return (((int) (lvalue ^ (lvalue >>> 32))) * 31) + getProto().hashCode();
    }

    @Override
    public final Feature2 copyWithRequest(FeatureProto newRequest, boolean position) {
        // Unlike withRequest, this keeps a request derived from the current proto by the request
        // factory and passes it along with the new one.
        FeatureProto oldRequest = (FeatureProto) getRequestFactory().apply(getProto());
        return buildFromProto(newRequest, getSegmentType(), getRouteContext(), position, oldRequest, getRouteIndex());
    }

    public static RouteStep create(FeatureProto proto, int segmentType, RouteContext routeContext, boolean position) {
        return createWithRequest(proto, segmentType, routeContext, position, null);
    }

    private static RouteStep createWithRequest(FeatureProto proto, int segmentType, RouteContext routeContext, boolean position, FeatureProto request) {
        // The request argument is not forwarded: null goes to buildFromProto, and b_2.a is given
        // as the step reference.
        return buildFromProto(proto, segmentType, routeContext, position, null, (ap) b_2.a);
    }

    private static RouteStep buildFromProto(FeatureProto proto, int segmentType, RouteContext routeContext, boolean position, FeatureProto request, ap<RouteIndex> stepRef) {
        long id = LabelMetadataUtil.getFeatureId(proto);
        // These setters come first because later steps only add fields to this builder. The id is
        // also reused below as a label fallback.
        Builder builder = new MapFeatureBuilder().setRequestData(proto).setSegmentType(segmentType).setId(id).setRouteContext(routeContext).setRequest(ap.c(request)).setStepRef(stepRef);

        av.f_2 tileExtension = TileExtensions.tileMetadata;
        av.f_2 tileCheck = av.a(tileExtension);
        proto.a(tileCheck);
        TileExtensions.TileMetadata tm;
        // Every extension is read the same way: a branch on proto.B.a decides between reading and
        // falling back, and a null raw value is swapped for the accessor's b field. When tile
        // metadata is absent, tm stays null, which later gives search rank -1, place type null,
        // tile depth -1, rank 0 and the missing-metadata flag.
        if (proto.B.a(tileCheck.d)) {
            av.f_2 tileField = av.a(tileExtension);
            proto.a(tileField);
            Object tileValue = proto.B.b(tileField.d);
            tm = (TileExtensions.TileMetadata) (tileValue == null ? tileField.b : tileField.a(tileValue));
        } else {
            tm = null;
        }

        av.f_2 routeExtension = FeatureAccessor.routeExtension;
        av.f_2 routeCheck = av.a(routeExtension);
        proto.a(routeCheck);
        boolean active;
        // active comes from this extension and later decides how the visibility bounds are
        // computed. Without the extension, every route field becomes false and the type becomes
        // FEATURE_NOT_SET.
        if (proto.B.a(routeCheck.d)) {
            av.f_2 routeField = av.a(routeExtension);
            proto.a(routeField);
            Object routeValue = proto.B.b(routeField.d);
            FeatureAccessor.RouteExtension re = (FeatureAccessor.RouteExtension) (routeValue == null ? routeField.b : routeField.a(routeValue));
            active = re.active;
            builder.setMetadataType(FeatureAccessor.RouteExtension.ExtensionType.forNumber(re.featureCase));
            // Only feature case 2 carries an ExtensionDetail. Any other case reads the flag from
            // the default instance.
            builder.setDetailFlag((re.featureCase == 2 ? (FeatureAccessor.ExtensionDetail) re.feature : FeatureAccessor.ExtensionDetail.DEFAULT_INSTANCE).flag);
            builder.setPrimary(re.primary);
            builder.setSelected(re.selected);
            builder.setEnabled(re.enabled);
            builder.setHidden(re.hidden);
            // Only feature case 17 holds a Boolean closed value. Every other case counts as not
            // closed.
            builder.setClosed(re.featureCase == 17 ? ((Boolean) re.feature).booleanValue() : false);
            builder.setStale(re.stale);
            builder.setAlternate(re.alternate);
        } else {
            builder.setMetadataType(FeatureAccessor.RouteExtension.ExtensionType.FEATURE_NOT_SET);
            builder.setDetailFlag(false);
            builder.setPrimary(false);
            builder.setSelected(false);
            builder.setEnabled(false);
            builder.setHidden(false);
            builder.setClosed(false);
            builder.setStale(false);
            builder.setAlternate(false);
            active = false;
        }
        builder.setActive(active);

        // Only smartmaps and vector base tiles carry a search rank.
        int searchRank;
        if (tm == null) {
            searchRank = -1;
        } else {
            // tileHeight is read as a PlaceType number, and numbers that don't map become UNKNOWN.
            // For example, a vector-base type with tileWidth 7 yields search rank 7, while any
            // other type yields -1.
            PlaceType firstType = PlaceType.forNumber(tm.tileHeight);
            if (!(firstType == null ? PlaceType.UNKNOWN : firstType).equals(PlaceType.GMM_SPOTLIGHT_PERSONALIZED_SMARTMAPS)) {
                PlaceType secondType = PlaceType.forNumber(tm.tileHeight);
                if (!(secondType == null ? PlaceType.UNKNOWN : secondType).equals(PlaceType.GMM_VECTOR_BASE)) {
                    searchRank = -1;
                } else {
                    searchRank = tm.tileWidth;
                }
            } else {
                searchRank = tm.tileWidth;
            }
        }
        builder.setSearchRank(searchRank);

        av.f_2 placeExtension = LabelFieldKey.place;
        av.f_2 placeCheck = av.a(placeExtension);
        proto.a(placeCheck);
        if (proto.B.a(placeCheck.d)) {
            av.f_2 placeField = av.a(placeExtension);
            proto.a(placeField);
            Object placeValue = proto.B.b(placeField.d);
            PlaceProto place = (PlaceProto) (placeValue == null ? placeField.b : placeField.a(placeValue));
            builder.setHasPlace(true);
            builder.setPinned(place.pinned);
            builder.setLocation(new LatLng2(place.latitude, place.longitude));
            int placeBits = place.bitField0;
            // Coordinates count as present only when both bit 1 and bit 2 of the place bits are
            // set.
            builder.setHasCoordinates((placeBits & 1) != 0 && (placeBits & 2) != 0);
            // With bit 32768 clear, the index always matches. With it set, the step reference must
            // report a value whose index equals place.routeIndex: routeIndex 2 matches index 2 but
            // not index 3.
            builder.setRouteIndexMatches((place.bitField0 & 32768) == 0 || (stepRef.a() && stepRef.b().index() == place.routeIndex));
        } else {
            builder.setHasPlace(false);
            builder.setPinned(false);
            av.f_2 extraField = av.a(LabelFieldKey.extra);
            proto.a(extraField);
            Object extraValue = proto.B.b(extraField.d);
            // Without a place, the location comes from the extra extension, and a null location is
            // replaced by the default LatLngProto.
            LatLngProto location = ((ExtraProto) (extraValue == null ? extraField.b : extraField.a(extraValue))).location;
            if (location == null) {
                location = LatLngProto.DEFAULT_INSTANCE;
            }
            // Bit 1 of the location decides between converting its value and using LatLng2.NONE.
            // hasCoordinates is still false in this branch.
            builder.setLocation((location.bitField0 & 1) != 0 ? LatLng2.fromValue(location.value) : LatLng2.NONE);
            builder.setHasCoordinates(false);
            builder.setRouteIndexMatches(true);
        }

        av.f_2 annotationCheck = av.a(LabelFieldKey.annotation);
        proto.a(annotationCheck);
        // Annotation and bridge below are pure presence checks; their values are never read.
        builder.setAnnotated(proto.B.a(annotationCheck.d));

        av.f_2 bridgeCheck = av.a(LabelFieldKey.bridge);
        proto.a(bridgeCheck);
        boolean isBridge = proto.B.a(bridgeCheck.d);
        builder.setBridge(isBridge);

        av.f_2 specialTypeField = av.a(LabelFieldKey.specialType);
        proto.a(specialTypeField);
        Object specialTypeValue = proto.B.b(specialTypeField.d);
        // A missing special type falls back to the accessor's b field before the comparison. Any
        // value other than ProtoEnum.DEFAULT_INSTANCE marks a roundabout.
        boolean isRoundabout = !((ProtoEnum) (specialTypeValue == null ? specialTypeField.b : specialTypeField.a(specialTypeValue))).equals(ProtoEnum.DEFAULT_INSTANCE);
        builder.setRoundabout(isRoundabout);

        av.f_2 timeExtension = LabelFieldKey.time;
        av.f_2 timeCheck = av.a(timeExtension);
        proto.a(timeCheck);
        long t;
        if (proto.B.a(timeCheck.d)) {
            // The tunnel flag follows whether the time extension is present, not whether it holds
            // a value.
            builder.setTunnel(true);
            av.f_2 timeField = av.a(timeExtension);
            proto.a(timeField);
            Object timeValue = proto.B.b(timeField.d);
            TimeProto startT = (TimeProto) (timeValue == null ? timeField.b : timeField.a(timeValue));
            if ((startT.bitField0 & 1) != 0) {
                t = startT.value;
            } else {
                t = 0;
            }
        } else {
            builder.setTunnel(false);
            t = 0;
        }
        // A present time with value 0, or with bit 1 clear, counts as having no timestamp. It is
        // also skipped as a label source below.
        builder.setHasTimestamp(t != 0);

        av.f_2 transitExtension = LabelFieldKey.transitInfo;
        av.f_2 transitCheck = av.a(transitExtension);
        proto.a(transitCheck);
        ap transit;
        if (proto.B.a(transitCheck.d)) {
            // hasTransitInfo reflects only that the extension is present. transit is filled only
            // when bit 1 of the extra info is set, so the flag can be true while transit stays
            // b_2.a.
            builder.setHasTransitInfo(true);
            av.f_2 transitField = av.a(transitExtension);
            proto.a(transitField);
            Object transitValue = proto.B.b(transitField.d);
            ExtraInfoProto transitProto = (ExtraInfoProto) (transitValue == null ? transitField.b : transitField.a(transitValue));
            if ((transitProto.bitField0 & 1) != 0) {
                TransitProto transitProto2 = transitProto.transit;
                transit = ap.b(transitProto2 == null ? TransitProto.DEFAULT_INSTANCE : transitProto2);
            } else {
                transit = b_2.a;
            }
        } else {
            builder.setHasTransitInfo(false);
            transit = b_2.a;
        }

        av.f_2 extensionValueKey = FeatureAccessor.extensionValue;
        av.f_2 extensionCheck = av.a(extensionValueKey);
        proto.a(extensionCheck);
        if (proto.B.a(extensionCheck.d)) {
            av.f_2 extensionField = av.a(extensionValueKey);
            proto.a(extensionField);
            Object extensionValue = proto.B.b(extensionField.d);
            builder.setExtra(ap.b((FeatureAccessor.ExtensionValue) (extensionValue == null ? extensionField.b : extensionField.a(extensionValue))));
        } else {
            builder.setExtra((ap) b_2.a);
        }

        // A stop needs transit.a() to hold and the stop field to be set, so features without
        // transit data are never stops.
        boolean isPublicTransitStop = transit.a() && ((TransitProto) transit.b()).stop;
        builder.setPublicTransitStop(isPublicTransitStop);
        builder.setTransitInfo(transit);

        ap label;
        // Label sources in order: timestamp, then feature id, then route-info id, each written as
        // lowercase hex. For example, t 0 and id 255 give "ff". A public transit stop with a
        // nonzero id gets b_2.a without route info being consulted.
        if (routeContext.includesLabels()) {
            if (t != 0) {
                label = ap.b(Long.toHexString(t));
            } else if (id != 0) {
                label = isPublicTransitStop ? b_2.a : ap.b(Long.toHexString(id));
            } else {
                av.f_2 routeInfoExtension = LabelFieldKey.routeInfo;
                av.f_2 routeInfoCheck = av.a(routeInfoExtension);
                proto.a(routeInfoCheck);
                if (proto.B.a(routeInfoCheck.d)) {
                    av.f_2 routeInfoField = av.a(routeInfoExtension);
                    proto.a(routeInfoField);
                    Object routeInfoValue = proto.B.b(routeInfoField.d);
                    RouteProto.Id routeId = ((RouteProto) (routeInfoValue == null ? routeInfoField.b : routeInfoField.a(routeInfoValue))).routeId;
                    long x = (routeId == null ? RouteProto.Id.DEFAULT_INSTANCE : routeId).value;
                    // A route id of 0 gives b_2.a rather than the string "0".
                    label = x == 0 ? b_2.a : ap.b(Long.toHexString(x));
                } else {
                    label = b_2.a;
                }
            }
        } else {
            label = b_2.a;
        }
        builder.setLabel(label);
        builder.setProminent(LabelMetadataUtil.isProminent(proto));
        boolean isDefaultLabel = LabelMetadataUtil.isDefaultLabel(proto);
        builder.setDefaultLabel(isDefaultLabel);
        // Special combines roundabout and bridge, both found above.
        builder.setSpecial(isRoundabout || isBridge);
        builder.setMissingTileMetadata(tm == null);
        PlaceType placeType;
        // Unlike searchRank, the place type keeps the mapped type, or UNKNOWN, for any tile
        // metadata. It is null only when metadata is absent.
        if (tm == null) {
            placeType = null;
        } else {
            placeType = PlaceType.forNumber(tm.tileHeight);
            if (placeType == null) {
                placeType = PlaceType.UNKNOWN;
            }
        }
        builder.setPlaceType(placeType);
        // Tile depth is used only when bit 16 of tileZoom is set. Otherwise it is -1, the same as
        // with no tile metadata.
        builder.setTileDepth((tm != null && (tm.tileZoom & 16) != 0) ? tm.tileDepth : -1);
        av.f_2 metadataField = av.a(RouteMetadataKey.routeMetadata);
        proto.a(metadataField);
        Object metadataValue = proto.B.b(metadataField.d);
        // Route metadata is read without a presence branch, so an absent value falls back to
        // metadataField.b.
        RouteMetadata rm2 = (RouteMetadata) (metadataValue == null ? metadataField.b : metadataField.a(metadataValue));
        builder.setMetadata(rm2);
        int rank;
        if (tm == null) {
            rank = 0;
        } else {
            // Rank takes tileWidth for every place type, unlike searchRank, which is limited to
            // two types.
            rank = tm.tileWidth;
        }
        builder.setRank(rank);
        // Active features get fixed bounds of 0 and 30. Others derive them from rank and the
        // proto's offsets; the upper bound uses endOffset, not tailOffset.
        if (active) {
            builder.setLowerBound(0.0f);
            builder.setUpperBound(30.0f);
        } else {
            builder.setLowerBound(ScaleUtil.computeLowerBound(rank, proto.tailOffset));
            builder.setUpperBound(ScaleUtil.computeUpperBound(rank, proto.endOffset));
        }
        // Each Builder setter has been called exactly once on every path through this method by
        // this point.
        return builder.build();
    }

    private final boolean isRefinement() {
        // Kind predicates compare getFeatureCase with one ExtensionType each. A feature matches at
        // most one of them.
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.IS_DESTINATION_REFINEMENT;
    }

    private final boolean isFriendLabel() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.FRIEND_LABEL_METADATA;
    }

    @Override
    public final boolean isPersonalPlace() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.PERSONAL_PLACE_METADATA;
    }

    @Override
    public final boolean isPlacemark() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.PLACEMARK_METADATA;
    }

    @Override
    public final boolean isTransitVehicle() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.IS_TRANSIT_VEHICLE;
    }

    @Override
    public final boolean isBlueDotCallout() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.IS_BLUE_DOT_CALLOUT;
    }

    @Override
    public final boolean isVisualExploreCluster() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.IS_VISUAL_EXPLORE_CLUSTER;
    }

    @Override
    public final boolean isBikeshareVehicle() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.IS_BIKESHARING_VEHICLE;
    }

    @Override
    public final boolean isRecentlyViewed() {
        return getFeatureCase() == FeatureAccessor.RouteExtension.ExtensionType.IS_RECENTLY_VIEWED;
    }

    /**
     * Setters return the builder so calls can chain. buildFromProto is the only caller shown, and
     * it calls each setter once per build.
     */
    static abstract class Builder {
        abstract Builder setLowerBound(float f);

        abstract Builder setSegmentType(int i);

        abstract Builder setId(long j);

        abstract Builder setLocation(LatLng2 latLng2);

        /**
         * Holds the wrapped request passed to ap.c. withRequest gives null here; copyWithRequest
         * gives the factory-derived request.
         */
        abstract Builder setRequest(ap<FeatureProto> request);

        abstract Builder setRequestData(FeatureProto featureProto);

        abstract Builder setMetadata(RouteMetadata routeMetadata);

        abstract Builder setPlaceType(PlaceType placeType);

        abstract Builder setMetadataType(FeatureAccessor.RouteExtension.ExtensionType extensionType);

        abstract Builder setRouteContext(RouteContext routeContext);

        /**
         * Receives the route-index check from place parsing, or true when there is no place.
         */
        abstract Builder setRouteIndexMatches(boolean z);

        abstract RouteStep build();

        abstract Builder setUpperBound(float f);

        abstract Builder setRank(int i);

        abstract Builder setStepRef(ap<RouteIndex> stepRef);

        abstract Builder setAlternate(boolean z);

        /**
         * Receives -1 when tile metadata is missing or tileZoom bit 16 is clear.
         */
        abstract Builder setTileDepth(int i);

        /**
         * Receives a hex string of the timestamp, feature id or route id, or b_2.a.
         */
        abstract Builder setLabel(ap<String> label);

        abstract Builder setDetailFlag(boolean z);

        /**
         * Receives -1 unless the tile's place type is one of the two rank-bearing types.
         */
        abstract Builder setSearchRank(int i);

        abstract Builder setTransitInfo(ap<TransitProto> transitInfo);

        abstract Builder setActive(boolean z);

        abstract Builder setExtra(ap<FeatureAccessor.ExtensionValue> extra);

        abstract Builder setPrimary(boolean z);

        abstract Builder setSelected(boolean z);

        abstract Builder setDefaultLabel(boolean z);

        abstract Builder setEnabled(boolean z);

        abstract Builder setHidden(boolean z);

        abstract Builder setClosed(boolean z);

        abstract Builder setStale(boolean z);

        abstract Builder setPinned(boolean z);

        abstract Builder setProminent(boolean z);

        abstract Builder setSpecial(boolean z);

        abstract Builder setPublicTransitStop(boolean z);

        abstract Builder setMissingTileMetadata(boolean z);

        abstract Builder setHasPlace(boolean z);

        abstract Builder setRoundabout(boolean z);

        abstract Builder setBridge(boolean z);

        abstract Builder setHasTransitInfo(boolean z);

        /**
         * Receives whether the time extension is present.
         */
        abstract Builder setTunnel(boolean z);

        abstract Builder setAnnotated(boolean z);

        abstract Builder setHasCoordinates(boolean z);

        /**
         * Receives true only for a nonzero time value.
         */
        abstract Builder setHasTimestamp(boolean z);
    }
}
