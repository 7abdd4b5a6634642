/*
 * Converts between image URLs and afd.m_2 option builders, working on String URLs wrapped in
 * ParsedUrl. buildUrl writes a builder's options into a URL, and paramsFromUrl reads the existing
 * options out of one. applySize fills in width, height, an optional scale and a crop or stretch
 * flag taken from the view's scale type. A parse failure is logged and falls back to the unchanged
 * URL or an empty builder, so callers never see the exception.
 */
package com.google.android.apps.gmm.util.webimageview;

import android.widget.ImageView;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.afd.a_2;
import com.google.android.libraries.navigation.internal.afd.c_2;
import com.google.android.libraries.navigation.internal.afd.m_2;
import com.google.android.libraries.navigation.internal.support.o_2;

public final class ImageUrls extends a_2<String> {

    public static String buildUrl(m_2 builder, String url) {
        if (aq.a(url)) {
            return url;
        }
        try {
            return new ImageUrls().a(builder, new ParsedUrl(url), false);
        } catch (c_2 e) {
            o_2.c("InvalidUrlException: %s, %s", url, e);
            return url;
        }
    }

    public static m_2 paramsFromUrl(String url) {
        if (aq.a(url)) {
            return new m_2();
        }
        try {
            return new m_2(new ImageUrls().a(new ParsedUrl(url)));
        } catch (c_2 e) {
            o_2.c("InvalidUrlException: %s, %s", url, e);
            return new m_2();
        }
    }

    public static m_2 paramsForSize(int width, int height, int scale, ImageView.ScaleType scaleType) {
        return applySize(new m_2(), width, height, scale, scaleType);
    }

    static m_2 applySize(m_2 builder, int width, int height, int scale, ImageView.ScaleType scaleType) {
        builder.a(width, false);
        builder.b(height, false);
        // A negative scale, as the -1 passed by most UrlStyle cases, leaves the scale unset.
        if (scale >= 0) {
            builder.d(scale, false);
        }
        if (scaleType != null) {
            // CENTER and CENTER_CROP set the crop flag and FIT_XY sets the other flag; every other
            // scale type adds neither.
            switch (scaleType) {
                case CENTER_CROP:
                case CENTER:
                    builder.c(true, false);
                    break;
                case FIT_XY:
                    builder.a(true, false);
                    break;
            }
        }
        return builder;
    }
}
