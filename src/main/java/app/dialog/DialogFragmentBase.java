/*
 * Builds an AlertDialog from what a subclass sets in configure(), which runs on each
 * onCreateDialog, and wires the button clicks only once the dialog shows. A part whose text is
 * left empty is dropped: no title, no message, no button. The builder is kept in a field so onShow
 * can attach its listeners. onShow and onDismiss keep showing in step with the window, and the
 * dismissal is reported to DialogManager only after the flag is cleared.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's managed dialogs: a subclass fills a FragmentBuilder in configure(), this class
 * turns it into the dialog, and DialogManager tracks the fragment by its tag and priority.
 */
public abstract class DialogFragmentBase extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * True between onShow and onDismiss; DialogManager reads it.
     */
    boolean showing;

    /**
     * Set in onCreateDialog and read in onShow. It is null until the dialog is first created, and
     * onShow then binds nothing.
     */
    private FragmentBuilder fragmentBuilder;

    protected abstract FragmentBuilder configure(FragmentBuilder builder);

    protected abstract String getDialogTag();

    protected abstract int getPriority();

    protected abstract void setTag(String tag);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        fragmentBuilder = configure(new FragmentBuilder());
        // A theme id of 0, the field's default, gives the AlertDialog its default theme.
        AlertDialog.Builder builder = fragmentBuilder.themeResId != 0
                ? new AlertDialog.Builder(requireContext(), fragmentBuilder.themeResId)
                : new AlertDialog.Builder(requireContext());
        if (!TextUtils.isEmpty(fragmentBuilder.title)) {
            builder.setTitle(fragmentBuilder.title);
        }
        CharSequence message = fragmentBuilder.message;
        // Subtitle and message share the one message area, subtitle first: subtitle "Order 12" and
        // message "Pay cash" show as "Order 12", a line break, then "Pay cash". Either one alone
        // shows as it is.
        if (!TextUtils.isEmpty(fragmentBuilder.subtitle)) {
            message = TextUtils.isEmpty(message) ? fragmentBuilder.subtitle
                    : TextUtils.concat(fragmentBuilder.subtitle, "\n", message);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        View customView = fragmentBuilder.customView;
        if (customView != null) {
            // A view kept by the caller may still hang in the dialog it was shown in before.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            builder.setView(customView);
        }
        // Listeners are bound in onShow, so a click does not close the dialog on its own: the
        // subclass's listener decides.
        if (!TextUtils.isEmpty(fragmentBuilder.positiveText)) {
            builder.setPositiveButton(fragmentBuilder.positiveText, null);
        }
        if (!TextUtils.isEmpty(fragmentBuilder.negativeText)) {
            builder.setNegativeButton(fragmentBuilder.negativeText, null);
        }
        CharSequence neutralText = fragmentBuilder.neutralText;
        if (TextUtils.isEmpty(neutralText)) {
            // The extra action takes the third button place when no neutral action is set.
            neutralText = fragmentBuilder.extraText;
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, null);
        }
        AlertDialog dialog = builder.create();
        Bundle arguments = getArguments();
        // Touching outside cancels the dialog unless the arguments hold "cancelable_oto" as false.
        // With no arguments, or without that key, a touch outside cancels it.
        dialog.setCanceledOnTouchOutside(arguments == null || arguments.getBoolean("cancelable_oto", true));
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Set before the type check, so showing is true even when no listener can be bound.
        showing = true;
        if (!(dialogInterface instanceof AlertDialog) || fragmentBuilder == null) {
            return;
        }
        AlertDialog dialog = (AlertDialog) dialogInterface;
        bind(dialog.getButton(DialogInterface.BUTTON_POSITIVE), fragmentBuilder.positiveListener);
        bind(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), fragmentBuilder.negativeListener);
        // Chooses the neutral listener by the same rule onCreateDialog used for the text: when the
        // neutral text is empty, the extra listener goes on that button, so its text and its click
        // come from the same action.
        bind(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), TextUtils.isEmpty(fragmentBuilder.neutralText)
                ? fragmentBuilder.extraListener : fragmentBuilder.neutralListener);
    }

    /**
     * A missing button or listener leaves that button as the AlertDialog built it.
     */
    private static void bind(Button button, View.OnClickListener listener) {
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is cleared before DialogManager.release, so release already sees showing as
        // false.
        showing = false;
        DialogManager.getInstance().release(this);
    }

    /**
     * Adds the dialog even after the host saved its state; such a dialog is not restored.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * What a subclass asks the dialog to show.
     */
    public static class FragmentBuilder {
        /**
         * These fields are read directly by onCreateDialog and onShow. An empty or null text
         * leaves its part out of the dialog.
         */
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        CharSequence extraText;
        View.OnClickListener positiveListener;
        View.OnClickListener negativeListener;
        View.OnClickListener neutralListener;
        View.OnClickListener extraListener;
        View customView;
        String subtitle;
        /**
         * 0 keeps the default dialog theme.
         */
        int themeResId;

        /**
         * Every setter returns this, so configure() can chain the calls and return the builder.
         */
        public FragmentBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public FragmentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public FragmentBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public FragmentBuilder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * A neutral text, when set, wins over the extra button: the extra text and listener are
         * then not used.
         */
        public FragmentBuilder setNeutralButton(CharSequence text, View.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public FragmentBuilder setExtraButton(CharSequence text, View.OnClickListener listener) {
            this.extraText = text;
            this.extraListener = listener;
            return this;
        }

        public FragmentBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Shown above the message, joined to it by a line break, in the same message area.
         */
        public FragmentBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public FragmentBuilder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }
    }
}
