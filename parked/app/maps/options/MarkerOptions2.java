/*
 * Describes one map marker. MarkerOptionsBuilder starts at the map's default center, scale 1, the
 * default icon offset and a "center" anchor, and its chained setters replace values. build()
 * copies the values into a MarkerOptions2 that is read through getters. Scale, rotation, flat,
 * draggable, info snippet, placement and tag have no setter, so they keep the builder's initial
 * values. The icon offset array and the info window options are stored by reference, so changes
 * made inside them after build() show through the marker.
 */
package app.maps.options;

import android.graphics.Bitmap;

import geometry.GeometryConversionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import defaults.MapDefaults;

public final class MarkerOptions2 {

    private final boolean clickable;

    private final String iconAnchor;

    private final Bitmap icon;

    /**
     * Boxed so that null can stand for a z-index that was never set.
     */
    private final Integer zIndex;

    /**
     * The same array the builder holds, not a copy.
     */
    private final Float[] iconOffset;

    private final String markerId;

    private final float rotation;

    private final float scale;

    private final LatLngAltitude position;

    private final boolean draggable;

    private final String infoTitle;

    private final String infoSnippet;

    private final InfoWindowOptions infoWindowOptions;

    private final boolean flat;

    private final String markerTag;

    private final InfoWindowPlacement infoPlacement;

    /**
     * Copies each builder value once. Later setter calls change only markers built afterwards, but
     * edits inside shared objects such as the offset array reach this one too.
     */
    private MarkerOptions2(MarkerOptionsBuilder builder) {
        this.position = builder.getPosition();
        this.icon = builder.getIcon();
        this.zIndex = builder.getZIndex();
        this.infoTitle = builder.getInfoTitle();
        this.infoSnippet = builder.getInfoSnippet();
        this.infoWindowOptions = builder.getInfoWindowOptions();
        this.markerId = builder.getMarkerId();
        this.scale = builder.getScale();
        this.rotation = builder.getRotation();
        this.draggable = builder.getDraggable();
        this.iconOffset = builder.getIconOffset();
        this.clickable = builder.getClickable();
        this.flat = builder.getFlat();
        this.iconAnchor = builder.getIconAnchor();
        this.markerTag = builder.getMarkerTag();
        this.infoPlacement = builder.getInfoPlacement();
    }

