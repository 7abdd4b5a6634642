/*
 * Factory that holds six providers and, on each call to a(), takes one value from each of them and
 * builds a new wv a_2 with those values. No provider is queried during construction, so each
 * lookup happens at the moment an instance is requested.
 */
package com.google.android.libraries.navigation.internal.wv;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.no.g_2;

import java.util.concurrent.Executor;

public final class c_2 implements f_2 {
  /**
   * The providers are stored unresolved; each is asked for a value once per a() call.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.sw.a_2> a;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<e_2> b;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> c;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> d;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<Executor> e;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<g_2> f;

  private c_2(
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<e_2> eventBusProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> configProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountStoreProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<g_2> settingsProvider) {
    this.a = clockProvider;
    this.b = eventBusProvider;
    this.c = configProvider;
    this.d = accountStoreProvider;
    this.e = executorProvider;
    this.f = settingsProvider;
  }

  /**
   * Static entry point that wraps the private constructor; the providers are stored exactly as
   * given, without checks, so a null provider only fails when a() calls it.
   */
  public static c_2 a(
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<e_2> eventBusProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> configProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountStoreProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Executor> executorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<g_2> settingsProvider) {
    return new c_2(
        clockProvider,
        eventBusProvider,
        configProvider,
        accountStoreProvider,
        executorProvider,
        settingsProvider);
  }

  /**
   * Forwards its arguments in the same order that the wv a_2 constructor declares them;
   * clientParams fills that constructor's third slot and navigationController its fourth.
   */
  private static a_2 a(
      com.google.android.libraries.navigation.internal.sw.a_2 clock,
      e_2 eventBus,
      com.google.android.libraries.navigation.internal.mp.e_2 clientParams,
      com.google.android.libraries.navigation.internal.eu.a_2 navigationController,
      Executor executor,
      g_2 settings) {
    return new a_2(clock, eventBus, clientParams, navigationController, executor, settings);
  }

  @Override
  public final Object a() {
    // The providers are called in field order a through f, and every call returns a separate a_2
    // instance typed as Object, as f_2 requires.
    return a(
        a.a(),
        b.a(),
        c.a(),
        d.a(),
        e.a(),
        f.a());
  }
}
