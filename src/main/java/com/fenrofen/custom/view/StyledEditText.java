/*
 * Extends com.ralvalor.customcomponent.b and, when the layout sets a font attribute in the app's
 * namespace, loads that asset path as the typeface.
 */
package com.fenrofen.custom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class StyledEditText extends com.ralvalor.customcomponent.b {
    public StyledEditText(Context context, AttributeSet attribute) {
        super(context, attribute);
        String fontPath = attribute.getAttributeValue("http://schemas.android.com/apk/res/" + context.getPackageName(), "font");
        if (fontPath != null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
        }
    }
}
