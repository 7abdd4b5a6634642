package com.google.android.libraries.navigation.internal.glvector;

/**
 * Uniform names for the fade overlay shader.
 */
public final class LineVertexNames {
  /**
   * These must match the identifiers in the shader source.
   */
  public final String startName = "c";
  public final String endName = "d";
  public final String alphaName = "e";
  public final String sizeName = "f";
  public final String indexName = "j";
}
