/*
 * Builds two-button question dialogs on CustomDialog through BookingSubscriptions.createDialog and
 * shows them as DEFAULT_DIALOG, which replaces the activity's current dialog.
 */
package com.lorvinor.sharedriver.dialog;

import android.content.Context;
import android.view.View;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;

/** Question dialogs with two answers, shown as the activity's dialog. */
public class DialogFactory {

    private DialogFactory() {
    }

    /** Ok confirms, Cancel declines. */
    public static CustomDialog showDialog(Context context, String title, String message,
                                          View.OnClickListener confirm, View.OnClickListener decline) {
        // Uses the sd_ok and sd_cancel strings as the positive and negative button texts.
        return showDialogWithButtons(context, title, message, R.string.sd_ok, R.string.sd_cancel, confirm, decline);
    }

    public static CustomDialog showDialogWithButtons(Context context, String title, String message, int positiveText,
                                                     int negativeText, View.OnClickListener positive,
                                                     View.OnClickListener negative) {
        // The context must be a BaseActivity, or the cast throws ClassCastException; a null
        // listener makes its button just close the dialog.
        return BookingSubscriptions.createDialog((BaseActivity) context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative)
                .show(BookingEventType.DEFAULT_DIALOG);
    }
}
