/*
 * Keeps long values keyed by long ids in a LongSparseArray and answers lookups against them, holds
 * a set of Runnable listeners, and reacts to incidents. a(d_2) registers a b_2 dispatcher on the
 * event bus so that um.a_2 events reach a(um.a_2). a(boolean) passes this instance to the bus and
 * then empties the value map. For an incident, the navigation controller's b() and h() run only
 * when incident.l() holds.
 */
package com.google.android.libraries.navigation.internal.wv;

import android.util.LongSparseArray;

import com.google.android.libraries.navigation.internal.tokens.j_2;
import com.google.android.libraries.navigation.internal.aej.ad_2;
import com.google.android.libraries.navigation.internal.aej.au;
import com.google.android.libraries.navigation.internal.aek.ar;
import com.google.android.libraries.navigation.internal.settings3.e_2;
import com.google.android.libraries.navigation.internal.no.g_2;
import com.google.android.libraries.navigation.internal.vu.d_2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Keeps a per-id map of values, subscribes to the event bus on start and reacts to incidents.
 */
public class a_2
    implements com.google.android.libraries.navigation.internal.vt.b_2, com.google.android.libraries.navigation.internal.vu.a_2 {
  public static final com.google.android.libraries.navigation.internal.aax.b_2 a =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/navigation/internal/wv/a");

  /**
   * Message built once when the class loads: three fields are set, and each one's presence bit is
   * recorded in field a.
   */
  private static final au b;

  static {
    // The builder's message is copied before each write once the builder has been built.
    au.a_2 builder = (au.a_2) au.n.s();
    ad_2 property = ad_2.PROPERTY_GMM;
    if (builder.c) {
      builder.p();
      builder.c = false;
    }
    au request = (au) builder.b;
    request.j = property.b;
    // Each field write is paired with a bit in a (0x10000, 0x40, 0x200) that marks that field as
    // set.
    request.a |= 0x10000;
    int number = j_2.u.a;
    if (builder.c) {
      builder.p();
      builder.c = false;
    }
    request = (au) builder.b;
    request.a |= 0x40;
    request.e = number;
    if (builder.c) {
      builder.p();
      builder.c = false;
    }
    request = (au) builder.b;
    request.a |= 0x200;
    request.g = true;
    b = (au) builder.t();
  }

  private final Set<Runnable> i;
  private final e_2 d;
  private final com.google.android.libraries.navigation.internal.eu.a_2 c;
  private final com.google.android.libraries.navigation.internal.lz.e_2 f;

  /**
   * Values keyed by id; a(boolean) empties it, after which every lookup falls back to the default.
   */
  private final LongSparseArray<Long> g;

  private final Executor e;
  private final g_2 h;

  public a_2(
      com.google.android.libraries.navigation.internal.sw.a_2 clock,
      com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
      e_2 clientParams,
      com.google.android.libraries.navigation.internal.eu.a_2 navigationController,
      Executor executor,
      g_2 settings) {
    this.i = new HashSet();
    this.e = executor;
    this.c = navigationController;
    this.d = clientParams;
    this.f = eventBus;
    this.g = new LongSparseArray();
    this.h = settings;
  }

  /**
   * Returns whether a value is stored for the given id.
   */
  @Override
  public final boolean a(long speedLimitId) {
    // LongSparseArray.get returns null for an id with no entry, so an absent id gives false.
    return g.get(speedLimitId) != null;
  }

  /**
   * Returns the higher value of defaultSpeedLimit and the value stored
   * for speedLimitId
   */
  @Override
  public final long a(long speedLimitId, long defaultSpeedLimit) {
    // An absent id makes get return defaultSpeedLimit itself: stored 50 with default 60 gives 60,
    // stored 80 gives 80, and nothing stored gives 60.
    return Math.max(defaultSpeedLimit, g.get(speedLimitId, defaultSpeedLimit));
  }

  public final void a(com.google.android.libraries.navigation.internal.um.a_2 event) {
    com.google.android.libraries.navigation.internal.gp.g_2 eventData =
        (com.google.android.libraries.navigation.internal.gp.g_2) event.a();
  }

  // Subscribes this instance's event handlers on the bus.
  @Override
  public void a(d_2 event) {
    // After this call, um.a_2 events posted on bus f are routed to a(um.a_2) through the
    // dispatcher that b_2 builds.
    b_2.a(f, this);
  }

  @Override
  public void a(boolean isInForeground) {
    f.a(this);
    // Cleared after the bus call, so a(long) returns false for every id until new values are
    // stored.
    g.clear();
  }

  @Override
  public final void a(Runnable listener) {
    // Because i is a HashSet, adding an equal listener twice keeps one entry, and a single
    // b(Runnable) call removes it.
    i.add(listener);
  }

  @Override
  public final boolean a(com.google.android.libraries.navigation.internal.gq.b_2 incident) {
    if (!d.q().g()) {
      ar.INCIDENT_SPEED_LIMIT.equals(incident.h());
    }
    // When l() holds, b() is called before h() on the navigation controller; the method returns
    // false in every case.
    if (incident.l()) {
      c.b();
      c.h();
    }
    return false;
  }

  @Override
  public final void b(Runnable listener) {
    i.remove(listener);
  }

}
