/*
 * Lets a horizontal RecyclerView layout turn scrolling off: horizontal scroll is reported only
 * while the flag set by setScrollEnabled is true, and the flag starts out false.
 */
package com.lorvinor.oladriver.utility;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomHorizontalLayoutManager extends LinearLayoutManager {
    protected boolean scrollEnabled;

    public CustomHorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag){
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
