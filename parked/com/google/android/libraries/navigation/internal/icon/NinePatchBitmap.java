package com.google.android.libraries.navigation.internal.icon;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.support.IntBuffer;

/**
 * Represents a 9-patch bitmap that is used for stretching a bitmap to a desired size without
 * clipping or squishing the border regions, patches are used to specify the regions of the
 * bitmap that can be stretched/squished. The border of the bitmap provides stretch and padding
 * information and is not part of the resulting bitmap.
 */
public final class NinePatchBitmap {

  private final int innerWidth;
  private final int innerHeight;
  private final int stretchGranularity;
  private final int[] pixels;
  private final int bitmapWidth;
  private final int bitmapHeight;
  private int stretchWidth;
  private int fixedWidth;
  private int stretchHeight;
  private int fixedHeight;
  private final int[] xStretches;
  private final int[] yStretches;
  private int padLeft = 0;
  private int padTop = 0;
  private int padRight;
  private int padBottom;

  /**
   * Creates a new 9 patch bitmap from a decoded bitmap.
   * @param bits The bitmap object.
   * @param stretchGranularityPixels Not used; the stretching granularity is always 4 pixels.
   */
  public NinePatchBitmap(Bitmap bits, int stretchGranularityPixels) {
    // The bitmap must have a 1-pixel border on each side and an inner size that is a multiple of
    // 4. For example, a 22x22 bitmap gives a 20x20 image.
    as.b(bits.getHeight() > 0 && (bits.getHeight() - 2) % 4 == 0);
    as.b(bits.getWidth() > 0 && (bits.getWidth() - 2) % 4 == 0);

    this.bitmapWidth = bits.getWidth();
    this.bitmapHeight = bits.getHeight();
    this.pixels = new int[bitmapWidth * bitmapHeight];
    this.innerWidth = bitmapWidth - 2;
    this.innerHeight = bitmapHeight - 2;
    this.stretchGranularity = 4;

    // All pixels are copied once here; every later method reads this array, including the border
    // markers.
    bits.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

    IntBuffer counts = new IntBuffer();
    int accumulator = 0;
    // Runs alternate fixed, stretch, fixed, and so on. Starting with wasStretch false makes run 0
    // always fixed, with length 0 if the first inner column stretches. buildStretchTable scales
    // only the odd runs, so it depends on this.
    boolean wasStretch = false;
    for (int x = 1; x < bitmapWidth - 1; ++x) {
      // The top row marks stretchable columns, the bottom row marks the content padding.
      boolean isStretch = this.pixels[x] == 0xff000000;
      boolean hasPadding = this.pixels[(bitmapHeight - 1) * bitmapWidth + x] == 0xff000000;

      if (isStretch != wasStretch) {
        // A new run starts whenever the stretch marker changes.
        counts.add(accumulator);
        wasStretch = isStretch;
        accumulator = 0;
      }

      accumulator++;
      if (isStretch) {
        stretchWidth++;
      } else {
        fixedWidth++;
      }
      if (hasPadding) {
        // padLeft is the inner offset of the first marked padding pixel. padRight counts every
        // marked pixel, so it is a width, not a right edge.
        if (padRight == 0) {
          padLeft = x - 1;
        }
        padRight++;
      }
    }
    counts.add(accumulator);
    this.xStretches = counts.toArray();
    counts.size = 0;

    wasStretch = false;
    accumulator = 0;
    for (int y = 1; y < bitmapHeight - 1; ++y) {
      boolean isStretch = this.pixels[y * bitmapWidth] == 0xff000000;
      boolean hasPadding = this.pixels[y * bitmapWidth + (bitmapWidth - 1)] == 0xff000000;

      if (isStretch != wasStretch) {
        // A new run starts whenever the stretch marker changes.
        counts.add(accumulator);
        wasStretch = isStretch;
        accumulator = 0;
      }

      accumulator++;
      if (isStretch) {
        stretchHeight++;
      } else {
        fixedHeight++;
      }
      if (hasPadding) {
        if (padBottom == 0) {
          padTop = y - 1;
        }
        padBottom++;
      }
    }

    counts.add(accumulator);
    this.yStretches = counts.toArray();
  }

