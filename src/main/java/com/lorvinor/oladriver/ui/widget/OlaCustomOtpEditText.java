/*
 * EditText that passes a one-character backspace from the soft keyboard on as a delete key press,
 * so key listeners see it. It also shows the keyboard when its window gains focus and hides it
 * when focus is lost, using getActivity to walk the context chain to the host activity whose
 * focused view supplies the window token.
 */
package com.lorvinor.oladriver.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class OlaCustomOtpEditText extends EditText {

    private Context context;

    public OlaCustomOtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Unwraps ContextWrapper layers recursively until it finds an Activity. It returns null for a
     * null context, or when the chain ends in a context that is not a wrapper.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            } else {
                return getActivity(((ContextWrapper)context).getBaseContext());
            }
        }

        return null;
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {
        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single-character backspace is sent on as a delete key press
            if (beforeLength == 1 && afterLength == 0) {
                // Returns true only if both key events are accepted; if the down event fails, the
                // up event is never sent.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // When the base view provides no connection, this returns a plain BaseInputConnection and
        // writes phone input and a Next action into outAttrs.
        if (super.onCreateInputConnection(outAttrs) == null) {
            BaseInputConnection  fic = new BaseInputConnection(this, false);
            outAttrs.actionLabel = null;
            outAttrs.inputType = InputType.TYPE_CLASS_PHONE;
            outAttrs.imeOptions = EditorInfo.IME_ACTION_NEXT;
            return fic;
        }
        // Otherwise super is called a second time and its connection is wrapped, passing mutable
        // as true.
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (hasWindowFocus) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Hides the keyboard with the host activity's focused-view window token; with no
                // activity or no focused view, it toggles the keyboard instead.
                if (getActivity(context) != null && getActivity(context).getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity(context).getCurrentFocus().getWindowToken(), 0);
                } else {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        }
    }
}
