package com.google.android.libraries.navigation.internal.glvector;

/**
 * Attribute names for the point overlay shader.
 */
public final class OverlayVertexNames {
  /**
   * These must match the identifiers in the shader source.
   */
  public final String positionName = "e";
  public final String colorName = "f";
}
