/*
 * Holds one restriction type chosen from a plate's last digit and a country code. setForCountry
 * writes it and getRestriction reads it, both synchronized on this object, so a reader never sees
 * a half-made update. Brazil maps pairs of digits to rotation types and Indonesia maps parity to
 * odd or even types; any other country or digit resets it to UNSET.
 */
package com.google.android.libraries.navigation.internal.tracking;

import com.google.android.libraries.navigation.internal.protos.RestrictionSettings.CityRestriction;
import com.google.android.libraries.navigation.internal.restrictions.BaseRestriction;

/** Provides plate-based traffic restrictions in supported cities. */
public final class PlateRestriction extends BaseRestriction {
  // The current plate restriction, accessed under lock of this object.
  private CityRestriction.Type restriction = CityRestriction.Type.UNSET;

  @Override
  public synchronized boolean isPlateRestricted(int i) {
    // The answer depends only on the argument, not on the stored restriction.
    switch (i) {
      case 1:
      case 2:
        return true;
      default:
        return false;
    }
  }

  public synchronized void setForCountry(int lastDigit, final String countryCode) {
    if ("BR".equals(countryCode)) {
      // Digits pair up as 1-2, 3-4, 5-6, 7-8 and 9-0; values outside 0 to 9, such as 12 or -1,
      // fall to default and clear the restriction.
      switch (lastDigit) {
        case 9:
        case 0:
          restriction = CityRestriction.Type.SAO_PAULO_RODIZIO_9_0;
          break;
        case 7:
        case 8:
          restriction = CityRestriction.Type.SAO_PAULO_RODIZIO_7_8;
          break;
        case 5:
        case 6:
          restriction = CityRestriction.Type.SAO_PAULO_RODIZIO_5_6;
          break;
        case 3:
        case 4:
          restriction = CityRestriction.Type.SAO_PAULO_RODIZIO_3_4;
          break;
        case 1:
        case 2:
          restriction = CityRestriction.Type.SAO_PAULO_RODIZIO_1_2;
          break;
        default:
          restriction = CityRestriction.Type.UNSET;
          break;
      }
    } else if ("ID".equals(countryCode)) {
      // The range check keeps out-of-range input UNSET; without it -3 would pass the parity test
      // as odd, since -3 % 2 is -1. In range, 4 gives JAKARTA_EVEN and 7 gives JAKARTA_ODD.
      if (lastDigit < 0 || lastDigit > 9) {
        restriction = CityRestriction.Type.UNSET;
      } else {
        restriction =
            ((lastDigit % 2) == 0)
                ? CityRestriction.Type.JAKARTA_EVEN
                : CityRestriction.Type.JAKARTA_ODD;
      }
    } else {
      restriction = CityRestriction.Type.UNSET;
    }
  }

  @Override
  public void reset() {}

  @Override
  public boolean isSupported() {
    return true;
  }

  @Override
  public synchronized CityRestriction.Type getRestriction() {
    return restriction;
  }
}
