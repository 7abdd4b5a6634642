/*
 * Key names for analytics event data; when used as map keys, the tracker helper turns each one
 * into its name string.
 */
package analytics4;

public enum EventParameter {
    START_LATITUDE,
    START_LONGITUDE,
    END_LATITUDE,
    END_LONGITUDE,
    OLAMAP_ETA_DURATION,
    ERROR_MESSAGE,
    ZOOM_LEVEL,
    ID,
    LOAD_ERROR,
    LOAD_TIME
}
