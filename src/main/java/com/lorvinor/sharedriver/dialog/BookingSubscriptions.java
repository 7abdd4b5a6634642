package com.lorvinor.sharedriver.dialog;

import android.widget.BaseAdapter;

import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;

/** Which dialog an activity shows, and the dialog's handling of booking events. */
public class BookingSubscriptions {

    public static CustomDialog createDialog(BaseActivity activity) {
        return new CustomDialog(activity);
    }

    /** Whether the activity shows a dialog. */
    public static boolean isVisible(BaseActivity activity) {
        return activity.mCustomDialog != null && activity.mCustomDialog.isShowing();
    }

    public static boolean hasSubscription(BaseActivity activity) {
        return isVisible(activity);
    }

    /** Whether the activity shows a dialog of this kind. */
    public static boolean isShown(BaseActivity activity, BookingEventType type) {
        return isVisible(activity) && activity.mCustomDialog.getType() == type;
    }

    /** Whether the dialog shown is the one that takes this event. */
    public static boolean handleEvent(BaseActivity activity, BookingEventType type) {
        return isShown(activity, type);
    }

    /** The shown dialog's list changed. */
    public static void updateDialog(BaseActivity activity, BaseAdapter list) {
        if (isVisible(activity)) {
            list.notifyDataSetChanged();
        }
    }

    public static void dismiss(BaseActivity activity) {
        if (activity.mCustomDialog != null) {
            activity.mCustomDialog.dismiss();
        }
    }
}
