/*
 * A dialog fragment whose text, buttons, listeners, tone and layout options are copied in directly
 * by its nested builder rather than passed as arguments. The builder creates the fragment, copies
 * its stored settings onto it and shows it under its tag in one step; build() does the same when
 * DialogManager asks for it. configure hands the non-empty texts to the base fragment builder and
 * wraps each button, so a click resets the tag, dismisses and removes the tone before the caller's
 * listener runs. onShow registers the tone with ToneManager and onDismiss removes it.
 * onCreateDialog and onStart adjust the window for the top-sheet style and the full-screen option.
 */
package app.dialog;

import app.util.Logger2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import audio.tone.MediaTone;
import audio.tone.ToneManager;

public class MediaDialogFragment extends DialogFragmentBase {
    
    /**
     * Starts as the same placeholder that DialogManager and resetAndDismiss write back, so a fresh
     * or dismissed fragment carries this tag instead of its own.
     */
    private String tag = "DEFAULT_TAG";
    private CharSequence title, message, negativeText, neutralText, positiveText, extraText;
    private int priority;
    private View customView;
    private MediaTone.Builder tone;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;
    private View.OnClickListener extraListener;
    /**
     * Only "TOPSHEET" changes the window in onCreateDialog. The builder's style field starts null
     * and overwrites this default when it is copied.
     */
    private String style = "BASIC";
    private String imageUrl;
    private Drawable icon;
    private String subtitle;
    private int themeResId;
    private boolean fullScreen = false;

    /**
     * The tag is reset before dismissing so DialogManager stops matching this fragment's tag right
     * away. The tone is removed only when one was given.
     */
    private void resetAndDismiss(){
        setTag("DEFAULT_TAG");
        dismissAllowingStateLoss();
        if(tone != null){
            Logger2.logInfo("playNext", "Kivo dialog reset : remove tone...");
            ToneManager.getInstance().removeTone();
        }
    }

    /**
     * Each text is passed on only if non-empty, so a button with null or "" text is not added even
     * when its listener is set. Custom view, subtitle and theme id are always passed, including
     * null and 0.
     */
    @Override
    protected DialogFragmentBase.FragmentBuilder configure(DialogFragmentBase.FragmentBuilder builder) {
        final CharSequence title = getTitle();
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }

        final CharSequence message = getMessage();
        if(!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }

