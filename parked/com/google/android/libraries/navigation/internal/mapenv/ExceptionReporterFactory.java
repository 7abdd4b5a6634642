/*
 * Supplies ExceptionReporterImpl instances through the Factory get method, built from eight
 * Provider2 sources. create only stores the providers, and nothing is fetched from them until get
 * is called. Each get goes through createReporter, which fetches the Application and ProcessInfo
 * at once and wraps the other six providers with ProviderHelper.lazy. newReporter then passes all
 * eight to the ExceptionReporterImpl constructor in its parameter order. No reporter is kept
 * between calls, so every get returns a new instance.
 */
package com.google.android.libraries.navigation.internal.mapenv;

import android.app.Application;

import com.google.android.libraries.navigation.internal.accountstore.AccountStore;
import com.google.android.libraries.navigation.internal.automotive.CarState;
import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.factories.Factory;
import com.google.android.libraries.navigation.internal.factories.ProviderHelper;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.providers.Provider2;
import com.google.android.libraries.navigation.internal.session.RouteCallback;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.support.ProcessInfo;

public final class ExceptionReporterFactory implements Factory {

  private final Provider2<Application> application;
  private final Provider2<FeedbackHelper> feedbackHelper;
  /**
   * Each field's role follows its type parameter rather than its name. This one supplies the
   * AccountStore, which ExceptionReporterImpl receives as accountStoreProvider.
   */
  private final Provider2<AccountStore> exceptionReporterFactory;
  private final Provider2<ClearcutController> navigationFeedback;
  private final Provider2<RouteCallback> clientConfig;
  private final Provider2<CarState> accountProvider;
  /**
   * Supplies the ProcessInfo. Unlike the ConfigProvider, CarState and other providers, it is
   * resolved with get each time a reporter is built instead of being wrapped lazily.
   */
  private final Provider2<ProcessInfo> configProvider;
  private final Provider2<ConfigProvider> mapEnvironment;

  /**
   * Private, so instances come only from create.
   */
  private ExceptionReporterFactory(
      Provider2<Application> application,
      Provider2<FeedbackHelper> feedbackHelper,
      Provider2<AccountStore> exceptionReporterFactory,
      Provider2<ClearcutController> navigationFeedback,
      Provider2<RouteCallback> clientConfig,
      Provider2<CarState> accountProvider,
      Provider2<ProcessInfo> configProvider,
      Provider2<ConfigProvider> mapEnvironment) {
    this.application = application;
    this.feedbackHelper = feedbackHelper;
    this.exceptionReporterFactory = exceptionReporterFactory;
    this.navigationFeedback = navigationFeedback;
    this.clientConfig = clientConfig;
    this.accountProvider = accountProvider;
    this.configProvider = configProvider;
    this.mapEnvironment = mapEnvironment;
  }

  /**
   * Creates a new instance from the provided parameters.
   *
   * @param application a {@link Provider2} of {@link Application}
   * @param feedbackHelper a {@link Provider2} of {@link FeedbackHelper}
   * @param exceptionReporterFactory a {@link Provider2} of {@link AccountStore}
   * @param navigationFeedback a {@link Provider2} of {@link ClearcutController}
   * @param clientConfig a {@link Provider2} of {@link RouteCallback}
   * @param accountProvider a {@link Provider2} of {@link CarState}
   * @param configProvider a {@link Provider2} of {@link ProcessInfo}
   * @param mapEnvironment a {@link Provider2} of {@link ConfigProvider}
   */
  public static ExceptionReporterFactory create(
      Provider2<Application> application,
      Provider2<FeedbackHelper> feedbackHelper,
      Provider2<AccountStore> exceptionReporterFactory,
      Provider2<ClearcutController> navigationFeedback,
      Provider2<RouteCallback> clientConfig,
      Provider2<CarState> accountProvider,
      Provider2<ProcessInfo> configProvider,
      Provider2<ConfigProvider> mapEnvironment) {
    // Arguments keep the constructor's order. All eight Provider2 type arguments differ, so
    // swapping two would not compile.
    return new ExceptionReporterFactory(application,
        feedbackHelper,
        exceptionReporterFactory,
        navigationFeedback,
        clientConfig,
        accountProvider,
        configProvider,
        mapEnvironment);
  }

  /**
   * The return type is Object to fit Factory. Callers actually get a freshly built
   * ExceptionReporterImpl on every call.
   */
  @Override
  public final Object get() {
    return createReporter();
  }

  /**
   * Application and ProcessInfo are fetched here, so an exception from either provider's get
   * propagates out of get. The remaining six are handed over as LazyProvider wrappers made by
   * ProviderHelper.lazy.
   */
  private final ExceptionReporterImpl createReporter() {
    return newReporter(
        application.get(),
        ProviderHelper.lazy(feedbackHelper),
        ProviderHelper.lazy(exceptionReporterFactory),
        ProviderHelper.lazy(navigationFeedback),
        ProviderHelper.lazy(clientConfig),
        ProviderHelper.lazy(accountProvider),
        configProvider.get(),
        ProviderHelper.lazy(mapEnvironment));
  }

  /**
   * Only forwards the values. The parameter names mirror the fields, so configProvider carries the
   * ProcessInfo and mapEnvironment the ConfigProvider wrapper.
   */
  private static ExceptionReporterImpl newReporter(
      Application application,
      LazyProvider<FeedbackHelper> feedbackHelper,
      LazyProvider<AccountStore> exceptionReporterFactory,
      LazyProvider<ClearcutController> navigationFeedback,
      LazyProvider<RouteCallback> clientConfig,
      LazyProvider<CarState> accountProvider,
      ProcessInfo configProvider,
      LazyProvider<ConfigProvider> mapEnvironment) {
    return new ExceptionReporterImpl(application,
        feedbackHelper,
        exceptionReporterFactory,
        navigationFeedback,
        clientConfig,
        accountProvider,
        configProvider,
        mapEnvironment);
  }
}
