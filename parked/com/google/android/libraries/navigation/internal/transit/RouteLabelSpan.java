/*
 * Replaces a run of text with a rounded or slant-ended label bubble and draws the text over it in
 * a color taken from the transit label. The constructor reads sizes and colors from resources and
 * fixes which ends are capped. getSize then measures the text, ellipsizes it against maxWidth and
 * pads it toward targetWidth, storing textWidth, extraPadding and ellipsizedText. draw reads those
 * fields, so it relies on getSize having run for the same text first. It builds the outline
 * through addArc with one of two direction-specific shape routines.
 */
package com.google.android.libraries.navigation.internal.transit;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import androidx.core.graphics.ColorUtils;

import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.aq.ColorResources;
import com.google.android.libraries.navigation.internal.labelres.Dimens;
import com.google.android.libraries.navigation.internal.labelres.NoDataColors;
import com.google.android.libraries.navigation.internal.proto.LabelText;
import com.google.android.libraries.navigation.internal.proto.TransitLabel;
import com.google.android.libraries.navigation.internal.support.ColorUtil;
import com.google.android.libraries.navigation.internal.support.ConfigUtil;

/**
 * A span that draws its text inside a filled and outlined label shape.
 */
public class RouteLabelSpan extends ReplacementSpan {

  private static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/fk/l");

  private final Paint fillPaint = new Paint();
  private final Paint strokePaint = new Paint();
  private final Path bubblePath = new Path();
  /**
   * Filled in place on each draw call, so no metrics object is allocated per draw.
   */
  private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

  /**
   * Scratch rectangle that addArc overwrites for every arc it appends.
   */
  private final RectF bounds = new RectF();

  /**
   * Horizontal room for a capped end: the WIDE_INSET dimension plus the corner radius.
   */
  private final float wideInset;

  /**
   * Horizontal room for an uncapped, slanted end: the NARROW_INSET dimension plus the tail
   * padding.
   */
  private final float narrowInset;
  private final float cornerRadius;
  private final float tailRadius;
  private final float tailInset;
  private final float strokeWidth;
  private final int textColor;
  private final int alternateColor;
  private final boolean useContrastCheck;
  /** The measured width of the text, or of its ellipsized form. */
  private int textWidth;
  /** The extra padding added to this span so that it reaches its target width. */
  private int extraPadding;
  private boolean widthMeasured = false;
  private boolean layoutDone = false;
  /** When false, the span is neither drawn nor measured. */
  private boolean visible = true;
  /**
   * When set, getSize ellipsizes text whose width plus insets would exceed it, and layoutExtra
   * caps the padded width at it; these public sizes only take effect if set before getSize runs.
   */
  public Integer maxWidth;
  /**
   * Read only by draw, which grows the bubble vertically to at least this many pixels.
   */
  public Integer minHeight;
  public Integer targetWidth;
  private CharSequence ellipsizedText;
  private int ellipsisWidth = 0;

  private final boolean rtl;

  private final boolean leadingCap;

  private boolean trailingCap;
  // Whether the left edge is drawn slanted rather than fully rounded.
  private boolean leftSquared;
  // Whether the right edge is drawn slanted rather than fully rounded.
  private boolean rightSquared;

  RouteLabelSpan(TransitLabel label, boolean hasLeadingCap, boolean hasTrailingCap, Resources resources) {
    this(label, hasLeadingCap, hasTrailingCap, resources,
        resources.getColor(NoDataColors.DEFAULT_FILL));
  }