        final CharSequence positiveText = getPositiveText();
        if(!TextUtils.isEmpty(positiveText)){
            builder.setPositiveButton(positiveText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal runs first, so the caller's listener sees the tag already reset to
                    // the placeholder.
                    resetAndDismiss();
                    if(positiveListener != null)
                        positiveListener.onClick(v);


                }
            });
        }

        final CharSequence negativeText = getNegativeText();
        if(!TextUtils.isEmpty(negativeText)){
            builder.setNegativeButton(negativeText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetAndDismiss();
                    // Follows the same order as the positive button: reset and dismiss, then the
                    // optional listener. A null listener only closes the dialog.
                    if(negativeListener != null)
                        negativeListener.onClick(v);

                }
            });
        }

        final CharSequence extraText = getExtraText();
        if(!TextUtils.isEmpty(extraText)){
            builder.setExtraButton(extraText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetAndDismiss();
                    if(extraListener != null)
                        extraListener.onClick(v);
                }
            });
        }

        final CharSequence neutralText = getNeutralText();
        if(!TextUtils.isEmpty(neutralText)){
            builder.setNeutralButton(neutralText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetAndDismiss();
                    if(neutralListener != null)
                        neutralListener.onClick(v);
                }
            });
        }

        builder.setCustomView(customView);
        builder.setSubtitle(subtitle);
        builder.setThemeResId(themeResId);
        return builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Logger2.logInfo("revamp_dialog_media", " KivoDialogFragment: onCancel...");
        if(cancelListener != null){
            cancelListener.onCancel(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A null or empty style, which the builder passes when setStyle was not called, leaves the
        // window as the base class made it.
        if(!TextUtils.isEmpty(style)) {
            // TOPSHEET pins the window to the top, stretches it to fill both directions and clears
            // the window background so only the content shows.
            if (style.equals("TOPSHEET") && dialog.getWindow() != null){
                dialog.getWindow().setGravity(Gravity.TOP);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger2.logInfo("revamp_dialog_media", "KivoDialogFragment : onDismiss...");
        // Runs on cancel as well as after button clicks, so the tone is removed however the dialog
        // closes.
        if(tone != null){
            Logger2.logInfo("playNext", "KivoDialog : remove tone...");
            ToneManager.getInstance().removeTone();
        }
        // Resets the tag again here for dismissals that did not go through resetAndDismiss.
        setTag("DEFAULT_TAG");
        if(dismissListener != null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        Logger2.logInfo("revamp_dialog_media", "KivoDialogFragment : onShow...");
        if(tone != null){
            // The tone is added only once the dialog is visible, which pairs with its removal in
            // onDismiss and resetAndDismiss.
            ToneManager.getInstance().addTone(tone);
        }

        if(showListener != null){
            showListener.onShow(dialog);
        }

        // Nothing to display: close the empty dialog
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            // The show listener has already run at this point. A dialog with a custom view is kept
            // even when it has no title or message.
            if(customView == null){
               dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The full-screen size is set on each start, after super.onStart() has run.
        if (dialog != null && fullScreen)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Callers start here; the returned builder instantiates this class.
     */
    public static MediaDialogBuilder newBuilder(Context c, FragmentManager fragmentManager){
        return new MediaDialogBuilder(c, fragmentManager, MediaDialogFragment.class);
    }

    private CharSequence getNeutralText() {
        return neutralText;
    }

    private CharSequence getMessage() {
        return message;
    }

    private CharSequence getNegativeText() {
        return negativeText;
    }

    private CharSequence getExtraText() {
        return extraText;
    }

    private CharSequence getPositiveText() {
        return positiveText;
    }

    private CharSequence getTitle() {
        return title;
    }

    /**
     * DialogManager compares this value to detect duplicates. It reads the placeholder after
     * resetAndDismiss or onDismiss.
     */
    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getPriority() {
        return priority;
    }

    @Override
    protected void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Adds layout options specific to this fragment on top of DialogBuilder's shared settings.
     */
    public static class MediaDialogBuilder extends DialogBuilder<MediaDialogBuilder> {

        private View customView;
        private String style;
        private String imageUrl;
        private Drawable icon;
        private String subtitle;
        private int themeResId;
        private boolean fullScreen = false;


        MediaDialogBuilder(Context c
                , FragmentManager fragmentManager
                , Class<? extends MediaDialogFragment> fragmentClass) {
            super(c, fragmentManager, fragmentClass);
        }

        /**
         * Creates the fragment by class name with an empty Bundle, records the outside-touch flag
         * in that Bundle and applies cancelable directly on the fragment.
         */
        private MediaDialogFragment instantiate() {
            Bundle arg = new Bundle();
            MediaDialogFragment fragment = (MediaDialogFragment) Fragment.instantiate(context, fragmentClass.getName(), arg);
            arg.putBoolean("cancelable_oto", cancelableOnTouchOutside);
            fragment.setCancelable(cancelable);
            return fragment;
        }

        /**
         * Assigns fields directly, which the nested class may do even to the outer class's private
         * fields. When not set, priority defaults to 10 and tag to "DEFAULT_TAG" from
         * DialogBuilder.
         */
        private void transferSettings(MediaDialogFragment fragment) {
            fragment.title = title;
            fragment.message = message;
            fragment.positiveText = positiveText;
            fragment.negativeText = negativeText;
            fragment.extraText = extraText;
            fragment.neutralText = neutralText;
            fragment.priority = priority;
            fragment.tone = tone;
            fragment.tag = tag;
            fragment.dismissListener = dismissListener;
            fragment.customView = customView;
            fragment.cancelListener = cancelListener;
            fragment.showListener = showListener;
            fragment.positiveListener = positiveListener;
            fragment.negativeListener = negativeListener;
            fragment.extraListener = extraListener;
            fragment.neutralListener = neutralListener;
            fragment.imageUrl = imageUrl;
            fragment.icon = icon;
            fragment.subtitle = subtitle;
            fragment.themeResId = themeResId;
            fragment.style = style;
            fragment.fullScreen = fullScreen;

        }

        /**
         * Each call makes a new fragment and shows it under the builder's tag with state loss
         * allowed, so it can run after the host has saved its state.
         */
        public MediaDialogFragment show() {
            MediaDialogFragment frag = instantiate();
            transferSettings(frag);
            frag.showAllowingStateLoss(fragmentManager, tag);
            return frag;
        }

        /**
         * Showing happens inside build, so DialogManager.show displays the dialog as soon as it
         * decides to build it.
         */
        @Override
        public DialogFragmentBase build() {
            return show();
        }

        @Override
        protected MediaDialogBuilder self() {
            return this;
        }


        public MediaDialogBuilder setFullScreen(boolean val) {
            this.fullScreen = val;
            return this;
        }

        public MediaDialogBuilder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public MediaDialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public MediaDialogBuilder setStyle(String style){
            this.style = style;
            return this;
        }

        public MediaDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }
    }

}
