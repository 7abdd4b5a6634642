/*
 * Builds a new NotificationSettingsModule on every call to a(), taking the config provider, config
 * holder, executor and request manager from the four providers given to create. Because the module
 * constructor sends a settings request, each call to a() also sends one request.
 */
package com.google.android.libraries.navigation.internal.notification.inject;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.request.RequestManager;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

import java.util.concurrent.Executor;

/**
 * Factory for {@link NotificationSettingsModule}.
 */
public final class NotificationSettingsModuleFactory implements f_2 {
  /**
   * Supplies the ConfigProvider; the order of the four providers in create and in the constructor
   * must match the order newModule expects.
   */
  private final a_2<ConfigProvider> clientProvider;
  private final a_2<ConfigHolder> holderProvider;
  private final a_2<Executor> executorProvider;
  private final a_2<RequestManager> managerProvider;

  private NotificationSettingsModuleFactory(
      a_2<ConfigProvider> clientProvider, a_2<ConfigHolder> holderProvider,
      a_2<Executor> executorProvider, a_2<RequestManager> managerProvider) {
    this.clientProvider = clientProvider;
    this.holderProvider = holderProvider;
    this.executorProvider = executorProvider;
    this.managerProvider = managerProvider;
  }

  public static NotificationSettingsModuleFactory create(a_2<ConfigProvider> clientProvider, a_2<ConfigHolder> holderProvider,
      a_2<Executor> executorProvider, a_2<RequestManager> managerProvider) {
    return new NotificationSettingsModuleFactory(
        clientProvider,
        holderProvider,
        executorProvider, 
        managerProvider); 
  }

  private static NotificationSettingsModule newModule(
      ConfigProvider configProvider, ConfigHolder holder, Executor executor, RequestManager manager) {
    return new NotificationSettingsModule(configProvider, holder, executor, manager);
  }

  /**
   * Each provider's a() is called once per build, in the order config, holder, executor, manager,
   * and the values go straight to the package-private module constructor.
   */
  private final NotificationSettingsModule buildModule() {
    return newModule(
        clientProvider.a(), 
        holderProvider.a(), 
        executorProvider.a(),
        managerProvider.a());
  }

  /**
   * Returns a distinct module each time; nothing is cached, so repeated calls repeat the settings
   * request.
   */
  @Override
  public final Object a() {
    return buildModule();
  }
}
