/*
 * Declares the device-control calls the kiosk code needs from a vendor system service, each able
 * to fail with RemoteException from the binder or ServiceException when the service is absent,
 * plus constant package and manufacturer lists. KioskApiFactory picks the implementation,
 * KioskApiImpl.
 */
package kiosk;

import android.os.RemoteException;

import com.lorvinor.oladriver.fota.exception.ServiceException;

import java.util.List;

interface KioskApi {

    void setMobileData(boolean status) throws RemoteException, ServiceException;

    boolean setGpsEnabled(boolean status) throws RemoteException, ServiceException;

    void setDeveloperOption(boolean status) throws RemoteException, ServiceException;

    void setWhiteListedPackages(List<String> whiteListedPackages) throws RemoteException, ServiceException;

    void setAutomaticTime() throws RemoteException, ServiceException;

    boolean killApp(String packageName) throws RemoteException, ServiceException;

    /**
     * Interface fields are implicitly public static final, so the array reference is fixed but its
     * elements are not; KioskController.getWhiteListedApps hands out a list view backed by this
     * array.
     */
    String allowedPackages[] = new String[]{
            "com.lorvinor.oladriver", "com.lorvinor.drivertraining",
            "com.google.android.apps.maps", "com.lorvinor.olatunes",
            "com.olalabs.playserver", "com.android.packageinstaller",
            "com.lorvinor.connectivity", "com.lorvinor.etsdriver",
            "com.lorvinor.driverfota"
    };

    interface SupportedManufacturers {
        /**
         * KioskController matches Build.MANUFACTURER against these ignoring case, while
         * KioskApiFactory's switch compares exactly.
         */
        String manufacturers[] = new String[]{
                "Tricheer"
        };
    }

}
