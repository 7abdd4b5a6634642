/*
 * A button that applies a customLetterSpacing attribute from the OSDriverCustom styleable and then
 * hands typeface setup to TypefaceHelper.
 */
package com.lorvinor.sharedriver.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.util.TypefaceHelper;

public class ShareDriverButton extends AppCompatButton {

    public ShareDriverButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLetterSpacing(context, attrs);
        TypefaceHelper.applyTypeface(this, context, attrs);
    }

    private void applyLetterSpacing(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.OSDriverCustom, 0, 0);
        try {
            float letterSpacing = typedArray.getFloat(R.styleable.OSDriverCustom_customLetterSpacing, getDefaultLetterSpacing());
            // The current spacing serves both as the default and as the comparison value, so when
            // the attribute is absent nothing is set and spacing from the style or theme is kept.
            if (letterSpacing != getDefaultLetterSpacing()) {
                setCustomLetterSpacing(letterSpacing);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            typedArray.recycle();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private float getDefaultLetterSpacing() {
        // Letter spacing exists only from Lollipop on; on older versions the default is 0 and the
        // setter does nothing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP? getLetterSpacing(): 0;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setCustomLetterSpacing(float letterSpacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(letterSpacing);
        }
    }
}
