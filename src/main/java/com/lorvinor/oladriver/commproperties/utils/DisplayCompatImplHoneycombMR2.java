/*
 * Display-size strategy that answers both the real-size and the size query with Display.getSize,
 * so the two give identical dimensions.
 */
package com.lorvinor.oladriver.commproperties.utils;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.Display;

@TargetApi(13)
public class DisplayCompatImplHoneycombMR2 extends DisplayCompat.Impl {

    @Override
    void computeRealSize(Display display, Point size) {
        display.getSize(size);
    }

    @Override
    void computeSize(Display display, Point size) {
        display.getSize(size);
    }
}
