/*
 * A key pairing a texture name with a WrapMode. create returns the TextureKeyImpl, and EMPTY is a
 * shared key built with NO_WRAP.
 */
package com.google.android.libraries.navigation.internal.vertex;

public abstract class TextureKey {
    public static final TextureKey EMPTY = create("", WrapMode.NO_WRAP);

    public abstract String getName();

    public abstract WrapMode getType();

    public static TextureKey create(String name, WrapMode wrapMode) {
        return new TextureKeyImpl(name, wrapMode);
    }
}
