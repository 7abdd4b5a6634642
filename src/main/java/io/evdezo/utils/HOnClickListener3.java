package io.evdezo.utils;

import android.view.View;

/**
 * An OnClickListener whose onClick does nothing.
 */
public class HOnClickListener3 implements View.OnClickListener {

    public HOnClickListener3() {
    }

    /**
     * No action is taken. Attaching it still leaves the view clickable.
     */
    @Override
    public void onClick(View v) {
    }
}
