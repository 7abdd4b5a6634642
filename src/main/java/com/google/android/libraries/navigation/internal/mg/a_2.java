/*
 * Dagger factory whose static a supplies the application's Resources.
 */
package com.google.android.libraries.navigation.internal.mg;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class a_2 implements Factory {
    /**
     * Takes the application's resources and passes them through Preconditions.checkNotNullFromProvides.
     */
    public static Resources a(Application app) {
        return Preconditions.checkNotNullFromProvides(app.getResources());
    }

    @Override
    public final Object get() {
        // The instance path always throws, so resources come only through the static a.
        throw new NoSuchMethodError();
    }
}
