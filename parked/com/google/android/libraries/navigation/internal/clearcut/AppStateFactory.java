/*
 * Builds a BasicClearcutController on demand from eleven wrapped dependencies that create stores
 * once. Each call to a() goes through buildAppState. It calls a() on seven of the wrappers to get
 * concrete values and converts the events wrapper with c_2.b. The settings, prefs and session
 * wrappers are handed over still wrapped. No state is kept between calls, so every a() returns a
 * new controller.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.app.Application;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.ade.fv;
import com.google.android.libraries.navigation.internal.age.br;
import com.google.android.libraries.navigation.internal.agm.c_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.ea.b_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.sf.x_2;

public final class AppStateFactory implements f_2 {
   private final a_2<Application> appProvider;
   private final a_2<br> settingsProvider;
   private final a_2<fv> prefsProvider;
   private final a_2<com.google.android.libraries.navigation.internal.mz.a_2> loggerProvider;
   private final a_2<bf_2> clockProvider;
   private final a_2<e_2> eventsProvider;
   private final a_2<b_2> taskProvider;
   private final a_2<String> processName;
   private final a_2<ap<x_2>> sessionProvider;
   private final a_2<com.google.android.libraries.navigation.internal.rc.b_2> storeProvider;
   private final a_2<com.google.android.libraries.navigation.internal.rc.b_2> cacheProvider;

   /**
    * Private, so instances come only from create, which passes the arguments in the same order.
    * storeProvider and cacheProvider have the same type, so swapping them at a call site still
    * compiles but silently exchanges the two values the controller receives.
    */
   private AppStateFactory(a_2<Application> appProvider, a_2<br> settingsProvider, a_2<fv> prefsProvider, a_2<com.google.android.libraries.navigation.internal.mz.a_2> loggerProvider, a_2<bf_2> clockProvider, a_2<e_2> eventsProvider, a_2<b_2> taskProvider, a_2<String> processName, a_2<ap<x_2>> sessionProvider, a_2<com.google.android.libraries.navigation.internal.rc.b_2> storeProvider, a_2<com.google.android.libraries.navigation.internal.rc.b_2> cacheProvider) {
      this.appProvider = appProvider;
      this.settingsProvider = settingsProvider;
      this.prefsProvider = prefsProvider;
      this.loggerProvider = loggerProvider;
      this.clockProvider = clockProvider;
      this.eventsProvider = eventsProvider;
      this.taskProvider = taskProvider;
      this.processName = processName;
      this.sessionProvider = sessionProvider;
      this.storeProvider = storeProvider;
      this.cacheProvider = cacheProvider;
   }

   public static AppStateFactory create(a_2<Application> appProvider, a_2<br> settingsProvider, a_2<fv> prefsProvider, a_2<com.google.android.libraries.navigation.internal.mz.a_2> loggerProvider, a_2<bf_2> clockProvider, a_2<e_2> eventsProvider, a_2<b_2> taskProvider, a_2<String> processName, a_2<ap<x_2>> sessionProvider, a_2<com.google.android.libraries.navigation.internal.rc.b_2> storeProvider, a_2<com.google.android.libraries.navigation.internal.rc.b_2> cacheProvider) {
      return new AppStateFactory(appProvider, settingsProvider, prefsProvider, loggerProvider, clockProvider, eventsProvider, taskProvider, processName, sessionProvider, storeProvider, cacheProvider);
   }

   /**
    * Takes resolved values for the application, logger, clock, task runner, process name, store
    * and cache, but still-wrapped settings, prefs and session, matching BasicClearcutController's
    * constructor argument for argument.
    */
   private static BasicClearcutController newInstance(Application application, a_2<br> settingsProvider, a_2<fv> prefsProvider, com.google.android.libraries.navigation.internal.mz.a_2 logger, bf_2 clock, com.google.android.libraries.navigation.internal.agi.a_2<e_2> events, b_2 taskRunner, String processName, a_2<ap<x_2>> sessionProvider, com.google.android.libraries.navigation.internal.rc.b_2 store, com.google.android.libraries.navigation.internal.rc.b_2 cache) {
      return new BasicClearcutController(application, settingsProvider, prefsProvider, logger, clock, events, taskRunner, processName, sessionProvider, store, cache);
   }

   @Override
   public final Object a() {
      return this.buildAppState();
   }

   private final BasicClearcutController buildAppState() {
      // Each wrapper's a() is invoked again on every build, in argument order; events becomes an
      // agi.a_2 through c_2.b instead of being resolved here.
      return newInstance(this.appProvider.a(), this.settingsProvider, this.prefsProvider, this.loggerProvider.a(), this.clockProvider.a(), c_2.b(this.eventsProvider), this.taskProvider.a(), this.processName.a(), this.sessionProvider, this.storeProvider.a(), this.cacheProvider.a());
   }
}
