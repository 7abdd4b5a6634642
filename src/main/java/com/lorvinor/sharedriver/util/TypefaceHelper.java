package com.lorvinor.sharedriver.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Sets a text view's typeface from a font family name or from the view's android:fontFamily
 * attribute; the view keeps its typeface when no family is given.
 */
public class TypefaceHelper {

    private static final int[] FONT_ATTRS = {android.R.attr.fontFamily};

    public static void applyFont(TextView view, String fontFamily, Context context) {
        if (fontFamily == null || fontFamily.isEmpty()) {
            return;
        }
        Typeface current = view.getTypeface();
        view.setTypeface(Typeface.create(fontFamily, current != null ? current.getStyle() : Typeface.NORMAL));
    }

    public static void applyFromAttributes(TextView view, Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, FONT_ATTRS);
        try {
            applyFont(view, a.getString(0), context);
        } finally {
            a.recycle();
        }
    }

    public static void applyTypeface(TextView view, Context context, AttributeSet attrs) {
        applyFromAttributes(view, context, attrs);
    }
}
