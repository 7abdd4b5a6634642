/*
 * Maps each settings group to its typed value with one recipe: call config.getParameters with a
 * da_2.b_2 key, read the field of the returned object that carries that group, and return the
 * field or a static fallback of the same type when it is null. The helpers are static and hold no
 * state, so they serve any ConfigProvider, and BaseSettings forwards most of its getters here.
 * getUserGeneratedContent is the one exception: it runs its value through the provider's
 * ContentResolver2 before returning. Each key must be paired with its own field, otherwise a
 * helper returns an unrelated group or the fallback.
 */
package com.google.android.libraries.navigation.internal.settings3;

import com.google.android.libraries.navigation.internal.ade.dx;
import com.google.android.libraries.navigation.internal.ade.fd_2;
import com.google.android.libraries.navigation.internal.ade.fv;
import com.google.android.libraries.navigation.internal.proto.aa_2;
import com.google.android.libraries.navigation.internal.proto.aj_2;
import com.google.android.libraries.navigation.internal.proto.al_2;
import com.google.android.libraries.navigation.internal.proto.au;
import com.google.android.libraries.navigation.internal.proto.ax;
import com.google.android.libraries.navigation.internal.proto.bf_2;
import com.google.android.libraries.navigation.internal.proto.bn_2;
import com.google.android.libraries.navigation.internal.proto.bo_2;
import com.google.android.libraries.navigation.internal.proto.bu;
import com.google.android.libraries.navigation.internal.proto.bx;
import com.google.android.libraries.navigation.internal.proto.ca_2;
import com.google.android.libraries.navigation.internal.proto.y_2;
import com.google.android.libraries.navigation.internal.age.af_2;
import com.google.android.libraries.navigation.internal.age.aw;
import com.google.android.libraries.navigation.internal.age.bi_2;
import com.google.android.libraries.navigation.internal.age.bj_2;
import com.google.android.libraries.navigation.internal.age.br;
import com.google.android.libraries.navigation.internal.age.bt;
import com.google.android.libraries.navigation.internal.age.bv;
import com.google.android.libraries.navigation.internal.age.ce_2;
import com.google.android.libraries.navigation.internal.age.cl_2;
import com.google.android.libraries.navigation.internal.age.cp;
import com.google.android.libraries.navigation.internal.age.da_2;
import com.google.android.libraries.navigation.internal.age.dd_2;
import com.google.android.libraries.navigation.internal.age.dv;
import com.google.android.libraries.navigation.internal.age.eh_2;
import com.google.android.libraries.navigation.internal.age.ei_2;
import com.google.android.libraries.navigation.internal.age.em_2;
import com.google.android.libraries.navigation.internal.age.er;
import com.google.android.libraries.navigation.internal.age.ge_2;
import com.google.android.libraries.navigation.internal.age.gf_2;
import com.google.android.libraries.navigation.internal.age.gi_2;
import com.google.android.libraries.navigation.internal.age.gj_2;
import com.google.android.libraries.navigation.internal.age.go_2;
import com.google.android.libraries.navigation.internal.age.gr;
import com.google.android.libraries.navigation.internal.age.gu;
import com.google.android.libraries.navigation.internal.age.hn_2;

/**
 * The class has no fields, so nothing needs to be set up before these helpers are called.
 */
public class SettingsAccessors {
    /**
     * Reads field ah of TRAFFIC. If ah is null, the caller receives go_2.c; otherwise the stored
     * object is returned as is. In either case, getParameters must not return null, since its
     * result is dereferenced immediately, and this holds for every helper below.
     */
    public static go_2 getTraffic(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        go_2 params = config.getParameters(da_2.b_2.TRAFFIC).ah;
        return params == null ? go_2.c : params;
    }

    /**
     * PROMOTED_PLACES is held in field az, with dv.c as its fallback.
     */
    public static dv getPromotedPlaces(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        dv params = config.getParameters(da_2.b_2.PROMOTED_PLACES).az;
        return params == null ? dv.c : params;
    }

    /**
     * The SQLite tile-cache group is read from field aC and falls back to er.h.
     */
    public static er getSqliteTileCache(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        er params = config.getParameters(da_2.b_2.SQLITE_TILE_CACHE).aC;
        return params == null ? er.h : params;
    }

    /**
     * Location sharing uses field aB, with adh-typed aj_2.g as the fallback.
     */
    public static aj_2 getLocationSharing(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        aj_2 params = config.getParameters(da_2.b_2.LOCATION_SHARING).aB;
        return params == null ? aj_2.g : params;
    }

    /**
     * Field aK of NAVIGATION_SDK is returned, or cp.d when aK is null.
     */
    public static cp getNavigationSdk(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        cp params = config.getParameters(da_2.b_2.NAVIGATION_SDK).aK;
        return params == null ? cp.d : params;
    }

