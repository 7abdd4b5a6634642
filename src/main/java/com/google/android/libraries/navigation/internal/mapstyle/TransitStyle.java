package com.google.android.libraries.navigation.internal.mapstyle;

/** Enumerates available map style themes. */
public enum TransitStyle {
  TRANSIT_AUTO,

  TRANSIT_LIGHT,

  TRANSIT_DARK,

  INCIDENT_LIGHT;
}
