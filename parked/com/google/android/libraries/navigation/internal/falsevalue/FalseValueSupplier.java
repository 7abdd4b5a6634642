package com.google.android.libraries.navigation.internal.falsevalue;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;

public final class FalseValueSupplier implements f_2 {
  private static java.lang.Boolean falseValue() {
    return j_2.b(java.lang.Boolean.FALSE);
  }

  @Override
  public final Object a() {
    return falseValue();
  }
}
