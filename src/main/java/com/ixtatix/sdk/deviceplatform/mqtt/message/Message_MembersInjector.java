/*
 * Dagger members injector that sets Message.executorService from a Provider when Message's
 * constructor asks the component to inject it. injectMembers takes a value from the provider on
 * each call and passes it to the static setter, which writes the package-private field directly.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Message_MembersInjector implements MembersInjector<Message> {
  private final Provider<MessageExecutorService> executorServiceProvider;

  public Message_MembersInjector(Provider<MessageExecutorService> executorServiceProvider) {
    this.executorServiceProvider = executorServiceProvider;
  }

  public static MembersInjector<Message> create(
      Provider<MessageExecutorService> executorServiceProvider) {
    return new Message_MembersInjector(executorServiceProvider);
  }

  @Override
  public void injectMembers(Message instance) {
    // Whether each Message gets the same executor service depends on how the provider is scoped.
    injectExecutorService(instance, executorServiceProvider.get());
  }

  public static void injectExecutorService(
      Message instance, MessageExecutorService executorService) {
    instance.executorService = executorService;
  }
}
