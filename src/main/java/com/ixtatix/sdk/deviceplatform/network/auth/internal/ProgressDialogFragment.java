/*
 * Shows a non-cancelable, indeterminate progress dialog whose title and message come from the
 * fragment's arguments. ProgressDialogBuilder packs type, title and message into the arguments
 * bundle, and onCreateDialog reads back only the title and message.
 */
package com.ixtatix.sdk.deviceplatform.network.auth.internal;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * Plain indeterminate progress dialog of the sign-in screen.
 */
public final class ProgressDialogFragment extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        // With no arguments, the dialog shows with no title or message.
        if (args != null) {
            dialog.setTitle(args.getString(ARG_TITLE));
            dialog.setMessage(args.getString(ARG_MESSAGE));
        }
        // Both the dialog and the fragment are made non-cancelable, because DialogFragment applies
        // its own cancelable flag to the dialog it shows. Setting only the dialog's flag would let
        // back presses dismiss it.
        setCancelable(false);
        return dialog;
    }

    public static final class ProgressDialogBuilder {

        public ProgressDialogFragment build(String type, String title, String message) {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TYPE, type);
            args.putString(ARG_TITLE, title);
            args.putString(ARG_MESSAGE, message);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
