/*
 * Anchor choice; only TOP selects the top info window layout.
 */
package app.map.overlay;

public enum InfoWindowAnchor {
    TOP,
    BOTTOM
}
