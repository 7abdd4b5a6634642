/*
 * Exposes a device boot count through a future that a startup task completes. init schedules
 * recordBootCount on the given executor for the phase when startup has fully completed, and that
 * task sets the future to an empty Optional. getBootCount never waits: before the task runs it
 * returns an empty Optional, and afterwards it returns the future's value.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import android.app.Application;

import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional;
import com.google.android.libraries.navigation.internal.clearcutapi.DeviceBootCount;
import com.google.android.libraries.navigation.internal.concurrent.Futures;
import com.google.android.libraries.navigation.internal.concurrent.ListenableFuture2;
import com.google.android.libraries.navigation.internal.concurrent.SettableFuture;
import com.google.android.libraries.navigation.internal.logging.Logger;
import com.google.android.libraries.navigation.internal.throwables.ThrowableUtil;
import com.google.android.libraries.navigation.internal.inject.Provider2;
import com.google.android.libraries.navigation.internal.startup.StartupTasks;
import com.google.android.libraries.navigation.internal.trace.Trace2;
import com.google.android.libraries.navigation.internal.trace.TraceSection;

import java.util.concurrent.Executor;

public class DeviceBootCounter implements DeviceBootCount {
   private static final Logger logger = Logger.forPath("com/google/android/libraries/navigation/internal/py/ab");
   /**
    * Completed only by recordBootCount; until then getBootCount reports absent.
    */
   private final SettableFuture<Optional<Integer>> bootCount = new SettableFuture<>();

   DeviceBootCounter() {
      super();
   }

   /**
    * Until this is called and the scheduled task runs, the boot count stays absent.
    */
   final void init(Application application, Provider2<Optional<Object>> provider, Executor executor, StartupTasks startup) {
      TraceSection trace = Trace2.begin("DeviceBootCountImpl.init");

      try {
         startup.schedule(new Runnable() {
            public final void run() {
               DeviceBootCounter.this.recordBootCount(application, provider);
            }
         }, executor, StartupTasks.Phase.ON_STARTUP_FULLY_COMPLETE);
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   private void recordBootCount(Application application, Provider2<Optional<Object>> provider) {
      TraceSection trace = Trace2.begin("DeviceBootCountImpl.bootCountTask");

      try {
         // The same EmptyOptional instance that absentCount returns, so callers get the same value
         // before and after completion.
         this.bootCount.set(EmptyOptional.INSTANCE);
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

   }

   /**
    * Reads a future that is already done without waiting; getBootCount only calls this after
    * isDone returns true.
    */
   private static Optional<Integer> resultOf(ListenableFuture2<Optional<Integer>> future) {
      TraceSection trace = Trace2.begin("DeviceBootCountImpl.getDone");

      Optional result;
      try {
         result = Futures.getDone(future);
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

      return result;
   }

   @Override
   public final Optional<Integer> getBootCount() {
      // Checking isDone first keeps getDone, which is meant for completed futures, from being
      // called on a pending one.
      return this.bootCount.isDone() ? resultOf(this.bootCount) : absentCount();
   }

   /**
    * Traced separately so that reads made before the startup task completes show up in traces as
    * getAbsent.
    */
   private static Optional<Integer> absentCount() {
      TraceSection trace = Trace2.begin("DeviceBootCountImpl.getAbsent");

      EmptyOptional absent;
      try {
         absent = EmptyOptional.INSTANCE;
      } catch (Throwable e) {
         if (trace != null) {
            try {
               trace.close();
            } catch (Throwable suppressed) {
               ThrowableUtil.addSuppressed(e, suppressed);
            }
         }

         throw e;
      }

      if (trace != null) {
         trace.close();
      }

      return absent;
   }
}
