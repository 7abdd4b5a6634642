/*
 * Defines a flat message type with many scalar settings and eight Object-typed fields, using the
 * same default-instance, Builder and selector-method pattern as the other message types here. Most
 * fields start at Java defaults, but nine booleans start true, maxRetries starts at -1 and
 * timeoutSeconds at 360. These are instance field initializers, so they run in the constructor and
 * apply both to DEFAULT_INSTANCE and to every instance made by case 3 of a.
 */
package com.google.android.libraries.navigation.internal.proto;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ck_2;
import com.google.android.libraries.navigation.internal.proto2.cr;

public final class MapSettings extends av<MapSettings, MapSettings.Builder> implements ck_2 {
    public static final MapSettings DEFAULT_INSTANCE = new MapSettings();
    private static volatile cr<MapSettings> PARSER;

    public static final class Builder extends av.a_2<MapSettings, MapSettings.Builder> implements ck_2 {
        Builder() { super(MapSettings.DEFAULT_INSTANCE); }
    }

    private MapSettings() {}

    /**
     * The eight Object-typed fields start null; because their declared type is Object, code that
     * reads them has to cast.
     */
    public Object labelText;
    public Object titleText;
    public Object iconUrl;
    public Object primaryBytes;
    public Object secondaryBytes;
    public Object detailBytes;
    public Object noteBytes;
    public Object extraBytes;
    public int routeId;
    public int typeCode;
    public int statusCode;
    public int countValue;
    /**
     * Starts true, not false, so a settings object that never assigns it reads true; the same
     * holds for each other boolean given = true below.
     */
    public boolean enableHaptics = true;
    public int tileLevel;
    public int vertexCount;
    public int rankValue;
    public int scoreValue;
    public int limitValue;
    public int segmentIndex;
    public int accuracy;
    public int heading;
    public int elevation;
    public int sourceType;
    public int targetType;
    public boolean hasTraffic;
    public int stepCount;
    public boolean hasTolls;
    public int speedLimit;
    public int laneCount;
    public boolean preferFast = true;
    public boolean preferSafe = true;
    public int durationSeconds;
    public boolean showLabels = true;
    public boolean showBorders = true;
    public int distanceMeters;
    public boolean animate = true;
    public boolean snapToRoad = true;
    public boolean allowReroute = true;
    public boolean allowFerry;
    public boolean allowHighway;
    public boolean avoidUnpaved;
    public boolean isShared;
    public boolean showIcons;
    public boolean useCache;
    public boolean isCompact;
    public boolean isMetric;
    public boolean isOffline;
    public boolean isRoundTrip;
    public boolean hasSpeech;
    public boolean hasAlerts;
    public boolean isNight;
    public boolean isSnapped;
    public boolean keepScreenOn = true;
    public int weightValue;
    /**
     * Starts at -1 rather than 0, so an instance that never assigns it reads -1.
     */
    public int maxRetries = -1;
    public int priority;
    /**
     * Starts at 360 in every new instance, including DEFAULT_INSTANCE.
     */
    public int timeoutSeconds = 360;

    /**
     * These seven booleans have no initializer and so start false, like the other unmarked
     * booleans above.
     */
    public boolean isLocked;
    public boolean isVisible;
    public boolean isPinned;
    public boolean isSelected;
    public boolean isExpanded;
    public boolean isEnabled;
    public boolean isDefault;

    // Generated message operations, selected by index.
    @Override
    protected final Object a(int methodToInvoke, Object arg) {
        // A selector of 3 reaches case 2, which builds a new array of strings on every call and
        // passes it with DEFAULT_INSTANCE to av.a; values outside 1 to 7 throw
        // UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", ""};
                return av.a(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new MapSettings();
            case 4:
                return new MapSettings.Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Read once without the lock; only when it is still null does the thread lock
                // MapSettings.class and check again before creating and publishing the parser.
                cr<MapSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (MapSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new av.c_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Must stay after the DEFAULT_INSTANCE field, or av.a would receive null during class
        // initialization.
        av.a(MapSettings.class, DEFAULT_INSTANCE);
    }
}
