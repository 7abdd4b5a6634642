/*
 * Shares one provider; each get still builds a new factory.
 */
package com.google.android.libraries.navigation.internal.https;

public final class HttpsFactoryHolder {
  public static final HttpsConnectionFactoryProvider INSTANCE = new HttpsConnectionFactoryProvider();
}
