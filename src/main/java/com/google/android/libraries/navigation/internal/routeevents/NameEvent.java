/*
 * Marker2 event that carries an ImmutableList of strings, stored as given in the public names
 * field.
 */
package com.google.android.libraries.navigation.internal.routeevents;

import com.google.common.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.ext.Marker2;

/** Event carrying a list of names. */
public class NameEvent implements Marker2 {

  public final ImmutableList<String> names;

  public NameEvent(ImmutableList<String> names) {
    this.names = names;
  }
}
