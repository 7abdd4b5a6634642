/*
 * Produces a new CrashReportBuilder on each call to a(). The application, client info, recovery
 * store and flags are resolved from their wrappers. The session wrapper is converted with c_2.b,
 * so the builder fetches the session only when attachException runs. register is called before
 * each builder is returned, so it already follows config updates when callers first use it.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.app.Application;

import com.google.android.libraries.navigation.internal.proto.bn_2;
import com.google.android.libraries.navigation.internal.agm.c_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.settings3.j_2;
import com.google.android.libraries.navigation.internal.my.b_2;
import com.google.android.libraries.navigation.internal.support.t_2;

public final class CrashReportBuilderFactory implements f_2 {
   private final a_2<Application> appProvider;
   private final a_2<j_2> clientInfoProvider;
   private final a_2<b_2> storeProvider;
   private final a_2<t_2> flagsProvider;
   private final a_2<bn_2> sessionProvider;

   /**
    * Private; instances come only from create, which keeps the same argument order.
    */
   private CrashReportBuilderFactory(a_2<Application> appProvider, a_2<j_2> clientInfoProvider, a_2<b_2> storeProvider, a_2<t_2> flagsProvider, a_2<bn_2> sessionProvider) {
      this.appProvider = appProvider;
      this.clientInfoProvider = clientInfoProvider;
      this.storeProvider = storeProvider;
      this.flagsProvider = flagsProvider;
      this.sessionProvider = sessionProvider;
   }

   public static CrashReportBuilderFactory create(a_2<Application> appProvider, a_2<j_2> clientInfoProvider, a_2<b_2> storeProvider, a_2<t_2> flagsProvider, a_2<bn_2> sessionProvider) {
      return new CrashReportBuilderFactory(appProvider, clientInfoProvider, storeProvider, flagsProvider, sessionProvider);
   }

   private final CrashReportBuilder buildReporter() {
      CrashReportBuilder builder = newInstance(this.appProvider.a(), this.clientInfoProvider.a(), this.storeProvider.a(), this.flagsProvider.a(), c_2.b(this.sessionProvider));
      // Without this call deviceInfo would stay null, and reports from this builder would never
      // carry device info.
      builder.register();
      return builder;
   }

   private static CrashReportBuilder newInstance(Application application, j_2 clientInfo, b_2 recoveryStore, t_2 flags, com.google.android.libraries.navigation.internal.agi.a_2<bn_2> sessionProvider) {
      return new CrashReportBuilder(application, clientInfo, recoveryStore, flags, sessionProvider);
   }

   @Override
   public final Object a() {
      return this.buildReporter();
   }
}
