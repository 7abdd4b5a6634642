package com.google.android.apps.gmm.renderer;

/**
 * OpenGL uniform names for the layered label shader.
 */
public final class LabelTextureNames {
  public final String nameS;
  public final String nameT;
  public final String nameU;

  /**
   * Each value must match a uniform name declared in the layered label shader.
   */
  public LabelTextureNames() {
    nameS = "s";
    nameT = "t";
    nameU = "u";
  }
}
