/*
 * Supplies LocationPublishMessage with its two dependencies. injectMembers takes a
 * MemoryPersistentManager and a GoldBugManager from their providers and assigns them to the
 * package-private fields through the static helpers. Each static helper can also be called on its
 * own to set a single field.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationPublishMessage_MembersInjector implements MembersInjector<LocationPublishMessage> {
  private final Provider<MemoryPersistentManager> memoryPersistentManagerProvider;

  private final Provider<GoldBugManager> goldBugManagerProvider;

  public LocationPublishMessage_MembersInjector(Provider<MemoryPersistentManager> memoryPersistentManagerProvider, Provider<GoldBugManager> goldBugManagerProvider) {
    this.memoryPersistentManagerProvider = memoryPersistentManagerProvider;
    this.goldBugManagerProvider = goldBugManagerProvider;
  }

  public static MembersInjector<LocationPublishMessage> create(Provider<MemoryPersistentManager> memoryPersistentManagerProvider, Provider<GoldBugManager> goldBugManagerProvider) {
    return new LocationPublishMessage_MembersInjector(memoryPersistentManagerProvider, goldBugManagerProvider);
  }

  @Override
  public void injectMembers(LocationPublishMessage instance) {
    // The buffer manager is set first, then the connection manager; each injection calls get on
    // both providers, so which instances arrive depends on their bindings.
    injectMemoryPersistentManager(instance, memoryPersistentManagerProvider.get());
    injectGoldBugManager(instance, goldBugManagerProvider.get());
  }

  public static void injectMemoryPersistentManager(LocationPublishMessage instance,
                                                   MemoryPersistentManager memoryPersistentManager) {
    instance.memoryPersistentManager = memoryPersistentManager;
  }

  public static void injectGoldBugManager(LocationPublishMessage instance, GoldBugManager goldBugManager) {
    instance.goldBugManager = goldBugManager;
  }
}
