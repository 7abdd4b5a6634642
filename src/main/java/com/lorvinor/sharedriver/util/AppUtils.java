package com.lorvinor.sharedriver.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small device helpers of the share-driver app.
 */
public class AppUtils {

    /** dp to pixels on this context's display. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
