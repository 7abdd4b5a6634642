package app.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system pages where the driver grants what the app cannot ask for with a dialog.
 */
public final class OverlayPermissionHelper {

    private OverlayPermissionHelper() {
    }

    /**
     * Opens this app's settings page, where a permission the driver denied for good is granted
     * again (the permission screen calls it once the system dialog no longer shows).
     */
    public static void openOverlaySettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Asks for "display over other apps" through the general overlay list, for devices with no
     * per-app overlay page; the result comes back under the request code.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        }
    }
}
