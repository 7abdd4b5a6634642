package com.lorvinor.oladriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The app's on/off switch (duty, last trip, go home), a plain compat switch.
 */
public class OlaSwitch extends SwitchCompat {

    public OlaSwitch(Context context) {
        super(context);
    }

    public OlaSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OlaSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
