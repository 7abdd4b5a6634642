/*
 * An abstract View in which each of its ten overridden callbacks throws NoSuchMethodError instead
 * of running View's behavior. These cover drawing, measuring, size changes, touch, hover,
 * detaching, drawable state and the accessibility delegate. Whichever of these the framework calls
 * fails at runtime unless a subclass overrides it.
 */
package com.google.android.libraries.navigation.internal.stubview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public abstract class StubView extends View {
  /**
   * The only constructor is protected and takes just a Context, so instances come from subclasses.
   */
  protected StubView(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchHoverEvent(MotionEvent paramMotionEvent) {
    throw new NoSuchMethodError();
  }
  
  @Override
  protected void drawableStateChanged() {
    throw new NoSuchMethodError();
  }
  
  @Override
  public void jumpDrawablesToCurrentState() {
    throw new NoSuchMethodError();
  }
  
  @Override
  protected void onDetachedFromWindow() {
    throw new NoSuchMethodError();
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas) {
    throw new NoSuchMethodError();
  }
  
  @Override
  public void onMeasure(int paramInt1, int paramInt2) {
    throw new NoSuchMethodError();
  }
  
  @Override
  public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    throw new NoSuchMethodError();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    throw new NoSuchMethodError();
  }
  
  @Override
  public void setAccessibilityDelegate(View.AccessibilityDelegate paramAccessibilityDelegate) {
    throw new NoSuchMethodError();
  }
  
  @Override
  protected boolean verifyDrawable(Drawable paramDrawable) {
    throw new NoSuchMethodError();
  }
}
