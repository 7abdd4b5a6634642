/*
 * Implements ExceptionReporter by delegating to a CrashReporterImpl and, for crashes, also
 * notifying a RouteCallback and a ClearcutController. The constructor builds one ReporterHooks
 * object that serves CrashReporterImpl as both its session-id provider and its report sink. Those
 * hooks supply the account name and add process, automotive and account details to log requests.
 * reportNonFatal and registerStateProvider only forward. reportCrash forwards first and then runs
 * the two extra notifications, each guarded so that neither can throw out of it.
 */
package com.google.android.libraries.navigation.internal.mapenv;

import android.app.Application;

import com.google.android.libraries.navigation.internal.accounts.GmmAccount;
import com.google.android.libraries.navigation.internal.accountstore.AccountStore;
import com.google.android.libraries.navigation.internal.automotive.CarState;
import com.google.android.libraries.navigation.internal.base.Strings;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.md.ExceptionReporter;
import com.google.android.libraries.navigation.internal.md.StateSupplier;
import com.google.android.libraries.navigation.internal.feedback.LogRequest;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.projection.ProjectionInfo;
import com.google.android.libraries.navigation.internal.session.RouteCallback;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.support.ProcessInfo;
import com.google.android.libraries.navigation.internal.tracing.Trace2;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;

/** Allows Maps Environment to report exceptions to Clearcut. */
public class ExceptionReporterImpl implements ExceptionReporter {

  private final LazyProvider<RouteCallback> routeCallbackProvider;
  private final CrashReporterImpl reporter;

  ExceptionReporterImpl(
      Application application,
      LazyProvider<FeedbackHelper> feedbackHelper,
      LazyProvider<AccountStore> accountStoreProvider,
      LazyProvider<ClearcutController> crashReportingFactory,
      LazyProvider<RouteCallback> routeCallbackProvider,
      LazyProvider<CarState> cbProvider,
      ProcessInfo processInfo,
      LazyProvider<ConfigProvider> configProvider) {
    // The trace section is closed when the block exits, including when a constructor call inside
    // it throws.
    try (TraceSection ignored =
        Trace2.beginSection("MapEnvironmentImpl - create ExceptionReporterGCoreImpl")) {
      // Both variables refer to the same ReporterHooks instance, since that class implements both
      // SessionIdProvider and ReportSink.
      ReporterHooks sessionIdProvider;
      ReporterHooks reportSink =
          sessionIdProvider =
              new ReporterHooks(accountStoreProvider,
                  new ProcessStateReporter(processInfo),
                  cbProvider);

      reporter = new CrashReporterImpl(application,
          feedbackHelper,
          configProvider,
          sessionIdProvider,
          reportSink);
      // crashReportingFactory is declared further down, but as a final field it must still be
      // assigned in this constructor.
      this.crashReportingFactory = crashReportingFactory;
      this.routeCallbackProvider = routeCallbackProvider;
    }
  }

  public static final Logger2 LOGGER =
      Logger2.create("com/google/android/libraries/navigation/internal/mc/a");

  private final LazyProvider<ClearcutController> crashReportingFactory;

  /** Helper calls to the clearcut logger for crash events. */
  private void reportFatalException(Throwable throwable) {
    try (TraceSection ignored =
        Trace2.beginSection("ExceptionReporterGCoreImpl.reportFatalException")) {
      // Each call sits in its own try that swallows any Throwable. A failure in the RouteCallback
      // still lets the Clearcut crash log run, and nothing thrown here escapes reportCrash.
      try {
        routeCallbackProvider.get().onThrowable(throwable, true);
      } catch (Throwable e) {
      }

      try {
        // The first argument is true only for an OutOfMemoryError: an OutOfMemoryError passes
        // true, while a NullPointerException passes false.
        crashReportingFactory
            .get()
            .logCrash(throwable instanceof OutOfMemoryError, throwable);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public final void reportNonFatal(Throwable throwable) {
    reporter.reportNonFatal(throwable);
  }

  @Override
  public final void reportCrash(Throwable throwable) {
    // CrashReporterImpl receives the crash first, and the route callback and Clearcut logging
    // follow it.
    reporter.reportCrash(throwable);
    reportFatalException(throwable);
  }

  @Override
  public final void registerStateProvider(String type, StateSupplier stateSupplier) {
    reporter.registerStateProvider(type, stateSupplier);
  }

  /**
   * Reads AccountStore and CarState through their LazyProvider fields on every call. Process
   * details come from a ProcessStateReporter built around the ProcessInfo.
   */
  private static class ReporterHooks implements CrashReporterImpl.SessionIdProvider,
      CrashReporterImpl.ReportSink {
    private final LazyProvider<AccountStore> accountStoreProvider;
    private final ProcessStateReporter processStateReporter;
    private final LazyProvider<CarState> cbProvider;

    ReporterHooks(LazyProvider<AccountStore> accountStoreProvider,
        ProcessStateReporter processStateReporter,
        LazyProvider<CarState> cbProvider) {
      this.accountStoreProvider = accountStoreProvider;
      this.processStateReporter = processStateReporter;
      this.cbProvider = cbProvider;
    }

    @Override
    public final String getAccountName() {
      // Returns "anonymous" when the current account is not a Google account or its Google name is
      // null or empty. Otherwise it returns that name.
      String accountName = accountStoreProvider.get().getCurrentAccount().getGoogleName();
      if (!accountStoreProvider.get().getCurrentAccount().isGoogle()
          || Strings.isNullOrEmpty(accountName)) {
        return "anonymous";
      }
      return accountName;
    }

    @Override
    public void populateLogRequest(LogRequest logRequest, boolean populateVensStateInformation) {
      // Process state is added only when the caller passes true.
      if (populateVensStateInformation) {
        processStateReporter.addProcessState(logRequest);
      }

      String platformExtra = null;
      ProjectionInfo e = cbProvider.get().projection;
      if (e != null) {
        // Mode 1 becomes ANDROID_AUTO_PROJECTED and mode 2 becomes ANDROID_AUTO_PHONE_SCREEN. A
        // null projection or any other mode leaves platformExtra null, so no automotive_platform
        // extra is written.
        switch (e.mode) {
          case 1:
            platformExtra = "ANDROID_AUTO_PROJECTED";
            break;
          case 2:
            platformExtra = "ANDROID_AUTO_PHONE_SCREEN";
            break;
        }
      }
      if (platformExtra != null) {
        logRequest.addExtra("automotive_platform", platformExtra, true);
      }


      // account_type is added on every call, using name() of the kind that GmmAccount.kindOf
      // returns for the current account.
      String accountType =
          GmmAccount.kindOf(accountStoreProvider.get().getCurrentAccount()).name();
      logRequest.addExtra("account_type", accountType, true);
    }
  }
}
