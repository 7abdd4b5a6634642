package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager;

import gj.a_2;

/**
 * Sets LocationPublishMessage's two injected fields from their providers.
 */
public final class LocationPublishMessage_MembersInjector implements a_2<LocationPublishMessage> {
  private final ak.a_2<MemoryPersistentManager> memoryPersistentManagerProvider;

  private final ak.a_2<GoldBugManager> goldBugManagerProvider;

  public LocationPublishMessage_MembersInjector(ak.a_2<MemoryPersistentManager> memoryPersistentManagerProvider, ak.a_2<GoldBugManager> goldBugManagerProvider) {
    this.memoryPersistentManagerProvider = memoryPersistentManagerProvider;
    this.goldBugManagerProvider = goldBugManagerProvider;
  }

  public static a_2<LocationPublishMessage> create(ak.a_2<MemoryPersistentManager> memoryPersistentManagerProvider, ak.a_2<GoldBugManager> goldBugManagerProvider) {
    return new LocationPublishMessage_MembersInjector(memoryPersistentManagerProvider, goldBugManagerProvider);
  }

  @Override
  public void injectMembers(LocationPublishMessage instance) {
    // The memory manager is set first, then the GoldBug manager. Each provider is asked on every
    // call.
    injectMemoryPersistentManager(instance, memoryPersistentManagerProvider.get());
    injectGoldBugManager(instance, goldBugManagerProvider.get());
  }

  public static void injectMemoryPersistentManager(LocationPublishMessage instance,
                                                   MemoryPersistentManager memoryPersistentManager) {
    // Direct field writes, so both fields must stay non-private for this same-package access.
    instance.memoryPersistentManager = memoryPersistentManager;
  }

  public static void injectGoldBugManager(LocationPublishMessage instance, GoldBugManager goldBugManager) {
    instance.goldBugManager = goldBugManager;
  }
}
