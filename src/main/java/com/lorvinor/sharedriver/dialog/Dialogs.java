package com.lorvinor.sharedriver.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** Plain message dialogs. */
public class Dialogs {

    /** A message with an OK button that closes it. */
    public static DialogHelper.DialogBuilder showMessageDialog(Context context, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return new DialogHelper.DialogBuilder(dialog);
    }

    /** A titled message with one button; the listener decides what the button does. */
    public static DialogHelper.DialogBuilder showDialog(Activity activity, String title, String message,
                                                         int buttonText, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .setCancelable(false)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
        return new DialogHelper.DialogBuilder(dialog);
    }
}
