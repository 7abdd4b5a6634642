/*
 * Package-private display-size strategy that fills the point from the deprecated Display.getWidth
 * and getHeight for both queries, with the deprecation warnings suppressed.
 */
package com.lorvinor.oladriver.commproperties.utils;

import android.graphics.Point;
import android.view.Display;

@SuppressWarnings("deprecation")
class DisplayCompatImplPreHoneycombMR2 extends DisplayCompat.Impl {

    @Override
    void computeRealSize(Display display, Point size) {
        size.x = display.getWidth();
        size.y = display.getHeight();
    }

    @Override
    void computeSize(Display display, Point size) {
        size.x = display.getWidth();
        size.y = display.getHeight();
    }
}
