/*
 * One shared scheduling callback that receives the outcome of a transport schedule call and
 * ignores it, whether or not an exception is passed.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.datatransport.TransportScheduleCallback;

/**
 * The constructor is private, so the static instance is the only one ever created.
 */
final class ScheduleErrorCallback implements TransportScheduleCallback {
  public static final TransportScheduleCallback callback = new ScheduleErrorCallback();

  private ScheduleErrorCallback() {}

  @Override
  public final void onSchedule(Exception exception) {
  }
}
