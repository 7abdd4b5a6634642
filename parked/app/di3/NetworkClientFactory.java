package app.di3;

import android.content.Context;

import androidx.core.util.j_2;

import app.dao.WorkOrderDao;
import app.di.session.TaskUpdateUseCase;
import vk.i0_2;

/**
 * Each get() builds a new TaskUpdate from freshly resolved providers.
 */
public final class NetworkClientFactory implements hj.d_2<TaskUpdate> {
  private final ak.a_2<TaskUpdateUseCase> configProvider;

  private final ak.a_2<WorkOrderDao> repositoryProvider;

  private final ak.a_2<j_2<Context>> contextProvider;

  private final ak.a_2<j_2<i0_2>> executorProvider;

  public NetworkClientFactory(
      ak.a_2<TaskUpdateUseCase> configProvider,
      ak.a_2<WorkOrderDao> repositoryProvider,
      ak.a_2<j_2<Context>> contextProvider,
      ak.a_2<j_2<i0_2>> executorProvider) {
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public TaskUpdate get() {
    // The context and the executor are passed on as their j_2 wrappers, not as unwrapped values.
    return provide(configProvider.get(), repositoryProvider.get(), contextProvider.get(), executorProvider.get());
  }

  public static NetworkClientFactory create(
      ak.a_2<TaskUpdateUseCase> configProvider,
      ak.a_2<WorkOrderDao> repositoryProvider,
      ak.a_2<j_2<Context>> contextProvider,
      ak.a_2<j_2<i0_2>> executorProvider) {
    return new NetworkClientFactory(configProvider, repositoryProvider, contextProvider, executorProvider);
  }

  public static TaskUpdate provide(
      TaskUpdateUseCase config,
      WorkOrderDao repository,
      j_2<Context> contextState,
      j_2<i0_2> executorState) {
    // The arguments follow TaskUpdate's constructor order: config, repository, context, executor.
    return new TaskUpdate(config, repository, contextState, executorState);
  }
}
