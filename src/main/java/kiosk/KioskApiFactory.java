/*
 * Chooses a KioskApi implementation from the device's Build.MANUFACTURER, logging the name it
 * reads.
 */
package kiosk;

import app.util.Logger2;

import android.os.Build;

import com.lorvinor.oladriver.fota.exception.UnknownManufacturerException;

final class KioskApiFactory {

    static KioskApi createKioskApi() throws UnknownManufacturerException {
        String manufacturer = Build.MANUFACTURER;
        Logger2.logInfo("Kiosk", "Manufacturer : " + manufacturer);
        // A String switch uses equals, so case matters: "tricheer" throws
        // UnknownManufacturerException. A new instance is built on every call.
        switch (manufacturer) {
            case "Tricheer":
                return new KioskApiImpl();
            default:
                throw new UnknownManufacturerException(manufacturer + " is undefined");
        }
    }

}
