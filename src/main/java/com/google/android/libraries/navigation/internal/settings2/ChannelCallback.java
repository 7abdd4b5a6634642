package com.google.android.libraries.navigation.internal.settings2;

/** Callback for channel events and the channel's enabled state. */
public interface ChannelCallback {

  /** Called with an event type and its value. */
  void onEvent(int eventType, String eventVal);

  /** Called with the channel's enabled state. */
  void onEnabledChanged(boolean enabled);

}
