/*
 * Dagger factory that builds a new HttpsConnectionFactory on every get call.
 */
package com.google.android.libraries.navigation.internal.https;

import dagger.internal.Factory;

public final class HttpsConnectionFactoryProvider implements Factory {
  @Override
  public final Object get() {
    return new HttpsConnectionFactory();
  }
}
