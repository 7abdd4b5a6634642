/*
 * Wraps AppModule.provideSharedDependency as a Factory of WorkOrderAnalytics. get() calls the
 * static provideSession, which rejects a null result, and nothing is cached here, so each get()
 * asks the module again.
 */
package app.di;

import app.metrics.WorkOrderAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSessionFactory implements Factory<WorkOrderAnalytics> {
  private final AppModule module;

  public ProvideSessionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WorkOrderAnalytics get() {
    return provideSession(module);
  }

  public static ProvideSessionFactory create(AppModule module) {
    return new ProvideSessionFactory(module);
  }

  public static WorkOrderAnalytics provideSession(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedDependency());
  }
}
