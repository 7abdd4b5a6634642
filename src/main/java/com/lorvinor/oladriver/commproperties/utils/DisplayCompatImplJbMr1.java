/*
 * Display-size strategy that uses Display.getRealSize for real size and Display.getSize otherwise;
 * getRealSize needs API 17.
 */
package com.lorvinor.oladriver.commproperties.utils;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.Display;

@TargetApi(17)
public class DisplayCompatImplJbMr1 extends DisplayCompat.Impl {

    @Override
    void computeRealSize(Display display, Point size) {
        display.getRealSize(size);
    }

    @Override
    void computeSize(Display display, Point size) {
        display.getSize(size);
    }
}
