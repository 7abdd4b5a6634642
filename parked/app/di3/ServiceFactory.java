package app.di3;

import app.di.session.TaskUpdateApi;
import tn.t_2;

public final class ServiceFactory implements hj.d_2<TaskUpdateApi> {
  private final TaskApiModule module;

  private final ak.a_2<t_2> serviceProvider;

  public ServiceFactory(TaskApiModule module, ak.a_2<t_2> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TaskUpdateApi get() {
    // The gateway is resolved and the module is called on every get().
    return provideService(module, serviceProvider.get());
  }

  public static ServiceFactory create(TaskApiModule module, ak.a_2<t_2> serviceProvider) {
    return new ServiceFactory(module, serviceProvider);
  }

  public static TaskUpdateApi provideService(TaskApiModule module, t_2 serviceGateway) {
    // The module's result passes through hj.h_2.c before it is returned.
    return hj.h_2.c(module.createTaskUpdateApi(serviceGateway));
  }
}
