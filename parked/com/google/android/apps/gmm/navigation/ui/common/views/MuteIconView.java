/*
 * Shows a mute icon as an ImageView. While visible, it is shifted so its center sits on the center
 * of anchorBounds, and its drawable is fitted through an image matrix into a square no wider or
 * taller than the drawable's own size. The public fields (visible, anchorBounds,
 * contentDescription, useThemeColor) are read only by updateLayout and updateColorFilter, so a
 * change takes effect the next time those methods run. updateLayout applies whatever filter
 * updateColorFilter last built. Attaching to a window sets the large size, hides the view, builds
 * the filter and subscribes eventListener on the event bus; detaching unsubscribes it.
 */
package com.google.android.apps.gmm.navigation.ui.common.views;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.libraries.navigation.internal.rg.bs;
import com.google.android.libraries.navigation.internal.rg.ch;
import com.google.android.libraries.navigation.internal.rk.ad;
import com.google.android.libraries.navigation.internal.rp.ai;
import com.google.android.libraries.navigation.internal.rp.as;

import java.util.concurrent.Executor;

public class MuteIconView extends ImageView {
  /**
   * Set once in the static block and shared by every instance, together with maxSize and
   * unmutedColor.
   */
  private static final com.google.android.libraries.navigation.internal.rp.a minMargin;
  private static final com.google.android.libraries.navigation.internal.rp.a maxSize;
  private static final com.google.android.libraries.navigation.internal.rp.r unmutedColor;
  public com.google.android.libraries.navigation.internal.hf.i_2 unmutedState;
  public com.google.android.libraries.navigation.internal.hf.i_2 mutedState;
  public as label;
  public as mutedLabel;
  public as contentDescription;
  public as alternateLabel;
  /**
   * Target rectangle in the parent's coordinates; updateLayout moves the view's center onto its
   * center while visible.
   */
  public RectF anchorBounds;
  public boolean useThemeColor;
  /**
   * Decides the largest drawable edge used in updateLayout; setButtonSize replaces it and then
   * re-lays out the view.
   */
  private ai buttonSizeSpec;
  /**
   * Stays null until updateColorFilter runs; updateLayout passes the current value to
   * setColorFilter.
   */
  private ColorFilter colorFilter;
  private final RectF drawableRect;
  private final RectF viewRect;
  private final Matrix matrix;
  private final com.google.android.libraries.navigation.internal.jt.a eventBus;
  private final Executor executor;
  /**
   * Created once per view; it is registered on attach and removed on detach, so it only receives
   * events while the view is in a window.
   */
  private final com.google.android.libraries.navigation.internal.su.j_2<com.google.android.libraries.navigation.internal.jt.a.b> eventListener;
  public boolean visible;
  
  public MuteIconView(final Context context, final AttributeSet set) {
    super(context, set);
    this.unmutedState = com.google.android.libraries.navigation.internal.hf.i_2.UNMUTED;
    this.mutedState = com.google.android.libraries.navigation.internal.hf.i_2.MUTED;
    this.anchorBounds = new RectF();
    this.useThemeColor = false;
    this.buttonSizeSpec = com.google.android.libraries.navigation.internal.or.b.a(com.google.android.libraries.navigation.internal.or.c.LARGE);
    this.drawableRect = new RectF();
    this.viewRect = new RectF();
    this.matrix = new Matrix();
    this.eventBus = com.google.android.libraries.navigation.internal.lx.c.a(com.google.android.libraries.navigation.internal.jt.b.class).ab();
    this.executor = com.google.android.libraries.navigation.internal.lx.c.a(com.google.android.libraries.navigation.internal.nk.a.class).a();
    this.eventListener = new MuteIconEventObserver(this);
  }

  public static com.google.android.libraries.navigation.internal.rk.g_2 createProperties(final com.google.android.libraries.navigation.internal.rk.n_2... array) {
    return new com.google.android.libraries.navigation.internal.rk.e_2(MuteIconView.class, array);
  }
  
