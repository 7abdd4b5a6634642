/*
 * Maps a numeric screen type to a new fragment for the selfie flow. It picks the V2 welcome,
 * camera or preview screen when the stored transaction details exist and carry audit consent, and
 * the first variant otherwise.
 */
package com.lorvinor.oladriver.mivero;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.selfie.check.SelfCheckFragment;
import app.mivero.FrePreferences;

import com.lorvinor.oladriver.mivero.camera.CameraFragment;
import com.lorvinor.oladriver.mivero.camera.CameraFragmentV2;
import com.lorvinor.oladriver.mivero.error.ErrorFragment;
import com.lorvinor.oladriver.mivero.preview.PreviewFragment;
import com.lorvinor.oladriver.mivero.preview.PreviewFragmentV2;
import com.lorvinor.oladriver.mivero.welcome.WelcomeFragment;
import com.lorvinor.oladriver.mivero.welcome.WelcomeFragmentV2;

public class FragmentFactory {
    public static Fragment createFragment(int type, Bundle args) {
        Fragment fragment = null;
        // Read again on every call, so a change to the stored details affects the next fragment
        // created; null details select the first variants.
        TransactionDetails transactionDetails = FrePreferences.getInstance().getTransactionDetails();
        // Types 0, 3 and 4 each have two variants and types 1 and 2 have one; any other type
        // leaves fragment null.
        switch (type) {
            case 0:
                fragment = (transactionDetails != null && transactionDetails.isAuditConsent())
                        ? new WelcomeFragmentV2() : new WelcomeFragment();
                break;
            case 3:
                fragment = (transactionDetails != null && transactionDetails.isAuditConsent())
                        ? new CameraFragmentV2() : new CameraFragment();
                break;
            case 4:
                fragment = (transactionDetails != null && transactionDetails.isAuditConsent())
                        ? new PreviewFragmentV2() : new PreviewFragment();
                break;
            case 1:
                fragment = new ErrorFragment();
                break;
            case 2:
                fragment = new SelfCheckFragment();
                break;
            default:
        }
        // Each fragment created gets a non-null arguments Bundle, empty when none was passed.
        if (args == null) {
            args = new Bundle();
        }
        if (fragment != null) {
            fragment.setArguments(args);
        }
        // Null for an unknown type, and callers must cope with that.
        return fragment;
    }
}
