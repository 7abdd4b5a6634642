/*
 * Holds the four attribute names that MeshRenderer binds, in order, to indices 0–3 of its animated
 * mesh program.
 */
package com.google.android.apps.gmm.renderer;

/**
 * OpenGL attribute names for the animated mesh shader.
 */
public final class CornerAttributeNames {
  public final String framePosition;
  public final String frameNormal;
  public final String nextFramePosition;
  public final String nextFrameNormal;

  public CornerAttributeNames() {
    framePosition = "f";
    frameNormal = "g";
    nextFramePosition = "h";
    nextFrameNormal = "i";
  }
}