  final void updateLayout() {
    final RectF anchorBounds = this.anchorBounds;
    if (this.visible) {
      // getRight minus half the width is the view's horizontal center in parent coordinates. For
      // example, left 100 and width 40 give right 140 and a center of 120; an anchor center of 200
      // then gives translationX 80.
      final float centerX = this.getRight() - this.getWidth() / 2.0f;
      final float centerY = this.getTop() + this.getHeight() / 2.0f;
      final float translationX = anchorBounds.centerX() - centerX;
      final float translationY = anchorBounds.centerY() - centerY;
      this.setTranslationX(translationX);
      this.setTranslationY(translationY);
    }
    else {
      // Clearing the offset when hidden makes sure a later show starts from the new anchor and not
      // a stale shift.
      this.setTranslationX(0.0f);
      this.setTranslationY(0.0f);
    }
    // This always makes the view clickable, even when the view is hidden below.
    this.setClickable(true);
    if (this.contentDescription != null) {
      this.setContentDescription(this.contentDescription.b(this.getContext()));
    }
    if (this.visible) {
      if (this.getDrawable() != null) {
        final float size = this.buttonSizeSpec.c(this.getContext());
        final int intrinsicWidth = this.getDrawable().getIntrinsicWidth();
        final int intrinsicHeight = this.getDrawable().getIntrinsicHeight();
        final float drawableWidth = intrinsicWidth;
        // Center the drawable, never scaling it beyond its intrinsic size.
        float left;
        // The drawable edge is the smaller of size and the intrinsic width, and it is centered
        // using integer halves. With width 100, size 48 and intrinsic 24, left is 50-12=38; with
        // intrinsic 64, left is 50-24=26 and the right edge is 74.
        if (size > drawableWidth) {
          left = this.getWidth() / 2 - intrinsicWidth / 2;
        }
        else {
          left = this.getWidth() / 2 - size / 2.0f;
        }
        final float drawableHeight = intrinsicHeight;
        float top;
        if (size > drawableHeight) {
          top = this.getHeight() / 2 - intrinsicHeight / 2;
        }
        else {
          top = this.getHeight() / 2 - size / 2.0f;
        }
        this.drawableRect.left = 0.0f;
        this.drawableRect.top = 0.0f;
        this.drawableRect.right = this.getDrawable().getIntrinsicWidth();
        this.drawableRect.bottom = this.getDrawable().getIntrinsicHeight();
        this.viewRect.left = left;
        this.viewRect.top = top;
        this.viewRect.right = (size > drawableWidth) ? (left + drawableWidth) : (left + size);
        this.viewRect.bottom = ((size > drawableHeight) ? (top + drawableHeight) : (top + size));
        // CENTER keeps the drawable's aspect ratio inside viewRect; the matrix takes effect only
        // because onAttachedToWindow sets ScaleType.MATRIX.
        this.matrix.setRectToRect(this.drawableRect, this.viewRect, Matrix.ScaleToFit.CENTER);
        this.setImageMatrix(this.matrix);
      }
      this.setColorFilter(this.colorFilter);
      // 0 and 4 are View.VISIBLE and View.INVISIBLE; an invisible view still keeps its layout
      // space.
      this.setVisibility(0);
    }
    else {
      this.setVisibility(4);
    }
  }
  
