/*
 * Creates ClientInfoBuilder instances for dependency injection from three providers: the context,
 * the optional client config and the API key. The values are not stored; they are fetched at each
 * get.
 */
package com.google.android.libraries.navigation.internal.diagnostics;

import android.content.Context;

import com.google.android.libraries.navigation.internal.base.Optional;
import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.inject.Provider2;

public final class ClientInfoBuilderFactory implements Factory<ClientInfoBuilder> {

  private final Provider2<Context> contextProvider;
  private final Provider2<Optional<ClientConfig>> configProvider;
  private final Provider2<String> apiKeyProvider;

  private ClientInfoBuilderFactory(
      Provider2<Context> contextProvider,
      Provider2<Optional<ClientConfig>> configProvider,
      Provider2<String> apiKeyProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  public static ClientInfoBuilderFactory create(
      Provider2<Context> contextProvider,
      Provider2<Optional<ClientConfig>> configProvider,
      Provider2<String> apiKeyProvider) {
    return new ClientInfoBuilderFactory(contextProvider, configProvider, apiKeyProvider);
  }

  private static ClientInfoBuilder createBuilder(
      Context context, Optional<ClientConfig> clientConfig, String apiKey) {
    return new ClientInfoBuilder(context, clientConfig, apiKey);
  }

  @Override
  public ClientInfoBuilder get() {
    return createClientInfoBuilder();
  }

  private ClientInfoBuilder createClientInfoBuilder() {
    // Every call reads all three providers again and constructs a new builder. Each result
    // therefore repeats the constructor's work, including the form-factor lookup and creating a
    // new storage-stats reader, and its memoized disk total starts fresh.
    return createBuilder(contextProvider.get(), configProvider.get(), apiKeyProvider.get());
  }
}
