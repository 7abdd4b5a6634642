/*
 * Helpers for the Fre flow: cancelling or clearing its stored state, building the photo path, and
 * checking a runtime permission.
 */
package app.mivero;

import app.selfie4.SelfieAnalytics;
import app.util.CommonUtility;
import app.util.StoragePaths;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.lorvinor.oladriver.mivero.TransactionDetails;

public class FreUtils {

    /**
     * Keeps the transaction record but marks it cancelled, drops the upload id and user
     * preference, then deletes the whole Fre folder.
     */
    public static void cancelTransaction() {
        FrePreferences preferences = FrePreferences.getInstance();
        preferences.clearUploadTransactionId();
        preferences.clearUserPreference();
        preferences.updateTransactionState("cancelled");
        CommonUtility.deleteDirectoryRecursively(FreDirectory.frePath);
    }

    /**
     * Logs a selfie exit only for a completed transaction, before clearAll wipes the record it
     * checks.
     */
    public static void handleLogout() {
        TransactionDetails transaction = FrePreferences.getInstance().getTransactionDetails();
        if (transaction != null && "completed".equalsIgnoreCase(transaction.getTransactionState())) {
            SelfieAnalytics.logSelfieExit("logout", "logout");
        }
        FrePreferences.getInstance().clearAll();
    }

    /**
     * Builds the same base as FreDirectory.frePath on each call, then names the file by the
     * Android ID with a .jpg suffix.
     */
    public static String getFrePhotoPath() {
        return StoragePaths.getStorageDirectory(Environment.DIRECTORY_DOCUMENTS)
                + "/Ola/Fre" + '/' + CommonUtility.getAndroidId() + ".jpg";
    }

    public static boolean hasPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
