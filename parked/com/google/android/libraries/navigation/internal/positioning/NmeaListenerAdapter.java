/*
 * Adapts the platform NMEA callback to GpsStatusMonitor; start registers one on API 24+ only when
 * NMEA use is enabled.
 */
package com.google.android.libraries.navigation.internal.positioning;

import android.location.OnNmeaMessageListener;

/**
 * Forwards NMEA messages to {@link GpsStatusMonitor#onNmeaSentence(String)}.
 */
final class NmeaListenerAdapter implements OnNmeaMessageListener {
  private final GpsStatusMonitor monitor;
  NmeaListenerAdapter(GpsStatusMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void onNmeaMessage(String message, long _timestamp) {
    // The platform timestamp is dropped, since the monitor stamps sentences with its own clock.
    monitor.onNmeaSentence(message);
  }
}
