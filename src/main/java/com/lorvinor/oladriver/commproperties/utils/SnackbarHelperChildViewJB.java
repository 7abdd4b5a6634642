package com.lorvinor.oladriver.commproperties.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.lorvinor.oladriver.commproperties.CommProperty;

/**
 * An invisible, zero-size child of {@link CommProperty} that passes the window's system UI
 * visibility changes on to it, so the card can re-fit around the navigation bar.
 */
public class SnackbarHelperChildViewJB extends View {

    public SnackbarHelperChildViewJB(Context context) {
        super(context);
        setSaveEnabled(false);
        setWillNotDraw(true);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        ViewParent parent = getParent();
        if (parent instanceof CommProperty) {
            ((CommProperty) parent).dispatchOnWindowSystemUiVisibilityChangedCompat(visible);
        }
    }
}
