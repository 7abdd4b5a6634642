/*
 * Collects an Application and a name through chained setters. a() then checks both values and
 * builds a new e_2 from them together with a fresh ev.b_2.
 */
package com.google.android.libraries.navigation.internal.yc;

import android.app.Application;

final class OfflineComponentBuilder implements aa_2 {
  private Application application;

  private String name;

  OfflineComponentBuilder() {
    // The fields stay null until the setters run.
    this((byte) 0);
  }

  OfflineComponentBuilder(byte unused) {
  }

  @Override
  public aa_2 a(Application application) {
    this.application = com.google.android.libraries.navigation.internal.agm.j_2.a(application);
    return this;
  }

  @Override
  public aa_2 a(String name) {
    this.name = com.google.android.libraries.navigation.internal.agm.j_2.a(name);
    return this;
  }

  @Override
  public OfflineComponent a() {
    // Both fields are checked here with their expected types, since a() can be reached before
    // either setter. Each successful call builds a separate component.
    com.google.android.libraries.navigation.internal.agm.j_2.a(application, Application.class);
    com.google.android.libraries.navigation.internal.agm.j_2.a(name, String.class);
    return new e_2(new com.google.android.libraries.navigation.internal.ev.b_2(), application, name);
  }
}