    /**
     * COMMUTE_DRIVING_IMMERSIVE is stored in field aR and falls back to adh.k.d.
     */
    public static com.google.android.libraries.navigation.internal.adh.k getCommuteDrivingImmersive(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.adh.k params = config.getParameters(da_2.b_2.COMMUTE_DRIVING_IMMERSIVE).aR;
        return params == null ? com.google.android.libraries.navigation.internal.adh.k.d : params;
    }

    /**
     * Two-wheeler settings come from field aT, with gu.e substituted for null.
     */
    public static gu getTwoWheeler(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        gu params = config.getParameters(da_2.b_2.TWO_WHEELER).aT;
        return params == null ? gu.e : params;
    }

    /**
     * Field aX holds the experiment id, and fv.b is returned when aX is null. This fv is one of
     * the two values LoggingParams carries.
     */
    public static fv getTriggerExperimentId(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        fv params = config.getParameters(da_2.b_2.TRIGGER_EXPERIMENT_ID).aX;
        return params == null ? fv.b : params;
    }

    /**
     * FEEDBACK uses field G, which is uppercase unlike most neighbours, and falls back to aw.d.
     */
    public static aw getFeedback(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        aw params = config.getParameters(da_2.b_2.FEEDBACK).G;
        return params == null ? aw.d : params;
    }

    /**
     * Map layers come from field bc, with bv.c as the fallback.
     */
    public static bv getMapLayers(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        bv params = config.getParameters(da_2.b_2.MAP_LAYERS).bc;
        return params == null ? bv.c : params;
    }

    /**
     * TRIP_ASSISTANCE_NOTIFICATIONS is read from field bd and falls back to gr.c.
     */
    public static gr getTripAssistanceNotifications(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        gr params = config.getParameters(da_2.b_2.TRIP_ASSISTANCE_NOTIFICATIONS).bd;
        return params == null ? gr.c : params;
    }

    /**
     * Map content annotations come from field bh, with bt.g substituted for null.
     */
    public static bt getMapContentAnnotations(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        bt params = config.getParameters(da_2.b_2.MAP_CONTENT_ANNOTATIONS).bh;
        return params == null ? bt.g : params;
    }

    /**
     * EXPLORE_MAP is held in field aG and falls back to adh.s_2.f.
     */
    public static com.google.android.libraries.navigation.internal.adh.s_2 getExploreMap(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.adh.s_2 params = config.getParameters(da_2.b_2.EXPLORE_MAP).aG;
        return params == null ? com.google.android.libraries.navigation.internal.adh.s_2.f : params;
    }

    /**
     * Spotlight highlighting is read from field bl, with fd_2.e used when bl is null.
     */
    public static fd_2 getSpotlightHighlighting(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        fd_2 params = config.getParameters(da_2.b_2.SPOTLIGHT_HIGHLIGHTING).bl;
        return params == null ? fd_2.e : params;
    }

    /**
     * INBOX uses field bn, with aa_2.c as the fallback.
     */
    public static aa_2 getInbox(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        aa_2 params = config.getParameters(da_2.b_2.INBOX).bn;
        return params == null ? aa_2.c : params;
    }

    /**
     * Zero rating is stored in field bz and falls back to ca_2.g.
     */
    public static ca_2 getZeroRating(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        ca_2 params = config.getParameters(da_2.b_2.ZERO_RATING).bz;
        return params == null ? ca_2.g : params;
    }

    /**
     * HOME_SCREEN is read from field bK, with y_2.f substituted for null.
     */
    public static y_2 getHomeScreen(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        y_2 params = config.getParameters(da_2.b_2.HOME_SCREEN).bK;
        return params == null ? y_2.f : params;
    }

    /**
     * Flight directions come from field bC and fall back to adh.w_2.d.
     */
    public static com.google.android.libraries.navigation.internal.adh.w_2 getFlightDirections(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.adh.w_2 params = config.getParameters(da_2.b_2.FLIGHT_DIRECTIONS).bC;
        return params == null ? com.google.android.libraries.navigation.internal.adh.w_2.d : params;
    }

    /**
     * SYSTEM_HEALTH uses field bY, with bn_2.m as the fallback.
     */
    public static bn_2 getSystemHealth(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        bn_2 params = config.getParameters(da_2.b_2.SYSTEM_HEALTH).bY;
        return params == null ? bn_2.m : params;
    }

    /**
     * Map content is read from field cd and falls back to al_2.f.
     */
    public static al_2 getMapContent(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        al_2 params = config.getParameters(da_2.b_2.MAP_CONTENT).cd;
        return params == null ? al_2.f : params;
    }

