/*
 * An EditText that sets its text to the app's primary foreground color and swallows the back key
 * in the pre-IME hook, so the keyboard never sees it; when AppFlags.isEnabled() is true, the back
 * press also calls SDApplication.goHome().
 */
package com.lorvinor.sharedriver.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.lorvinor.sharedriver.AppFlags;
import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.SDApplication;

/**
 * EditText that consumes the back key before the keyboard handles it.
 */
public class OTPEditText extends EditText {

    public OTPEditText(Context a_Context, AttributeSet a_attrSet) {
        super(a_Context, a_attrSet);
        setTextColor(getResources().getColor(R.color.sdForegroundPrimary));
    }

    @Override
    public boolean onKeyPreIme(int a_iKeyCode, KeyEvent a_event) {
        if (a_event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (AppFlags.isEnabled()) {
                SDApplication.goHome();
            }
            // Returning true consumes the back event on both paths, so the framework's own back
            // handling does not run for this view.
            return true;
        } else {
            return super.onKeyPreIme(a_iKeyCode, a_event);
        }
    }
}
