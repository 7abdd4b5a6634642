package app.di3;

import androidx.core.util.j_2;

import app.dao.WorkOrderDao;
import app.metrics.WorkOrderAnalytics;
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider;

/**
 * Each get() builds a new TaskRepositoryImpl. Every provider is resolved at call time, not when
 * the factory is constructed.
 */
public final class LocationTrackerFactory implements hj.d_2<TaskRepositoryImpl> {
  private final ak.a_2<WorkOrderDao> repositoryProvider;

  private final ak.a_2<TaskUpdate> settingsProvider;

  private final ak.a_2<CustomLocationProvider> locationProvider;

  private final ak.a_2<WorkOrderAnalytics> analyticsProvider;

  private final ak.a_2<j_2<Float>> thresholdProvider;

  public LocationTrackerFactory(
      ak.a_2<WorkOrderDao> repositoryProvider,
      ak.a_2<TaskUpdate> settingsProvider,
      ak.a_2<CustomLocationProvider> locationProvider,
      ak.a_2<WorkOrderAnalytics> analyticsProvider,
      ak.a_2<j_2<Float>> thresholdProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.locationProvider = locationProvider;
    this.analyticsProvider = analyticsProvider;
    this.thresholdProvider = thresholdProvider;
  }

  @Override
  public TaskRepositoryImpl get() {
    // The arguments are passed in the same order as provideInstance's parameters. A mismatched
    // order for same-typed values would compile silently.
    return provideInstance(repositoryProvider.get(), settingsProvider.get(), locationProvider.get(), analyticsProvider.get(), thresholdProvider.get());
  }

  public static LocationTrackerFactory create(
      ak.a_2<WorkOrderDao> repositoryProvider,
      ak.a_2<TaskUpdate> settingsProvider,
      ak.a_2<CustomLocationProvider> locationProvider,
      ak.a_2<WorkOrderAnalytics> analyticsProvider,
      ak.a_2<j_2<Float>> thresholdProvider) {
    return new LocationTrackerFactory(repositoryProvider, settingsProvider, locationProvider, analyticsProvider, thresholdProvider);
  }

  /**
   * This is static so callers that already hold resolved dependencies can build the repository
   * without a factory instance.
   */
  public static TaskRepositoryImpl provideInstance(
      WorkOrderDao repository,
      TaskUpdate settings,
      CustomLocationProvider locationProvider,
      WorkOrderAnalytics analytics,
      j_2<Float> thresholdState) {
    return new TaskRepositoryImpl(repository, settings, locationProvider, analytics, thresholdState);
  }
}
