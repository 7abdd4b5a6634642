/*
 * Supplies LocationBatchPublishMessage with its MemoryPersistentManager: on each call,
 * injectMembers obtains one from the provider and assigns it to the package-private field through
 * the static helper.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationBatchPublishMessage_MembersInjector implements MembersInjector<LocationBatchPublishMessage> {
  private final Provider<MemoryPersistentManager> memoryPersistentManagerProvider;

  public LocationBatchPublishMessage_MembersInjector(Provider<MemoryPersistentManager> memoryPersistentManagerProvider) {
    this.memoryPersistentManagerProvider = memoryPersistentManagerProvider;
  }

  public static MembersInjector<LocationBatchPublishMessage> create(Provider<MemoryPersistentManager> memoryPersistentManagerProvider) {
    return new LocationBatchPublishMessage_MembersInjector(memoryPersistentManagerProvider);
  }

  @Override
  public void injectMembers(LocationBatchPublishMessage instance) {
    // Calls get on the provider for each injection, so whether a shared or a new instance arrives
    // depends on the provider's binding.
    injectMemoryPersistentManager(instance, memoryPersistentManagerProvider.get());
  }

  public static void injectMemoryPersistentManager(
      LocationBatchPublishMessage instance,
      MemoryPersistentManager memoryPersistentManager) {
    instance.memoryPersistentManager = memoryPersistentManager;
  }
}
