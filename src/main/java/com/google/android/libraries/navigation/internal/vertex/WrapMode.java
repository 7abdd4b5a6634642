/*
 * Texture wrap modes, each flagging whether it wraps: false for NO_WRAP, true for WRAP_T.
 */
package com.google.android.libraries.navigation.internal.vertex;

public enum WrapMode {
    NO_WRAP(false),
    WRAP_T(true);
    
    public final boolean wrapsTexture;

    WrapMode(boolean wrapsTexture) {
        this.wrapsTexture = wrapsTexture;
    }
}
