/*
 * Holds the settings for one map view. MapOptionsBuilder starts every setting at a default. Its
 * chained setters each overwrite one value and return the same builder. build() then reads the
 * values through the builder's getters into a new MapOptions, which offers getters and no setters,
 * so changing a setting means building again. The analytics tracker is the one value worked out
 * during that read: if the builder has a context but no tracker, a context-based tracker is
 * created for the new options.
 */
package app.maps.options;

import styling.InfoWindowRenderer;
import styling.MapTheme;

import analytics4.AnalyticsTracker;
import analytics4.ContextEventTracker;

import android.content.Context;
import android.graphics.Bitmap;

import rendering.RenderMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import defaults.StringResources;

public final class MapOptions {

    private final AnalyticsTracker analytics;

    private final Context context;

    private final String clientId;

    private final String mapBaseUrl;

    private final int maxItems;

    private final int maxWidth;

    private boolean gesturesEnabled;

    private boolean scrollEnabled;

    private final boolean showTraffic;

    private boolean showLabels;

    private final boolean showCompass;

    private final double clusterRadius;

    private final boolean analyticsEnabled;

    private final boolean sessionTracking;

    private final String packageName;

    private final Bitmap logo;

    private final InfoWindowRenderer renderer;

    private final double snapRadius;

    private final double snapPadding;

    private final MapTheme theme;

    private final RenderMode renderMode;

    private final String sdkVersion;

    private boolean showIcons;

    /**
     * Reads each builder value once, so setter calls made on the builder afterwards do not reach
     * this instance. Objects such as the context, logo, renderer and theme are stored by
     * reference, not copied.
     */
    private MapOptions(MapOptionsBuilder builder) {
        this.clusterRadius = builder.getClusterRadius();
        this.maxItems = builder.getMaxItems();
        this.showLabels = builder.getShowLabels();
        this.showIcons = builder.getShowIcons();
        this.maxWidth = builder.getMaxWidth();
        this.gesturesEnabled = builder.getGesturesEnabled();
        this.scrollEnabled = builder.getScrollEnabled();
        this.sdkVersion = builder.getSdkVersion();
        this.theme = builder.getTheme();
        builder.getEventListener();
        this.showTraffic = builder.getShowTraffic();
        this.showCompass = builder.getShowCompass();
        this.logo = builder.getLogo();
        this.snapRadius = builder.getSnapRadius();
        this.snapPadding = builder.getSnapPadding();
        this.renderer = builder.getRenderer();
        this.mapBaseUrl = builder.getMapBaseUrl();
        // getAnalytics() may create a tracker at this point, which fixes the tracker for this
        // instance. A context set on the builder after build() adds no tracker here.
        this.analytics = builder.getAnalytics();
        this.context = builder.getContext();
        this.packageName = builder.getPackageName();
        this.analyticsEnabled = builder.getAnalyticsEnabled();
        this.sessionTracking = builder.getSessionTracking();
        this.renderMode = builder.getRenderMode();
        this.clientId = builder.getClientId();
    }

