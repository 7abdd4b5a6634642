package com.google.android.libraries.navigation.internal.glvector;

/**
 * Uniform names for the point overlay shader.
 */
public final class PointVertexNames {

  /**
   * These must match the identifiers in the shader source.
   */
  public final String positionName = "b";
  public final String colorName = "c";
  public final String texCoordName = "d";
}
