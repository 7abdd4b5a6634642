/*
 * Builds a TaskRepositoryImpl from five injected dependencies. get() takes one value from each
 * provider at call time and hands them in order to the static provideInstance, which only calls
 * the constructor. create() wraps the providers in a factory, and nothing is cached, so each get()
 * yields a new repository.
 */
package app.di3;

import javax.inject.Provider;
import androidx.core.util.Supplier;

import app.dao.WorkOrderDao;
import app.metrics.WorkOrderAnalytics;
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

public final class LocationTrackerFactory implements dagger.internal.Factory<TaskRepositoryImpl> {
  private final Provider<WorkOrderDao> repositoryProvider;

  private final Provider<TaskUpdate> settingsProvider;

  private final Provider<CustomLocationProvider> locationProvider;

  private final Provider<WorkOrderAnalytics> analyticsProvider;

  /**
   * The Supplier object itself is passed to the repository constructor, and no float value is read
   * in this factory.
   */
  private final Provider<Supplier<Float>> thresholdProvider;

  public LocationTrackerFactory(
      Provider<WorkOrderDao> repositoryProvider,
      Provider<TaskUpdate> settingsProvider,
      Provider<CustomLocationProvider> locationProvider,
      Provider<WorkOrderAnalytics> analyticsProvider,
      Provider<Supplier<Float>> thresholdProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.locationProvider = locationProvider;
    this.analyticsProvider = analyticsProvider;
    this.thresholdProvider = thresholdProvider;
  }

  @Override
  public TaskRepositoryImpl get() {
    // The providers are resolved in the constructor's argument order, and each call here resolves
    // all five again.
    return provideInstance(repositoryProvider.get(), settingsProvider.get(), locationProvider.get(), analyticsProvider.get(), thresholdProvider.get());
  }

  public static LocationTrackerFactory create(
      Provider<WorkOrderDao> repositoryProvider,
      Provider<TaskUpdate> settingsProvider,
      Provider<CustomLocationProvider> locationProvider,
      Provider<WorkOrderAnalytics> analyticsProvider,
      Provider<Supplier<Float>> thresholdProvider) {
    return new LocationTrackerFactory(repositoryProvider, settingsProvider, locationProvider, analyticsProvider, thresholdProvider);
  }

  /**
   * Static, so code that already holds the dependencies can build a repository without going
   * through providers.
   */
  public static TaskRepositoryImpl provideInstance(
      WorkOrderDao repository,
      TaskUpdate settings,
      CustomLocationProvider locationProvider,
      WorkOrderAnalytics analytics,
      Supplier<Float> thresholdState) {
    return new TaskRepositoryImpl(repository, settings, locationProvider, analytics, thresholdState);
  }
}
