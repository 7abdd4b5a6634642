/*
 * Passes kiosk device settings (mobile data, GPS, developer options, the package allow list,
 * automatic time, stopping apps) to a system service that is looked up once, at construction. Each
 * method checks that service with checkService and then forwards the call to it. A RemoteException
 * from the forwarded call reaches the caller unchanged.
 */
package kiosk;

import app.util.Logger2;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.lorvinor.oladriver.fota.exception.ServiceException;

import java.util.List;

import talrolor.TalroLorManager;

class KioskApiImpl implements KioskApi {

    private TalroLorManager apiManager;

    KioskApiImpl() {
        // The service is fetched only here, so if it is not registered yet, apiManager stays null
        // and every later call throws in checkService instead of retrying.
        this.apiManager = TalroLorManager.Stub.asInterface(ServiceManager.getService("ola_apimanager"));
        Logger2.logInfo("Kiosk", "Service instance : " + apiManager);
    }

    /**
     * Never returns false: it returns true or throws, so the if around each call never skips the
     * call.
     */
    private boolean checkService() throws ServiceException {
        if (apiManager != null) {
            return true;
        } else {
            throw new ServiceException("Service is null");
        }
    }

    @Override
    public void setMobileData(boolean status) throws RemoteException, ServiceException {
        Logger2.logInfo("Kiosk", "Mobile data : " + status);
        if (checkService()) {
            apiManager.setMobileDataEnabled(status);
        }
    }

    @Override
    public boolean setGpsEnabled(boolean status) throws RemoteException, ServiceException {
        boolean result = false;
        if (checkService()) {
            result = apiManager.setGpsEnabled(status) ? true : false;
        }
        // Logged only after the service returns, so a thrown exception skips this log line.
        Logger2.logInfo("Kiosk", "GPS : " + status + " status : " + result);
        return result;
    }

    @Override
    public void setDeveloperOption(boolean status) throws RemoteException, ServiceException {
        Logger2.logInfo("Kiosk", "Developer option : " + status);
        if (checkService()) {
            apiManager.setDeveloperOptionsEnabled(status);
        }
    }

    @Override
    public void setWhiteListedPackages(List<String> whiteListedPackages) throws RemoteException, ServiceException {
        Logger2.logInfo("Kiosk", "WhiteListedPackage set : " + whiteListedPackages);
        if (checkService()) {
            // A null list is ignored after the service check, so a missing service still throws
            // even for null input.
            if (whiteListedPackages != null) {
                apiManager.setWhiteListedPackages(whiteListedPackages);
            }

        }
    }

    @Override
    public void setAutomaticTime() throws RemoteException, ServiceException {
        Logger2.logInfo("Kiosk", "Automatic time");
        if (checkService()) {
            apiManager.setAutomaticTime();
        }
    }

    @Override
    public boolean killApp(String packageName) throws RemoteException, ServiceException {
        boolean result = false;
        // A null or empty name returns false without checking the service, so no ServiceException
        // is thrown in that case.
        if (!TextUtils.isEmpty(packageName)) {
            if (checkService()) {
                result = apiManager.killApp(packageName);
            }
        }
        Logger2.logInfo("Kiosk", "Kill app : " + packageName + " staus : " + result);
        return result;
    }
}
