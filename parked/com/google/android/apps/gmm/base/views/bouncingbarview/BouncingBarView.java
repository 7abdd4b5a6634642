/*
 * Draws a horizontal bar whose left and right edges move as fractions of the view's clipped width.
 * An AnimatorSet, built once in each constructor, drives setBarLeft and setBarRight through their
 * property names. Each setter stores its fraction and invalidates the view, and onDraw turns the
 * two fractions into a rectangle. The set starts when the view attaches to a window and is
 * cancelled when it detaches.
 */
package com.google.android.apps.gmm.base.views.bouncingbarview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.libraries.navigation.UsedByReflection;
import com.google.android.libraries.navigation.internal.ni.am;

import d.h.r.f0.b;

/** A simple view class that shows a horizontal bar that periodically "bounces." */
public final class BouncingBarView extends FrameLayout {
  /**
   * Position of the bar's left edge as a fraction of the usable width, set through setBarLeft.
   */
  private float barLeftFraction;
  private float barRightFraction;

  public final Paint paint = new Paint();
  /**
   * Built in each constructor; the start and cancel paths still check it for null.
   */
  private AnimatorSet bounceAnimator = null;
  /** Extra width added to the bar beyond the animated fraction of the available width. */
  public float barOffset = 0;

  /** Listener for the bounce animation. */
  private Animator.AnimatorListener animationListener = new BouncingBarAnimatorListener(this);

  public int selectedIndex = -1;

  /** State of the animation; reset to 0 whenever the animation is started. */
  public int animationState = 0;

  /** A temporary to avoid allocations. */
  private Rect rect = new Rect();

  public BouncingBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    bounceAnimator = createBounceAnimator();
  }

  /**
   * The property names "barLeft" and "barRight" are resolved by reflection to setBarLeft and
   * setBarRight, so renaming those setters stops the animation. After the set's 1167 ms delay, the
   * right edge grows over 0–667 ms and the left edge follows over 467–1300 ms. The left edge then
   * returns over 2467–3134 ms and the right edge over 2933–3766 ms.
   */
  private AnimatorSet createBounceAnimator() {
    ObjectAnimator rightIn = ObjectAnimator.ofFloat(this, "barLeft", 0, 1);
    ObjectAnimator leftIn = ObjectAnimator.ofFloat(this, "barRight", 0, 1);
    ObjectAnimator rightOut = ObjectAnimator.ofFloat(this, "barLeft", 1, 0);
    ObjectAnimator leftOut = ObjectAnimator.ofFloat(this, "barRight", 1, 0);
    leftIn.setInterpolator(b.a(0.4f, 0.0f, 0.6f, 1.0f));
    rightIn.setInterpolator(b.a(0.0f, 0, 0.0f, 1.0f));
    rightOut.setInterpolator(b.a(0.4f, 0.0f, 0.6f, 1.0f));
    leftOut.setInterpolator(b.a(0.0f, 0, 0.0f, 1.0f));

    leftIn.setStartDelay(0);
    leftIn.setDuration(667);

    rightIn.setStartDelay(467);
    rightIn.setDuration(833);

    rightOut.setDuration(667);
    rightOut.setStartDelay(2467);

    leftOut.setStartDelay(2933);
    leftOut.setDuration(833);

    AnimatorSet bounceAnimator = new AnimatorSet();
    bounceAnimator.setStartDelay(1167);

    bounceAnimator.playTogether(leftIn, rightIn, rightOut, leftOut);

    // animationListener is a field initializer, so it is already set when a constructor calls this
    // method.
    bounceAnimator.addListener(animationListener);

    return bounceAnimator;
  }

  /** Cancels the bounce animation. Called only on the UI thread. */
  private void cancelAnimation() {
    am.UI_THREAD.a(true);
    AnimatorSet bounceAnimator = this.bounceAnimator;
    if (bounceAnimator != null) {
      bounceAnimator.cancel();
    }
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    am.UI_THREAD.a(true);
    // Cancelling first makes a reattach restart the set from its beginning rather than overlap a
    // run still in progress.
    cancelAnimation();
    setWillNotDraw(false); // so onDraw gets called
    AnimatorSet bounceAnimator = this.bounceAnimator;
    if (bounceAnimator != null) {
      animationState = 0;
      bounceAnimator.start();
    }
  }

  @Override
  protected final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the animator so it no longer calls the setters on a detached view.
    cancelAnimation();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.getClipBounds(rect);
    int left = rect.left;
    // barOffset is taken out of the width the fractions scale and added back to the right edge, so
    // a full bar still ends at the clip's right edge.
    float totalWidth = rect.right - left - barOffset;

    // Example: a clip of 0..200 with barOffset 20, left 0.5 and right 1.0 gives totalWidth 180 and
    // a bar from 90 to 200.
    rect.left = (int) (barLeftFraction * totalWidth + left);
    rect.right = (int) (left + barOffset + barRightFraction * totalWidth);
    canvas.drawRect(rect, paint);
  }

  @UsedByReflection("BouncingBar")
  public final void setBarLeft(float fraction) {
    this.barLeftFraction = fraction;
    invalidate();
  }

  @UsedByReflection("BouncingBar")
  public final void setBarRight(float fraction) {
    this.barRightFraction = fraction;
    invalidate();
  }

  public BouncingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    bounceAnimator = createBounceAnimator();
  }
}
