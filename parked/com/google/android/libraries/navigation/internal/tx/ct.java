/*
 * Loading ct builds a w_2 from three zeros. The public constructor takes an environment, settings,
 * provider and resources and stores none of them.
 */
package com.google.android.libraries.navigation.internal.tx;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.camera.w_2;
import com.google.android.libraries.navigation.internal.indoortile.x_2;

public final class ct {

    static {
        new w_2(0, 0, 0);
    }

    public ct(x_2 environment, com.google.android.libraries.navigation.internal.fw.at settings,
            de_2 provider, Resources resources) {
    }
}
