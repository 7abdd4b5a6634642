package com.ralvalor.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the localisation SDK's edit text (the SDK is not served): a plain EditText.
 */
public class b extends EditText {

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
