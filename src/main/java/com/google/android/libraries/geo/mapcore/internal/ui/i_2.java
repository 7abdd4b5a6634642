package com.google.android.libraries.geo.mapcore.internal.ui;

import android.content.res.Resources;

/**
 * Holds resources and a reusable string builder.
 */
public final class i_2 {
  private final Resources a;
  /**
   * StringBuilder is unsynchronized, so don't share an instance across threads.
   */
  private final StringBuilder b;

  public i_2(Resources resources) {
    this.a = resources;
    this.b = new StringBuilder();
  }
}
