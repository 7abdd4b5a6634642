/*
 * Maps a permission name, a permission-group name or the overlay settings action to a
 * PermissionInfo with a localized title, description and icon. The overlay action is routed to its
 * own lookup. Every other name goes through a switch, and names it does not match fall back to the
 * "other" entry. Each category is built on first request and cached in a static field for the life
 * of the process, so its strings come from the context of that first call. All builds share one
 * static builder, and because every chain sets title, description and icon, no value carries over
 * from one build to the next.
 */
package app.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ni.PermissionNameResolver;

import com.lorvinor.oladriver.R;

public class PermissionInfoProvider {

    /**
     * Each cache field stays null until its category is first requested. After that the same
     * instance is returned, even if the locale has changed.
     */
    private static PermissionInfo contactsInfo;
    private static PermissionInfo locationInfo;
    private static PermissionInfo cameraInfo;
    private static PermissionInfo storageInfo;
    private static PermissionInfo otherInfo;
    private static PermissionInfo phoneInfo;
    private static PermissionInfo activityInfo;
    private static PermissionInfo notificationInfo;
    private static PermissionInfo smsInfo;

    /**
     * Shared by every factory method below.
     */
    private static PermissionInfo.PermissionInfoBuilder builder = new PermissionInfo.PermissionInfoBuilder();


    /**
     * permissionName must not be null, because isOverlayPermission calls a method on it before any
     * emptiness check.
     */
    public static PermissionInfo getPermissionInfo(Context context, String permissionName) {
        if (isOverlayPermission(permissionName)) {
            return getSpecialInfo(context, permissionName);
        } else {
            return getInfoByName(context, permissionName);
        }
    }

    @SuppressLint("NewApi")
    private static PermissionInfo getInfoByName(Context context, String permissionName) {

        // The resolver is always called, but its result is used only on devices below API 29.
        String resolvedName = PermissionNameResolver.resolve(context, permissionName);

        // Below API 29 the resolved name is matched instead of the requested one
        if (Build.VERSION.SDK_INT < 29)
            permissionName = resolvedName;

        // An empty name returns null instead of the "other" entry.
        if (!TextUtils.isEmpty(permissionName)) {

            // Several labels share one entry. For example, READ_PHONE_STATE and CALL_PHONE both
            // return phoneInfo, and the group names are matched as string literals.
            switch (permissionName) {
                case "android.permission.POST_NOTIFICATIONS":
                    return notificationInfo(context);
                case "android.permission-group.PHONE":
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                    return phoneInfo(context);
                case "android.permission-group.CONTACTS":
                case Manifest.permission.GET_ACCOUNTS:
                    return contactsInfo(context);
                case "android.permission-group.LOCATION":
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    return locationInfo(context);
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case "android.permission-group.STORAGE":
                    return storageInfo(context);
                case "android.permission-group.CAMERA":
                case Manifest.permission.CAMERA:
                    return cameraInfo(context);
                case "android.permission-group.ACTIVITY_RECOGNITION":
                case "android.permission.ACTIVITY_RECOGNITION":
                    return activityInfo(context);
                case "android.permission-group.SMS":
                    return smsInfo(context);
                // Any name not listed here returns the shared "other" entry, not null.
                default:
                    return otherInfo(context);
            }
        }
        return null;
    }

    private static PermissionInfo contactsInfo(Context context) {

        // Strings are read from the context of the first call for this category. Later contexts
        // are ignored for this entry.
        if (contactsInfo == null) {
            contactsInfo = builder
                    .setTitle(context.getString(R.string.contacts_title))
                    .setDescription(context.getString(R.string.contacts_description))
                    .setIcon(R.drawable.ic_contacts)
                    .build();
        }

        return contactsInfo;
    }


    private static PermissionInfo locationInfo(Context context) {

        if (locationInfo == null) {
            locationInfo = builder
                    .setTitle(context.getString(R.string.location_title))
                    .setDescription(context.getString(R.string.location_description))
                    .setIcon(R.drawable.ic_location)
                    .build();
        }
        return locationInfo;
    }


    private static PermissionInfo cameraInfo(Context context) {

        if (cameraInfo == null) {
            cameraInfo = builder
                    .setTitle(context.getString(R.string.camera_title))
                    .setDescription(context.getString(R.string.camera_description))
                    .setIcon(R.drawable.ic_camera)
                    .build();
        }
        return cameraInfo;
    }

    private static PermissionInfo storageInfo(Context context) {

        if (storageInfo == null) {
            storageInfo = builder
                    .setTitle(context.getString(R.string.storage_title))
                    .setDescription(context.getString(R.string.storage_description))
                    .setIcon(R.drawable.ic_storage)
                    .build();
        }
        return storageInfo;
    }


    private static PermissionInfo phoneInfo(Context context) {

        if (phoneInfo == null) {
            phoneInfo = builder
                    .setTitle(context.getString(R.string.phone_title))
                    .setDescription(context.getString(R.string.phone_description))
                    .setIcon(R.drawable.ic_phone)
                    .build();
        }
        return phoneInfo;
    }

    private static PermissionInfo activityInfo(Context context) {


        if (activityInfo == null) {
            activityInfo = builder
                    .setTitle(context.getString(R.string.activity_title))
                    .setDescription(context.getString(R.string.activity_description))
                    .setIcon(R.drawable.ic_activity)
                    .build();
        }
        return activityInfo;
    }

    private static PermissionInfo notificationInfo(Context context) {

        // The notification entry uses the same ic_activity drawable as activityInfo.
        if (notificationInfo == null) {
            notificationInfo = builder
                    .setTitle(context.getString(R.string.notification_title))
                    .setDescription(context.getString(R.string.notification_description))
                    .setIcon(R.drawable.ic_activity)
                    .build();
        }
        return notificationInfo;
    }

    private static PermissionInfo smsInfo(Context context) {
        if (smsInfo == null) {
            smsInfo = builder
                    .setTitle(context.getString(R.string.sms_title))
                    .setDescription(context.getString(R.string.sms_description))
                    .setIcon(R.drawable.ic_sms)
                    .build();
        }
        return smsInfo;
    }


    private static PermissionInfo otherInfo(Context context) {

        // The fallback entry uses the same ic_storage drawable as storageInfo.
        if (otherInfo == null) {
            otherInfo = builder
                    .setTitle(context.getString(R.string.other_title))
                    .setDescription(context.getString(R.string.other_description))
                    .setIcon(R.drawable.ic_storage)
                    .build();
        }
        return otherInfo;
    }

    /**
     * Unlike the other entries, this one is not cached, so each call builds a new instance and
     * reads the strings again.
     */
    private static PermissionInfo overlayInfo(Context context) {

        return builder
                .setTitle(context.getString(R.string.overlay_title))
                .setDescription(context.getString(R.string.overlay_description))
                .setIcon(R.drawable.ic_overlay)
                .build();
    }

    /**
     * This method is reached only when the name equals the overlay action with case ignored. A
     * name that matches only in that case-insensitive way misses the case-sensitive switch and
     * gets otherInfo.
     */
    private static PermissionInfo getSpecialInfo(Context context, String permissionName) {
        if (!TextUtils.isEmpty(permissionName)) {
            switch (permissionName) {
                case android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
                    return overlayInfo(context);
                default:
                    return otherInfo(context);
            }
        }
        return null;
    }

    /**
     * Comparison ignores case. A null name throws here.
     */
    private static boolean isOverlayPermission(String permissionName) {
        return permissionName.equalsIgnoreCase(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
    }
}
