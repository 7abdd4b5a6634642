/*
 * Collects dialog settings through chained setters. Each setter stores one value and returns the
 * concrete builder, so calls can come in any order before a subclass turns the stored values into
 * a fragment in build(). DialogManager reads getTag() and getPriority() to decide whether the
 * built dialog replaces the one on screen.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import audio.tone.MediaTone;

public abstract class DialogBuilder<T extends DialogBuilder<T>>{


    /**
     * DialogManager compares these default tag and priority values when no setter changes them. A
     * null tag set through setTag makes DialogManager.show throw.
     */
    String tag = "DEFAULT_TAG";
    boolean cancelable = true;
    boolean cancelableOnTouchOutside = true;
    CharSequence negativeText;
    CharSequence neutralText;
    CharSequence extraText;
    CharSequence positiveText;
    CharSequence title;
    CharSequence message;
    DialogInterface.OnDismissListener dismissListener;
    DialogInterface.OnShowListener showListener;
    DialogInterface.OnCancelListener cancelListener;
    MediaTone.Builder tone;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    View.OnClickListener neutralListener;
    View.OnClickListener extraListener;
    int priority = 10;

    final FragmentManager fragmentManager;
    final Class<? extends DialogFragmentBase> fragmentClass;
    final Context context;

    public DialogBuilder(Context context, FragmentManager fragmentManager
            , Class<? extends DialogFragmentBase> fragmentClass){
        this.fragmentManager = fragmentManager;
        // Only the application context is kept, so a builder that is held after its screen closes
        // does not keep that Activity referenced.
        this.context = context.getApplicationContext();
        this.fragmentClass = fragmentClass;
    }


    public T setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return self();
    }
    public T setNeutralButton(CharSequence text, View.OnClickListener listener){
        this.neutralText = text;
        this.neutralListener = listener;
        return self();
    }

    /**
     * Overwrites the tone builder's own tag and priority with fixed values before storing it. The
     * caller's builder object itself is changed.
     */
    public T setTone(MediaTone.Builder builder){
        builder.setTag("DIALOG_TONE");
        builder.setPriority(150);
        tone = builder;
        return self();
    }

    public T setMessage(CharSequence message){
        this.message = message;
        return self();
    }

    public T setNegativeButton(CharSequence text, View.OnClickListener listener){
        this.negativeText = text;
        this.negativeListener = listener;
        return self();
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.dismissListener = listener;
        return self();
    }

    public T setOnShowListener(DialogInterface.OnShowListener listener){
        this.showListener = listener;
        return self();
    }

    public T setPositiveButton(CharSequence text, View.OnClickListener listener){
        this.positiveText = text;
        this.positiveListener = listener;
        return self();
    }

    public T setPriority(int priority){
        this.priority = priority;
        return self();
    }

    public T setTag(String tag){
        this.tag = tag;
        return self();
    }

    public T setTitle(CharSequence title){
        this.title = title;
        return self();
    }

    /**
     * Subclasses return this, typed as their own class. Every setter above then returns the
     * subclass, and its extra setters stay reachable in one chain.
     */
    protected abstract T self();

    /**
     * DialogManager.show calls this only when the new dialog is allowed to replace the current
     * one.
     */
    protected abstract DialogFragmentBase build();

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }


}
