/*
 * Turns navigation start requests into Android intents that start NavigationService, and relays
 * route starts and ends to the navigator on the UI thread. A request is resolved to a URI through
 * the preferences object, wrapped in an ACTION_VIEW intent aimed at the service, and may carry a
 * resume intent as an extra. The only mutable state is currentRoute: it is set when a route event
 * arrives, returned by a(), and cleared when the route ends.
 */
package com.google.android.libraries.geo.navcore.service.base;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.od.ap;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.vv.r_2;

/**
 * The controller for the {@link NavigationService}. Starts the service for start requests and
 * posts route state updates to the event bus.
 */
public class NavigationServiceController
    implements com.google.android.libraries.navigation.internal.vt.d_2,
        com.google.android.libraries.navigation.internal.vu.a_2 {
  private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/geo/navcore/service/base/ag");

  private final Application application;
  private final com.google.android.libraries.navigation.internal.oq.d_2 preferences;
  private final e_2 navigator;
  private final ap uiExecutor;

  /** The mode of the currently active route, or {@code null} if no route is active. */
  private volatile com.google.android.libraries.navigation.internal.hm.a_2 currentRoute;

  public NavigationServiceController(
      Application application,
      com.google.android.libraries.navigation.internal.oq.d_2 preferences,
      e_2 navigator,
      ap uiExecutor) {
    this.application = as.a(application);
    this.preferences = as.a(preferences);
    this.navigator = as.a(navigator);
    this.uiExecutor = as.a(uiExecutor);
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.vt.c_2 request) {
    // Delegates with a null resume intent, so the start intent carries no "resumeintent" extra.
    a(request, null);
  }

  @Override
  public void b(boolean engaged) {
    com.google.android.libraries.navigation.internal.aax.b_2.b.a(
        com.google.android.libraries.navigation.internal.aax.z_2.FULL);
    // The engaged flag goes unchanged to NavigationService.setForeground, so true and false both
    // reach the service.
    NavigationService.setForeground(application, engaged);
  }

  @Override
  public final void a(
      com.google.android.libraries.navigation.internal.vt.c_2 request, Intent resumeIntent) {
    Uri uri = request.a(preferences);
    Intent startIntent =
        new Intent(Intent.ACTION_VIEW, uri, application, NavigationService.class);

    if (resumeIntent != null) {
      // The key is only added when a resume intent exists, so the service must treat a missing
      // extra as the normal case.
      startIntent.putExtra("resumeintent", resumeIntent);
    }

    // Android delivers each startService call as a separate start command to the same service, so
    // repeated requests each reach it.
    application.startService(startIntent);
  }

  /** Posts the route event to the event bus on the UI thread. */
  private final void dispatchState(r_2 routeEvent) {
    // The navigator call is queued on the UI thread rather than run on the caller's thread, so
    // callers return before the event is posted.
    uiExecutor.a(() -> navigator.a(routeEvent), at.UI_THREAD);
  }

  @Override
  public final com.google.android.libraries.navigation.internal.hm.a_2 a() {
    return currentRoute;
  }

  @Override
  public void a(com.google.android.libraries.navigation.internal.vu.d_2 event) {
    // currentRoute is assigned before the event is built, so a() already returns the new mode when
    // the navigator receives the true (route active) event.
    dispatchState(r_2.a(this.currentRoute = event.a, true));
  }

  @Override
  public void a(boolean showSummary) {
    // The mode is captured before currentRoute is cleared, so the false (route ended) event still
    // names the route that was active.
    com.google.android.libraries.navigation.internal.hm.a_2 mode = as.a(currentRoute);
    this.currentRoute = null;
    dispatchState(r_2.a(mode, false));
  }
}
