/*
 * Gives subclasses a fixed set of typed getters over their parameter groups. Each getter asks
 * getParameters, which this class does not define, for one da_2.b_2 group key. It reads the single
 * field that holds that group and returns a static fallback of the same type when the field is
 * null. The two transit getters do this inline. Every other getter is final and passes this object
 * to the matching SettingsAccessors method, so for those getters a subclass shapes the result only
 * through what getParameters returns.
 */
package com.google.android.libraries.navigation.internal.settings3;

public abstract class BaseSettings implements com.google.android.libraries.navigation.internal.settings3.ConfigProvider {
    private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/mp/g");

    /**
     * Unlike every other getter here, this one is not final, so a subclass may replace it. The
     * base version reads field aF of the TRANSIT_PAGES group.
     */
    @Override
    public com.google.android.libraries.navigation.internal.age.gp getTransitPages() {
        // The object from getParameters is dereferenced at once, so the provider must return an
        // object for every key it is asked about.
        com.google.android.libraries.navigation.internal.age.gp transitPages = this.getParameters(com.google.android.libraries.navigation.internal.age.da_2.b_2.TRANSIT_PAGES).aF;
        // When the group has no aF value, callers get gp.g instead of null.
        com.google.android.libraries.navigation.internal.age.gp result = transitPages == null ? com.google.android.libraries.navigation.internal.age.gp.g : transitPages;
        return result;
    }

