/*
 * Single underlay-pass batch IMAGERY; its sort order and index both equal its ordinal, 0, and the
 * constructor argument is unused.
 */
package com.google.android.apps.gmm.renderer;

/** Batch drawn in the underlay pass. */
public enum ImageryPassType implements Batch {
  IMAGERY(0);

  ImageryPassType(int dontrelax) {
  }

  @Override
  public RenderPass getPass() {
    return RenderPass.UNDERLAY_PASS;
  }

  @Override
  public int getSortOrder() {
    return ordinal();
  }

  @Override
  public int getIndex() {
    return ordinal();
  }
}
