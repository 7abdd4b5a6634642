package com.google.android.libraries.navigation.internal.resourceids;

import com.google.android.libraries.navigation.R;

/** Contains layout resource IDs. */
public final class LayoutIds {
  /**
   * @see {@link R.layout#viewbinder_gmmprogressbar_internal}
   */
  public static final int PROGRESS_BAR_LAYOUT = R.layout.viewbinder_gmmprogressbar_internal;

  /**
   * @see {@link R.layout#viewbinder_horizontaldivider_internal}
   */
  public static final int HORIZONTAL_DIVIDER_LAYOUT =
      R.layout.viewbinder_horizontaldivider_internal;
}
