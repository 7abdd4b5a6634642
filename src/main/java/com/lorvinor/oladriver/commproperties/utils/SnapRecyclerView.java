package com.lorvinor.oladriver.commproperties.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtility;

import com.lorvinor.oladriver.R;

/**
 * Recycler view that has methods to snap the cardview within the visible window area when the screen scroll event is
 * fired.
 */

public class SnapRecyclerView extends RecyclerView {

    public SnapRecyclerView(Context context) {
        super(context);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Computes the snap suggest on recycler view so as to align and position the card view card within the window.
     *
     * @return always true.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();

        // Viewport width: a fixed dp width when the tablet flow is on, otherwise the full screen
        // width.
        int width;
        if (CommonUtility.isTabletFlowEnabled()) {
            width = CommonUtility.dpToPixels(getResources().getInteger(R.integer.comm_prop_dp_width));
        } else {
            width = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        // lastCard is the last visible card and firstCard the first. Either is null when nothing
        // is visible, which leaves its offsets at 0.
        View lastCard = lm.findViewByPosition(lm.findLastVisibleItemPosition());
        View firstCard = lm.findViewByPosition(lm.findFirstVisibleItemPosition());

        int widthCardLeft = 0;
        int fp = 0;

        if (lastCard != null) {
            // (screenwidth - width of card)/2
            widthCardLeft = (width - (lastCard.getWidth())) / 2;
            fp = lastCard.getLeft();
        }

        int widthCardRight = 0;
        int fpRight = 0;

        if (firstCard != null) {
            // (screenwidth - width of card)/2 + width of card
            widthCardRight = ((width - (firstCard.getWidth())) / 2) + firstCard.getWidth();
            fpRight = firstCard.getRight();
        }

        // For example, with width 1080 and a 900 px card, the centred left edge is 90. Scrolling
        // by mUpdatedScrollBy centres the last card, and scrolling by -mUpdatedScrollBy1 centres
        // the first.
        int mUpdatedScrollBy = fp;
        mUpdatedScrollBy -= widthCardLeft;
        int mUpdatedScrollBy1 = widthCardRight;
        mUpdatedScrollBy1 -= fpRight;

        // Slow flings snap by position. If the last card starts past the middle, the first card is
        // centred; if the first card ends before the middle, the last card is centred. Otherwise a
        // positive velocity centres the first card.
        if (Math.abs(velocityX) < 1000) {
            if (fp > (width / 2)) {
                smoothScrollBy(-mUpdatedScrollBy1, 0);
            } else if (fpRight < (width / 2)) {
                smoothScrollBy(mUpdatedScrollBy, 0);
            } else {
                if (velocityX > 0) {
                    smoothScrollBy(-mUpdatedScrollBy1, 0);
                } else {
                    smoothScrollBy(mUpdatedScrollBy, 0);
                }
            }
        } else {
            // Fast flings go by direction only: a positive velocity centres the last card, a
            // negative one the first.
            if (velocityX > 0) {
                smoothScrollBy(mUpdatedScrollBy, 0);
            } else {
                smoothScrollBy(-mUpdatedScrollBy1, 0);
            }
        }
        // super.fling is never called, so no default fling runs; only the snap scroll moves the
        // list.
        return true;
    }

}
