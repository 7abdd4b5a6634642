/*
 * Produces a Texture for a given TextureKey.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.apps.gmm.renderer.Texture;

public interface TextureFactory {
    Texture createTexture(TextureKey textureKey);
}
