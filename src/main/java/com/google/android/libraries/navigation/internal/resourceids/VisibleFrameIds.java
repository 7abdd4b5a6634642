package com.google.android.libraries.navigation.internal.resourceids;

import com.google.android.libraries.navigation.R;

/**
 * Contains the ID of the visible_frame view.
 */
public final class VisibleFrameIds {
  /**
   * @see {@link R.id#visible_frame}
   */
  public static final int VISIBLE_FRAME = R.id.visible_frame;
}
