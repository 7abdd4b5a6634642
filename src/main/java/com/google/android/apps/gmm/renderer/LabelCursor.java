/*
 * Mutable holder for an index, offset and count, with no logic.
 */
package com.google.android.apps.gmm.renderer;

public final class LabelCursor {
  public int index;
  public int offset;
  public int count;
}
