package com.lorvinor.sharedriver.locale;

import android.content.Context;

/** The app's texts in the driver's language (the resources of the context's locale). */
public class LocalizedStrings {

    public static String get(int resId, Context context) {
        return context.getString(resId);
    }

    public static String format(int resId, Context context, Object... args) {
        return context.getString(resId, args);
    }
}
