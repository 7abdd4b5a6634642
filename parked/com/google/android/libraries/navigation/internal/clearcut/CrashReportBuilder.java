/*
 * Fills crash report messages, built through d_2.a_2.c_2, with device info, an opt-in flag, the
 * recovery store's client state and crash-loop counts. When the session allows it, a converted
 * exception is added as well. register must run first so that config updates can set deviceInfo;
 * until one arrives, that field is left out. attachException adds the exception and then defers to
 * fillReport, which gathers the flag and store state for fillFields, where each value is written
 * only if present.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.app.Application;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.abm.bg_2;
import com.google.android.libraries.navigation.internal.abm.bl_2;
import com.google.android.libraries.navigation.internal.abm.i_2;
import com.google.android.libraries.navigation.internal.abm.m_2;
import com.google.android.libraries.navigation.internal.abm.n_2;
import com.google.android.libraries.navigation.internal.abo.d_2;
import com.google.android.libraries.navigation.internal.abw.x_2;
import com.google.android.libraries.navigation.internal.proto.bn_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.settings3.e_2;
import com.google.android.libraries.navigation.internal.settings3.j_2;
import com.google.android.libraries.navigation.internal.my.b_2;
import com.google.android.libraries.navigation.internal.support.t_2;

import java.util.Map;

public final class CrashReportBuilder {
   /**
    * Null until the first non-null config reaches applyConfig; not final because the registered
    * callback replaces it on each update.
    */
   private i_2 deviceInfo;
   private final t_2 flags;
   private final Application appContext;
   private final j_2 clientInfo;
   private final com.google.android.libraries.navigation.internal.agi.a_2<bn_2> sessionProvider;
   private final b_2 recoveryStore;

   CrashReportBuilder(Application appContext, j_2 clientInfo, b_2 recoveryStore, t_2 flags, com.google.android.libraries.navigation.internal.agi.a_2<bn_2> sessionProvider) {
      this.appContext = appContext;
      this.clientInfo = clientInfo;
      this.recoveryStore = recoveryStore;
      this.flags = flags;
      this.sessionProvider = sessionProvider;
   }

   // Keeps the device info in step with each new client state.
   final void register() {
      this.clientInfo.a().b(state -> this.applyConfig(state.d()), x_2.INSTANCE);
   }

   /**
    * A null config keeps the previous device info; a config whose y is null stores the default
    * i_2.a, so from then on fillFields always writes device info.
    */
   private final void applyConfig(e_2 config) {
      if (config != null) {
         i_2 info = config.m().y;
         this.deviceInfo = info == null ? i_2.a : info;
      }

   }

   public final d_2.a_2.c_2 attachException(d_2.a_2.c_2 builder, Throwable throwable) {
      // Both must hold: the session's k flag is true and a throwable is given; otherwise the
      // builder goes straight to fillReport with no exception attached.
      if (this.sessionProvider.a().k && throwable != null) {
         bl_2.c_2 exception = (bl_2.c_2) (av) ThrowableConverter.convert(throwable).t();
         // Copy the message before changing it if it was already built.
         if (builder.c) {
            builder.p();
            builder.c = false;
         }

         d_2.a_2 report = (d_2.a_2) builder.b;
         // getClass() throws NullPointerException if the conversion produced null, so a null is
         // never stored in E.
         exception.getClass();
         report.E = exception;
         report.c |= 64;
      }

      return this.fillReport(builder);
   }

   public final d_2.a_2.c_2 fillReport(d_2.a_2.c_2 builder) {
      com.google.android.libraries.navigation.internal.aat.b_2 absent = com.google.android.libraries.navigation.internal.aat.b_2.a;

      ap foreground;
      try {
         // If reading the flag throws t_2.a_2, the opt-in value becomes absent and fillFields
         // leaves r unset.
         foreground = ap.b(Boolean.valueOf(this.flags.a()));
      } catch (t_2.a_2 e) {
         foreground = absent;
      }

      // The same absent value is passed as the process name, so on this path D and bit 32 of c are
      // never written.
      return this.fillFields(builder, foreground, absent, this.recoveryStore.a);
   }

   private final d_2.a_2.c_2 fillFields(d_2.a_2.c_2 builder, ap<Boolean> optedIn, ap<String> processName, bg_2 clientState) {
      i_2 info = this.deviceInfo;
      if (info != null) {
         // The check repeats before every write; after the first write in a call leaves c false,
         // the later checks skip p().
         if (builder.c) {
            builder.p();
            builder.c = false;
         }

         d_2.a_2 report = (d_2.a_2) builder.b;
         info.getClass();
         report.u = info;
         report.b |= 65536;
      }

      if (optedIn.a()) {
         boolean optedInValue = optedIn.b().booleanValue();
         if (builder.c) {
            builder.p();
            builder.c = false;
         }

         d_2.a_2 report = (d_2.a_2) builder.b;
         report.b |= 8192;
         report.r = optedInValue;
      }

      if (processName.a()) {
         String name = processName.b();
         if (builder.c) {
            builder.p();
            builder.c = false;
         }

         d_2.a_2 report = (d_2.a_2) builder.b;
         name.getClass();
         report.c |= 32;
         report.D = name;
      }

      if (clientState != null) {
         if (builder.c) {
            builder.p();
            builder.c = false;
         }

         d_2.a_2 report = (d_2.a_2) builder.b;
         report.C = clientState;
         report.b |= 16777216;
      }

      // Counts are read from the app context on every call. An empty map skips the section, but a
      // map whose counts are all zero still attaches an empty summary.
      Map<com.google.android.apps.gmm.recovery.crashloop.a_2.a_3, Integer> counts = com.google.android.apps.gmm.recovery.crashloop.a_2.a(this.appContext);
      if (!counts.isEmpty()) {
         n_2.a_2 summary = (n_2.a_2) n_2.b.s();

         for (Map.Entry<com.google.android.apps.gmm.recovery.crashloop.a_2.a_3, Integer> entry : counts.entrySet()) {
            // Only crash loops that actually happened are reported.
            if (entry.getValue().intValue() > 0) {
               // Example: {kindA=3, kindB=0} yields one m_2 with c set to kindA's d code (bit 2)
               // and b = 3 (bit 1); kindB is dropped.
               av.a_2 countBuilder = (m_2.b_2) m_2.d.s();
               m_2.a_2 kind = entry.getKey().d;
               if (countBuilder.c) {
                  countBuilder.p();
                  countBuilder.c = false;
               }

               m_2 withKind = (m_2) countBuilder.b;
               withKind.c = kind.d;
               withKind.a |= 2;
               int count = entry.getValue().intValue();
               if (countBuilder.c) {
                  countBuilder.p();
                  countBuilder.c = false;
               }

               m_2 withCount = (m_2) countBuilder.b;
               withCount.a |= 1;
               withCount.b = count;
               summary.a((m_2) (av) countBuilder.t());
            }
         }

         n_2 crashLoops = (n_2) (av) summary.t();
         if (builder.c) {
            builder.p();
            builder.c = false;
         }

         d_2.a_2 report = (d_2.a_2) builder.b;
         crashLoops.getClass();
         report.z = crashLoops;
         report.b |= 1048576;
      }

      return builder;
   }
}
