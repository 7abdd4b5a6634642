/*
 * Non-final Marker2 wrapper, marked @Inheritable, around one boolean named enabled that is set
 * once at construction.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.annotations.Inheritable;

@Inheritable
public class FlagHolder implements Marker2 {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
