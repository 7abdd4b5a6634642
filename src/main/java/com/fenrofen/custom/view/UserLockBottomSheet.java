/*
 * A bottom sheet behaviour whose nested-scroll, fling and intercept hooks do nothing, so scrolling
 * content inside the sheet and intercepted gestures cannot move it. Direct touch handling still
 * goes to the base behaviour.
 */
package com.fenrofen.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class UserLockBottomSheet<V extends View> extends BottomSheetBehavior<V> {

    public UserLockBottomSheet() {
        super();
    }

    /**
     * A layout that declares this behaviour creates it through this constructor.
     */
    public UserLockBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Leaving consumed untouched hands all of dx and dy back to the scrolling child.
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed) {

    }

    /**
     * Returning false opts the sheet out of each nested scroll, so the later nested callbacks are
     * not sent for it.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) {
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        return false;
    }
}
