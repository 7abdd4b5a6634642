/*
 * Declares adding and updating a marker view from marker options and two flags, plus static
 * helpers that fill in default flag values from a bitmask before delegating to a handler.
 */
package ui.marker;

import app.maps.options.MarkerOptions2;

public interface MarkerViewHandler {

    void updateMarkerView(MarkerOptions2 markerOptions,
                          boolean z,
                          boolean z1);

    void addMarkerView(MarkerOptions2 markerOptions,
                       boolean z,
                       boolean z1);

    final class MarkerViewHandlerDefaults {
        /**
         * Bit 2 of the mask forces z to true and bit 4 forces z2 to false; other bits are ignored.
         * Example: mask 6 calls addMarkerView(options, true, false), while mask 0 passes the flags
         * as given. A non-null last argument throws UnsupportedOperationException.
         */
        public static void addMarkerView(MarkerViewHandler markerViewHandler, MarkerOptions2 markerOptions2, boolean z, boolean z2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMarkerView");
            } else {
                int i2 = i & 2;
                if (i2 != 0) {
                    z = true;
                }
                if ((i & 4) != 0) {
                    z2 = false;
                }
                markerViewHandler.addMarkerView(markerOptions2, z, z2);
            }
        }

        /**
         * Same mask rules as the add helper, delegating to updateMarkerView.
         */
        public static void updateMarkerView(MarkerViewHandler markerViewHandler, MarkerOptions2 markerOptions2, boolean z, boolean z2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateMarkerView");
            } else {
                int i2 = i & 2;
                if (i2 != 0) {
                    z = true;
                }
                if ((i & 4) != 0) {
                    z2 = false;
                }
                markerViewHandler.updateMarkerView(markerOptions2, z, z2);
            }
        }
    }
}
