package com.lorvinor.sharedriver.dialog;

import android.app.AlertDialog;

/** Holds the dialogs the share-driver app shows. */
public class DialogHelper {

    /** A shown dialog, kept so its owner can dismiss it. */
    public static class DialogBuilder {
        private final AlertDialog dialog;

        public DialogBuilder(AlertDialog dialog) {
            this.dialog = dialog;
        }

        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
