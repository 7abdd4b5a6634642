/*
 * Routes display-size queries through one fixed strategy object and converts a fraction of the
 * screen width into pixels.
 */
package com.lorvinor.oladriver.commproperties.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/*
Utility class for getting screen width
 */
public class DisplayCompat {

    abstract static class Impl {
        abstract void computeRealSize(Display display, Point size);

        abstract void computeSize(Display display, Point size);
    }

    /**
     * This is always the HoneycombMR2 strategy, so getRealSize and getSize both end up calling
     * Display.getSize.
     */
    private static final Impl IMPL = new DisplayCompatImplHoneycombMR2();

    public static void getRealSize(Display display, Point size) {
        IMPL.computeRealSize(display, size);
    }

    public static void getSize(Display display, Point size) {
        IMPL.computeSize(display, size);
    }

    public static int getWidthFromPercentage(Activity aty, Float percentage) {
        Display display = aty.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        DisplayCompat.getRealSize(display, outSize);
        // The cast truncates toward zero; for example, a width of 1080 at 0.5 gives 540. A null
        // percentage throws when it is unboxed.
        return (int) (outSize.x * percentage);
    }
}
