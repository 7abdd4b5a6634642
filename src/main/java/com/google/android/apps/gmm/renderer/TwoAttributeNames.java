/*
 * Two fixed attribute names; ProgramState binds them when it creates its program.
 */
package com.google.android.apps.gmm.renderer;

public final class TwoAttributeNames {
  public final String first;
  public final String second;

  public TwoAttributeNames() {
    this.first = "c";
    this.second = "d";
  }
}
