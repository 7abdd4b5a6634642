package com.google.android.apps.gmm.renderer;

/**
 * OpenGL attribute names for the static mesh shader.
 */
public final class StaticAttributeNames {
  public final String position;
  public final String texCoord;
  public final String normal;

  /**
   * createStaticProgram binds these to locations 0, 1 and 2 in this order.
   */
  public StaticAttributeNames() {
    position = "g";
    texCoord = "h";
    normal = "i";
  }
}
