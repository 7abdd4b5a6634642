package com.google.android.libraries.navigation.internal.mg;

import android.app.Application;
import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;

public final class a_2 implements f_2 {
    /**
     * Takes the application's resources and passes them through j_2.b.
     */
    public static Resources a(Application app) {
        return j_2.b(app.getResources());
    }

    @Override
    public final Object a() {
        // Not meant to be called; every call throws NoSuchMethodError.
        throw new NoSuchMethodError();
    }
}
