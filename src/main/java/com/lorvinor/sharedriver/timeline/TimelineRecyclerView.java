/*
 * Keeps a horizontal list positioned so that one item sits in the centre of the screen, and
 * reports the selected position to a RecyclerViewListener. Item widths and the centring inset are
 * measured when the view is built, and these convert between an item position and the horizontal
 * distance the list has scrolled. scrollToPosition starts a smooth scroll to a target and arms
 * runWhenIdle. Once the list goes idle, runWhenIdle either calls the supplied
 * ScrollFinishedListener or snaps to the nearest item, then arms itself again.
 * setRecyclerViewInterface must be called before any scroll to a position.
 */
package com.lorvinor.sharedriver.timeline;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.sharedriver.Logger;
import com.jakewharton.rxbinding3.recyclerview.RecyclerViewScrollEvent;
import com.jakewharton.rxbinding3.recyclerview.RxRecyclerView;
import com.lorvinor.sharedriver.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class TimelineRecyclerView extends RecyclerView {

    /**
     * Built up from the dx of each scroll event received while a runWhenIdle subscription is
     * active, so scrolling with no subscription is not counted.
     */
    public float scrolledDistance = 0.0f;

    private RecyclerViewListener positionListener;

    private float itemWidth;
    private float firstItemWidth;
    private float centerOffset;

    private Disposable stateSubscription;

    // Scroll offset handed over to the next instance; consumed once on creation.
    public static float pendingScrollOffset;

    public TimelineRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
    }

    private void initDimensions(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        itemWidth = getResources().getDimension(R.dimen.item_width);
        // Left inset that centres an item on the screen. For example, a 1080 px display with 200
        // px items gives 440.
        centerOffset = (size.x - itemWidth) / 2;
        firstItemWidth = getResources().getDimension(R.dimen.first_item_width);
        restorePendingOffset();
    }

    private void restorePendingOffset() {
        // Zero means nothing is pending. A non-zero value is used once and then cleared, so later
        // instances start from 0.
        if (pendingScrollOffset == 0) {
            scrolledDistance = 0;
        } else {
            scrolledDistance = pendingScrollOffset;
            pendingScrollOffset = 0;
        }
    }

    private void snapToNearestItem() {
        // Reverses the destination formula in scrollToPosition. For example, scrolledDistance 500,
        // centerOffset 440, firstItemWidth 100 and itemWidth 200 give round(840 / 200) = 4.
        int pos = Math.round((scrolledDistance + centerOffset - firstItemWidth) / itemWidth);

        // Keeps the position at 0 or above, and at most three below the adapter's item count.
        if (pos <= 0) {
            pos = 0;
        } else if (pos >= getAdapter().getItemCount() - 3) {
            pos = getAdapter().getItemCount() - 3;
        }
        scrollToPosition(pos, null);
    }

    // Waits until the list is idle after scrolling, then notifies the listener or snaps to the nearest item.
    private void runWhenIdle(final ScrollFinishedListener listener) {
        // Disposing the earlier watcher keeps one subscription alive, so each scroll's dx is added
        // to scrolledDistance only once.
        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }

        // Fires only after both an idle state and a scroll event have arrived; the combined values
        // are ignored.
        stateSubscription = Observable.combineLatest(getStateChangeObservable(), getPositionChangeObservable(), new BiFunction<Integer, RecyclerViewScrollEvent, Observable<String>>() {
            @Override
            public Observable<String> apply(Integer state, RecyclerViewScrollEvent event) throws Exception {
                return Observable.just("done");
            }
        }).subscribe(new Consumer<Observable<String>>() {
            @Override
            public void accept(Observable<String> string) throws Exception {
                if (listener != null) {
                    listener.onScrollFinished();
                } else {
                    snapToNearestItem();
                }
                // Arms a new watcher with no listener, so the next settled scroll snaps to the
                // nearest item.
                runWhenIdle(null);
            }
        });
    }

    private Observable<RecyclerViewScrollEvent> getPositionChangeObservable() {
        return RxRecyclerView.scrollEvents(this)
                .doOnNext(new Consumer<RecyclerViewScrollEvent>() {
                    @Override
                    public void accept(RecyclerViewScrollEvent recyclerViewScrollEvent) throws Exception {
                        Logger.d("PositionChange, " + scrolledDistance);
                        scrolledDistance += recyclerViewScrollEvent.getDx();
                    }
                });
    }

    private Observable<Integer> getStateChangeObservable() {
        return RxRecyclerView.scrollStateChanges(this)
                .filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer integer) throws Exception {
                        if (integer == RecyclerView.SCROLL_STATE_IDLE) {
                            Log.e("StateChange, ", "Now Idle");
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    public void scrollToPosition(int pos, final ScrollFinishedListener listener) {

        // For example, pos 4 with itemWidth 200, firstItemWidth 100 and centerOffset 440 gives
        // 460. From scrolledDistance 500, that means a scroll of -40.
        float finalDestination = (pos * itemWidth) + firstItemWidth - centerOffset;

        float finalOffset = finalDestination - scrolledDistance;
        Logger.trace();

        // When there is no distance to cover, no watcher is armed and a passed
        // ScrollFinishedListener is not called, but the position is still reported below.
        if (finalOffset != 0) {
            runWhenIdle(listener);

            smoothScrollBy((int) finalOffset, 0);
        }

        // positionListener is used without a null check, so it must already be set.
        positionListener.onItemSelected(pos);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
    }

    public void setRecyclerViewInterface(RecyclerViewListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public TimelineAdapter getAdapter() {
        return (TimelineAdapter) super.getAdapter();
    }

    interface ScrollFinishedListener {
        void onScrollFinished();
    }
}