  /** Creates a bitmap stretched to fit content of the given size. */
  public Bitmap createIcon(int width, int height) {
    float scaleX = getScaleX(width);
    float scaleY = getScaleY(height);

    // A scale of exactly 1 on both axes copies the inner pixels without resampling.
    if (scaleX == 1 && scaleY == 1) {
      Bitmap bitmap = Bitmap.createBitmap(innerWidth, innerHeight, Bitmap.Config.ARGB_8888);
      // Offset bitmapWidth + 1 with stride bitmapWidth skips the top border row and the left
      // border column.
      bitmap.setPixels(pixels, bitmapWidth + 1, bitmapWidth, 0, 0, innerWidth, innerHeight);
      return bitmap;
    }

    int paddedWidth = scaledWidth(scaleX);
    int paddedHeight = scaledHeight(scaleY);
    Bitmap bitmap = Bitmap.createBitmap(paddedWidth, paddedHeight, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(stretchPixels(width, height), 0, paddedWidth, 0, 0, paddedWidth, paddedHeight);

    return bitmap;
  }

  /** Determines the content padding of the icon. */
  public Rect getContentPadding(int width, int height) {
    float scaleX = getScaleX(width);
    float scaleY = getScaleY(height);
    int paddedWidth = scaledWidth(scaleX);
    int paddedHeight = scaledHeight(scaleY);

    // The content area is at least as large as the marked padding region.
    int desiredContentWidth = Math.max(padRight, width);
    int desiredContentHeight = Math.max(padBottom, height);
    // The rect's right edge works out to padLeft + max(padRight, width). For example, padLeft 3,
    // padRight 10 and width 14 give a right edge of 17; the bottom edge follows the same rule.
    int leftPadding = paddedWidth - padLeft - desiredContentWidth;
    int topPadding = paddedHeight - padTop - desiredContentHeight;
    return new Rect(
        padLeft,
        padTop,
        paddedWidth - leftPadding,
        paddedHeight - topPadding);
  }

  /** Decodes pixels for a stretched image. */
  private int[] stretchPixels(int width, int height) {
    float scaleX = getScaleX(width);
    float scaleY = getScaleY(height);
    int paddedWidth = scaledWidth(scaleX);
    int paddedHeight = scaledHeight(scaleY);
    float[] x = buildStretchTable(xStretches, scaleX);
    float[] y = buildStretchTable(yStretches, scaleY);

    int[] newPixels = new int[paddedWidth * paddedHeight];
    for (int newY = 0; newY < paddedHeight; newY++) {
      for (int newX = 0; newX < paddedWidth; newX++) {
        // Samples at pixel centres and truncates the mapped source position to choose a source
        // pixel.
        float interpX = interpolate(x, (float) newX + 0.5f);
        float interpY = interpolate(y, (float) newY + 0.5f);
        newPixels[newY * paddedWidth + newX] =
            pixels[(int) interpY * bitmapWidth + (int) interpX];
      }
    }

    return newPixels;
  }

  /** Creates stretch tables for a particular scale. */
  private static float[] buildStretchTable(int[] values, float scale) {
    // Holds pairs of (output position, source position), one pair per run boundary. Source
    // positions start at 1 so the border is skipped. Runs [2, 4, 2] at scale 2 give 0,1 2,3 10,7
    // 12,9.
    float[] table = new float[(values.length + 1) * 2];

    table[0] = 0;
    table[1] = 1;

    for (int i = 0; i < values.length; i++) {
      // Only the odd runs, the stretchable ones, are scaled.
      table[2 * i + 2] = table[2 * i + 0];
      table[2 * i + 3] = table[2 * i + 1];

      int value = values[i];
      table[2 * i + 2] += (i & 1) == 0 ? value : (float) value * scale;
      table[2 * i + 3] += value;
    }
    return table;
  }

  /** Interpolates positions for a stretch map. */
  private static float interpolate(float[] stretchMap, float position) {
    // Positions outside the table clamp to the first or last source position. Between points, the
    // mapping is linear within each run.
    if (position <= stretchMap[0]) {
      return stretchMap[1];
    }
    if (position >= stretchMap[stretchMap.length - 2]) {
      return stretchMap[stretchMap.length - 1];
    }

    for (int i = 0; i < stretchMap.length - 2; i += 2) {
      float x0 = stretchMap[i + 0];
      float y0 = stretchMap[i + 1];
      float x1 = stretchMap[i + 2];
      float y1 = stretchMap[i + 3];
      if (position >= x0 && position <= x1) {
        float fraction = (position - x0) / (x1 - x0);
        return y0 + (y1 - y0) * fraction;
      }
    }

    return stretchMap[stretchMap.length - 1];
  }

  private static float computeStretchScale(
      int desiredLength, int stretchable, int fixed, int padding, int granularity) {

    // If the marked padding already holds the desired length, the bitmap keeps its size.
    if (padding >= desiredLength) {
      // No scaling required.
      return 1.0f;
    }

    // Rounds the length needed for the desired size up to a multiple of the granularity and
    // solves fixed + stretchable * scale = that length for the scale.
    float requiredLength =
        fixed + (desiredLength - padding + stretchable) / (float) stretchable * stretchable;
    // Example: desired 10, padding 2, stretchable 4 and fixed 4 give a required length of 16. That
    // is already a multiple of 4, so the scale is (16 - 4) / 4 = 3.
    float multiple = (float) Math.ceil(requiredLength / granularity);
    return (multiple * granularity - fixed) / (float) stretchable;
  }

  private float getScaleX(int width) {
    return computeStretchScale(width, stretchWidth, fixedWidth, padRight, stretchGranularity);
  }

  private float getScaleY(int height) {
    return computeStretchScale(height, stretchHeight, fixedHeight, padBottom, stretchGranularity);
  }

  /** Computes the scaled width of a ninepatch based on the requested scale. */
  private int scaledWidth(float scale) {
    // Rounded to whole pixels. A scale of 1 gives fixedWidth + stretchWidth, which is the inner
    // width.
    return Math.round((float) fixedWidth + (float) stretchWidth * scale);
  }

  /** Computes the scaled height of a ninepatch based on the requested scale. */
  private int scaledHeight(float scale) {
    return Math.round((float) fixedHeight + (float) stretchHeight * scale);
  }
}
