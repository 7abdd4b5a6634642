/*
 * Translates integer network codes into telemetry enums. mapCellType handles cell subtype codes
 * and mapNetworkType handles connection type codes, and each falls back to an OTHER value for any
 * code it does not list.
 */
package com.google.android.libraries.navigation.internal.connectivity;

import com.google.android.libraries.navigation.internal.telemetry.CellNetworkType;
import com.google.android.libraries.navigation.internal.telemetry.NetworkType;

public final class NetworkTypeMapper {
    /**
     * Codes 1 to 15 and 20 get their own types; 0, 16 to 19, negative values and anything above 20
     * become OTHER_CELL_NETWORK.
     */
    public static CellNetworkType mapCellType(int type) {
        switch (type) {
            case 1:
                return CellNetworkType.GPRS;
            case 2:
                return CellNetworkType.EDGE;
            case 3:
                return CellNetworkType.UMTS;
            case 4:
                return CellNetworkType.CDMA;
            case 5:
                return CellNetworkType.CDMA2000_1XEVDO_0;
            case 6:
                return CellNetworkType.CDMA2000_1XEVDO_A;
            case 7:
                return CellNetworkType.CDMA2000_1XRTT;
            case 8:
                return CellNetworkType.HSDPA;
            case 9:
                return CellNetworkType.HSUPA;
            case 10:
                return CellNetworkType.HSPA;
            case 11:
                return CellNetworkType.IDEN;
            case 12:
                return CellNetworkType.CDMA2000_1XEVDO_B;
            case 13:
                return CellNetworkType.LTE;
            case 14:
                return CellNetworkType.EHRPD;
            case 15:
                return CellNetworkType.HSPAP;
            // 20 is the only code above 15 with its own mapping.
            case 20:
                return CellNetworkType.NR;
            default:
                return CellNetworkType.OTHER_CELL_NETWORK;
        }
    }

    /**
     * Traced: 1 gives WIFI; 0, 2, 3, 4 and 5 give CELL; 7 gives BLUETOOTH; 9 gives ETHERNET; 6, 8
     * and any other value give OTHER_NETWORK.
     */
    public static NetworkType mapNetworkType(int type) {
        if (type != 1) {
            if (type != 0 && type != 2 && type != 3 && type != 4 && type != 5) {
                if (type != 7) {
                    return type != 9 ? NetworkType.OTHER_NETWORK : NetworkType.ETHERNET;
                }
                return NetworkType.BLUETOOTH;
            }
            return NetworkType.CELL;
        }
        return NetworkType.WIFI;
    }
}
