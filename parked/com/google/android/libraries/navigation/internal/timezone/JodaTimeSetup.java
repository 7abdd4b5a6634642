package com.google.android.libraries.navigation.internal.timezone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.libraries.navigation.internal.aav.ey;

import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTimeZone;
import org.joda.time.tz.Provider;

/**
 * A self contained Joda Time configuration that installs a Time Zone provider backed by
 * {@link TimeZone} and a broadcast receiver that updates Joda's default zone when the system
 * time zone changes.
 *
 * <p>Use:
 *
 * <pre><code>
 *    JodaTimeSetup.install(getApplicationContext());
 * </code></pre>
 *
 * <p>before any Joda-Time classes are initialized.
 */
public final class JodaTimeSetup {

  /**
   * Must run before Joda-Time reads its provider, as the class comment requires. The receiver is
   * registered on the application context.
   */
  public static void install(Context context) {
    // Install/replace Joda's Time Zone provider with the one below.
    System.setProperty("org.joda.time.DateTimeZone.Provider", JodaZoneProvider.class.getName());

    // Register a receiver to keep Joda's defaults in sync with java's
    registerTimeZoneReceiver(context);
  }

  private static void registerTimeZoneReceiver(Context context) {
    context.getApplicationContext().registerReceiver(
        new TimeZoneChangeReceiver(), new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
  }

  public static class JodaZoneProvider implements Provider {

    // Allocated once and shared by all lookups.
    private static final ey<String> availableIds =
        ey.a(TimeZone.getAvailableIDs());
    /**
     * Reference rules: any zone with the same rules as UTC is mapped to DateTimeZone.UTC.
     */
    private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");
    private static final ConcurrentHashMap<String, DateTimeZone> zoneCache =
        new ConcurrentHashMap<String, DateTimeZone>();

    @Override
    public DateTimeZone getZone(String id) {
      // A null id maps to UTC.
      if (id == null) {
        return DateTimeZone.UTC;
      }

      DateTimeZone zone = zoneCache.get(id);
      if (zone == null) {
        TimeZone timeZone = TimeZone.getTimeZone(id);
        // TimeZone.getTimeZone returns GMT for an unknown id, and GMT has UTC rules, so unknown
        // ids also resolve to DateTimeZone.UTC.
        if (timeZone != null && !timeZone.hasSameRules(utcZone)) {
          zone = new TimeZoneAdapter(timeZone);
        } else {
          zone = DateTimeZone.UTC;
        }

        // Two threads may build a zone for the same id at once; putIfAbsent keeps the first, so
        // every caller gets the same instance.
        DateTimeZone previous = zoneCache.putIfAbsent(id, zone);
        if (previous != null) {
          zone = previous;
        }
      }

      return zone;
    }

    @Override
    public Set<String> getAvailableIDs() {
      return availableIds;
    }
  }
}
