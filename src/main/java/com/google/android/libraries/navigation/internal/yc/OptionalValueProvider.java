package com.google.android.libraries.navigation.internal.yc;

/**
 * Unlike OptionalProvider, this calls the wrapped provider on every get(), so each call resolves the
 * value again.
 */
final class OptionalValueProvider<T> implements javax.inject.Provider {
  private final javax.inject.Provider<T> provider;

  private OptionalValueProvider(javax.inject.Provider<T> provider) {
    this.provider = dagger.internal.Preconditions.checkNotNull(provider);
  }

  static <T> javax.inject.Provider<com.google.common.base.Optional<T>> create(javax.inject.Provider<T> provider) {
    return new OptionalValueProvider<>(provider);
  }

  @Override
  public Object get() {
    return getOptionalValue();
  }

  private com.google.common.base.Optional<T> getOptionalValue() {
    return com.google.common.base.Optional.of(provider.get());
  }
}
