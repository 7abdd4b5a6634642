/*
 * Builds TaskUpdate objects for a Dagger factory: get() takes one value from each of four
 * providers and passes them to the static provide(), which calls the TaskUpdate constructor. The
 * static create() builds the factory from the same four providers. The context and the coroutine
 * scope reach TaskUpdate as Supplier wrappers, so it gets accessors it can call later rather than
 * fixed values. Each get() asks all four providers again, so whether instances are shared between
 * results depends on how those providers are bound.
 */
package app.di3;

import javax.inject.Provider;
import android.content.Context;

import androidx.core.util.Supplier;

import app.dao.WorkOrderDao;
import app.di.session.TaskUpdateUseCase;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkClientFactory implements dagger.internal.Factory<TaskUpdate> {
  private final Provider<TaskUpdateUseCase> configProvider;

  private final Provider<WorkOrderDao> repositoryProvider;

  private final Provider<Supplier<Context>> contextProvider;

  private final Provider<Supplier<CoroutineScope>> executorProvider;

  /**
   * The constructor only stores the providers and calls none of them, so no dependency is built
   * until get() runs.
   */
  public NetworkClientFactory(
      Provider<TaskUpdateUseCase> configProvider,
      Provider<WorkOrderDao> repositoryProvider,
      Provider<Supplier<Context>> contextProvider,
      Provider<Supplier<CoroutineScope>> executorProvider) {
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public TaskUpdate get() {
    // The context and the executor are passed on as their Supplier wrappers, not as unwrapped values.
    return provide(configProvider.get(), repositoryProvider.get(), contextProvider.get(), executorProvider.get());
  }

  public static NetworkClientFactory create(
      Provider<TaskUpdateUseCase> configProvider,
      Provider<WorkOrderDao> repositoryProvider,
      Provider<Supplier<Context>> contextProvider,
      Provider<Supplier<CoroutineScope>> executorProvider) {
    return new NetworkClientFactory(configProvider, repositoryProvider, contextProvider, executorProvider);
  }

  /**
   * The static provide() skips the providers entirely, so a caller that already holds the four
   * values can build a TaskUpdate directly without a factory.
   */
  public static TaskUpdate provide(
      TaskUpdateUseCase config,
      WorkOrderDao repository,
      Supplier<Context> contextState,
      Supplier<CoroutineScope> executorState) {
    return new TaskUpdate(config, repository, contextState, executorState);
  }
}
