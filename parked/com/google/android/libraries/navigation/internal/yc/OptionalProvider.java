package com.google.android.libraries.navigation.internal.yc;

/**
 * Its a() never calls the wrapped provider, so the value is only built when a consumer calls it.
 */
final class OptionalProvider<T> implements com.google.android.libraries.navigation.internal.ahm.a_2 {
  private final com.google.android.libraries.navigation.internal.ahm.a_2<T> provider;

  private OptionalProvider(com.google.android.libraries.navigation.internal.ahm.a_2<T> provider) {
    this.provider = com.google.android.libraries.navigation.internal.agm.j_2.a(provider);
  }

  static <T> com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.aat.ap<com.google.android.libraries.navigation.internal.ahm.a_2<T>>> create(com.google.android.libraries.navigation.internal.ahm.a_2<T> provider) {
    return new OptionalProvider<>(provider);
  }

  // Wraps the provider itself, not its value.
  @Override
  public Object a() {
    return com.google.android.libraries.navigation.internal.aat.ap.b(provider);
  }
}
