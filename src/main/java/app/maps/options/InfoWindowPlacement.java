/*
 * The two info window placements a marker can hold: above or below.
 */
package app.maps.options;

public enum InfoWindowPlacement {
    ABOVE,
    BELOW
}
