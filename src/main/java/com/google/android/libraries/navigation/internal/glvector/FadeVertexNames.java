package com.google.android.libraries.navigation.internal.glvector;

/**
 * Attribute names for the fade overlay shader.
 */
public final class FadeVertexNames {

  /**
   * These must match the identifiers in the shader source.
   */
  public final String positionName = "g";
  public final String opacityName = "h";
  public final String colorName = "i";
}