    /**
     * Entry point used by build(). The marker argument is ignored and may be null.
     */
    public MapOptions(MapOptionsBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    /**
     * Returns the tracker chosen at build time: the one set on the builder, else one made from the
     * context, else null when the builder had neither.
     */
    public final AnalyticsTracker getAnalytics() {
        return this.analytics;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final RenderMode getRenderMode() {
        return this.renderMode;
    }

    public final MapEventListener getEventListener() {
        return null;
    }

    public final InfoWindowRenderer getRenderer() {
        return this.renderer;
    }

    public final String getMapBaseUrl() {
        return this.mapBaseUrl;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    public final double getSnapRadius() {
        return this.snapRadius;
    }

    public final double getSnapPadding() {
        return this.snapPadding;
    }

    public final MapTheme getTheme() {
        return this.theme;
    }

    public final boolean getSessionTracking() {
        return this.sessionTracking;
    }

    public final double getClusterRadius() {
        return this.clusterRadius;
    }

    public final boolean getAnalyticsEnabled() {
        return this.analyticsEnabled;
    }

    public final boolean getGesturesEnabled() {
        return this.gesturesEnabled;
    }

    public final boolean getScrollEnabled() {
        return this.scrollEnabled;
    }

    /**
     * Mutable collector for MapOptions values. Values that have no setter here, such as the logo,
     * theme, snap values, package name, render mode, icons and scroll flag, keep their initial
     * values in every built MapOptions.
     */
    public static final class MapOptionsBuilder {
        private Context context;

        /**
         * Empty by default. setClientId rejects null but accepts empty text.
         */
        private String clientId = "";

        private Bitmap logo;

        private InfoWindowRenderer renderer;

        private double snapRadius = 25.0d;

        private double snapPadding = 5.0d;

        private MapTheme theme;

        private double clusterRadius = 15.0d;

        private int maxItems = 100;

        private boolean showLabels = true;

        private boolean showIcons = true;

        private int maxWidth = 400;

        private boolean gesturesEnabled;

        private boolean scrollEnabled;

        /**
         * Taken from the shared string resources once, when the builder is created.
         */
        private String sdkVersion = StringResources.DefaultStrings.getDefaultString$default(StringResources.INSTANCE, null, 1, null);

        /**
         * Default base address. setMapBaseUrl replaces it with any non-null string and does no
         * format check.
         */
        private String mapBaseUrl = "https://maps.vendor.example";

        private boolean showTraffic;

        private boolean showCompass = true;

        private AnalyticsTracker analytics;

        private boolean analyticsEnabled = true;

        private boolean sessionTracking = true;

        private String packageName;

        private RenderMode renderMode = RenderMode.AUTO;

        /**
         * Creates a new ContextEventTracker on every call while no tracker is set, so two calls
         * return different objects. Example: context set and tracker unset gives a fresh context
         * tracker; both unset gives null; tracker set gives that tracker whatever the context.
         */
        public final AnalyticsTracker getAnalytics() {
            return (context != null && analytics == null) ? new ContextEventTracker(context) : analytics;
        }

        /**
         * Null is rejected, so once a tracker is set this builder cannot go back to the
         * context-based fallback.
         */
        public final MapOptionsBuilder setAnalytics(AnalyticsTracker analytics) {
            Intrinsics.checkNotNullParameter(analytics, "analyticsEvent");
            this.analytics = analytics;
            return this;
        }

        /**
         * Setting a context also turns on the fallback tracker in getAnalytics() while no tracker
         * has been set.
         */
        public final MapOptionsBuilder setContext(Context appContext) {
            Intrinsics.checkNotNullParameter(appContext, "appContext");
            context = appContext;
            return this;
        }

        public final MapOptionsBuilder setClientId(String clientId) {
            Intrinsics.checkNotNullParameter(clientId, "clientId");
            this.clientId = clientId;
            return this;
        }

        /**
         * Unlike most setters here, this accepts null, which clears a renderer set earlier.
         */
        public final MapOptionsBuilder setRenderer(InfoWindowRenderer customRenderer) {
            renderer = customRenderer;
            return this;
        }

        public final MapOptionsBuilder setMapBaseUrl(String baseUrl) {
            Intrinsics.checkNotNullParameter(baseUrl, "mapBaseUrl");
            mapBaseUrl = baseUrl;
            return this;
        }

        /**
         * No range check, so zero or negative counts are stored as given.
         */
        public final MapOptionsBuilder setMaxItems(int items) {
            maxItems = items;
            return this;
        }

        /**
         * No range check; any int is stored.
         */
        public final MapOptionsBuilder setMaxWidth(int width) {
            maxWidth = width;
            return this;
        }

        /**
         * No range check; negative or NaN radii are stored as given.
         */
        public final MapOptionsBuilder setClusterRadius(double radius) {
            clusterRadius = radius;
            return this;
        }

        public final MapOptionsBuilder setShowTraffic(boolean showTraffic) {
            this.showTraffic = showTraffic;
            return this;
        }

        public final MapOptionsBuilder setShowLabels(boolean showLabels) {
            this.showLabels = showLabels;
            return this;
        }

        public final MapOptionsBuilder setShowCompass(boolean showCompass) {
            this.showCompass = showCompass;
            return this;
        }

        /**
         * Each call builds a new instance from the current values, so one builder can produce
         * several options objects, and later setter calls affect only later builds.
         */
        public final MapOptions build() {
            return new MapOptions(this, null);
        }

        public final Context getContext() {
            return this.context;
        }

        public final String getClientId() {
            return this.clientId;
        }

        public final Bitmap getLogo() {
            return this.logo;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final RenderMode getRenderMode() {
            return this.renderMode;
        }

        public final MapEventListener getEventListener() {
            return null;
        }

        public final InfoWindowRenderer getRenderer() {
            return this.renderer;
        }

        public final String getMapBaseUrl() {
            return this.mapBaseUrl;
        }

        public final String getSdkVersion() {
            return this.sdkVersion;
        }

        public final double getSnapRadius() {
            return this.snapRadius;
        }

        public final double getSnapPadding() {
            return this.snapPadding;
        }

        public final MapTheme getTheme() {
            return this.theme;
        }

        public final int getMaxItems() {
            return this.maxItems;
        }

        public final int getMaxWidth() {
            return this.maxWidth;
        }

        public final boolean getShowIcons() {
            return this.showIcons;
        }

        public final boolean getShowTraffic() {
            return this.showTraffic;
        }

        public final boolean getShowLabels() {
            return this.showLabels;
        }

        public final boolean getShowCompass() {
            return this.showCompass;
        }

        public final boolean getSessionTracking() {
            return this.sessionTracking;
        }

        public final double getClusterRadius() {
            return this.clusterRadius;
        }

        public final boolean getAnalyticsEnabled() {
            return this.analyticsEnabled;
        }

        /**
         * Gestures are off by default, so they stay off unless this is called with true.
         */
        public final MapOptionsBuilder setGesturesEnabled(boolean enabled) {
            this.gesturesEnabled = enabled;
            return this;
        }

        public final boolean getGesturesEnabled() {
            return this.gesturesEnabled;
        }

        public final boolean getScrollEnabled() {
            return this.scrollEnabled;
        }
    }
}
