/*
 * A TextView that reads a "font" attribute in the app's own package namespace and, when present,
 * loads that asset path as its Typeface; without the attribute, the inherited typeface stays.
 */
package com.lorvinor.sharedriver.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class StyledTextView extends TextView {

    public StyledTextView(Context a_Context, AttributeSet a_attrSet) {
        super(a_Context, a_attrSet);
        // The namespace is built from the running package name, so layouts must declare the
        // attribute under that package's res namespace.
        String customFont = a_attrSet.getAttributeValue("http://schemas.android.com/apk/res/" + a_Context.getPackageName(), "font");
        if (customFont != null) {
            Typeface customTypeFace = Typeface.createFromAsset(a_Context.getAssets(), customFont);
            setTypeface(customTypeFace);
        }
    }
}
