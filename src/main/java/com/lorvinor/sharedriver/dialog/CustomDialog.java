/*
 * Builds and shows an AlertDialog from values gathered by the chained setters, and registers
 * itself as the activity's single current dialog. The setters only store values, and nothing
 * appears until show. Show dismisses the activity's previous dialog, creates the AlertDialog, then
 * rebinds its buttons so a click runs the given listener instead of always closing the dialog. The
 * type passed to show is what getType and getState report afterwards.
 */
package com.lorvinor.sharedriver.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;

import com.lorvinor.sharedriver.activities.BaseActivity;
import com.lorvinor.sharedriver.dialog.BookingEvents.BookingEventType;

/**
 * The one dialog an activity of the share-driver app shows at a time (BaseActivity.mCustomDialog):
 * a title, a message or a list, up to two buttons, and the kind of dialog it is.
 */
public class CustomDialog {

    private final BaseActivity activity;
    private AlertDialog dialog;
    /**
     * Reported by getType until show replaces it with the type it is given.
     */
    private BookingEventType type = BookingEventType.DEFAULT_DIALOG;
    private CharSequence title;
    private CharSequence message;
    private BaseAdapter list;
    private boolean cancelable = true;
    /**
     * A string resource id; 0, the default, means show adds no positive button, and the same holds
     * for negativeText.
     */
    private int positiveText;
    private View.OnClickListener positiveListener;
    private int negativeText;
    private View.OnClickListener negativeListener;

    public CustomDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public CustomDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CustomDialog setTitle(int title) {
        return setTitle(activity.getString(title));
    }

    public CustomDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialog setMessage(int message) {
        return setMessage(activity.getString(message));
    }

    public CustomDialog setList(BaseAdapter list) {
        this.list = list;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog setPositiveButton(int text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public CustomDialog setNegativeButton(int text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /** Shows the dialog as the activity's dialog, closing the one shown before. */
    public CustomDialog show(BookingEventType type) {
        this.type = type;
        // Only a different dialog is dismissed, so showing the current one again does not close
        // itself first.
        if (activity.mCustomDialog != null && activity.mCustomDialog != this) {
            activity.mCustomDialog.dismiss();
        }
        activity.mCustomDialog = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        // A list takes the place of the message: when both are set, only the list is shown.
        if (list != null) {
            builder.setAdapter(list, null);
        } else if (message != null) {
            builder.setMessage(message);
        }
        if (positiveText != 0) {
            // The button is added with no click handler here; bind attaches the real one after
            // show.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != 0) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        dialog.show();
        // Binding comes after dialog.show() because the dialog builds its button views when first
        // shown.
        bind(AlertDialog.BUTTON_POSITIVE, positiveListener);
        bind(AlertDialog.BUTTON_NEGATIVE, negativeListener);
        return this;
    }

    private void bind(int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        // No button view for this slot means there is nothing to bind.
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open unless the listener dismisses it; without
                // one, a click just closes it.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing before show or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Redraws the dialog's list after its items changed. */
    public void refresh() {
        if (list != null) {
            list.notifyDataSetChanged();
        }
    }

    public BookingEventType getType() {
        return type;
    }

    /**
     * Returns the same value as getType.
     */
    public BookingEventType getState() {
        return type;
    }
}
