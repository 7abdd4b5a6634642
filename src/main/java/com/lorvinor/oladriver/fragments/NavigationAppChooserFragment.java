/*
 * Builds a list dialog of the navigation apps enabled on the device and passes the chosen app's
 * package name to a NavigationListener. newInstance must be used, since it is the only place the
 * listener is set; the fragment keeps it in a field, not in the arguments. onCreateDialog fills
 * two parallel lists, package names and display labels, in the fixed order of NAVIGATION_APPS, and
 * the tapped row index picks from the package list.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callback2.NavigationListener;
import app.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the driver pick the navigation app (Google Maps or Waze, whichever are enabled) and hands
 * the chosen package name to the listener.
 */
public class NavigationAppChooserFragment extends DialogFragment {

    public static final String TAG = "NavigationAppChooserFragment";

    /** The screen the chooser was opened from. */
    public enum BookingSource {
        BOOKING,
        SETTING
    }

    /**
     * Checked in this order, so when both are enabled the first entry here is the first row.
     */
    private static final String[] NAVIGATION_APPS = {"com.google.android.apps.maps", "com.waze"};

    private NavigationListener listener;

    public static NavigationAppChooserFragment newInstance(NavigationListener listener, BookingSource source) {
        NavigationAppChooserFragment fragment = new NavigationAppChooserFragment();
        Bundle args = new Bundle();
        // Stored as the enum name, or null when no source is given.
        args.putString("source", source != null ? source.name() : null);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        PackageManager packageManager = context.getPackageManager();
        // Kept index-aligned with labels: each enabled package adds exactly one entry to both, so
        // the tapped position selects the matching package.
        final List<String> packages = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (String packageName : NAVIGATION_APPS) {
            if (CommonUtility.isPackageEnabled(packageName, context)) {
                packages.add(packageName);
                try {
                    labels.add(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    // If the label lookup fails, the raw package name is shown instead, which
                    // keeps both lists the same length.
                    labels.add(packageName);
                }
            }
        }
        // With no app enabled, both lists are empty and the dialog shows no rows.
        return new AlertDialog.Builder(context)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                    // A chooser restored after a process restart has no listener; the pick is then dropped.
                    if (listener != null) {
                        listener.startNavigationApp(packages.get(which));
                    }
                    dismissAllowingStateLoss();
                })
                .create();
    }
}
