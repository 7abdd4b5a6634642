package com.lorvinor.oladriver.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Confirmation shown over the booking screen: a title, a sub-title and a body, a secondary button
 * that only closes it and a primary button whose choice goes to the host activity through
 * {@link Listener}. Its texts live in the arguments so they survive the fragment being recreated.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public static final String DIALOG_TAG = "CONFIRM_DIALOG";

    /** Implemented by a host activity that acts on the primary button. */
    public interface Listener {
        /**
         * @param requestType the type the dialog was created with
         * @param flag        the flag the dialog was created with
         * @param extra       the extra text the dialog was created with
         */
        void onConfirmDialogPrimary(int requestType, boolean flag, String extra);
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_SUB_TITLE = "sub_title";
    private static final String ARG_BODY = "body";
    private static final String ARG_SECONDARY = "secondary_text";
    private static final String ARG_PRIMARY = "primary_text";
    private static final String ARG_EXTRA = "extra";
    private static final String ARG_TYPE = "type";
    private static final String ARG_FLAG = "flag";

    private Listener listener;

    public static ConfirmDialogFragment create(String title, String subTitle, String body, String secondaryText,
                                               String primaryText, String extra, int type, boolean flag) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_SUB_TITLE, subTitle);
        args.putString(ARG_BODY, body);
        args.putString(ARG_SECONDARY, secondaryText);
        args.putString(ARG_PRIMARY, primaryText);
        args.putString(ARG_EXTRA, extra);
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String subTitle = args.getString(ARG_SUB_TITLE, "");
        String body = args.getString(ARG_BODY, "");
        // Sub-title and body are shown one under the other; an empty one takes no line.
        String message = TextUtils.isEmpty(body) ? subTitle
                : TextUtils.isEmpty(subTitle) ? body : subTitle + "\n\n" + body;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE, ""))
                .setMessage(message);
        if (!TextUtils.isEmpty(args.getString(ARG_SECONDARY))) {
            builder.setNegativeButton(args.getString(ARG_SECONDARY), (dialog, which) -> dismissAllowingStateLoss());
        }
        if (!TextUtils.isEmpty(args.getString(ARG_PRIMARY))) {
            builder.setPositiveButton(args.getString(ARG_PRIMARY), (dialog, which) -> {
                Listener target = listener;
                dismissAllowingStateLoss();
                if (target != null) {
                    target.onConfirmDialogPrimary(args.getInt(ARG_TYPE), args.getBoolean(ARG_FLAG), args.getString(ARG_EXTRA, ""));
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
