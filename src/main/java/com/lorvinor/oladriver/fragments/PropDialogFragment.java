/*
 * Shows a DialogPropModel as an AlertDialog and routes its buttons to the model's own click
 * listeners. newInstance sets the model directly and also parcels it into the arguments, and
 * onCreateDialog falls back to the parcelled copy when the field is empty, as after the fragment
 * is recreated. Button handlers are attached once the dialog is shown, replacing the builder's
 * defaults.
 */
package com.lorvinor.oladriver.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.lorvinor.oladriver.model.DialogPropModel;

/**
 * The blocker dialog of a communication property: title, body and up to two buttons that run the
 * model's click listeners.
 */
public class PropDialogFragment extends DialogFragment {

    public static final String TAG = "PropDialogFragment";
    private static final String KEY_MODEL = "dialog_prop_model";

    /** Holds the listeners, which the parcelled copy in the arguments does not carry. */
    private DialogPropModel model;

    public static PropDialogFragment newInstance(DialogPropModel model) {
        PropDialogFragment fragment = new PropDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_MODEL, model);
        fragment.setArguments(args);
        fragment.model = model;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation only the parcelled copy is available, so the listener getters may
        // return null, and the buttons then just close the dialog.
        if (model == null && getArguments() != null) {
            model = getArguments().getParcelable(KEY_MODEL);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (model != null) {
            builder.setTitle(model.getTitle()).setMessage(model.getBody());
            // A button whose text is empty or null is left out.
            if (!TextUtils.isEmpty(model.getPrimaryButtonText())) {
                // The null listener here only makes the button appear; its real handler is set in
                // the show listener below.
                builder.setPositiveButton(model.getPrimaryButtonText(), null);
            }
            if (!TextUtils.isEmpty(model.getSecondaryButtonText())) {
                builder.setNegativeButton(model.getSecondaryButtonText(), null);
            }
        }
        final AlertDialog dialog = builder.create();
        // The model's listeners receive the button view; the dialog closes after either button.
        dialog.setOnShowListener(d -> {
            if (model == null) {
                return;
            }
            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (model.getPositiveButtonClickListener() != null) {
                        model.getPositiveButtonClickListener().onClick(v);
                    }
                    dismissAllowingStateLoss();
                });
            }
            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    if (model.getNegativeButtonClickListener() != null) {
                        model.getNegativeButtonClickListener().onClick(v);
                    }
                    dismissAllowingStateLoss();
                });
            }
        });
        return dialog;
    }
}
