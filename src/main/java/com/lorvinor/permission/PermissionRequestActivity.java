/*
 * Drives one runtime permission request. The allow and home buttons show the system dialog, or
 * they open settings once the permission is marked permanently denied. Skip and back report denial
 * or rejection to PermissionManager. onRequestPermissionsResult chooses to complete, deny, allow a
 * retry or mark the permission permanent, and saves that mark in PermissionPreferences so onCreate
 * can start in settings mode again. On Android 12 and later, a fine-location request made while
 * coarse location is held switches the labels and allows a limited number of retries. onStart
 * completes the request if the permission was granted meanwhile.
 */
package com.lorvinor.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import permission.PermissionManager;
import com.lorvinor.oladriver.R;
import app.permissions.OverlayPermissionHelper;
import app.permissions.PermissionPreferences;

/**
 * Handles final system dialog and settings untill permission is granted.
 */
public class PermissionRequestActivity extends BasePermissionActivity {

    /**
     * Counts fine-location results that arrive while coarse location is held. It is incremented
     * before canRequestAgain reads it, so the first such result (count 1) still allows a retry and
     * the second (count 2) does not.
     */
    private int coarseDenyCount = 0;
    /**
     * When true, requestPermission opens settings instead of showing the system dialog.
     */
    private boolean permanentlyDenied;

    private void updateLabels() {
        titleView.setText(context.getString(R.string.coarseGrantedTitle));
        messageView.setText(context.getString(R.string.coarseGrantedMessage));
    }

    private boolean canRequestAgain(String permission) {
        // && binds tighter than ||, so this is fine location AND (a coarse rationale would show,
        // OR coarse is held with fewer than two counted results).
        return (isFineLocationRequest(permission)
                && (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionManager.getInstance().checkPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    && coarseDenyCount < 2
        ));
    }

    private void requestPermission() {
	if(!permanentlyDenied) {
            // first time or possible deny, show system dialog
            PermissionManager.getInstance().notifyPairChanged(permission,"system_dialogue");
            // The result handler never compares this request code; it only requires that exactly
            // one permission comes back.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0xC8);
        } else {
            // treat as permanently denied, open settings
            PermissionManager.getInstance().notifyPairChanged(permission,"system_setting");
            openAppSettings();
        }
    }

    private void refreshLabels() {
        if(isFineLocationRequest(permission)
                && PermissionManager.getInstance().checkPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            updateLabels();
        }
    }

    @Override
    protected void onAllowClicked() {
        PermissionManager.getInstance().notifyDataUpdate(permission,"allow permission");
        requestPermission();
    }

    @Override
    protected void onHomeClicked() {
        PermissionManager.getInstance().notifyDataUpdate(permission, "home_clicked");
        requestPermission();
    }

    @Override
    protected void onSkipClicked() {
        PermissionManager.getInstance().notifyDataUpdate(permission, "skip");
        // Uses the showDialog value given to setup.
        PermissionManager.getInstance().denyPermission(this, permission,showDialog);
    }
    /**
     * onStart calls this, so a grant made outside the activity, for example in settings, completes
     * the request once the user returns.
     */
    public void notifyIfGranted() {
        if(PermissionManager.getInstance().checkPermission(this, permission)) {
            PermissionManager.getInstance().completeRequest(this, permission);
        }
    }
    public void setup(String permission,boolean showDialog) {
        this.permission = permission;
        // Resetting this means the next allow or home click shows the system dialog, even if
        // onCreate restored settings mode.
        this.permanentlyDenied = false;
        this.showDialog=showDialog;
        applyDialogMode(showDialog);
    }

    @Override
    public void onBackPressed() {
        PermissionManager.getInstance().rejectPermission(this,permission,showDialog);
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in settings mode if a denial was saved earlier and the system would show no
        // rationale (with one, it still shows its dialog). setup() resets this to false.
        permanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                && PermissionPreferences.getInstance(this).getFlag(permission, false);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Skips any result that does not carry exactly one permission, including the empty arrays
        // Android delivers when a request is interrupted.
        if(permissions.length != 1) { return; }
        final String permission = permissions[0];
        if(isFineLocationRequest(permission)
                && PermissionManager.getInstance().checkPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Only fine-location results seen while coarse location is already held are counted.
            coarseDenyCount ++;
            updateLabels();
        }
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionManager.getInstance().completeRequest(this, permission);
            return;
        }
        // A rationale means the user denied the permission but can still be asked, so the denial
        // is reported and the saved flag is left unchanged.
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            PermissionManager.getInstance().denyPermission(this,permission,showDialog);
            return;
        }
        if(canRequestAgain(permission)) {
            // Clears the saved mark so that a later onCreate does not start in settings mode.
            PermissionPreferences.getInstance(this).putFlag(permission, false);
            permanentlyDenied = false;
            return;
        }
        // Neither a rationale nor a retry applies, so the permission is saved as permanently
        // denied and later clicks open settings.
        PermissionPreferences.getInstance(this).putFlag(permission, true);
        if(showDialog){
            Toast.makeText(this, getString(R.string.permissionDeniedToast), Toast.LENGTH_SHORT).show();
        }
        permanentlyDenied = true;
        PermissionManager.getInstance().grantPermission(this,permission,showDialog);
    }
    @Override protected void onStart() {
        super.onStart();
        notifyIfGranted();
        refreshLabels();
    }
    private boolean isFineLocationRequest(String permission) {
        // Only Android 12 (S) and later, matching the permission name without regard to case.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && android.Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission);
    }
    private void openAppSettings() {
        // Settings are opened through OverlayPermissionHelper rather than an intent built here.
        OverlayPermissionHelper.openOverlaySettings(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
