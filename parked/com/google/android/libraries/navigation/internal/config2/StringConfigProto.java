/*
 * Creates one String-valued extension of ProfileKeys during class initialization and hands it to
 * whatever registry a caller passes to registerExtensions.
 */
package com.google.android.libraries.navigation.internal.config2;

import com.google.android.libraries.navigation.internal.proto2.aj_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.el_2;
import com.google.android.libraries.navigation.internal.profile.ProfileKeys;

public final class StringConfigProto {
    public static void registerExtensions(aj_2 registry) {
        registry.a(stringExtension);
    }

    static {
        // Java allows this simple-name assignment above the field's declaration, and class
        // initialization finishes it before registerExtensions can run from outside the class.
        stringExtension =
                av.a(
                        ProfileKeys.DEFAULT_INSTANCE,
                        "",
                        null,
                        null,
                        309459711,
                        el_2.STRING,
                        String.class);
    }

    public static final av.f_2<ProfileKeys, String> stringExtension;
}
