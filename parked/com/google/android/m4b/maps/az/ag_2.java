package com.google.android.m4b.maps.az;

/**
 * Pairs an anchor position with an alignment.
 */
public final class ag_2 {

  /** The anchor position of the secondary icon. */
  public final af_2 a;

  /** The alignment hint used to place the secondary icon. */
  public final q_2 b;

  /**
   * Stores both references as given; neither is checked for null.
   */
  public ag_2(af_2 anchor, q_2 alignment) {
    this.a = anchor;
    this.b = alignment;

  }
}
