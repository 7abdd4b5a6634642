/*
 * Collects the values of one RouteStep and turns them into a RouteStepImpl. Scalar settings are
 * kept boxed so that null means never set. build() requires each of them, plus renderOp,
 * featureId, position, featureCase and topLevelNamedStyle, and then either passes everything to
 * the RouteStepImpl constructor or throws IllegalStateException naming every missing field. The
 * Optional2 fields start out empty and may stay that way, as may auxiliaryInfo. Setters for
 * reference values reject null at once, and every setter returns the builder, so calls can be
 * chained in any order before build().
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.camera.FeatureAccessor;
import com.google.android.libraries.navigation.internal.logging.TransitProto;
import com.google.android.libraries.navigation.internal.style.OverlayProto;

import java.util.List;

final class MapFeatureBuilder extends RouteStep.Builder {
    /**
     * Each Boolean, Integer, Long and Float field stays null until its setter runs. build() treats
     * that null as a missing property, so false or zero counts as set.
     */
    private Boolean isAd;
    private Boolean isCounterfactual;
    private Boolean isClientInjected;
    /**
     * The only reference field that build() neither null-checks nor requires; setPlaceType stores
     * whatever it gets, null included.
     */
    private com.google.android.libraries.navigation.internal.places.PlaceType auxiliaryInfo;
    private Integer tileEpoch;
    private Integer zoomForDedupe;
    private com.google.android.libraries.navigation.internal.style.RouteMetadata topLevelNamedStyle;
    private Boolean hasInteractivityMetadata;
    private Boolean hasAdMetadata;
    private Boolean hasPromotedPlacesLoggingMetadata;
    private Boolean hasLoggingMetadata;
    private Boolean hasIncidentMetadata;
    private Boolean hasStreetViewMetadata;
    private Boolean isMyMapsLabel;
    private Boolean isTrafficIncident;
    /**
     * Required; setRequestData is the only writer and refuses null.
     */
    private OverlayProto renderOp;
    private Integer styleNamespaceIndex;
    private Long fprint;
    private LatLng2 featureId;
    private Boolean isSelectableRepresentation;
    private RouteContext position;
    private Integer tileZoom;
    private Float minZoomLevel;
    private Float maxZoomLevel;
    private FeatureAccessor.RouteExtension.ExtensionType featureCase;
    private Boolean isPrimaryInvisibleHackForBeck;
    private Boolean isSelectedPlacemark;
    private Boolean isPsm;
    private Boolean isSplatted;
    private Boolean isInjectedHotel;
    private Boolean isSearchNearbyPoi;
    private Boolean renderWhileOffscreen;
    private Boolean isNavigationPoi;
    private Boolean isInjectedPersistentPlace;
    private Boolean useGoogleMapPickHandler;
    private Boolean isSuitableForTransitDepartureBoard;
    private Boolean isSearchResult;
    /**
     * Optional parts start as the empty value from the constructor and are not checked by build().
     * The setters that replace them refuse null.
     */
    private Optional2<OverlayProto> originalRenderOp;
    private Optional2<RouteIndex> representationInfo;
    private Optional2<List<Feature2>> defaultPlaceholder;
    private Optional2<String> placeResolverKey;
    private Optional2<TransitProto> loggedFeature;
    private Optional2<FeatureAccessor.ExtensionValue> tertiaryLabel;
    private Optional2<Object> extra;

    /**
     * One shared EmptyOptional instance fills every optional field. The casts through the raw
     * Optional2 type let that single instance be stored under each element type; it carries no
     * element, so no read can meet a value of the wrong type.
     */
    MapFeatureBuilder() {
        EmptyOptional nothing = EmptyOptional.INSTANCE;
        this.originalRenderOp = nothing;
        this.representationInfo = nothing;
        Optional2<List<Feature2>> nothing2 = nothing;
        this.defaultPlaceholder = nothing2;
        this.placeResolverKey = (Optional2<String>) (Optional2) nothing2;
        this.loggedFeature = (Optional2<TransitProto>) (Optional2) nothing2;
        this.tertiaryLabel = (Optional2<FeatureAccessor.ExtensionValue>) (Optional2) nothing2;
        this.extra = (Optional2<Object>) (Optional2) nothing2;
    }

    /**
     * Stores into renderOp, the first required property. Null is rejected here with a message
     * naming the field rather than the parameter.
     */
    @Override
    final RouteStep.Builder setRequestData(OverlayProto request) {
        if (request != null) {
            this.renderOp = request;
            return this;
        }
        throw new NullPointerException("Null renderOp");
    }

    /**
     * Replaces the empty default of representationInfo. To keep it absent, pass an empty
     * Optional2, not null, since null throws at once.
     */
    @Override
    final RouteStep.Builder setStepRef(Optional2<RouteIndex> ref) {
        if (ref != null) {
            this.representationInfo = ref;
            return this;
        }
        throw new NullPointerException("Null representationInfo");
    }

    /**
     * Fills placeResolverKey. The exception message uses the field name, which is the text to
     * search for when it fires.
     */
    @Override
    final RouteStep.Builder setLabel(Optional2<String> label) {
        if (label != null) {
            this.placeResolverKey = label;
            return this;
        }
        throw new NullPointerException("Null placeResolverKey");
    }

    /**
     * Records isPsm as set; either true or false satisfies build().
     */
    @Override
    final RouteStep.Builder setSelected(boolean isSelected) {
        this.isPsm = Boolean.valueOf(isSelected);
        return this;
    }

    /**
     * Sets isSplatted, one of the required flags checked in build().
     */
    @Override
    final RouteStep.Builder setVisible(boolean isVisible) {
        this.isSplatted = Boolean.valueOf(isVisible);
        return this;
    }

    /**
     * Optional loggedFeature; like the other Optional2 setters, it throws NullPointerException on
     * null rather than storing an empty value.
     */
    @Override
    final RouteStep.Builder setTransitInfo(Optional2<TransitProto> loggedFeature) {
        if (loggedFeature != null) {
            this.loggedFeature = loggedFeature;
            return this;
        }
        throw new NullPointerException("Null loggedFeature");
    }

    /**
     * Writes tertiaryLabel, which build() passes just before the extra field as the last two
     * constructor arguments.
     */
    @Override
    final RouteStep.Builder setExtra(Optional2<FeatureAccessor.ExtensionValue> extra) {
        if (extra != null) {
            this.tertiaryLabel = extra;
            return this;
        }
        throw new NullPointerException("Null tertiaryLabel");
    }

    /**
     * Sets originalRenderOp, which is kept apart from the required renderOp; build() passes it
     * right after renderOp.
     */
    @Override
    final RouteStep.Builder setRequest(Optional2<OverlayProto> originalRequest) {
        if (originalRequest != null) {
            this.originalRenderOp = originalRequest;
            return this;
        }
        throw new NullPointerException("Null originalRenderOp");
    }

    /**
     * The int is boxed into tileZoom, so any value, zero or negative included, counts as present.
     */
    @Override
    final RouteStep.Builder setCount(int count) {
        this.tileZoom = Integer.valueOf(count);
        return this;
    }

    /**
     * Sets isSelectedPlacemark. It has no default, and only this method assigns it, so build()
     * fails until it is called.
     */
    @Override
    final RouteStep.Builder setHidden(boolean isHidden) {
        this.isSelectedPlacemark = Boolean.valueOf(isHidden);
        return this;
    }

    /**
     * maxZoomLevel and minZoomLevel are stored as given. No ordering between them is enforced
     * here, so a lower bound of 5 and an upper bound of 3 both pass build().
     */
    @Override
    final RouteStep.Builder setUpperBound(float upperBound) {
        this.maxZoomLevel = Float.valueOf(upperBound);
        return this;
    }

    /**
     * Fills tileEpoch; build() hands it to RouteStepImpl right after auxiliaryInfo and before
     * zoomForDedupe.
     */
    @Override
    final RouteStep.Builder setDistance(int distance) {
        this.tileEpoch = Integer.valueOf(distance);
        return this;
    }

    /**
     * zoomForDedupe is required, and this method is its only writer.
     */
    @Override
    final RouteStep.Builder setRank(int rank) {
        this.zoomForDedupe = Integer.valueOf(rank);
        return this;
    }

    /**
     * styleNamespaceIndex is the second property build() checks. If it and renderOp are both
     * unset, the message reads "Missing required properties: renderOp styleNamespaceIndex".
     */
    @Override
    final RouteStep.Builder setSegmentType(int segmentType) {
        this.styleNamespaceIndex = Integer.valueOf(segmentType);
        return this;
    }

    /**
     * Sets isPrimaryInvisibleHackForBeck, which is required like the other flags.
     */
    @Override
    final RouteStep.Builder setPrimary(boolean isPrimary) {
        this.isPrimaryInvisibleHackForBeck = Boolean.valueOf(isPrimary);
        return this;
    }

    /**
     * The long is boxed into fprint, so an id of 0 still counts as set; only a setter that was
     * never called leaves it null.
     */
    @Override
    final RouteStep.Builder setId(long fprint) {
        this.fprint = Long.valueOf(fprint);
        return this;
    }

    /**
     * A null location fails here. A setter that was never called is reported by build() instead,
     * under the name featureId.
     */
    @Override
    final RouteStep.Builder setLocation(LatLng2 location) {
        if (location != null) {
            this.featureId = location;
            return this;
        }
        throw new NullPointerException("Null featureId");
    }

    /**
     * Feeds isSelectableRepresentation, which build() passes between representationInfo and
     * defaultPlaceholder.
     */
    @Override
    final RouteStep.Builder setActive(boolean isActive) {
        this.isSelectableRepresentation = Boolean.valueOf(isActive);
        return this;
    }

    /**
     * position is required; passing null throws here, so build() only ever sees an unset or
     * non-null value.
     */
    @Override
    final RouteStep.Builder setRouteContext(RouteContext context) {
        if (context != null) {
            this.position = context;
            return this;
        }
        throw new NullPointerException("Null position");
    }

    /**
     * Counterpart of setUpperBound, filling minZoomLevel; build() requires both bounds.
     */
    @Override
    final RouteStep.Builder setLowerBound(float lowerBound) {
        this.minZoomLevel = Float.valueOf(lowerBound);
        return this;
    }

    /**
     * featureCase is required and must be non-null; the extension type is stored as given.
     */
    @Override
    final RouteStep.Builder setFeatureCase(FeatureAccessor.RouteExtension.ExtensionType extensionType) {
        if (extensionType != null) {
            this.featureCase = extensionType;
            return this;
        }
        throw new NullPointerException("Null featureCase");
    }

    /**
     * No null check and no build() requirement, so auxiliaryInfo may reach RouteStepImpl as null.
     */
    @Override
    final RouteStep.Builder setPlaceType(com.google.android.libraries.navigation.internal.places.PlaceType placeType) {
        this.auxiliaryInfo = placeType;
        return this;
    }

    /**
     * topLevelNamedStyle is the only reference among the later required properties, and null is
     * refused here.
     */
    @Override
    final RouteStep.Builder setMetadata(com.google.android.libraries.navigation.internal.style.RouteMetadata metadata) {
        if (metadata != null) {
            this.topLevelNamedStyle = metadata;
            return this;
        }
        throw new NullPointerException("Null topLevelNamedStyle");
    }

    /**
     * Returns a new RouteStepImpl on each call without resetting the builder. Repeated calls
     * therefore yield separate objects from the same values, and setter calls made afterwards
     * affect only later builds.
     */
    @Override
    final RouteStep build() {
        if (this.renderOp != null && this.styleNamespaceIndex != null && this.fprint != null && this.featureId != null && this.isSelectableRepresentation != null && this.position != null && this.tileZoom != null && this.minZoomLevel != null && this.maxZoomLevel != null && this.featureCase != null && this.isPrimaryInvisibleHackForBeck != null && this.isSelectedPlacemark != null && this.isPsm != null && this.isSplatted != null && this.isInjectedHotel != null && this.isSearchNearbyPoi != null && this.renderWhileOffscreen != null && this.isNavigationPoi != null && this.isInjectedPersistentPlace != null && this.useGoogleMapPickHandler != null && this.isSuitableForTransitDepartureBoard != null && this.isSearchResult != null && this.isAd != null && this.isCounterfactual != null && this.isClientInjected != null && this.tileEpoch != null && this.zoomForDedupe != null && this.topLevelNamedStyle != null && this.hasInteractivityMetadata != null && this.hasAdMetadata != null && this.hasPromotedPlacesLoggingMetadata != null && this.hasLoggingMetadata != null && this.hasIncidentMetadata != null && this.hasStreetViewMetadata != null && this.isMyMapsLabel != null && this.isTrafficIncident != null) {
            RouteStepImpl impl;
            // Arguments are positional and interleave required and optional values, so adding or
            // moving a field means keeping this list in step with the RouteStepImpl constructor.
            RouteStepImpl impl2 = impl = new RouteStepImpl(this.renderOp, this.originalRenderOp, this.styleNamespaceIndex, this.fprint, this.featureId, this.representationInfo, this.isSelectableRepresentation, this.defaultPlaceholder, this.placeResolverKey, this.position, this.tileZoom, this.minZoomLevel, this.maxZoomLevel, this.featureCase, this.isPrimaryInvisibleHackForBeck, this.isSelectedPlacemark, this.isPsm, this.isSplatted, this.isInjectedHotel, this.isSearchNearbyPoi, this.renderWhileOffscreen, this.isNavigationPoi, this.isInjectedPersistentPlace, this.useGoogleMapPickHandler, this.isSuitableForTransitDepartureBoard, this.isSearchResult, this.isAd, this.isCounterfactual, this.isClientInjected, this.loggedFeature, this.auxiliaryInfo, this.tileEpoch, this.zoomForDedupe, this.topLevelNamedStyle, this.hasInteractivityMetadata, this.hasAdMetadata, this.hasPromotedPlacesLoggingMetadata, this.hasLoggingMetadata, this.hasIncidentMetadata, this.hasStreetViewMetadata, this.isMyMapsLabel, this.isTrafficIncident, this.tertiaryLabel, this.extra);
            return impl2;
        }
        // This point is reached only when at least one required value is null. Each missing name
        // is appended with a leading space, in the same order as the check above.
        StringBuilder stringBuilder = new StringBuilder();
        if (this.renderOp == null) {
            stringBuilder.append(" renderOp");
        }
        if (this.styleNamespaceIndex == null) {
            stringBuilder.append(" styleNamespaceIndex");
        }
        if (this.fprint == null) {
            stringBuilder.append(" fprint");
        }
        if (this.featureId == null) {
            stringBuilder.append(" featureId");
        }
        if (this.isSelectableRepresentation == null) {
            stringBuilder.append(" isSelectableRepresentation");
        }
        if (this.position == null) {
            stringBuilder.append(" position");
        }
        if (this.tileZoom == null) {
            stringBuilder.append(" tileZoom");
        }
        if (this.minZoomLevel == null) {
            stringBuilder.append(" minZoomLevel");
        }
        if (this.maxZoomLevel == null) {
            stringBuilder.append(" maxZoomLevel");
        }
        if (this.featureCase == null) {
            stringBuilder.append(" featureCase");
        }
        if (this.isPrimaryInvisibleHackForBeck == null) {
            stringBuilder.append(" isPrimaryInvisibleHackForBeck");
        }
        if (this.isSelectedPlacemark == null) {
            stringBuilder.append(" isSelectedPlacemark");
        }
        if (this.isPsm == null) {
            stringBuilder.append(" isPsm");
        }
        if (this.isSplatted == null) {
            stringBuilder.append(" isSplatted");
        }
        if (this.isInjectedHotel == null) {
            stringBuilder.append(" isInjectedHotel");
        }
        if (this.isSearchNearbyPoi == null) {
            stringBuilder.append(" isSearchNearbyPoi");
        }
        if (this.renderWhileOffscreen == null) {
            stringBuilder.append(" renderWhileOffscreen");
        }
        if (this.isNavigationPoi == null) {
            stringBuilder.append(" isNavigationPoi");
        }
        if (this.isInjectedPersistentPlace == null) {
            stringBuilder.append(" isInjectedPersistentPlace");
        }
        if (this.useGoogleMapPickHandler == null) {
            stringBuilder.append(" useGoogleMapPickHandler");
        }
        if (this.isSuitableForTransitDepartureBoard == null) {
            stringBuilder.append(" isSuitableForTransitDepartureBoard");
        }
        if (this.isSearchResult == null) {
            stringBuilder.append(" isSearchResult");
        }
        if (this.isAd == null) {
            stringBuilder.append(" isAd");
        }
        if (this.isCounterfactual == null) {
            stringBuilder.append(" isCounterfactual");
        }
        if (this.isClientInjected == null) {
            stringBuilder.append(" isClientInjected");
        }
        if (this.tileEpoch == null) {
            stringBuilder.append(" tileEpoch");
        }
        if (this.zoomForDedupe == null) {
            stringBuilder.append(" zoomForDedupe");
        }
        if (this.topLevelNamedStyle == null) {
            stringBuilder.append(" topLevelNamedStyle");
        }
        if (this.hasInteractivityMetadata == null) {
            stringBuilder.append(" hasInteractivityMetadata");
        }
        if (this.hasAdMetadata == null) {
            stringBuilder.append(" hasAdMetadata");
        }
        if (this.hasPromotedPlacesLoggingMetadata == null) {
            stringBuilder.append(" hasPromotedPlacesLoggingMetadata");
        }
        if (this.hasLoggingMetadata == null) {
            stringBuilder.append(" hasLoggingMetadata");
        }
        if (this.hasIncidentMetadata == null) {
            stringBuilder.append(" hasIncidentMetadata");
        }
        if (this.hasStreetViewMetadata == null) {
            stringBuilder.append(" hasStreetViewMetadata");
        }
        if (this.isMyMapsLabel == null) {
            stringBuilder.append(" isMyMapsLabel");
        }
        if (this.isTrafficIncident == null) {
            stringBuilder.append(" isTrafficIncident");
        }
        String valueOf = String.valueOf(stringBuilder);
        // 28 is the length of "Missing required properties:", so the buffer fits the final text
        // without growing; for example, with only fprint unset, the message is "Missing required
        // properties: fprint".
        StringBuilder stringBuilder2 = new StringBuilder(valueOf.length() + 28);
        stringBuilder2.append("Missing required properties:");
        stringBuilder2.append(valueOf);
        throw new IllegalStateException(stringBuilder2.toString());
    }

    /**
     * Boxes the flag into isInjectedHotel; like every boolean setter below, it only marks its
     * field as set for build().
     */
    @Override
    final RouteStep.Builder setEnabled(boolean isEnabled) {
        this.isInjectedHotel = Boolean.valueOf(isEnabled);
        return this;
    }

    /**
     * Stores into isSearchNearbyPoi.
     */
    @Override
    final RouteStep.Builder setTransit(boolean isTransit) {
        this.isSearchNearbyPoi = Boolean.valueOf(isTransit);
        return this;
    }

    /**
     * Stores into renderWhileOffscreen.
     */
    @Override
    final RouteStep.Builder setAlternate(boolean isAlternate) {
        this.renderWhileOffscreen = Boolean.valueOf(isAlternate);
        return this;
    }

    /**
     * Stores into isNavigationPoi.
     */
    @Override
    final RouteStep.Builder setDetour(boolean isDetour) {
        this.isNavigationPoi = Boolean.valueOf(isDetour);
        return this;
    }

    /**
     * Stores into isInjectedPersistentPlace.
     */
    @Override
    final RouteStep.Builder setTolled(boolean isTolled) {
        this.isInjectedPersistentPlace = Boolean.valueOf(isTolled);
        return this;
    }

    /**
     * Stores into useGoogleMapPickHandler.
     */
    @Override
    final RouteStep.Builder setFerry(boolean isFerry) {
        this.useGoogleMapPickHandler = Boolean.valueOf(isFerry);
        return this;
    }

    /**
     * Stores into isSuitableForTransitDepartureBoard.
     */
    @Override
    final RouteStep.Builder setHighway(boolean isHighway) {
        this.isSuitableForTransitDepartureBoard = Boolean.valueOf(isHighway);
        return this;
    }

    /**
     * Stores into isSearchResult, the last flag checked before isAd.
     */
    @Override
    final RouteStep.Builder setReverse(boolean isReverse) {
        this.isSearchResult = Boolean.valueOf(isReverse);
        return this;
    }

    /**
     * Stores into isAd.
     */
    @Override
    final RouteStep.Builder setOneWay(boolean isOneWay) {
        this.isAd = Boolean.valueOf(isOneWay);
        return this;
    }

    /**
     * Stores into isCounterfactual.
     */
    @Override
    final RouteStep.Builder setStale(boolean isStale) {
        this.isCounterfactual = Boolean.valueOf(isStale);
        return this;
    }

    /**
     * Stores into isClientInjected.
     */
    @Override
    final RouteStep.Builder setLast(boolean last) {
        this.isClientInjected = Boolean.valueOf(last);
        return this;
    }

    /**
     * Stores into hasInteractivityMetadata, the first of the has-metadata flags build() checks.
     */
    @Override
    final RouteStep.Builder setFirst(boolean first) {
        this.hasInteractivityMetadata = Boolean.valueOf(first);
        return this;
    }

    /**
     * Stores into hasAdMetadata.
     */
    @Override
    final RouteStep.Builder setRoundabout(boolean isRoundabout) {
        this.hasAdMetadata = Boolean.valueOf(isRoundabout);
        return this;
    }

    /**
     * Stores into hasPromotedPlacesLoggingMetadata.
     */
    @Override
    final RouteStep.Builder setCovered(boolean isCovered) {
        this.hasPromotedPlacesLoggingMetadata = Boolean.valueOf(isCovered);
        return this;
    }

    /**
     * Stores into hasLoggingMetadata.
     */
    @Override
    final RouteStep.Builder setBridge(boolean isBridge) {
        this.hasLoggingMetadata = Boolean.valueOf(isBridge);
        return this;
    }

    /**
     * Stores into hasIncidentMetadata.
     */
    @Override
    final RouteStep.Builder setTunnel(boolean isTunnel) {
        this.hasIncidentMetadata = Boolean.valueOf(isTunnel);
        return this;
    }

    /**
     * Stores into hasStreetViewMetadata.
     */
    @Override
    final RouteStep.Builder setCongested(boolean isCongested) {
        this.hasStreetViewMetadata = Boolean.valueOf(isCongested);
        return this;
    }

    /**
     * Stores into isMyMapsLabel.
     */
    @Override
    final RouteStep.Builder setClosed(boolean isClosed) {
        this.isMyMapsLabel = Boolean.valueOf(isClosed);
        return this;
    }

    /**
     * Stores into isTrafficIncident, the last property build() checks and the last one named in a
     * missing-properties message.
     */
    @Override
    final RouteStep.Builder setMoving(boolean isMoving) {
        this.isTrafficIncident = Boolean.valueOf(isMoving);
        return this;
    }
}
