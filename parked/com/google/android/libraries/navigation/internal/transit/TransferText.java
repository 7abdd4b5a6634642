/*
 * Builds localized transfer, route-name and transfer-count strings from resource templates. The
 * transfer strings first compose a route-and-headsign phrase and then embed it in a transfer
 * sentence.
 */
package com.google.android.libraries.navigation.internal.transit;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aat.Strings;
import com.google.android.libraries.navigation.internal.proto.RouteText;
import com.google.android.libraries.navigation.internal.support.SdkLogger;
import com.google.android.libraries.navigation.internal.transitres.CountStrings;
import com.google.android.libraries.navigation.internal.transitres.TransferStrings;

public final class TransferText {

  /**
   * Null route or headsign names are logged and replaced by an empty string so the template still
   * formats; a null or empty via picks the template without a via part.
   */
  private static String buildTransferText(Resources resources, String fromName, String via, String toName) {
    if (fromName == null) {
      SdkLogger.logMessage("Cannot get transfer description for null route name");
      fromName = "";
    }
    if (toName == null) {
      SdkLogger.logMessage("Cannot get transfer description for null head sign");
      toName = "";
    }
    if (Strings.isNullOrEmpty(via)) {
      return resources.getString(TransferStrings.ROUTE_HEADSIGN, fromName, toName);
    } else {
      return resources.getString(TransferStrings.ROUTE_VIA_HEADSIGN, fromName, via, toName);
    }
  }

  public static String formatTransfer(Resources res, String fromName, String via, String toName, String headSign) {
    // headSign fills the inner phrase's headsign slot, while toName goes into the outer template.
    return res.getString(TransferStrings.TRANSFER, buildTransferText(res, fromName, via, headSign),
        toName);
  }

  public static String formatTransferWithHead(Resources res, String fromName, String via, String toName, String headSign) {
    return res.getString(TransferStrings.TRANSFER_WITH_HEAD, buildTransferText(res, fromName, via, headSign),
        toName);
  }

  public static String formatRouteName(Resources res, String routeName) {
    return res.getString(TransferStrings.ROUTE_NAME, routeName);
  }

  public static String getDisplayText(RouteText text) {
    if (text == null) {
      return "";
    }
    // The headsign is preferred to the name when its bit is set; with neither bit set, an empty
    // string is returned.
    if ((text.bitField0 & 2) != 0) {
      return text.headSign;
    }
    if ((text.bitField0 & 1) != 0) {
      return text.name;
    }
    return "";
  }

  public static String formatCount(Resources res, int count) {
    // count picks the plural form and is also passed as the format argument.
    return res.getQuantityString(CountStrings.TRANSFER_COUNT, count,
        Integer.valueOf(count));
  }
}
