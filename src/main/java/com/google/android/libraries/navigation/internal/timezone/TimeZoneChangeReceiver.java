package com.google.android.libraries.navigation.internal.timezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/** Receiver that updates Joda's default time zone when the android time zone changes. */
public final class TimeZoneChangeReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    try {
      // If conversion throws, the catch below leaves Joda's previous default in place, and the
      // receiver does not propagate the error.
      DateTimeZone jodaZone = DateTimeZone.forTimeZone(TimeZone.getDefault());
      DateTimeZone.setDefault(jodaZone);
      // A null id becomes the text "null".
      String zoneId = String.valueOf(jodaZone.getID());
      Log.d("fast-joda",
          (zoneId.length() != 0) ? "Updated default timezone to ".concat(zoneId)
              : new String("Updated default timezone to "));
    } catch (IllegalArgumentException e) {
      // The zone could not be converted; Joda keeps its previous default.
    }
  }
}