    /**
     * Same inline recipe for TRANSIT_TRACKING, using field aN with gq.m as the fallback. Because
     * it is final, a subclass cannot bypass it.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.gq getTransitTracking() {
        com.google.android.libraries.navigation.internal.age.gq transitTracking = this.getParameters(com.google.android.libraries.navigation.internal.age.da_2.b_2.TRANSIT_TRACKING).aN;
        com.google.android.libraries.navigation.internal.age.gq result = transitTracking == null ? com.google.android.libraries.navigation.internal.age.gq.m : transitTracking;
        return result;
    }

    /**
     * From here on each getter is a one-line delegation that lets SettingsAccessors run the lookup
     * against this object. The instance getters and the static helpers therefore return the same
     * value for the same provider.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.ei_2 getSavedStateExpiration() {
        return SettingsAccessors.getSavedStateExpiration(this);
    }

    /**
     * The NOTIFICATIONS group is read from field ac, with au.i substituted when that field is
     * null.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.adh.au getNotifications() {
        return SettingsAccessors.getNotifications(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.eh_2 getSatellite() {
        return SettingsAccessors.getSatellite(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.g_2 getAssistant() {
        return SettingsAccessors.getAssistant(this);
    }

    /**
     * Image quality comes from field am of IMAGE_QUALITY, and bi_2.c stands in when that field is
     * unset.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.bi_2 getImageQuality() {
        return SettingsAccessors.getImageQuality(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.af_2 getDirectionsExperiments() {
        return SettingsAccessors.getDirectionsExperiments(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.ge_2 getTaxi() {
        return SettingsAccessors.getTaxi(this);
    }

    /**
     * Traffic settings come from field ah, and go_2.c is returned when the TRAFFIC group lacks it.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.go_2 getTraffic() {
        return SettingsAccessors.getTraffic(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.dv getPromotedPlaces() {
        return SettingsAccessors.getPromotedPlaces(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.er getSqliteTileCache() {
        return SettingsAccessors.getSqliteTileCache(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.aj_2 getLocationSharing() {
        return SettingsAccessors.getLocationSharing(this);
    }

    /**
     * The NAVIGATION_SDK group sits in field aK, with cp.d as the fallback.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.cp getNavigationSdk() {
        return SettingsAccessors.getNavigationSdk(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.k getCommuteDrivingImmersive() {
        return SettingsAccessors.getCommuteDrivingImmersive(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.gu getTwoWheeler() {
        return SettingsAccessors.getTwoWheeler(this);
    }

    /**
     * The experiment id returned here is the same fv type that LoggingParams stores next to the
     * logging group.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.ade.fv getTriggerExperimentId() {
        return SettingsAccessors.getTriggerExperimentId(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.aw getFeedback() {
        return SettingsAccessors.getFeedback(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.bv getMapLayers() {
        return SettingsAccessors.getMapLayers(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.gr getTripAssistanceNotifications() {
        return SettingsAccessors.getTripAssistanceNotifications(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.bt getMapContentAnnotations() {
        return SettingsAccessors.getMapContentAnnotations(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.s_2 getExploreMap() {
        return SettingsAccessors.getExploreMap(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ade.fd_2 getSpotlightHighlighting() {
        return SettingsAccessors.getSpotlightHighlighting(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.aa_2 getInbox() {
        return SettingsAccessors.getInbox(this);
    }

    /**
     * Zero-rating settings are read from field bz, and ca_2.g is used when bz is null.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.adh.ca_2 getZeroRating() {
        return SettingsAccessors.getZeroRating(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.y_2 getHomeScreen() {
        return SettingsAccessors.getHomeScreen(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.w_2 getFlightDirections() {
        return SettingsAccessors.getFlightDirections(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.bn_2 getSystemHealth() {
        return SettingsAccessors.getSystemHealth(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.al_2 getMapContent() {
        return SettingsAccessors.getMapContent(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.bf_2 getPlatform() {
        return SettingsAccessors.getPlatform(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.bo_2 getTerra() {
        return SettingsAccessors.getTerra(this);
    }

    /**
     * ENABLE_FEATURES is read from field j, and adh.o_2.am is the fallback for a missing value.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.adh.o_2 getEnableFeatures() {
        return SettingsAccessors.getEnableFeatures(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.em_2 getServerSetting() {
        return SettingsAccessors.getServerSetting(this);
    }

    /**
     * The vector-map group uses field o, with hn_2.P substituted when o is null.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.hn_2 getVectorMaps() {
        return SettingsAccessors.getVectorMaps(this);
    }

    /**
     * Logging settings come from field t, with br.F as the fallback. Together with
     * getTriggerExperimentId, this getter supplies both values a LoggingParams holds.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.br getLogging() {
        return SettingsAccessors.getLogging(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.e_2 getBikesharingDirections() {
        return SettingsAccessors.getBikesharingDirections(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.aj_2 getDirectionsPage() {
        return SettingsAccessors.getDirectionsPage(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.adh.as getMultimodalDirections() {
        return SettingsAccessors.getMultimodalDirections(this);
    }

    /**
     * The helper behind this getter does not return the stored group directly. It passes the
     * group, or bu.D when the group is absent, through getContentResolver().resolve and returns
     * whatever that produces.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.adh.bx getUserGeneratedContent() {
        return SettingsAccessors.getUserGeneratedContent(this);
    }

    /**
     * OFFLINE_MAPS is stored in field B, and ax.a is returned in its place when B is null.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.adh.ax getOfflineMaps() {
        return SettingsAccessors.getOfflineMaps(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.dd_2 getPartnerApps() {
        return SettingsAccessors.getPartnerApps(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.ce_2 getMemoryManagement() {
        return SettingsAccessors.getMemoryManagement(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.gi_2 getTileTypeExpiration() {
        return SettingsAccessors.getTileTypeExpiration(this);
    }

    /**
     * Paint parameters come from field L and are typed in the aee package, unlike their age and
     * adh neighbours. The fallback is aee.q_2.h.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.aee.q_2 getPaintParameters() {
        return SettingsAccessors.getPaintParameters(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.gf_2 getTextToSpeech() {
        return SettingsAccessors.getTextToSpeech(this);
    }

    /**
     * Network settings live in field O, with dx.e substituted for null.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.ade.dx getNetwork() {
        return SettingsAccessors.getNetwork(this);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.age.bj_2 getImageryViewer() {
        return SettingsAccessors.getImageryViewer(this);
    }

    /**
     * SettingsAccessors also has getNavigation and getTileZoomProgression, which have no instance
     * getter here, so callers reach those two only through the static helpers.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.age.bo_2 getLocation() {
        return SettingsAccessors.getLocation(this);
    }
}