  RouteLabelSpan(TransitLabel label, boolean hasLeadingCap, boolean hasTrailingCap,
      Resources resources, int defaultFillColor) {
    this.leadingCap = hasLeadingCap;
    this.trailingCap = hasTrailingCap;
    this.strokeWidth = resources.getDimension(Dimens.STROKE_WIDTH);
    float deltaStroke = strokeWidth / 2f;
    float wideSized = resources.getDimension(Dimens.RADIUS);
    float smallerSized = resources.getDimension(Dimens.PADDING);
    wideInset = resources.getDimension(Dimens.WIDE_INSET) + wideSized;
    narrowInset = resources.getDimension(Dimens.NARROW_INSET) + smallerSized;
    // Radii are reduced by half the stroke width because the stroke is centered on the path; with
    // RADIUS 10 and stroke 2, the arc has radius 9 and the stroke's outer edge lands at 10.
    cornerRadius = wideSized - deltaStroke;
    tailRadius = smallerSized - deltaStroke;
    tailInset = resources.getDimension(Dimens.TAIL_INSET);
    useContrastCheck = false;

    textColor = resolveTextColor(label, resources.getColor(NoDataColors.DEFAULT_TEXT));
    alternateColor = resources.getColor(NoDataColors.ALTERNATE_STROKE);
    rtl = ConfigUtil.isRtlLayout(resources.getConfiguration());
    // An edge is squared when the end it belongs to has no cap: in LTR the left edge is the
    // leading end, in RTL it is the trailing end. An RTL span with a leading cap but no trailing
    // cap gets leftSquared true and rightSquared false.
    leftSquared = (!rtl && !leadingCap) || (rtl && !trailingCap);
    rightSquared = (!rtl && !trailingCap) || (rtl && !leadingCap);

    setupPaints(
        resources.getColor(ColorResources.daynightWhite),
        resolveFillColor(label, defaultFillColor));
  }

  private static int resolveTextColor(TransitLabel label, int defaultColor) {
    LabelText text = label.labelText;
    if (text == null) {
      text = LabelText.DEFAULT_INSTANCE;
    }
    // The label's color is used only when the 8 bit of bitField0 is set and the textColor string
    // is a valid color; anything else yields the resource default.
    if ((text.bitField0 & 8) != 0 && ColorUtil.isValidColorString(text.textColor)) {
      text = label.labelText;
      if (text == null) {
        text = LabelText.DEFAULT_INSTANCE;
      }
      return Color.parseColor(text.textColor);
    }
    return defaultColor;
  }

  private static int resolveFillColor(TransitLabel label, int defaultColor) {
    LabelText text = label.labelText;
    if (text == null) {
      text = LabelText.DEFAULT_INSTANCE;
    }
    // Same rule as resolveTextColor, but with the 4 bit and fillColor.
    if ((text.bitField0 & 4) != 0 && ColorUtil.isValidColorString(text.fillColor)) {
      text = label.labelText;
      if (text == null) {
        text = LabelText.DEFAULT_INSTANCE;
      }
      int color = Color.parseColor(text.fillColor);
      int value = Color.alpha(color);
      boolean fullyOpaque = value == 255;
      // Translucent colors are blended over white and made opaque.
      return fullyOpaque
          ? color
          : ColorUtils.q(ColorUtils.blendARGB(-1, color,
              value / 255.0f),
              255);
    } else {
      return defaultColor;
    }
  }

  private final void measureEllipsis(Paint paint) {
    ellipsisWidth = (int) paint.measureText("…", 0, 1);
  }

  /**
   * A capped end takes wideInset, an uncapped leading end narrowInset, and an uncapped trailing
   * end narrowInset minus tailInset. With wideInset 12, narrowInset 8 and tailInset 3, a span with
   * only a leading cap gets 12 + 5 = 17.
   */
  private final int computeInset() {
    return (int)
        (0f
            + (leadingCap ? wideInset : narrowInset)
            + (trailingCap ? wideInset : narrowInset - tailInset));
  }

