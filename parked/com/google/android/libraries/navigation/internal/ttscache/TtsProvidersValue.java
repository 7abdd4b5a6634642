/*
 * Value holder for the two caches, either of which may be null, with equality, hashing and text
 * all built from both fields.
 */
package com.google.android.libraries.navigation.internal.ttscache;

final class TtsProvidersValue extends TtsProviders {
  private final TtsCache localProvider;
  private final TtsCache networkProvider;

  TtsProvidersValue(TtsCache localProvider, TtsCache networkProvider) {
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj instanceof TtsProviders) {
      TtsProviders that = (TtsProviders) obj;
      // Compares through the other object's accessors, so any TtsProviders holding equal caches
      // matches; two null fields count as equal.
      return (this.localProvider == null ? that.localProvider() == null
          : this.localProvider.equals(that.localProvider())) && (this.networkProvider == null
          ? that.networkProvider() == null
          : this.networkProvider.equals(that.networkProvider()));
    }

    return false;
  }

  public final TtsCache localProvider() {
    return localProvider;
  }

  public final TtsCache networkProvider() {
    return networkProvider;
  }

  public final int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each XOR makes field order matter, and a null field
    // contributes 0.
    h *= 1000003;
    h ^= (localProvider == null ? 0 : localProvider.hashCode());
    h *= 1000003;
    h ^= (networkProvider == null ? 0 : networkProvider.hashCode());
    return h;
  }

  public final String toString() {
    String valueOf = String.valueOf(localProvider);
    String valueOf2 = String.valueOf(networkProvider);
    // 46 is the fixed text's length, 27 + 18 + 1 characters, so the builder needs no regrowth.
    StringBuilder sb = new StringBuilder(46 + valueOf.length() + valueOf2.length());
    sb.append("TtsProviders{localProvider=");
    sb.append(valueOf);
    sb.append(", networkProvider=");
    sb.append(valueOf2);
    sb.append("}");
    return sb.toString();
  }
}
