package com.fenrofen.custom.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's blocking progress dialog: a spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
