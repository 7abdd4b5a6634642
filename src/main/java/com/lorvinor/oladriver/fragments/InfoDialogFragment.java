/*
 * Builds a plain AlertDialog only from the arguments saved by newInstance, so the same content
 * comes back when the system recreates the fragment. onCreateDialog joins the subtitle and body
 * into the message and adds the single positive button. It sets the icon only when a resource is
 * given and applies the cancelable flag to the fragment.
 */
package com.lorvinor.oladriver.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * An information push shown as a dialog: title, subtitle and body, and one button. A button with
 * a link opens it. The icon named by its URL is not drawn; an icon resource, when given, is.
 */
public class InfoDialogFragment extends DialogFragment {

    public static final String TAG = "InfoDialogFragment";

    public static InfoDialogFragment newInstance(String title, String subTitle, String body, String ctaText,
                                                 String ctaLink, String iconUrl, int iconRes, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subTitle", subTitle);
        args.putString("body", body);
        args.putString("ctaText", ctaText);
        args.putString("ctaLink", ctaLink);
        args.putString("iconUrl", iconUrl);
        args.putInt("iconRes", iconRes);
        args.putBoolean("cancelable", cancelable);
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        StringBuilder message = new StringBuilder();
        // Null or empty parts are skipped, and the separator goes only between two kept parts.
        // Subtitle "A" with body "B" gives "A\n\nB", body "B" alone gives "B", and two empty parts
        // give an empty message.
        for (String part : new String[]{args.getString("subTitle"), args.getString("body")}) {
            if (!TextUtils.isEmpty(part)) {
                if (message.length() > 0) {
                    message.append("\n\n");
                }
                message.append(part);
            }
        }
        final String link = args.getString("ctaLink");
        String ctaText = args.getString("ctaText");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(ctaText) ? getString(android.R.string.ok) : ctaText, (dialog, which) -> {
                    // AlertDialog buttons dismiss the dialog on click, so with no link the button
                    // only closes it.
                    if (!TextUtils.isEmpty(link)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                });
        // 0 means no icon resource, since a valid resource id is never 0.
        if (args.getInt("iconRes") != 0) {
            builder.setIcon(args.getInt("iconRes"));
        }
        // This is set on the DialogFragment, which governs back press and touches outside the
        // dialog; with false, the button is the only way for the user to close the dialog.
        setCancelable(args.getBoolean("cancelable"));
        return builder.create();
    }
}
