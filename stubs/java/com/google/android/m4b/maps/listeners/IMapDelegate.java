/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

/** Remote handle of a map, handed to OnMapReadyCallback. */
public interface IMapDelegate extends IInterface {
  String DESCRIPTOR = "com.google.android.m4b.maps.internal.IGoogleMapDelegate";
}
