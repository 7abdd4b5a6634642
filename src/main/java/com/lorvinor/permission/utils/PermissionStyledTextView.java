/*
 * A RevTextView subclass with only the XML-inflation constructor, which passes context and
 * attributes on unchanged.
 */
package com.lorvinor.permission.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvalor.customcomponent.RevTextView;

public class PermissionStyledTextView extends RevTextView {

    public PermissionStyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
