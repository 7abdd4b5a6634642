/*
 * Builds the fragment for a screen number, attaches extras as its arguments and swaps it into
 * diagnostics_fragment_container, optionally on the back stack.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.selfserve.diagnostics.batterydiagnostic.BatteryDiagnosticFragment;
import com.lorvinor.oladriver.selfserve.diagnostics.check.DiagnosticChecksFragment;
import com.lorvinor.oladriver.selfserve.diagnostics.resolution.ResolutionDetailFragment;
import com.lorvinor.oladriver.selfserve.diagnostics.resolution.ResolutionFragment;

/**
 * Shows one diagnostics screen in the diagnostics activity: 0 = the checks list, 1 = the
 * resolutions, 2 = one resolution's details, 3 = the battery screen. Each fragment is tagged with
 * its class name.
 */
public final class FragmentLauncher {

    private FragmentLauncher() {
    }

    public static void launch(FragmentActivity activity, int screen, Bundle extras, boolean addToBackStack) {
        Fragment fragment;
        switch (screen) {
            case 0:
                fragment = new DiagnosticChecksFragment();
                break;
            case 1:
                fragment = new ResolutionFragment();
                break;
            case 2:
                fragment = new ResolutionDetailFragment();
                break;
            case 3:
                fragment = new BatteryDiagnosticFragment();
                break;
            default:
                // An unknown number throws before any transaction starts, so the screen on show is
                // left as it was.
                throw new IllegalArgumentException("Unknown diagnostics screen : " + screen);
        }
        // Set even when extras is null, in which case the fragment's getArguments returns null.
        fragment.setArguments(extras);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.diagnostics_fragment_container, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            // The back-stack entry shares that name, so popBackStack with it can return to this
            // screen.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // Commits even after the activity has saved its state, accepting that this change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
}
