/*
 * SeekBar that exposes its duty state as a custom drawable state, so state-list drawables can pick
 * a look for onDuty, offDuty or goHome. setDutyState stores the value and refreshes, which makes
 * Android call onCreateDrawableState again to merge in the matching attribute.
 */
package com.lorvinor.oladriver.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lorvinor.oladriver.R;

public class DutySeekbar extends SeekBar {

    private static final int[] onDutyStateSet = {R.attr.onDuty};
    private static final int[] offDutyStateSet = {R.attr.offDuty};
    private static final int[] goHomeStateSet = {R.attr.goHome};
    /**
     * Defaults to 0, so a new bar reports the onDuty state until setDutyState changes it.
     */
    private int dutyState;

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int dutyState = this.dutyState;
        int[] drawableState;

        switch (dutyState) {
            case 0:
                // Asks for one extra slot so mergeDrawableStates has room for the added attribute.
                drawableState = super.onCreateDrawableState(extraSpace + 1);
                mergeDrawableStates(drawableState, onDutyStateSet);
                break;

            case 1:
                drawableState = super.onCreateDrawableState(extraSpace + 1);
                mergeDrawableStates(drawableState, offDutyStateSet);
                break;

            case 2:
                drawableState = super.onCreateDrawableState(extraSpace + 1);
                mergeDrawableStates(drawableState, goHomeStateSet);
                break;

            // Any value other than 0, 1 or 2 adds no custom state.
            default:
                drawableState = super.onCreateDrawableState(extraSpace);
                break;
        }

        return drawableState;
    }

    public void setDutyState(int state) {
        // Refreshes only when the value changes; an unchanged state causes no drawable update.
        if (dutyState != state) {
            dutyState = state;
            refreshDrawableState();
        }
    }

    public DutySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDutyState() {
        return dutyState;
    }
}
