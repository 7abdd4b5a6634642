package io.evdezo.utils;

import android.view.View;

/**
 * An OnClickListener whose onClick does nothing.
 */
public class HOnClickListener1 implements View.OnClickListener {

    public HOnClickListener1() {
    }

    /**
     * Does nothing. Android still marks the view clickable when this listener is set.
     */
    @Override
    public void onClick(View v) {
    }
}
