package com.google.android.libraries.navigation.internal.glvector;

/**
 * Holds the attribute variable names used by the vector tile shaders.
 *
 * These names are baked into the shader source strings.
 */
public final class AttributeNames {
    public final String firstName;
    public final String secondName;

    /**
     * Initializes the attribute names.
     */
    public AttributeNames() {
        // These must match the attribute declarations p and q in the vertex shader source.
        this.firstName = "p";
        this.secondName = "q";
    }
}
