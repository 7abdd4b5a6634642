package com.google.android.libraries.navigation.internal.yc;

/**
 * Its get() never calls the wrapped provider, so the value is only built when a consumer calls it.
 */
final class OptionalProvider<T> implements javax.inject.Provider {
  private final javax.inject.Provider<T> provider;

  private OptionalProvider(javax.inject.Provider<T> provider) {
    this.provider = dagger.internal.Preconditions.checkNotNull(provider);
  }

  static <T> javax.inject.Provider<com.google.common.base.Optional<javax.inject.Provider<T>>> create(javax.inject.Provider<T> provider) {
    return new OptionalProvider<>(provider);
  }

  // Wraps the provider itself, not its value.
  @Override
  public Object get() {
    return com.google.common.base.Optional.of(provider);
  }
}