  /**
   * Padding is added only when targetWidth is set and text plus insets fall short of it, with the
   * target first lowered to maxWidth if that is smaller. With textWidth 40, insets 17, targetWidth
   * 80 and maxWidth 70, extraPadding is 70 - 40 - 17 = 13, so getSize reports 70.
   */
  private void layoutExtra() {
    int totalInset = computeInset();
    extraPadding = 0;
    if (targetWidth != null && textWidth + totalInset < targetWidth) {
      int finalTarget = (int) targetWidth;
      if (maxWidth != null && maxWidth < finalTarget) {
        finalTarget = maxWidth.intValue();
      }
      extraPadding = finalTarget - textWidth - totalInset;
    }
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    if (!visible) {
      return;
    }
    paint.getFontMetrics(fontMetrics);

    // The left inset must match the term computeInset gives that edge: in RTL the left edge is the
    // trailing end, so an uncapped one uses narrowInset minus tailInset.
    float initialLeft = x + (rtl && leftSquared ? narrowInset - tailInset
        : (leftSquared ? narrowInset : wideInset));

    float yCenterline = y;
    float gy0 = yCenterline + fontMetrics.ascent;
    float gy1 = yCenterline + fontMetrics.descent;

    // Grows the bubble to minHeight around the text unless the canvas clip cuts the bottom. With
    // ascent -20, descent 5 (height 25) and minHeight 35, the top moves up 5 and the bottom down
    // 5.
    if (minHeight != null) {
      int minGlyphHeight = minHeight.intValue();
      float glyphHeight = gy1 - gy0;
      if (minGlyphHeight > glyphHeight) {
        gy0 -= (minGlyphHeight - glyphHeight) / 2f;
        float adjustedBottom = gy1 + (minGlyphHeight - (gy1 - gy0));
        float clippedBottom = canvas.getClipBounds().bottom;
        gy1 = Math.min(adjustedBottom, clippedBottom);
      }
    }

    // Pulling each edge in by half the stroke keeps the centered outline inside the span's area.
    gy1 -= strokeWidth / 2f;
    gy0 += strokeWidth / 2f;
    float gx0 = initialLeft + strokeWidth / 2f;

    if (rtl) {
      drawRtlBubble(gx0, gy0, gy1, canvas);
    } else {
      drawBubble(gx0, gy0, gy1, canvas);
    }

    // The paint is shared with the surrounding text, so its color is restored after drawing.
    int oldColor = paint.getColor();
    paint.setColor(textColor);
    // extraPadding is halved in integer math to center the text in the padded width, so a padding
    // of 13 shifts the text by 6.
    float textStart = gx0 + extraPadding / 2;
    if (ellipsizedText != null) {
      int length = ellipsizedText.length();
      canvas.drawText(ellipsizedText, 0, length, textStart, yCenterline, paint);
    } else {
      canvas.drawText(text, start, end, textStart, yCenterline, paint);
    }
    paint.setColor(oldColor);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
      Paint.FontMetricsInt fm) {
    if (!visible) {
      return 0;
    }
    // Order matters: the insets decide the room left for ellipsizing, textWidth must be final
    // before layoutExtra reads it, and draw later reuses all of these results.
    int insets = computeInset();
    measureEllipsis(paint);
    textWidth = (int) paint.measureText(text, start, end);
    boolean needsEllipsis = maxWidth != null && textWidth + insets > maxWidth;
    // Ellipsizing needs a TextPaint, so with a plain Paint the over-long text is kept whole and
    // ellipsizedText is cleared.
    if (needsEllipsis && paint instanceof TextPaint) {
      ellipsizedText = TextUtils.ellipsize(
          TextUtils.substring(text, start, end), (TextPaint) paint,
          maxWidth - insets, TextUtils.TruncateAt.END);
      textWidth = (int) paint.measureText(ellipsizedText, 0, ellipsizedText.length());
    } else {
      ellipsizedText = null;
    }
    layoutExtra();
    // fm is left untouched, so the line keeps the paint's own ascent and descent; any extra bubble
    // height is handled in draw.
    return textWidth + extraPadding + insets;
  }

  private void setupPaints(int backgroundColor, int fillColor) {
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(fillColor);
    double fillContrast = ColorUtils.calculateContrast(backgroundColor, fillColor);
    // useContrastCheck is set false in the constructor, so as built the distinguishability test
    // decides; the contrast-below-3 rule applies only when that flag is true.
    boolean useAlternate = useContrastCheck ? fillContrast < 3 : !ColorUtil.isDistinguishable(fillColor);
    int strokeColor = fillColor;
    // The stroke switches to alternateColor, or to a color derived from it and the fill when that
    // candidate contrasts better against the background than the fill does.
    if (useAlternate) {
      int nicer = ColorUtils.l(alternateColor, fillColor);
      double nicerContrast = ColorUtils.calculateContrast(backgroundColor, nicer);
      strokeColor = nicerContrast > fillContrast ? nicer : alternateColor;
    }
    strokePaint.setColor(strokeColor);
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
  }

  /**
   * Path.arcTo without forceMoveTo joins the previous point to the arc start with a straight line,
   * so consecutive arcs form the edges of one outline; angles are degrees clockwise from the
   * positive x-axis because canvas y points down.
   */
  private final void addArc(float cx, float cy, float r, float a0, float da) {
    bounds.set(cx - r, cy - r, cx + r, cy + r);
    bubblePath.arcTo(bounds, a0, da);
  }

