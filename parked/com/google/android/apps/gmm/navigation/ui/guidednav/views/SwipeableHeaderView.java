/*
 * Lets the user drag a pager header sideways while its first page is shown, then animates it
 * either back to rest or a full screen width away. dispatchTouchEvent tracks a single pointer and
 * moves the view with setTranslationX while dragging. On release it picks the end state from a
 * fling recorded by FlingListener or from the dragged fraction, and createSettleAnimator runs the
 * animation. The swipe-enabled flag and the duration come in through the bindings. Touch slop and
 * screen width are read again on each configuration change, and directions are mirrored for
 * right-to-left layouts.
 */
package com.google.android.apps.gmm.navigation.ui.guidednav.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

import com.google.android.apps.gmm.base.views.viewpager.ArrowViewPager;
import com.google.android.libraries.navigation.internal.attributes.BindingKeys;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.BindingTarget;
import com.google.android.libraries.navigation.internal.viewbinding.ValueExtractor;
import com.google.android.libraries.navigation.internal.viewbinding.ViewBindingFactory;
import com.google.android.libraries.navigation.internal.viewtree.ClassViewNode;
import com.google.android.libraries.navigation.internal.viewtree.NodeProperty;
import com.google.android.libraries.navigation.internal.viewtree.PropertyBinding;
import com.google.android.libraries.navigation.internal.viewtree.ViewNode;

public class SwipeableHeaderView extends ArrowViewPager {
    private static final AttributeApplier APPLIER = new SwipeableHeaderAttributeApplier();
    public SwipeListener swipeListener;
    /**
     * The construction context, kept so that initMetrics can run again after a configuration
     * change.
     */
    private final Context gestureDetector;
    private final GestureDetector.OnGestureListener flingListener;
    private final GestureDetector gestureListener;
    /**
     * Swipe-enabled flag set by setSwipeEnabled; it gates touch handling and also decides whether
     * a settle animation gets its end listener.
     */
    private boolean listener = false;
    /**
     * When this is non-null at touch-down, the animator is cancelled and the drag resumes from the
     * header's current offset.
     */
    Animator duration;
    /**
     * Time for an animation across a full screen width; each settle uses the matching fraction of
     * it.
     */
    private long durationMillis;
    private int mTouchSlop;
    /**
     * True while a drag is in progress; during a drag, touches are consumed here instead of
     * reaching the pager.
     */
    private boolean scrollProgress;
    /**
     * Touch x at which the drag is anchored; the header's translation is the current x minus this
     * value.
     */
    private float valueAnimator;
    /**
     * Id of the tracked pointer, or -1 when no pointer is tracked.
     */
    private int animator = -1;
    private int screenWidth;
    /**
     * Fling direction seen during the current gesture; it is reset to NONE on each touch-down.
     */
    private int flingType = SwipeState.NONE;

    public interface SwipeListener {
        void onSwipeStarted();

        void onSwipeEnded();
    }

    /**
     * Unboxes the argument, so a null value throws NullPointerException; otherwise the method
     * returns true.
     */
    public final boolean setDuration(Long l) {
        this.durationMillis = l.longValue();
        return true;
    }

    public final boolean setSwipeEnabled(Boolean bool) {
        this.listener = bool.booleanValue();
        return true;
    }

    /**
     * Int end states: NONE has no target, PREVIOUS rests at offset 0, and NEXT moves the header
     * one full screen width.
     */
    static final class SwipeState {
        public static final int NONE;
        public static final int PREVIOUS;
        public static final int NEXT;
        private static final int[] VALUES;

        static {
            NONE = 1;
            PREVIOUS = 2;
            NEXT = 3;
            VALUES = buildValues();
        }

        private static int[] buildValues() {
            return new int[]{NONE, PREVIOUS, NEXT};
        }
    }

