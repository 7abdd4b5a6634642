package com.google.android.libraries.navigation.internal.speech;

import com.google.android.libraries.navigation.R;

/**
 * Resource strings used for DA messages.
 */
public final class NavigationSpeechStrings {
  /** Resource ID of string used for rerouting messages. */
  public static final int DA_SPEECH_REROUTING_ID = R.string.DA_SPEECH_CURRENTLY_REROUTING;

  /** Resource ID of string used for when navigation is no longer running. */
  public static final int DA_SPEECH_NO_LONGER_IN_NAVIGATION_ID =
      R.string.DA_SPEECH_NO_LONGER_IN_NAVIGATION;
}
