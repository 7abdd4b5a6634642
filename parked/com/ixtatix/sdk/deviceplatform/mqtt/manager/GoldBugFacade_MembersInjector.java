package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import providers.InstanceProvider;

import injectors.FieldInjector;

/**
 * Sets the facade's package-private manager fields, GoldBugManager first and then BrokerManager,
 * taking one instance from each provider per call.
 */
public final class GoldBugFacade_MembersInjector implements FieldInjector<GoldBugFacade> {
  private final InstanceProvider<GoldBugManager> mGoldBugManagerProvider;

  private final InstanceProvider<BrokerManager> mBrokerManagerProvider;

  public GoldBugFacade_MembersInjector(InstanceProvider<GoldBugManager> mGoldBugManagerProvider,
      InstanceProvider<BrokerManager> mBrokerManagerProvider) {
    this.mGoldBugManagerProvider = mGoldBugManagerProvider;
    this.mBrokerManagerProvider = mBrokerManagerProvider;
  }

  public static FieldInjector<GoldBugFacade> create(
      InstanceProvider<GoldBugManager> mGoldBugManagerProvider,
      InstanceProvider<BrokerManager> mBrokerManagerProvider) {
    return new GoldBugFacade_MembersInjector(mGoldBugManagerProvider, mBrokerManagerProvider);
  }

  @Override
  public void injectMembers(GoldBugFacade instance) {
    injectMGoldBugManager(instance, mGoldBugManagerProvider.get());
    injectMBrokerManager(instance, mBrokerManagerProvider.get());
  }

  public static void injectMBrokerManager(GoldBugFacade instance, BrokerManager mBrokerManager) {
    instance.mBrokerManager = mBrokerManager;
  }

  public static void injectMGoldBugManager(GoldBugFacade instance, GoldBugManager mGoldBugManager) {
    instance.mGoldBugManager = mGoldBugManager;
  }
}
