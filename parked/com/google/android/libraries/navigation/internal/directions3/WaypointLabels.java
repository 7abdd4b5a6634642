package com.google.android.libraries.navigation.internal.directions3;

import android.content.Context;

import com.google.android.apps.gmm.personalplaces.resources.R;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.proto.LocationInfo;
import com.google.android.libraries.navigation.internal.proto.NameInfo;
import com.google.android.libraries.navigation.internal.proto.PlaceDetails;
import com.google.android.libraries.navigation.internal.proto.PlaceDetails.EntityType;
import com.google.android.libraries.navigation.internal.proto.WaypointMessage;
import com.google.android.libraries.navigation.internal.resources.Strings;

/** Utilities for labeling waypoints. */
public final class WaypointLabels {

  /** Determines a waypoint label for the given waypoint and localization context. */
  public static String getWaypointLabel(Context context, WaypointMessage waypoint) {
    // Labels for the entity types at ordinals 1 and 2 come before any name on the waypoint.
    as.a(waypoint);
    // The first entity types, by ordinal, have fixed labels.
    switch (getEntityType(waypoint).ordinal()) {
      // These cases match on enum ordinal, so reordering the EntityType constants changes which
      // label each type gets.
      case 0:
        // The default entity type has no fixed label.
        break;
      case 1:
        return context.getString(R.string.HOME_LOCATION);
      case 2:
        return context.getString(R.string.WORK_LOCATION);
      default:
        // fall through
    }

    // A missing location is replaced by the default instance, so the field reads below never
    // dereference null.
    LocationInfo locationInfo = waypoint.location;
    if (locationInfo == null) {
      locationInfo = LocationInfo.DEFAULT_INSTANCE;
    }
    // The first source present wins: name info, then place details name, then waypoint label. If
    // bit 2 is set but the name info holds neither a name nor any names, the result is the unnamed
    // label.
    if ((locationInfo.bitField0 & 2) != 0) {
      NameInfo name = locationInfo.nameInfo;
      if (name == null) {
        name = NameInfo.DEFAULT_INSTANCE;
      }
      if ((name.bitField0 & 1) != 0) {
        return name.name;
      }
      // Only the first of several names is used.
      if (name.names.size() > 0) {
        return name.names.get(0);
      }
    } else if (((locationInfo.placeDetails == null
                ? PlaceDetails.DEFAULT_INSTANCE
                : locationInfo.placeDetails).bitField0 & 1) != 0
        && !(locationInfo.placeDetails == null
                ? PlaceDetails.DEFAULT_INSTANCE
                : locationInfo.placeDetails).name.isEmpty()) {
      PlaceDetails placeDetails = locationInfo.placeDetails;
      return (placeDetails == null ? PlaceDetails.DEFAULT_INSTANCE : placeDetails).name;
    } else if ((waypoint.bitField0 & 8) != 0 && !waypoint.label.isEmpty()) {
      return waypoint.label;
    }

    return context.getString(Strings.UNNAMED_LOCATION_LABEL);
  }

  /**
   * Returns the {@link EntityType} of the waypoint.
   *
   * @return the {@link EntityType} if it exists, {@link EntityType#ENTITY_TYPE_DEFAULT} if it
   *     doesn't.
   */
  private static EntityType getEntityType(WaypointMessage waypoint) {
    LocationInfo location = waypoint.location;
    PlaceDetails placeDetails = (location == null ? LocationInfo.DEFAULT_INSTANCE : location).placeDetails;
    // The entity type is read only when bit 0x200 is set. Numbers that forNumber does not
    // recognize map to ENTITY_TYPE_DEFAULT.
    if (((placeDetails == null ? PlaceDetails.DEFAULT_INSTANCE : placeDetails).bitField0 & 0x200)
        != 0) {
      PlaceDetails placeDetails2 =
          (location == null ? LocationInfo.DEFAULT_INSTANCE : location).placeDetails;
      EntityType entityType =
          EntityType.forNumber(
              (placeDetails2 == null ? PlaceDetails.DEFAULT_INSTANCE : placeDetails2).entityType);
      return entityType == null ? EntityType.ENTITY_TYPE_DEFAULT : entityType;
    }
    return EntityType.ENTITY_TYPE_DEFAULT;
  }

  /** Checks that there are at least two waypoints and returns the given count. */
  public static int checkWaypointCount(int count) {
    as.a(count >= 2, "Need at least 2 waypoints, but actually %s", count);
    // The count is returned unchanged, so the check can wrap an expression inline.
    return count;
  }
}
