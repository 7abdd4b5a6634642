/*
 * Holds the uniform names that MeshRenderer looks up in its static program to get the model,
 * normal, projection, light and texture locations.
 */
package com.google.android.apps.gmm.renderer;

/**
 * OpenGL uniform names for the static mesh shader.
 */
public final class StaticUniformNames {
  public final String modelMatrix;
  public final String normalMatrix;
  public final String projectionMatrix;
  public final String lightDirection;
  public final String texture;

  public StaticUniformNames() {
    modelMatrix = "c";
    normalMatrix = "d";
    projectionMatrix = "e";
    lightDirection = "f";
    texture = "j";
  }
}
