package com.lorvinor.permission.core;

import permission.PermissionListener;

/**
 * The share-driver app's view of a permission request's outcome, heard through PermissionManager's
 * listener: granted now, already granted, or refused.
 */
public abstract class PermissionCallback implements PermissionListener {

    public abstract void onPermissionGranted(String permission, boolean permissionGranted);

    public abstract void onDialogShown(String permission, String dialogAction, boolean showRationale);

    public abstract void onPermissionAvailable(String permission, boolean rationalWillBeShown);

    public abstract void onDialogAction(String permission, String dialogAction, boolean showRationale);

    public abstract void onPermissionDenied(String permission, boolean neverAskAgainSelected, boolean permissionGranted);

    @Override
    public void onGranted(String permission, boolean mandatory) {
        onPermissionGranted(permission, true);
    }

    @Override
    public void onAlreadyGranted(String permission, boolean mandatory) {
        onPermissionAvailable(permission, false);
    }

    @Override
    public void onStateChanged(String permission, boolean permanentlyDenied, boolean mandatory) {
        onPermissionDenied(permission, permanentlyDenied, false);
    }

    @Override
    public void onDataUpdated(String newData, String oldData, boolean mandatory) {
    }

    @Override
    public void onPairChanged(String permission, String pair, boolean mandatory) {
    }
}
