/*
 * Immutable implementation of TextureKey. Equality and hashing both use the name and the wrap
 * mode, so instances work as hash keys.
 */
package com.google.android.libraries.navigation.internal.vertex;

import java.util.Objects;

final class TextureKeyImpl extends TextureKey {
    private final String name;
    private final WrapMode type;

    TextureKeyImpl(String name, WrapMode wrapMode) {
        // A null name or wrap mode throws NullPointerException with these messages, so the methods
        // below never see null fields.
        Objects.requireNonNull(name, "Null name");
        this.name = name;
        Objects.requireNonNull(wrapMode, "Null type");
        this.type = wrapMode;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final WrapMode getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        String str = this.name;
        String typeString = String.valueOf(this.type);
        // The capacity is a size hint; 24 is the length of the fixed text around the two values.
        return new StringBuilder(String.valueOf(str).length() + 24 + typeString.length()).append("TextureKey{name=").append(str).append(", type=").append(typeString).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any TextureKey subclass can compare equal, since the comparison goes through its
        // getters.
        if (!(obj instanceof TextureKey)) {
            return false;
        }
        TextureKey textureKey = (TextureKey) obj;
        return this.name.equals(textureKey.getName()) && this.type.equals(textureKey.getType());
    }

    @Override
    public final int hashCode() {
        // Equal keys get equal hashes, because both parts come from the fields that equals
        // compares.
        return ((this.name.hashCode() ^ 1000003) * 1000003) ^ this.type.hashCode();
    }
}
