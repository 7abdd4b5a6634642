package com.google.android.libraries.navigation.internal.https;

import com.google.android.libraries.navigation.internal.agm.f_2;

public final class HttpsConnectionFactoryProvider implements f_2 {
  @Override
  public final Object a() {
    return new HttpsConnectionFactory();
  }
}