  private final void drawBubble(float x0, float gy0, float gy1, Canvas canvas) {
    // x1 ends one full stroke width short of initialLeft plus the content width, since x0 already
    // carries half a stroke.
    float x1 = x0 + textWidth + extraPadding - strokeWidth * 1.5f;
    float hyp = narrowInset - tailRadius;
    // The slanted edge rises the bubble height over hyp pixels, so fullTheta is its angle from
    // horizontal; h2 and h3 are tangent lengths for a tailRadius arc at the acute and obtuse
    // corners. With height 30, hyp 10 and tailRadius 4, fullTheta is about 71.6 degrees, h2 about
    // 5.5 and h3 about 2.9.
    float fullTheta = (float) (Math.atan((gy1 - gy0) / hyp));
    float halfTheta = fullTheta / 2f;
    float h2 = (float) (tailRadius / Math.tan(halfTheta));
    float h3 = (float) (tailRadius * Math.tan(halfTheta));
    float thetaDeg = (float) Math.toDegrees(halfTheta);
    bubblePath.reset();
    // The path runs clockwise from the bottom-left; a squared left edge sweeps 180 - 2*thetaDeg at
    // its acute bottom corner and 2*thetaDeg at its obtuse top one.
    if (leftSquared) {
      addArc(x0 - narrowInset + h2, gy1 - tailRadius, tailRadius, 90, 180 - 2 * thetaDeg);
      addArc(x0 - tailRadius + h3, gy0 + tailRadius, tailRadius, 270 - 2 * thetaDeg, 2 * thetaDeg);
    } else {
      addArc(x0 - wideInset + cornerRadius, gy1 - cornerRadius, cornerRadius, 90, 90);
      addArc(x0 - wideInset + cornerRadius, gy0 + cornerRadius, cornerRadius, 180, 90);
    }
    if (rightSquared) {
      addArc(x1 + narrowInset - h2, gy0 + tailRadius, tailRadius, 270, 180 - 2 * thetaDeg);
      addArc(x1 + tailRadius - h3, gy1 - tailRadius, tailRadius, 90 - 2 * thetaDeg, 2 * thetaDeg);
    } else {
      addArc(x1 + wideInset - cornerRadius, gy0 + cornerRadius, cornerRadius, 270, 90);
      addArc(x1 + wideInset - cornerRadius, gy1 - cornerRadius, cornerRadius, 0, 90);
    }
    bubblePath.close();
    // Fill is drawn before stroke so the outline stays on top.
    canvas.drawPath(bubblePath, fillPaint);
    canvas.drawPath(bubblePath, strokePaint);
  }

  /**
   * Same geometry as drawBubble, but the path begins at the top-right corner, and each squared
   * edge swaps which corner gets the acute sweep, mirroring the slant for right-to-left text.
   */
  private final void drawRtlBubble(float x0, float gy0, float gy1, Canvas canvas) {
    float x1 = x0 + textWidth + extraPadding - strokeWidth * 1.5f;
    float hyp = narrowInset - tailRadius;
    float fullTheta = (float) (Math.atan((gy1 - gy0) / hyp));
    float halfTheta = fullTheta / 2f;
    float h2 = (float) (tailRadius / Math.tan(halfTheta));
    float h3 = (float) (tailRadius * Math.tan(halfTheta));
    float thetaDeg = (float) Math.toDegrees(halfTheta);
    bubblePath.reset();
    if (rightSquared) {
      addArc(x1 + tailRadius - h3, gy0 + tailRadius, tailRadius, 270, 2 * thetaDeg);
      addArc(x1 + narrowInset - h2, gy1 - tailRadius, tailRadius, 270 + 2 * thetaDeg,
          180 - 2 * thetaDeg);
    } else {
      addArc(x1 + wideInset - cornerRadius, gy0 + cornerRadius, cornerRadius, 270, 90);
      addArc(x1 + wideInset - cornerRadius, gy1 - cornerRadius, cornerRadius, 0, 90);
    }
    if (leftSquared) {
      addArc(x0 - tailRadius + h3, gy1 - tailRadius, tailRadius, 90, 2 * thetaDeg);
      addArc(x0 - narrowInset + h2, gy0 + tailRadius, tailRadius, 90 + 2 * thetaDeg,
          180 - 2 * thetaDeg);
    } else {
      addArc(x0 - wideInset + cornerRadius, gy1 - cornerRadius, cornerRadius, 90, 90);
      addArc(x0 - wideInset + cornerRadius, gy0 + cornerRadius, cornerRadius, 180, 90);
    }
    bubblePath.close();
    canvas.drawPath(bubblePath, fillPaint);
    canvas.drawPath(bubblePath, strokePaint);
  }
}