    /**
     * Entry point used by build(). The marker argument is ignored and may be null.
     */
    public MarkerOptions2(MarkerOptionsBuilder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public final boolean getClickable() {
        return this.clickable;
    }

    public final String getIconAnchor() {
        return this.iconAnchor;
    }

    public final Bitmap getIcon() {
        return this.icon;
    }

    /**
     * Returns null when setZIndex was never called on the builder.
     */
    public final Integer getZIndex() {
        return this.zIndex;
    }

    public final Float[] getIconOffset() {
        return this.iconOffset;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final float getScale() {
        return this.scale;
    }

    public final String getMarkerId() {
        return this.markerId;
    }

    public final LatLngAltitude getPosition() {
        return this.position;
    }

    public final InfoWindowPlacement getInfoPlacement() {
        return this.infoPlacement;
    }

    public final String getMarkerTag() {
        return this.markerTag;
    }

    public final String getInfoTitle() {
        return this.infoTitle;
    }

    public final InfoWindowOptions getInfoWindowOptions() {
        return this.infoWindowOptions;
    }

    public final String getInfoSnippet() {
        return this.infoSnippet;
    }

    public final boolean getFlat() {
        return this.flat;
    }

    public static final class MarkerOptionsBuilder {
        private String markerId;

        private String markerLabel;

        private LatLngAltitude position;

        private float scale;

        private boolean visible;

        private Float[] iconOffset;

        private Bitmap icon;

        private Integer zIndex;

        private String iconAnchor;

        private float rotation;

        private boolean draggable;

        private boolean clickable;

        private String infoTitle;

        private String infoSnippet;

        private InfoWindowOptions infoWindowOptions;

        private boolean flat;

        private InfoWindowPlacement infoPlacement;

        private String markerTag;

        /**
         * Rotation, z-index, icon, title, snippet, info options, placement and tag are not set
         * here, so they start at Java defaults: 0, false or null.
         */
        public MarkerOptionsBuilder() {

            this.markerId = "";
            this.markerLabel = "";
            // The map's default center is converted into a latitude/longitude/altitude point to
            // serve as the starting position.
            this.position = GeometryConversionsKt.toLatLngAlt(MapDefaults.getDefaultCenter());
            this.scale = 1.0f;
            this.visible = true;
            this.iconOffset = MapDefaults.getDefaultIconOffset();
            this.iconAnchor = "center";
        }

        /**
         * May be called repeatedly. Each call makes a new marker from the builder's current
         * values.
         */
        public final MarkerOptions2 build() {
            return new MarkerOptions2(this, null);
        }

        public final boolean getClickable() {
            return this.clickable;
        }

        public final String getIconAnchor() {
            return this.iconAnchor;
        }

        public final Bitmap getIcon() {
            return this.icon;
        }

        public final Integer getZIndex() {
            return this.zIndex;
        }

        public final Float[] getIconOffset() {
            return this.iconOffset;
        }

        public final float getRotation() {
            return this.rotation;
        }

        public final float getScale() {
            return this.scale;
        }

        public final String getMarkerId() {
            return this.markerId;
        }

        public final LatLngAltitude getPosition() {
            return this.position;
        }

        public final InfoWindowPlacement getInfoPlacement() {
            return this.infoPlacement;
        }

        public final String getMarkerTag() {
            return this.markerTag;
        }

        public final String getInfoTitle() {
            return this.infoTitle;
        }

        public final InfoWindowOptions getInfoWindowOptions() {
            return this.infoWindowOptions;
        }

        public final String getInfoSnippet() {
            return this.infoSnippet;
        }

        public final boolean getFlat() {
            return this.flat;
        }

        public final boolean getDraggable() {
            return this.draggable;
        }

        public final MarkerOptionsBuilder setIconAnchor(String iconAnchor) {
            Intrinsics.checkNotNullParameter(iconAnchor, "iconAnchor");
            this.iconAnchor = iconAnchor;
            return this;
        }

        /**
         * Null is rejected, so an icon, once set, cannot be cleared on this builder.
         */
        public final MarkerOptionsBuilder setIcon(Bitmap iconBitmap) {
            Intrinsics.checkNotNullParameter(iconBitmap, "iconBitmap");
            this.icon = iconBitmap;
            return this;
        }

        /**
         * The int is boxed: after setZIndex(3), getZIndex() returns 3 instead of null.
         */
        public final MarkerOptionsBuilder setZIndex(int zIndexValue) {
            this.zIndex = zIndexValue;
            return this;
        }

        /**
         * Keeps the caller's array itself. There is no length check, so any number of entries is
         * stored.
         */
        public final MarkerOptionsBuilder setIconOffset(Float[] iconOffset) {
            Intrinsics.checkNotNullParameter(iconOffset, "iconOffset");
            this.iconOffset = iconOffset;
            return this;
        }

        public final MarkerOptionsBuilder setClickable(boolean isClickable) {
            this.clickable = isClickable;
            return this;
        }

        /**
         * Empty text is accepted and is the default.
         */
        public final MarkerOptionsBuilder setMarkerId(String markerId) {
            Intrinsics.checkNotNullParameter(markerId, "markerId");
            this.markerId = markerId;
            return this;
        }

        public final MarkerOptionsBuilder setPosition(LatLngAltitude position) {
            Intrinsics.checkNotNullParameter(position, "position");
            this.position = position;
            return this;
        }

        /**
         * Accepts null, which clears a title set earlier.
         */
        public final MarkerOptionsBuilder setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
            return this;
        }

        /**
         * Accepts null, which removes info window styling set earlier.
         */
        public final MarkerOptionsBuilder setInfoWindowOptions(InfoWindowOptions infoOptions) {
            this.infoWindowOptions = infoOptions;
            return this;
        }
    }
}
