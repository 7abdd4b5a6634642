/*
 * Reads a partner "use location for services" setting from a settings content provider and lets
 * callers watch that provider for changes. isUseLocationEnabled first checks that some activity
 * handles the location settings intent, and only then queries the row named
 * use_location_for_services. Failures to read or to register an observer are reported through
 * SdkLogger instead of thrown.
 */
package com.google.android.apps.gmm.location.navigation;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import com.google.android.libraries.navigation.internal.resolver.QueryException;
import com.google.android.libraries.navigation.internal.resolver.ResolverQuery;
import com.google.android.libraries.navigation.internal.throwables.ThrowableUtil;
import com.google.android.libraries.navigation.internal.support.SdkLogger;

public final class UseLocationSettings {
  private static final Uri PARTNER_URI = Uri.parse("content://com.google.settings/partner");

  public static boolean isUseLocationEnabled(Context context) {
    // Enabled only when the settings activity exists and the stored value is 1; missing or
    // unreadable values count as off.
    return hasLocationSettingsActivity(context) && readUseLocationSetting(context) == 1;
  }

  private static boolean hasLocationSettingsActivity(Context context) {
    // A null resolution means no activity handles the intent, so the provider is never queried.
    return context.getPackageManager().resolveActivity(new Intent("com.google.android.gsf.GOOGLE_APPS_LOCATION_SETTINGS"), 65536) != null;
  }

  // Returns the stored setting, or 2 when it is missing or cannot be read.
  private static int readUseLocationSetting(Context context) {
    try {
      Cursor query = new ResolverQuery(context).query(PARTNER_URI, new String[]{"value"}, "name=?", new String[]{"use_location_for_services"}, null);
      if (query != null) {
        // Starting at 2 makes an empty cursor or a null first column return 2.
        int value = 2;
        try {
          if (query.moveToNext() && !query.isNull(0)) {
            // Non-numeric text throws NumberFormatException, a RuntimeException, which closes the
            // cursor and is caught below, giving 2.
            value = Integer.parseInt(query.getString(0));
          }
        } catch (Throwable t) {
          // Closing before rethrowing keeps the original exception, with any close failure
          // attached as suppressed.
          try {
            query.close();
          } catch (Throwable suppressed) {
            ThrowableUtil.addSuppressed(t, suppressed);
          }
          throw t;
        }
        query.close();
        return value;
      }
    } catch (RuntimeException | QueryException e) {
      SdkLogger.reportMessageWithThrowable("Failed to get 'Use My Location' setting", e);
    }
    // Reached when the query returns null or an exception was caught.
    return 2;
  }

  public static void registerUseLocationObserver(Context context, ContentObserver contentObserver) {
    try {
      // Passing true also notifies the observer for changes under descendant URIs.
      context.getContentResolver().registerContentObserver(PARTNER_URI, true, contentObserver);
    } catch (RuntimeException e) {
      SdkLogger.reportMessageWithThrowable("Failed to register a content observer for 'Use My Location' setting", e);
    }
  }
}
