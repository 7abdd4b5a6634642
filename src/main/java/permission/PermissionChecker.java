package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Class which just checks whether permission is already granted or not.
 *
 */
public class PermissionChecker {

    /**
     * Checks the status of the given permission.
     *
     * @param context
     *         context which is used to check the permission
     * @param permission
     *         The permission to check
     */
    protected boolean checkPermission(Context context, final String permission) {
        // Runtime permission checks exist only from Android M. Below that, permissions are granted
        // at install time, so this returns true without asking the system.
        if (isRuntimePermissionRequired()) {
            // Only PERMISSION_GRANTED counts as granted; every other result gives false.
            return androidx.core.content.ContextCompat.checkSelfPermission(context,
                    permission) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Tells whether permissions are granted at runtime on this device.
     *
     * @return true if = or > M version else false.
     */
    private static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

}
