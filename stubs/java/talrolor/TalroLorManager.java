/*
 * Stand-in for the device's hidden "ola_apimanager" system service interface (a device API that
 * only the in-car tablets carry): the called members only. Stub.asInterface wraps a binder the way
 * a generated AIDL stub does; where no such service is registered the binder is null and so is the
 * interface, which is what the kiosk code checks for.
 */
package talrolor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface TalroLorManager extends IInterface {

    /** Mobile data on or off. */
    void setMobileDataEnabled(boolean enabled) throws RemoteException;

    /** GPS on or off; true when the device applied it. */
    boolean setGpsEnabled(boolean enabled) throws RemoteException;

    /** Developer options on or off. */
    void setDeveloperOptionsEnabled(boolean enabled) throws RemoteException;

    /** The packages the kiosk lets run. */
    void setWhiteListedPackages(List<String> packages) throws RemoteException;

    /** Automatic date and time. */
    void setAutomaticTime() throws RemoteException;

    /** Stops the given package; true when it was stopped. */
    boolean killApp(String packageName) throws RemoteException;

    abstract class Stub implements TalroLorManager {

        /** The service's interface, or null when no such service is registered. */
        public static TalroLorManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("talrolor.TalroLorManager");
            return local instanceof TalroLorManager ? (TalroLorManager) local : null;
        }
    }
}