    public SwipeableHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gestureDetector = context;
        this.flingListener = new FlingListener();
        this.gestureListener = new GestureDetector(context, this.flingListener, createMainHandler());
        initMetrics(context);
    }

    public SwipeableHeaderView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.gestureDetector = context;
        this.flingListener = new FlingListener();
        this.gestureListener = new GestureDetector(context, this.flingListener, createMainHandler());
        initMetrics(context);
    }

    @SafeVarargs
    public static <T extends BindingTarget> ViewNode<T> swipeableHeaderView(NodeProperty<T>... properties) {
        return new ClassViewNode<>(SwipeableHeaderView.class, properties);
    }

    private static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static <T extends BindingTarget> PropertyBinding<T> onHeaderSwipeListener(ValueExtractor<T, SwipeListener> extractor) {
        return ViewBindingFactory.bindValueExtractor(BindingKeys.ON_HEADER_SWIPE_LISTENER, extractor, APPLIER);
    }

    public static <T extends BindingTarget> PropertyBinding<T> swipeDuration(Long l) {
        return ViewBindingFactory.bindConstant(BindingKeys.DURATION, l, APPLIER);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        initMetrics(this.gestureDetector);
    }

    @Override
    protected void onVisibilityChanged(View view, int i) {
        // Acts only when this view itself becomes VISIBLE (0); changes on other views, or to other
        // states, are ignored.
        if (view != this || i != 0) {
            return;
        }
        this.scrollProgress = false;
        this.animator = -1;
        // Drops any drag and animates from the current offset back to rest; a translation of 540
        // on a 1080 px screen gives a fraction of 0.5, which settles to 0.
        settleToState(swipeFraction(getTranslationX(), 0.0f), SwipeState.PREVIOUS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The header is only dragged while the first page is shown and swiping is enabled.
        if (this.mPager.getCurrentItem() == 0 && !this.mScrollState && this.listener) {
            // Any leftward offset (rightward in RTL) is cleared, and the touch goes to the pager
            // unchanged.
            if (isTranslatedOutward()) {
                this.scrollProgress = false;
                setTranslationX(0.0f);
                return super.dispatchTouchEvent(motionEvent);
            }
            // Shifts the coordinates by the current translation so that x stays stable as the view
            // moves under the finger; without this, each move would feed back into the next
            // offset.
            motionEvent.offsetLocation(getTranslationX(), getTranslationY());
            this.gestureListener.onTouchEvent(motionEvent);
            int action = motionEvent.getAction();
            // Pointer index taken from the action's pointer-index bits (ACTION_POINTER_INDEX_MASK,
            // shifted right by 8).
            int i = (65280 & action) >> 8;
            int pointerId = motionEvent.getPointerId(i);
            int i2 = this.animator;
            // Events from another finger are swallowed while a different pointer is being tracked.
            if (i2 != -1 && pointerId != i2) {
                return true;
            }
            float x = motionEvent.getX(motionEvent.findPointerIndex(pointerId));
            // Masked action codes: 0 and 5 are down and pointer-down, 2 is move, 1 and 6 are up
            // and pointer-up.
            int i3 = action & 255;
            if (i3 == 0 || i3 == 5) {
                this.animator = pointerId;
                this.flingType = SwipeState.NONE;
                this.valueAnimator = x;
                this.scrollProgress = false;
                Animator animator = this.duration;
                if (animator != null) {
                    animator.cancel();
                    // Re-anchors so the header continues from its current offset: with a
                    // translation of 120 and a touch at 300, the anchor becomes 180, and a move to
                    // 310 gives a translation of 130.
                    this.valueAnimator -= getTranslationX();
                    this.scrollProgress = true;
                    return true;
                }
            } else {
                if (i3 == 2) {
                    // A drag starts only once the finger passes the paging touch slop in the
                    // forward direction (rightward, or leftward in RTL); until then, moves go to
                    // the pager.
                    if (!this.scrollProgress && isBeyondTouchSlop(x)) {
                        this.scrollProgress = true;
                        this.animator = pointerId;
                    }
                    if (!this.scrollProgress) {
                        return super.dispatchTouchEvent(motionEvent);
                    }
                    setTranslationX(x - this.valueAnimator);
                    return true;
                }
                // Cancel and other actions go to the pager without clearing the drag state.
                if (i3 != 1 && i3 != 6) {
                    return super.dispatchTouchEvent(motionEvent);
                }
            }
            if (!this.scrollProgress) {
                return super.dispatchTouchEvent(motionEvent);
            }
            this.scrollProgress = false;
            this.animator = -1;
            // On release, dragging 400 px on a 1080 px screen gives about 0.37, which settles to
            // NEXT; a recorded fling overrides the fraction.
            float swipeFraction = swipeFraction(x, this.valueAnimator);
            int i4 = this.flingType;
            if (i4 != SwipeState.NONE) {
                animateToState(swipeFraction, i4);
            } else {
                settleToState(swipeFraction, stateForOffset(swipeFraction));
            }
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    // Without a fling, the header moves on once more than 30% of the width has been dragged.
    private static int stateForOffset(float f) {
        return f > 0.3f ? SwipeState.NEXT : SwipeState.PREVIOUS;
    }

    /**
     * Measures fractions against the screen width in pixels, not against the view's own width.
     */
    private void initMetrics(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.mTouchSlop = viewConfiguration.getScaledPagingTouchSlop();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    // Distance from f2 to f as a fraction of the screen width, mirrored for right-to-left layouts.
    private float swipeFraction(float f, float f2) {
        return (isRtl() ? f2 - f : f - f2) / this.screenWidth;
    }

    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == 1;
    }

    private boolean isBeyondTouchSlop(float f) {
        return isRtl() ? this.valueAnimator - f > this.mTouchSlop : f - this.valueAnimator > this.mTouchSlop;
    }

    private boolean isTranslatedOutward() {
        return isRtl() ? getTranslationX() > 0.0f : getTranslationX() < 0.0f;
    }

    private void settleToState(float f, int i) {
        createSettleAnimator(f, i, i == SwipeState.PREVIOUS ? new y0.b_2() : new y0.a_2()).start();
    }

    private void animateToState(float f, int i) {
        createSettleAnimator(f, i, i == SwipeState.PREVIOUS ? new y0.c_2() : new LinearInterpolator()).start();
    }

    private Animator createSettleAnimator(float f, int i, Interpolator interpolator) {
        // Callers in this class never pass NONE; for NONE the method returns an animator with no
        // values.
        if (i == SwipeState.NONE) {
            return ValueAnimator.ofFloat();
        }
        float f2 = 0.0f;
        if (i != 2) {
            f2 = 1.0f;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(f, f2);
        ofFloat.setInterpolator(interpolator);
        // Duration scales with the remaining distance: going from 0.37 to 1 at 300 ms per width
        // takes 189 ms.
        ofFloat.setDuration((long) (Math.abs(f2 - f) * this.durationMillis));
        // The full width is negative in RTL, so there NEXT moves the header toward the left edge.
        float f3 = isRtl() ? -this.screenWidth : this.screenWidth;
        ofFloat.addUpdateListener(animation -> setTranslationX((Float) animation.getAnimatedValue() * f3));
        if (this.listener) {
            // The end listener receives the target, the signed width and the state, and it is
            // attached only when swiping is enabled.
            ofFloat.addListener(new DeviceSettings(this, f2, f3, i));
        }
        return ofFloat;
    }

    private final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        FlingListener() {
        }

        // Records the direction of a horizontal fling; the touch itself is handled in dispatchTouchEvent.
        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // Only mostly horizontal flings count. In LTR a negative x velocity means PREVIOUS and
            // a positive one NEXT, and this is reversed in RTL. Returning false leaves the gesture
            // unconsumed.
            if (Math.abs(f) > Math.abs(f2)) {
                if (SwipeableHeaderView.this.isRtl()) {
                    SwipeableHeaderView.this.flingType = f > 0.0f ? SwipeState.PREVIOUS : SwipeState.NEXT;
                } else {
                    SwipeableHeaderView.this.flingType = f < 0.0f ? SwipeState.PREVIOUS : SwipeState.NEXT;
                }
                return false;
            }
            return false;
        }
    }
}
