package io.evdezo.utils;

import android.view.View;

/**
 * An OnClickListener whose onClick does nothing.
 */
public class HOnClickListener2 implements View.OnClickListener {

    public HOnClickListener2() {
    }

    /**
     * Empty handler. Setting it makes the view clickable, but a click has no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
