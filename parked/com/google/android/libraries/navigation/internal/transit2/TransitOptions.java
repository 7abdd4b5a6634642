/*
 * An immutable value holding a list of transit stop labels and a transit mode. The public
 * constructor stores each label wrapped by ProtoWrapper. equals compares the wrapped list and the
 * mode using IdEquals, and hashCode combines the same two fields. The no-argument constructor
 * gives an empty stop list with TRANSIT_AUTO.
 */
package com.google.android.libraries.navigation.internal.transit2;

import com.google.android.libraries.navigation.internal.base.IdEquals;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.collect.ListFactory;
import com.google.android.libraries.navigation.internal.protos.ProtoWrapper;
import com.google.android.libraries.navigation.internal.transitdata.TransitLabel;
import com.google.android.libraries.navigation.internal.travel.TransitMode;

import java.io.Serializable;
import java.util.Arrays;

/** Simple data object for transit options. */
public final class TransitOptions implements Serializable {

  // An instance is created once at class load; it is not kept.
  static {
    new TransitOptions();
  }

  private final ImmutableList<ProtoWrapper<TransitLabel>> stops;
  private final TransitMode travelMode;

  public TransitOptions() {
    stops = ImmutableList.of();
    travelMode = TransitMode.TRANSIT_AUTO;
  }

  /** Constructs a new instance. */
  public TransitOptions(ImmutableList<TransitLabel> stops, TransitMode travelMode) {
    // wrapAll wraps each label and collects the wrappers through a ListFactory; the cast relies on
    // the result being an ImmutableList.
    this.stops =
        (ImmutableList<ProtoWrapper<TransitLabel>>)
            ProtoWrapper.wrapAll(stops, new ListFactory());
    this.travelMode = travelMode;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TransitOptions)) {
      return false;
    }
    TransitOptions otherOptions = (TransitOptions) other;
    // Two instances are equal when IdEquals.equal holds for both the wrapped stop lists and the
    // modes.
    return IdEquals.equal(stops, otherOptions.stops)
        && IdEquals.equal(travelMode, otherOptions.travelMode);
  }

  @Override
  public int hashCode() {
    // Combines the same two fields that equals compares.
    return Arrays.hashCode(new Object[] {stops, travelMode});
  }
}
