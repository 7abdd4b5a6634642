package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;

import gj.a_2;

/**
 * Sets LocationBatchPublishMessage's injected field from its provider.
 */
public final class LocationBatchPublishMessage_MembersInjector implements a_2<LocationBatchPublishMessage> {
  private final ak.a_2<MemoryPersistentManager> memoryPersistentManagerProvider;

  public LocationBatchPublishMessage_MembersInjector(ak.a_2<MemoryPersistentManager> memoryPersistentManagerProvider) {
    this.memoryPersistentManagerProvider = memoryPersistentManagerProvider;
  }

  public static a_2<LocationBatchPublishMessage> create(ak.a_2<MemoryPersistentManager> memoryPersistentManagerProvider) {
    return new LocationBatchPublishMessage_MembersInjector(memoryPersistentManagerProvider);
  }

  @Override
  public void injectMembers(LocationBatchPublishMessage instance) {
    // The provider is asked on every call, not cached here.
    injectMemoryPersistentManager(instance, memoryPersistentManagerProvider.get());
  }

  public static void injectMemoryPersistentManager(
      LocationBatchPublishMessage instance,
      MemoryPersistentManager memoryPersistentManager) {
    // The field is written directly, so it must stay non-private.
    instance.memoryPersistentManager = memoryPersistentManager;
  }
}
