/*
 * Implements jl.a_2 by handing out an Integer-to-x_2 map obtained from one injected agi.a_2
 * handle. The constructor takes sixteen collaborators, most of them as agi.a_2 handles, but stores
 * only the eleventh, cache. Each a() call resolves cache and calls b() on the ke.a_2 it gets, so
 * the map is looked up anew every time rather than held by this class.
 */
package com.google.android.libraries.navigation.internal.notificationproto;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.notificationconfig.x_2;
import com.google.android.libraries.navigation.internal.km.c_2;
import com.google.android.libraries.navigation.internal.pm.l_2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Supplies the channel map from the lazily resolved feature provider. */
public class NightModeSchedulerImpl implements com.google.android.libraries.navigation.internal.jl.a_2 {

  /**
   * The only field; NightModeSchedulerFactory fills it from its eventProvider, wrapped by
   * agm.c_2.b, so a() depends on that provider.
   */
  private final com.google.android.libraries.navigation.internal.agi.a_2<
          com.google.android.libraries.navigation.internal.ke.a_2>
      cache;

  /**
   * Package-private, built through NightModeSchedulerFactory.createScheduler within this package;
   * arguments bind by position, and the parameter names here differ from the factory's names for
   * the same slots.
   */
  NightModeSchedulerImpl(
      Application application,
      Executor ioExecutor,
      Executor uiExecutor,
      com.google.android.libraries.navigation.internal.agi.a_2<l_2> clock,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.ls.a_2>
          alarm,
      com.google.android.libraries.navigation.internal.nq.d_2 handler,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.jl.b_2>
          settings,
      com.google.android.libraries.navigation.internal.agi.a_2<Object> display,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.kd.d_2>
          state,
      com.google.android.libraries.navigation.internal.agi.a_2<c_2> theme,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.ke.a_2>
          cache,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.jv.a_2>
          event,
      com.google.android.libraries.navigation.internal.agi.a_2<TrafficSuppressionConfig> prefs,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.jx.b_2>
          suppression,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.mp.e_2>
          override,
      com.google.android.libraries.navigation.internal.lz.e_2 provider) {
    // These objects are created but not kept.
    new androidx.collection.a_2<>();
    new AtomicBoolean(false);
    com.google.android.libraries.navigation.internal.mh.a_2.a(
        () -> (NotificationManager) application.getSystemService("notification"));
    com.google.android.libraries.navigation.internal.mh.a_2.a(
        () -> (AlarmManager) application.getSystemService("alarm"));
    this.cache = cache;
  }

  @Override
  public final ei_2<Integer, x_2> a() {
    // No result is memoized here: two calls resolve cache twice and may return different maps if
    // b() does; a null from cache.a() throws NullPointerException.
    return this.cache.a().b();
  }
}
