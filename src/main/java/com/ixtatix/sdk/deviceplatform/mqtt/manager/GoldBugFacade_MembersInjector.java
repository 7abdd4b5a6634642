/*
 * Dagger MembersInjector that fills the two package-private manager fields of GoldBugFacade, each
 * from its own provider. injectMembers sets mGoldBugManager first and then mBrokerManager.
 * GoldBugFacade's constructor calls methods on both right after it injects itself, so both must be
 * set by then. The static inject methods do single assignments for callers that already hold an
 * instance.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GoldBugFacade_MembersInjector implements MembersInjector<GoldBugFacade> {
  private final Provider<GoldBugManager> mGoldBugManagerProvider;

  private final Provider<BrokerManager> mBrokerManagerProvider;

  public GoldBugFacade_MembersInjector(Provider<GoldBugManager> mGoldBugManagerProvider,
      Provider<BrokerManager> mBrokerManagerProvider) {
    this.mGoldBugManagerProvider = mGoldBugManagerProvider;
    this.mBrokerManagerProvider = mBrokerManagerProvider;
  }

  public static MembersInjector<GoldBugFacade> create(
      Provider<GoldBugManager> mGoldBugManagerProvider,
      Provider<BrokerManager> mBrokerManagerProvider) {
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