  final void updateColorFilter() {
    // A multiplier of 0 drops the drawable's RGB and the added color replaces it, so opaque pixels
    // all take the theme or unmuted color while alpha is kept.
    this.colorFilter = new LightingColorFilter(0, this.useThemeColor ? this.getResources().getColor(com.google.android.libraries.navigation.internal.o.a.al) : MuteIconView.unmutedColor.b(this.getContext()));
  }
  
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // setButtonSize runs updateLayout here, and the calls that follow then override the visibility
    // and clickability it set.
    this.setButtonSize(com.google.android.libraries.navigation.internal.or.c.LARGE);
    this.setScaleType(ImageView.ScaleType.MATRIX);
    this.setVisibility(4);
    this.setClickable(false);
    this.updateColorFilter();
    this.eventBus.d().b(this.eventListener, this.executor);
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pairs with the subscription in onAttachedToWindow so the bus does not keep calling a
    // detached view.
    this.eventBus.d().a(this.eventListener);
  }
  
  public final void setButtonSize(final com.google.android.libraries.navigation.internal.or.c buttonSize) {
    final ai baseSpec = com.google.android.libraries.navigation.internal.or.b.a(buttonSize);
    // The size starts at half the base spec. An extra 4.0 term is added only when the base size in
    // pixels equals maxSize, and the result is combined with minMargin and the base spec.
    final ai halfSpec = com.google.android.libraries.navigation.internal.rp.i_2.a(baseSpec, 0.5f);
    final int baseSizePx = baseSpec.a(this.getContext());
    final int maxSizePx = MuteIconView.maxSize.a(this.getContext());
    ai paddedSpec = halfSpec;
    if (baseSizePx == maxSizePx) {
      paddedSpec = com.google.android.libraries.navigation.internal.rp.i_2.a(new ai[]{halfSpec, com.google.android.libraries.navigation.internal.rp.a.a(4.0)});
    }
    this.buttonSizeSpec = com.google.android.libraries.navigation.internal.rp.i_2.a(paddedSpec, MuteIconView.minMargin, baseSpec);
    this.updateLayout();
  }
  
  /**
   * Sets the same defaults as the two-argument constructor; a change to one must be copied to the
   * other.
   */
  public MuteIconView(final Context context, final AttributeSet set, final int defStyleAttr) {
    super(context, set, defStyleAttr);
    this.unmutedState = com.google.android.libraries.navigation.internal.hf.i_2.UNMUTED;
    this.mutedState = com.google.android.libraries.navigation.internal.hf.i_2.MUTED;
    this.anchorBounds = new RectF();
    this.useThemeColor = false;
    this.buttonSizeSpec = com.google.android.libraries.navigation.internal.or.b.a(com.google.android.libraries.navigation.internal.or.c.LARGE);
    this.drawableRect = new RectF();
    this.viewRect = new RectF();
    this.matrix = new Matrix();
    this.eventBus = com.google.android.libraries.navigation.internal.lx.c.a(com.google.android.libraries.navigation.internal.jt.b.class).ab();
    this.executor = com.google.android.libraries.navigation.internal.lx.c.a(com.google.android.libraries.navigation.internal.nk.a.class).a();
    this.eventListener = new MuteIconEventObserver(this);
  }
  
  public final void setMuteLevelChangedListener(final MuteView.MuteLevelChangedListener listener) {
    // Replaces any earlier click listener, and passes this view twice to the wrapper.
    super.setOnClickListener(new MuteIconClickListener(this, listener, this));
  }
  
  public static <T extends ch> ad<T> createBinding(final MuteIconProperties properties) {
    // Binds the given properties under the MUTE_ICON_PROPERTIES key through the shared mapper
    // instance.
    return bs.a(com.google.android.libraries.navigation.internal.ao.b.MUTE_ICON_PROPERTIES, properties, MuteIconPropertiesMapper.INSTANCE);
  }
  
  static {
    minMargin = com.google.android.libraries.navigation.internal.rp.a.a(21.0);
    maxSize = com.google.android.libraries.navigation.internal.rp.a.a(56.0);
    unmutedColor = com.google.android.libraries.navigation.internal.aq.c.a(com.google.android.libraries.navigation.internal.rp.c.a(com.google.android.libraries.navigation.internal.tc.a.e), com.google.android.libraries.navigation.internal.rp.c.a(com.google.android.libraries.navigation.internal.o.a.R_2));
  }
  
  /**
   * Resolves label against the current context, or returns "" when no label is set, so the result
   * is never null.
   */
  public final String getLabel() {
    String string;
    if (this.label != null) {
      string = this.label.b(this.getContext());
    }
    else {
      string = "";
    }
    return string;
  }
}
