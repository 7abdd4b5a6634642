/*
 * Limits how large the layout may measure by shrinking the incoming width and height specs to the
 * configured maxima before LinearLayout measures its children.
 */
package com.lorvinor.oladriver.commproperties.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose measured size is capped by a maximum width and height.
 */
public class SnackbarLayout extends LinearLayout {
    /**
     * MAX_VALUE means there is no cap until a setter lowers it.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;

    public SnackbarLayout(Context context) {
        super(context);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnackbarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only ever shrinks the size and keeps the parent's mode; for example, AT_MOST 1080 with a
        // 600 cap becomes AT_MOST 600.
        if (mMaxWidth < widthSize) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mMaxHeight < heightSize) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
        // requestLayout makes the new cap take effect on the next measure pass.
        requestLayout();
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
        requestLayout();
    }
}