    /**
     * PLATFORM is stored in field cn, with bf_2.c substituted for null.
     */
    public static bf_2 getPlatform(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        bf_2 params = config.getParameters(da_2.b_2.PLATFORM).cn;
        return params == null ? bf_2.c : params;
    }

    /**
     * TERRA is read from field cm, which comes just before PLATFORM's cn in name order, and falls
     * back to bo_2.c.
     */
    public static bo_2 getTerra(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        bo_2 params = config.getParameters(da_2.b_2.TERRA).cm;
        return params == null ? bo_2.c : params;
    }

    /**
     * Enable features come from field j, with adh.o_2.am as the fallback.
     */
    public static com.google.android.libraries.navigation.internal.adh.o_2 getEnableFeatures(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.adh.o_2 params = config.getParameters(da_2.b_2.ENABLE_FEATURES).j;
        return params == null ? com.google.android.libraries.navigation.internal.adh.o_2.am : params;
    }

    /**
     * SERVER_SETTING is read from field k and falls back to em_2.c.
     */
    public static em_2 getServerSetting(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        em_2 params = config.getParameters(da_2.b_2.SERVER_SETTING).k;
        return params == null ? em_2.c : params;
    }

    /**
     * Vector maps use field o, with hn_2.P substituted for null.
     */
    public static hn_2 getVectorMaps(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        hn_2 params = config.getParameters(da_2.b_2.VECTOR_MAPS).o;
        return params == null ? hn_2.P : params;
    }

    /**
     * Only the static form exists, because no BaseSettings getter forwards here. It reads field i
     * of NAVIGATION and falls back to cl_2.bI.
     */
    public static cl_2 getNavigation(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        cl_2 params = config.getParameters(da_2.b_2.NAVIGATION).i;
        return params == null ? cl_2.bI : params;
    }

    /**
     * Only the static form exists, because BaseSettings has no counterpart. It reads field m of
     * TILE_ZOOM_PROGRESSION and falls back to gj_2.c.
     */
    public static gj_2 getTileZoomProgression(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        gj_2 params = config.getParameters(da_2.b_2.TILE_ZOOM_PROGRESSION).m;
        return params == null ? gj_2.c : params;
    }

    /**
     * Logging settings come from field t, with br.F as the fallback. This br is the other half of
     * a LoggingParams.
     */
    public static br getLogging(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        br params = config.getParameters(da_2.b_2.LOGGING).t;
        return params == null ? br.F : params;
    }

    /**
     * BIKESHARING_DIRECTIONS is held in field br and falls back to adh.e_2.f.
     */
    public static com.google.android.libraries.navigation.internal.adh.e_2 getBikesharingDirections(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.adh.e_2 params = config.getParameters(da_2.b_2.BIKESHARING_DIRECTIONS).br;
        return params == null ? com.google.android.libraries.navigation.internal.adh.e_2.f : params;
    }

    /**
     * The directions page is read from field z, with age.aj_2.q substituted for null.
     */
    public static com.google.android.libraries.navigation.internal.age.aj_2 getDirectionsPage(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.age.aj_2 params = config.getParameters(da_2.b_2.DIRECTIONS_PAGE).z;
        return params == null ? com.google.android.libraries.navigation.internal.age.aj_2.q : params;
    }

    /**
     * Multimodal directions come from field bs and fall back to adh.as.c.
     */
    public static com.google.android.libraries.navigation.internal.adh.as getMultimodalDirections(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.adh.as params = config.getParameters(da_2.b_2.MULTIMODAL_DIRECTIONS).bs;
        return params == null ? com.google.android.libraries.navigation.internal.adh.as.c : params;
    }

    /**
     * The resolver is fetched before the parameters and used without a check, so
     * config.getContentResolver() must not return null.
     */
    public static bx getUserGeneratedContent(ConfigProvider config) {
        ContentResolver2 contentResolver2 = config.getContentResolver();
        // Field A of USER_GENERATED_CONTENT holds a bu. When A is null, bu.D is passed to resolve
        // instead.
        bu params = config.getParameters(da_2.b_2.USER_GENERATED_CONTENT).A;
        // No fallback applies to the resolver's output, so whatever resolve returns, including
        // null, reaches the caller.
        return contentResolver2.resolve(params == null ? bu.D : params);
    }

    /**
     * OFFLINE_MAPS is read from field B, with ax.a used when B is null.
     */
    public static ax getOfflineMaps(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        ax params = config.getParameters(da_2.b_2.OFFLINE_MAPS).B;
        return params == null ? ax.a : params;
    }

    /**
     * Partner apps come from field D and fall back to dd_2.b.
     */
    public static dd_2 getPartnerApps(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        dd_2 params = config.getParameters(da_2.b_2.PARTNER_APPS).D;
        return params == null ? dd_2.b : params;
    }

