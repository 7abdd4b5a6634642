package com.google.android.libraries.navigation.internal.settings2;

/** Callback for events. */
public interface EventCallback {

  /** Called with an event type and its value. */
  void onEvent(int eventType, String eventVal);

}
