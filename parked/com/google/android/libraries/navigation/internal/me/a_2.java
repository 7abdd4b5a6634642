/*
 * Creates an mc.b_2 by passing the application and four null arguments to its static a.
 */
package com.google.android.libraries.navigation.internal.me;

import android.app.Application;

public class a_2 {
    static com.google.android.libraries.navigation.internal.mc.b_2 a(Application application) {
        return com.google.android.libraries.navigation.internal.mc.b_2.a(application, null, null, null, null);
    }
}
