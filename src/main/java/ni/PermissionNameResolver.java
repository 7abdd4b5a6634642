package ni;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

/**
 * Names the permission group a permission belongs to (for example READ_PHONE_STATE gives
 * "android.permission-group.PHONE"), so one explanation can serve the whole group.
 */
public final class PermissionNameResolver {

    private PermissionNameResolver() {
    }

    /** The group of the permission, or the permission itself when the system names no group. */
    public static String resolve(Context context, String permissionName) {
        if (permissionName == null) {
            return null;
        }
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permissionName, 0);
            return info.group != null ? info.group : permissionName;
        } catch (PackageManager.NameNotFoundException e) {
            return permissionName;
        }
    }
}
