/*
 * A text view that sets its typeface and, from XML, an optional letter spacing. The attribute
 * constructor reads customLetterSpacing and then lets TypefaceHelper set the font from the same
 * attributes, while the constructor for views built in code applies only a named font family.
 */
package com.lorvinor.sharedriver.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorvinor.sharedriver.R;
import com.lorvinor.sharedriver.util.TypefaceHelper;

public class ShareDriverTextView extends AppCompatTextView {

    public ShareDriverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readLetterSpacingAttr(context, attrs);
        TypefaceHelper.applyFromAttributes(this, context, attrs);
    }

    public ShareDriverTextView(Context context, String fontFamily) {
        super(context);
        TypefaceHelper.applyFont(this, fontFamily, context);
    }

    /**
     * The current spacing serves as the default, so only an attribute value that differs from it
     * is applied; below API 21 the default is 0 and the setter does nothing.
     */
    private void readLetterSpacingAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OSDriverCustom, 0, 0);
        try {
            float letterSpacing = a.getFloat(R.styleable.OSDriverCustom_customLetterSpacing, getDefaultLetterSpacing());
            if (letterSpacing != getDefaultLetterSpacing()) {
                setCustomLetterSpacing(letterSpacing);
            }

        } finally {
            a.recycle();
        }
    }

    @TargetApi(21)
    private float getDefaultLetterSpacing() {
        if (Build.VERSION.SDK_INT >= 21)
            return getLetterSpacing();
        return 0.0f;
    }

    @TargetApi(21)
    private void setCustomLetterSpacing(float spacing) {
        if (Build.VERSION.SDK_INT >= 21)
            setLetterSpacing(spacing);
    }
}
