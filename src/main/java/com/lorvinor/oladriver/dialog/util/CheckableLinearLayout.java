/*
 * Keeps a row layout's checked state and pushes it down to its checkable children. It reports
 * checked through the drawable state, so background selectors can react. After inflation, the
 * layout collects its direct children that implement Checkable. Each real change of state is then
 * sent to those children, and the drawable state is refreshed.
 */
package com.lorvinor.oladriver.dialog.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    /**
     * The extra drawable state that onCreateDrawableState merges in while the layout is checked.
     */
    private static final int[] STATE_CHECKED = {
            android.R.attr.state_checked
    };

    /**
     * Filled once in onFinishInflate; children added or removed after inflation are not tracked.
     * HashSet gives no set order for updating the children.
     */
    private final Set<Checkable> checkables = new HashSet<>();
    private boolean checked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that mergeDrawableStates has room to append state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, STATE_CHECKED);
        }
        return drawableState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int size = getChildCount();
        // Only direct children are checked; a checkable nested deeper inside a child is not picked
        // up.
        for (int i = 0; i < size; i++) {
            final View child = getChildAt(i);
            if (child instanceof Checkable) {
                checkables.add((Checkable) child);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early when nothing changed avoids updating every child and redrawing for no
        // reason.
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        for (Checkable checkable : checkables) {
            checkable.setChecked(checked);
        }
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
