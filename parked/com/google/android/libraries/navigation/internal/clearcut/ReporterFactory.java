/*
 * Builds a CrashReporterFactory on each call to a() from nine wrapped dependencies. Unlike the
 * other factories here, it resolves nothing at build time. Every wrapper is passed on as is,
 * except that the events and config wrappers are converted with i_2.a into wrappers of agi.a_2
 * values.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.app.Application;

import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.i_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.settings3.e_2;
import com.google.android.libraries.navigation.internal.support.t_2;
import com.google.android.libraries.navigation.internal.clearcut2.b_2;
import com.google.android.libraries.navigation.internal.xk.c_2;

public final class ReporterFactory implements f_2 {
   private final a_2<Application> appProvider;
   private final a_2<CrashReportBuilder> reporterProvider;
   private final a_2<e_2> eventsProvider;
   private final a_2<bf_2> clockProvider;
   private final a_2<c_2> configProvider;
   private final a_2<b_2> storeProvider;
   private final a_2<b_2> cacheProvider;
   private final a_2<com.google.android.libraries.navigation.internal.sw.a_2> sessionProvider;
   private final a_2<t_2> flagsProvider;

   /**
    * Arguments are stored by position. storeProvider and cacheProvider share the type a_2<b_2>, so
    * swapping them at a call site compiles yet exchanges what CrashReporterFactory gets.
    */
   private ReporterFactory(a_2<Application> appProvider, a_2<CrashReportBuilder> reporterProvider, a_2<e_2> eventsProvider, a_2<bf_2> clockProvider, a_2<c_2> configProvider, a_2<b_2> storeProvider, a_2<b_2> cacheProvider, a_2<com.google.android.libraries.navigation.internal.sw.a_2> sessionProvider, a_2<t_2> flagsProvider) {
      this.appProvider = appProvider;
      this.reporterProvider = reporterProvider;
      this.eventsProvider = eventsProvider;
      this.clockProvider = clockProvider;
      this.configProvider = configProvider;
      this.storeProvider = storeProvider;
      this.cacheProvider = cacheProvider;
      this.sessionProvider = sessionProvider;
      this.flagsProvider = flagsProvider;
   }

   public static ReporterFactory create(a_2<Application> appProvider, a_2<CrashReportBuilder> reporterProvider, a_2<e_2> eventsProvider, a_2<bf_2> clockProvider, a_2<c_2> configProvider, a_2<b_2> storeProvider, a_2<b_2> cacheProvider, a_2<com.google.android.libraries.navigation.internal.sw.a_2> sessionProvider, a_2<t_2> flagsProvider) {
      return new ReporterFactory(appProvider, reporterProvider, eventsProvider, clockProvider, configProvider, storeProvider, cacheProvider, sessionProvider, flagsProvider);
   }

   private final CrashReporterFactory createInstance() {
      // Only events and config are rewrapped with i_2.a, matching the a_2<agi.a_2<...>> parameter
      // types of newInstance. The other seven go through unchanged, and no wrapper's a() is called
      // here.
      return newInstance(this.appProvider, this.reporterProvider, i_2.a(this.eventsProvider), this.clockProvider, i_2.a(this.configProvider), this.storeProvider, this.cacheProvider, this.sessionProvider, this.flagsProvider);
   }

   private static CrashReporterFactory newInstance(a_2<Application> appProvider, a_2<CrashReportBuilder> reporterProvider, a_2<com.google.android.libraries.navigation.internal.agi.a_2<e_2>> eventsProvider, a_2<bf_2> clockProvider, a_2<com.google.android.libraries.navigation.internal.agi.a_2<c_2>> configProvider, a_2<b_2> storeProvider, a_2<b_2> cacheProvider, a_2<com.google.android.libraries.navigation.internal.sw.a_2> sessionProvider, a_2<t_2> flagsProvider) {
      return new CrashReporterFactory(appProvider, reporterProvider, eventsProvider, clockProvider, configProvider, storeProvider, cacheProvider, sessionProvider, flagsProvider);
   }

   @Override
   public final Object a() {
      return this.createInstance();
   }
}