    /**
     * MEMORY_MANAGEMENT uses field E, with ce_2.g substituted for null.
     */
    public static ce_2 getMemoryManagement(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        ce_2 params = config.getParameters(da_2.b_2.MEMORY_MANAGEMENT).E;
        return params == null ? ce_2.g : params;
    }

    /**
     * Tile-type expiration is read from field C and falls back to gi_2.f.
     */
    public static gi_2 getTileTypeExpiration(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        gi_2 params = config.getParameters(da_2.b_2.TILE_TYPE_EXPIRATION).C;
        return params == null ? gi_2.f : params;
    }

    /**
     * Paint parameters come from field L, with aee.q_2.h as the fallback.
     */
    public static com.google.android.libraries.navigation.internal.aee.q_2 getPaintParameters(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        com.google.android.libraries.navigation.internal.aee.q_2 params = config.getParameters(da_2.b_2.PAINT_PARAMETERS).L;
        return params == null ? com.google.android.libraries.navigation.internal.aee.q_2.h : params;
    }

    /**
     * TEXT_TO_SPEECH is read from field M and falls back to gf_2.r.
     */
    public static gf_2 getTextToSpeech(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        gf_2 params = config.getParameters(da_2.b_2.TEXT_TO_SPEECH).M;
        return params == null ? gf_2.r : params;
    }

    /**
     * Network settings use field O, with dx.e substituted for null.
     */
    public static dx getNetwork(com.google.android.libraries.navigation.internal.settings3.ConfigProvider config) {
        dx params = config.getParameters(da_2.b_2.NETWORK).O;
        return params == null ? dx.e : params;
    }

    /**
     * Imagery viewer settings come from field S and fall back to bj_2.d.
     */
    public static bj_2 getImageryViewer(ConfigProvider config) {
        bj_2 params = config.getParameters(da_2.b_2.IMAGERY_VIEWER).S;
        return params == null ? bj_2.d : params;
    }

    /**
     * LOCATION is read from field W, with age.bo_2.l as the fallback. This is a different type
     * from the proto bo_2 that getTerra returns.
     */
    public static com.google.android.libraries.navigation.internal.age.bo_2 getLocation(ConfigProvider config) {
        com.google.android.libraries.navigation.internal.age.bo_2 params = config.getParameters(da_2.b_2.LOCATION).W;
        return params == null ? com.google.android.libraries.navigation.internal.age.bo_2.l : params;
    }

    /**
     * SAVED_STATE_EXPIRATION uses field ab and falls back to ei_2.d.
     */
    public static ei_2 getSavedStateExpiration(ConfigProvider config) {
        ei_2 params = config.getParameters(da_2.b_2.SAVED_STATE_EXPIRATION).ab;
        return params == null ? ei_2.d : params;
    }

    /**
     * Notifications are read from field ac, with au.i substituted for null.
     */
    public static au getNotifications(ConfigProvider config) {
        au params = config.getParameters(da_2.b_2.NOTIFICATIONS).ac;
        return params == null ? au.i : params;
    }

    /**
     * SATELLITE is stored in field ag and falls back to eh_2.c.
     */
    public static eh_2 getSatellite(ConfigProvider config) {
        eh_2 params = config.getParameters(da_2.b_2.SATELLITE).ag;
        return params == null ? eh_2.c : params;
    }

    /**
     * The assistant group comes from field ak, with age.g_2.f as the fallback.
     */
    public static com.google.android.libraries.navigation.internal.age.g_2 getAssistant(ConfigProvider config) {
        com.google.android.libraries.navigation.internal.age.g_2 params = config.getParameters(da_2.b_2.ASSISTANT).ak;
        return params == null ? com.google.android.libraries.navigation.internal.age.g_2.f : params;
    }

    /**
     * IMAGE_QUALITY is read from field am and falls back to bi_2.c.
     */
    public static bi_2 getImageQuality(ConfigProvider config) {
        bi_2 params = config.getParameters(da_2.b_2.IMAGE_QUALITY).am;
        return params == null ? bi_2.c : params;
    }

    /**
     * Directions experiments use field as, with af_2.p substituted for null.
     */
    public static af_2 getDirectionsExperiments(ConfigProvider config) {
        af_2 params = config.getParameters(da_2.b_2.DIRECTIONS_EXPERIMENTS).as;
        return params == null ? af_2.p : params;
    }

    /**
     * TAXI is read from field au and falls back to ge_2.d.
     */
    public static ge_2 getTaxi(ConfigProvider config) {
        ge_2 params = config.getParameters(da_2.b_2.TAXI).au;
        return params == null ? ge_2.d : params;
    }
}
