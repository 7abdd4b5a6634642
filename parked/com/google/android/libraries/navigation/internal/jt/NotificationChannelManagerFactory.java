/*
 * Supplies NotificationChannelManager instances. create stores two providers, and each a() call
 * reads the Application and ChannelConfigSource from them and builds a brand-new manager. Because
 * managers are not reused, the channelsInitialized guard inside a manager does not carry over from
 * one a() call to the next.
 */
package com.google.android.libraries.navigation.internal.jt;

import android.app.Application;

import com.google.android.libraries.navigation.internal.notificationchannel.ChannelConfigSource;

/**
 * A factory which provides instances of {@link NotificationChannelManager}.
 */
public final class NotificationChannelManagerFactory implements com.google.android.libraries.navigation.internal.agm.f_2 
{

  /**
   * Both providers are read on every provide call and not at construction, so values are fetched
   * only when a manager is requested.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<ChannelConfigSource> configProvider;

  private NotificationChannelManagerFactory(com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider,
                                            com.google.android.libraries.navigation.internal.ahm.a_2<ChannelConfigSource> configProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  /**
   * The only way to build the factory, since the constructor is private.
   */
  public static NotificationChannelManagerFactory create(com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider,
                                                         com.google.android.libraries.navigation.internal.ahm.a_2<ChannelConfigSource> configProvider) {
    return new NotificationChannelManagerFactory(applicationProvider, configProvider);
  }

  private static NotificationChannelManager newChannelManager(Application application,
                                                              ChannelConfigSource notificationConfig
                                                              ) {
    return new NotificationChannelManager(application, notificationConfig);
  }

  /**
   * Provides an instance of {@link NotificationChannelManager}.
   *
   * <p>This method will return a new object each time it is called.
   */
  @Override
  public final NotificationChannelManager a() {
    return provide();
  }
  /**
   * Resolves the application provider first, then the config provider, and passes both to the
   * manager's constructor.
   */
  private NotificationChannelManager provide() {
    return newChannelManager(this.applicationProvider.a(), this.configProvider.a());
  }

}
