/*
 * Immutable holder of three fixed attribute-name strings set in the constructor.
 */
package com.google.android.apps.gmm.renderer;

public final class ThreeAttributeNames {
  public final String first;
  public final String second;
  public final String third;

  public ThreeAttributeNames() {
    this.first = "e";
    this.second = "f";
    this.third = "g";
  }
}
