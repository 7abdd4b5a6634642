package com.google.android.libraries.navigation.internal.bitmapcache;

import com.google.android.libraries.navigation.internal.proto2.EnumVerifier;
import com.google.android.libraries.navigation.internal.proto2.NumberedEnum;

/**
 * Resource attribution buckets.
 *
 */
public enum ResourceAttributionBucket implements NumberedEnum {
  /**
   * Unknown bucket
   */
  UNKNOWN_RESOURCE_ATTRIBUTION_BUCKET(0),
  /**
   * Directions bucket
   */
  DIRECTIONS(1),
  /**
   * Shared UI bucket
   */
  SHARED_UI(2),
  /**
   * Places bucket
   */
  PLACES(3),
  /**
   * Explore bucket
   */
  EXPLORE(4),
  /**
   * SmartMaps bucket
   */
  SMART_MAPS(5),
  /**
   * Goldfinger bucket
   */
  GOLDFINGER(6),
  /**
   * PassiveAssist bucket
   */
  PASSIVE_ASSIST(7),
  /**
   * Shared Infra bucket
   */
  SHARED_INFRA(8),
  /**
   * Timeline bucket
   */
  TIMELINE(9),
  /**
   * Loc Pipeline - Nav bucket
   */
  LOC_PIPELINE_NAV(10),
  /**
   * My Location bucket
   */
  MY_LOCATION(11),
  /**
   * Gmm Storage bucket
   */
  GMM_STORAGE(12),
  /**
   * Loc Pipeline - Orientation bucket
   */
  LOC_PIPELINE_ORIENT(13),
  /**
   * Network bucket
   */
  NETWORK(14),
  /**
   * Navigation bucket
   */
  NAVIGATION(15),
  /**
   * Loc Pipeline - Other bucket
   */
  LOC_PIPELINE_OTHER(16),
  /**
   * Loc Pipeline - Events bucket
   */
  LOC_PIPELINE_EVENTS(17),
  /**
   * I Am Here bucket
   */
  I_AM_HERE(18),
  /**
   * Traffic bucket
   */
  TRAFFIC(19),
  /**
   * Gcore bucket
   */
  GCORE_HELPER(20),
  /**
   * UGC bucket
   */
  UGC(21),
  /**
   * Gmm Map bucket
   */
  GMM_MAP(22),
  /**
   * Location Sharing bucket
   */
  LOCATION_SHARING(23),
  /**
   * Dev Tools bucket
   */
  DEV_TOOLS(24),
  /**
   * Tutorial bucket
   */
  TUTORIAL(25),
  /**
   * Taxi bucket
   */
  TAXI(26),
  /**
   * Car bucket
   */
  CAR(27),
  /**
   * Madden bucket
   */
  MADDEN(28),
  /**
   * Indoor bucket
   */
  INDOOR(29),
  /**
   * Offline bucket
   */
  OFFLINE(30),
  /**
   * Parking bucket
   */
  PARKING(31),
  /**
   * Personal Places bucket
   */
  PERSONAL_PLACES(32),
  /**
   * Riddler bucket
   */
  RIDDLER(33),
  /**
   * Start Page bucket
   */
  START_PAGE(34),
  /**
   * India Start Screen bucket
   */
  INDIA_START_SCREEN(35),
  /**
   * Transit bucket
   */
  TRANSIT(36),
  /**
   * Passenger Interaction bucket
   */
  PASSENGER_INTERACTION(37),
  /**
   * System bucket
   */
  SYSTEM(38),
  /**
   * Street View bucket
   */
  STREET_VIEW(39);

  /**
   * Must equal this constant's case in fromNumber, which does not read this field. Each number
   * belongs to exactly one constant.
   */
  public final int number;

  ResourceAttributionBucket(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return number;
  }

  @Override
  public String toString() {
    // Shows the identity hash, number and name, unlike Enum's default, which gives only the name,
    // so this output cannot be passed to valueOf.
    return "<" + getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) +
        " number=" + number + " name=" + name() + ">";
  }

  /**
   * Returns the ResourceAttributionBucket for a value, or null if none.
   */
  public static ResourceAttributionBucket fromNumber(int number) {
    // Every constant needs a case here; a constant without one reads as out of range to the
    // validator.
    switch (number) {
      case 0:
        return ResourceAttributionBucket.UNKNOWN_RESOURCE_ATTRIBUTION_BUCKET;
      case 1:
        return ResourceAttributionBucket.DIRECTIONS;
      case 2:
        return ResourceAttributionBucket.SHARED_UI;
      case 3:
        return ResourceAttributionBucket.PLACES;
      case 4:
        return ResourceAttributionBucket.EXPLORE;
      case 5:
        return ResourceAttributionBucket.SMART_MAPS;
      case 6:
        return ResourceAttributionBucket.GOLDFINGER;
      case 7:
        return ResourceAttributionBucket.PASSIVE_ASSIST;
      case 8:
        return ResourceAttributionBucket.SHARED_INFRA;
      case 9:
        return ResourceAttributionBucket.TIMELINE;
      case 10:
        return ResourceAttributionBucket.LOC_PIPELINE_NAV;
      case 11:
        return ResourceAttributionBucket.MY_LOCATION;
      case 12:
        return ResourceAttributionBucket.GMM_STORAGE;
      case 13:
        return ResourceAttributionBucket.LOC_PIPELINE_ORIENT;
      case 14:
        return ResourceAttributionBucket.NETWORK;
      case 15:
        return ResourceAttributionBucket.NAVIGATION;
      case 16:
        return ResourceAttributionBucket.LOC_PIPELINE_OTHER;
      case 17:
        return ResourceAttributionBucket.LOC_PIPELINE_EVENTS;
      case 18:
        return ResourceAttributionBucket.I_AM_HERE;
      case 19:
        return ResourceAttributionBucket.TRAFFIC;
      case 20:
        return ResourceAttributionBucket.GCORE_HELPER;
      case 21:
        return ResourceAttributionBucket.UGC;
      case 22:
        return ResourceAttributionBucket.GMM_MAP;
      case 23:
        return ResourceAttributionBucket.LOCATION_SHARING;
      case 24:
        return ResourceAttributionBucket.DEV_TOOLS;
      case 25:
        return ResourceAttributionBucket.TUTORIAL;
      case 26:
        return ResourceAttributionBucket.TAXI;
      case 27:
        return ResourceAttributionBucket.CAR;
      case 28:
        return ResourceAttributionBucket.MADDEN;
      case 29:
        return ResourceAttributionBucket.INDOOR;
      case 30:
        return ResourceAttributionBucket.OFFLINE;
      case 31:
        return ResourceAttributionBucket.PARKING;
      case 32:
        return ResourceAttributionBucket.PERSONAL_PLACES;
      case 33:
        return ResourceAttributionBucket.RIDDLER;
      case 34:
        return ResourceAttributionBucket.START_PAGE;
      case 35:
        return ResourceAttributionBucket.INDIA_START_SCREEN;
      case 36:
        return ResourceAttributionBucket.TRANSIT;
      case 37:
        return ResourceAttributionBucket.PASSENGER_INTERACTION;
      case 38:
        return ResourceAttributionBucket.SYSTEM;
      case 39:
        return ResourceAttributionBucket.STREET_VIEW;
      // Negative numbers and numbers of 40 or more return null rather than throwing.
      default:
        return null;
    }

  }

  /**
   * Returns a verifier for ResourceAttributionBucket.
   */
  public static EnumVerifier getValidator() {
    // The shared validator accepts a number exactly when fromNumber returns a constant for it.
    return BucketValidator.VALIDATOR;
  }
}
