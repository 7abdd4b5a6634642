package com.google.android.libraries.navigation.internal.yc;

/**
 * Unlike OptionalProvider, this calls the wrapped provider on every a(), so each call resolves the
 * value again.
 */
final class OptionalValueProvider<T> implements com.google.android.libraries.navigation.internal.ahm.a_2 {
  private final com.google.android.libraries.navigation.internal.ahm.a_2<T> provider;

  private OptionalValueProvider(com.google.android.libraries.navigation.internal.ahm.a_2<T> provider) {
    this.provider = com.google.android.libraries.navigation.internal.agm.j_2.a(provider);
  }

  static <T> com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<T>> create(com.google.android.libraries.navigation.internal.ahm.a_2<T> provider) {
    return new OptionalValueProvider<>(provider);
  }

  @Override
  public Object a() {
    return getOptionalValue();
  }

  private com.google.android.libraries.navigation.internal.aat.ap<T> getOptionalValue() {
    return com.google.android.libraries.navigation.internal.aat.ap.b(provider.a());
  }
}
