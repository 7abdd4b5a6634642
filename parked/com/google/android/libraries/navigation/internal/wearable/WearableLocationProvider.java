/*
 * Extensible base for wearable location providers; its protected constructor passes null to
 * BaseLocationProvider, so outside the package it is built only through subclasses.
 */
package com.google.android.libraries.navigation.internal.wearable;

import com.google.android.libraries.navigation.internal.annotations.Inheritable;
import com.google.android.libraries.navigation.internal.positioning.BaseLocationProvider;

/**
 * Common base of a wearable location provider.
 */
@Inheritable
public class WearableLocationProvider extends BaseLocationProvider {
  protected WearableLocationProvider() {
    super(null);
  }
}
