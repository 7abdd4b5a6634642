package com.google.android.libraries.navigation.internal.notificationproto;

import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.aen.k;
import com.google.android.libraries.navigation.internal.age.gr;

/** Builds the traffic type suppression relations from the configured suppression type. */
public final class TrafficSuppressionConfig {

  public final fb_2 trafficTypeMap;
  public final fb_2 suppressionToTypesRelationMap;

  public TrafficSuppressionConfig(com.google.android.libraries.navigation.internal.mp.e_2 settings) {
    // Get the suppression type, falling back to NO_SUPPRESSION if the config value is unknown.
    gr.a_2 type = null;
    int i = settings.R().b;
    type = gr.a_2.a(i);
    if (type == null) {
      type = gr.a_2.NO_SUPPRESSION;
    }

    fb_2.a_2 trafficTypeMapBuilder = new fb_2.a_2<>();

    // Area traffic maps to both place traffic types.
    if (type.ordinal() == 2) {
      // Keys and values are Integer wrappers of each k constant's bV field. This one key maps to
      // two values.
      trafficTypeMapBuilder.a(
          Integer.valueOf(k.AREA_TRAFFIC.bV),
          new Integer[] {
            Integer.valueOf(k.TRAFFIC_TO_PLACE.bV), Integer.valueOf(k.TRANSIT_TO_PLACE.bV)
          });
    }

    // Reverse of the map above: each place traffic type maps to the area traffic type.
    fb_2.a_2 suppressedByRelationMapBuilder = new fb_2.a_2<>();

    // This uses the same ordinal test as the first map. Both maps are filled together or not at
    // all, so each stays the inverse of the other.
    if (type.ordinal() == 2) {
      suppressedByRelationMapBuilder.a(
          Integer.valueOf(k.TRAFFIC_TO_PLACE.bV), new Integer[] {Integer.valueOf(k.AREA_TRAFFIC.bV)});
      suppressedByRelationMapBuilder.a(
          Integer.valueOf(k.TRANSIT_TO_PLACE.bV), new Integer[] {Integer.valueOf(k.AREA_TRAFFIC.bV)});
    }

    // For any type other than ordinal 2, including the NO_SUPPRESSION fallback, both maps are
    // empty. For ordinal 2 the second map has two keys, and each maps to the single AREA_TRAFFIC
    // value.
    this.trafficTypeMap = (fb_2) trafficTypeMapBuilder.a();
    this.suppressionToTypesRelationMap = (fb_2) suppressedByRelationMapBuilder.a();
  }
}
