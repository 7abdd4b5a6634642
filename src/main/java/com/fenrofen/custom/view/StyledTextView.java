/*
 * Subclass of RevTextView whose constructor only passes context and attributes to the parent.
 */
package com.fenrofen.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvalor.customcomponent.RevTextView;

public class StyledTextView extends RevTextView {
    public StyledTextView(Context context, AttributeSet attribute) {
        super(context, attribute);
    }
}
