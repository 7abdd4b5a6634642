/*
 * Composes one icon from layer bitmaps, pairing each non-null bitmap with the layer style at the
 * same index in the request. Each layer is copied or nine-patch stretched, optionally recolored
 * and tinted, then drawn over the running result centered with a per-layer offset; the first
 * usable layer becomes the base. Finally the request's text is drawn centered in the nine-patch
 * content area, or in the whole bitmap when there is none. A failed copy or out-of-memory makes
 * compose return null.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.icon.NinePatchBitmap;
import com.google.android.libraries.navigation.internal.icon.RenderIconRequest;
import com.google.android.libraries.navigation.internal.indoor.TextStyle;
import com.google.android.libraries.navigation.internal.logging.ErrorReporter;
import com.google.android.libraries.navigation.internal.ui.Typefaces;

import java.util.List;

public class BitmapComposer {
   private static final com.google.android.libraries.navigation.internal.aax.b_2 LOGGER = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/gb/a");
   /**
    * Opaque black, 0xFF000000; maskColor also uses it as a mask that keeps only the alpha byte.
    */
   private static final int BLACK = Color.argb(255, 0, 0, 0);
   private final Canvases canvases = new Canvases();

   private static Bitmap scaleIcon(Bitmap bitmap, int width, int height, Rect rect) {
      int patchFlags = 4;
      NinePatchBitmap ninePatch = new NinePatchBitmap(bitmap, patchFlags);
      Rect padding = ninePatch.getContentPadding(width, height);
      // rect is an out-parameter and is overwritten, not merged, so the last stretched nine-patch
      // layer's padding wins.
      rect.set(padding);
      return ninePatch.createIcon(width, height);
   }

   private static Bitmap multiplyTint(Bitmap bitmap, int color) {
      // Drawing needs a mutable bitmap with alpha, so other input is first copied to ARGB_8888;
      // otherwise the input itself is modified in place and returned.
      if (!bitmap.isMutable() || !bitmap.hasAlpha()) {
         bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
      }

      Bitmap solid = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      solid.setPixel(0, 0, color);
      Paint paint = new Paint();
      Canvas canvas = new Canvas(bitmap);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
      canvas.drawBitmap(solid, new Rect(0, 0, 1, 1), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
      return bitmap;
   }

   // Draws mask centered on dest and shifted by (x, y); uses a new, larger bitmap when dest cannot hold it.
   private static Bitmap overlay(Bitmap mask, Bitmap dest, int x, int y) {
      // Drawing straight into dest needs it to be at least as large as the mask in both
      // dimensions, mutable and with alpha; otherwise both go onto a fresh canvas.
      if (dest.getWidth() >= mask.getWidth() && dest.getHeight() >= mask.getHeight() && dest.isMutable() && dest.hasAlpha()) {
         int centerX = dest.getWidth() / 2;
         int centerY = dest.getHeight() / 2;
         int maskHalfW = mask.getWidth() / 2;
         int maskHalfH = mask.getHeight() / 2;
         // For a 40x40 dest, a 20x10 mask and offset (3, -2): left 20-10+3=13, top 20-5-2=13,
         // right 33, bottom 23. Odd sizes floor the halves, so a 21-pixel-wide mask is scaled into
         // 20 pixels.
         Rect dst = new Rect(centerX - maskHalfW + x, centerY - maskHalfH + y, centerX + maskHalfW + x, centerY + maskHalfH + y);
         Paint p = new Paint();
         Canvas canvas = new Canvas(dest);
         canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), dst, p);
         return dest;
      } else {
         // Takes the larger width and height of the two, e.g. a 30x50 dest and a 40x20 mask give
         // 40x50; dest is centered first, then the mask is drawn over it.
         Bitmap b = Bitmap.createBitmap(Math.max(dest.getWidth(), mask.getWidth()), Math.max(dest.getHeight(), mask.getHeight()), Bitmap.Config.ARGB_8888);
         int centerX = b.getWidth() / 2;
         int centerY = b.getHeight() / 2;
         Canvas canvas = new Canvas(b);
         int destW = dest.getWidth();
         int destH = dest.getHeight();
         Paint p = new Paint();
         canvas.drawBitmap(dest, new Rect(0, 0, destW, destH), new Rect(centerX - destW / 2, centerY - destH / 2, centerX + destW / 2, centerY + destH / 2), p);
         canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Rect(centerX - mask.getWidth() / 2 + x, centerY - mask.getHeight() / 2 + y, centerX + mask.getWidth() / 2 + x, centerY + mask.getHeight() / 2 + y), p);
         return b;
      }
   }

   // Gives every pixel that is neither black nor white the target color, keeping its alpha.
   private static Bitmap maskColor(Bitmap bitmap, int targetColor) {
      Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      int nPixels = bitmap.getWidth() * bitmap.getHeight();
      int[] pixels = new int[nPixels];
      bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

      for (int i = 0; i < nPixels; ++i) {
         // Forcing the alpha byte to 0xFF compares only RGB, so transparent black still counts as
         // black; -1 is opaque white.
         int pxOpaqueCol = pixels[i] | -16777216;
         if (pxOpaqueCol != BLACK && pxOpaqueCol != -1) {
            // Keeps the pixel's alpha byte and ORs in targetColor, whose alpha compose has
            // cleared: 0x80123456 with 0x00FF0000 becomes 0x80FF0000.
            pixels[i] = pixels[i] & BLACK | targetColor;
         }
      }

      b.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      return b;
   }

   /**
    * Returns null when every entry is null, a copy fails or memory runs out; each non-null bitmap
    * i reads layer i, so layerBitmaps must not reach past the request's layer list.
    */
   public Bitmap compose(Bitmap[] layerBitmaps, RenderIconRequest request) {
      Rect paddings = new Rect();
      List layers = request.getIconLayers();
      Bitmap result = null;

      for (int i = 0; i < layerBitmaps.length; ++i) {
         if (layerBitmaps[i] != null) {
            TextStyle layer = (TextStyle) layers.get(i);
            Bitmap layerBitmap;
            // A layer naming a .9.png is stretched to the request text measured at four times the
            // font size, only when stretching is requested; otherwise it is copied so later
            // in-place edits leave the caller's bitmap alone.
            if (layer.getText().contains(".9.png") && request.isStretchNinepatch()) {
               Rect textBounds = Canvases.measureText(request.getText(), request.getFontSize() * 4.0F, Typefaces.fromAttributes(request.getTextAttributes()));
               layerBitmap = scaleIcon(layerBitmaps[i], textBounds.width(), textBounds.height(), paddings);
            } else {
               try {
                  layerBitmap = layerBitmaps[i].copy(layerBitmaps[i].getConfig(), true);
               } catch (OutOfMemoryError e) {
                  ErrorReporter.LogMessageException exc = new ErrorReporter.LogMessageException("Out of memory copying icon %s, %s", layer, e);
                  ErrorReporter.report(exc);
                  return null;
               }
            }

            if (layerBitmap == null) {
               return null;
            }

            try {
               // The getMinZoom value is read as a color: when its alpha byte is zero its RGB
               // becomes the mask color, e.g. 0x0000FF00 turns every non-black, non-white pixel
               // green.
               int renderColor = layer.getMinZoom();
               if ((renderColor & -16777216) == 0) {
                  layerBitmap = maskColor(layerBitmap, renderColor & 16777215);
               }

               renderColor = layer.getColor();
               if ((renderColor & -16777216) != 0) {
                  layerBitmap = multiplyTint(layerBitmap, renderColor);
               }

               // These become the overlay offset; the first layer ignores them because it becomes
               // the base unchanged.
               int x = layer.getOutlineColor();
               int y = layer.getOutlineWidth();
               if (result == null) {
                  result = layerBitmap;
               } else {
                  result = overlay(layerBitmap, result, x, y);
               }
            } catch (OutOfMemoryError e) {
               int layerWidth = layerBitmap.getWidth();
               int layerHeight = layerBitmap.getHeight();
               return null;
            }
         }
      }

      if (result != null && !request.getText().isEmpty()) {
         Rect textBounds = Canvases.measureText(request.getText(), request.getFontSize() * 4.0F, Typefaces.fromAttributes(request.getTextAttributes()));
         if (paddings.isEmpty()) {
            paddings = new Rect(0, 0, result.getWidth(), result.getHeight());
         }

         CanvasPainter painter = Canvases.newPainter(result);
         painter.setTextSize(request.getFontSize() * 4.0F);
         painter.setColor(request.getTextColor());
         painter.setTypeface(Typefaces.fromAttributes(request.getTextAttributes()));
         // With paddings 0,0,100,40 and bounds left 2, top -20, right 62, bottom 4: x = 0-2+20 =
         // 18, baseline y = 0-4+32 = 28, so the glyphs span 8..32, centered in 0..40.
         int x = paddings.left - textBounds.left + (paddings.width() - textBounds.width()) / 2;
         int y = paddings.top - textBounds.bottom + (paddings.height() + textBounds.height()) / 2;
         painter.drawText(request.getText(), x, y);
      }

      return result;
   }

   static final class Canvases {
      public static CanvasPainter newPainter(Bitmap canvas) {
         return new CanvasPainter(canvas);
      }

      /**
       * When aq.a(text) holds, returns an empty Rect without creating a Paint.
       */
      public static Rect measureText(String text, float size, Typeface typeface) {
         Rect textBounds = new Rect();
         if (aq.a(text)) {
            return textBounds;
         } else {
            Paint paint = new Paint();
            paint.setTextSize(size);
            paint.setTypeface(typeface);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            return textBounds;
         }
      }
   }

   static final class CanvasPainter {
      private final Canvas canvas;
      private final Paint paint;

      CanvasPainter(Bitmap bitmap) {
         this.paint = new Paint(1);
         this.canvas = new Canvas(bitmap);
      }

      final void setTextSize(float size) {
         this.paint.setTextSize(size);
      }

      final void setTypeface(Typeface typeface) {
         this.paint.setTypeface(typeface);
      }

      final void setColor(int color) {
         this.paint.setColor(color);
      }

      final void drawText(String text, int x, int y) {
         as.a(this.canvas);
         if (!aq.a(text)) {
            this.canvas.drawText(text, (float)x, (float)y, this.paint);
         }
      }
   }
}
