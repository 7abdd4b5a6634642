/*
 * Four notifications: started, updated, finished and cancelled.
 */
package com.google.android.libraries.navigation.internal.indoorselection;

public interface StateListener2 {

  void onStarted();

  void onUpdated();

  void onFinished();

  void onCancelled();
}
