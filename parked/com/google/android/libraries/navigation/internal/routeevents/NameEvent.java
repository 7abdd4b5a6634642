package com.google.android.libraries.navigation.internal.routeevents;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.ext.Marker2;

/** Event carrying a list of names. */
public class NameEvent implements Marker2 {

  public final ea_2<String> names;

  /**
   * Keeps the names reference as given, with no null check.
   */
  public NameEvent(ea_2<String> names) {
    this.names = names;
  }
}
