package com.google.android.libraries.navigation.internal.wearable;

/** Lifecycle of a wearable component. */
public interface WearableLifecycle {

  void start();

  void stop();

  void release();
}
