/*
 * Represents a night mode configuration whose constructor accepts ten collaborators and stores
 * none, so an instance carries no state; NightModeConfigFactory creates it.
 */
package com.google.android.libraries.navigation.internal.notificationproto;

import com.google.android.libraries.navigation.internal.km.c_2;
import com.google.android.libraries.navigation.internal.clientparams.am_2;

/** Takes its dependencies but keeps none of them. */
public class NightModeConfig {

  /**
   * Arguments bind by position, and NightModeConfigFactory.createConfig passes them in exactly
   * this order; the empty body performs no null checks.
   */
  public NightModeConfig(
      com.google.android.libraries.navigation.internal.jl.b_2 settings,
      com.google.android.libraries.navigation.internal.jp.d_2 display,
      c_2 state,
      TrafficSuppressionConfig suppression,
      com.google.android.libraries.navigation.internal.jl.a_2 override,
      am_2 clock,
      com.google.android.libraries.navigation.internal.eu.a_2 theme,
      com.google.android.libraries.navigation.internal.sw.a_2 prefs,
      com.google.android.libraries.navigation.internal.ei.b_2 event,
      com.google.android.libraries.navigation.internal.ke.a_2 feature) {}
}
