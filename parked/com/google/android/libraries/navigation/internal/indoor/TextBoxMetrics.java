/*
 * Immutable value that holds a text box's shadow offsets along the major and minor axes, the
 * shadow color and blur radius, the padding on both axes, a caret height and an icon-nestling
 * switch, and exposes them through the Glyph accessors. Equality and hashing read all eight values
 * in the same order. Because equality goes through the accessors, an instance can equal any Glyph
 * that returns the same values. toBuilder gives callers a GlyphBuilder seeded from this instance
 * when they want a changed copy.
 */
package com.google.android.libraries.navigation.internal.indoor;

final class TextBoxMetrics extends Glyph {
   private final int majorAxisOffset;
   private final int minorAxisOffset;
   private final int shadowColor;
   private final float shadowBlurRadius;
   private final float majorAxisPadding;
   private final float minorAxisPadding;
   private final int caretHeight;
   private final boolean allowIconNestling;

   /**
    * Private full constructor that stores every argument as given; the trailing byte only
    * separates its signature from the package-private one and is never stored.
    */
   private TextBoxMetrics(
      int majorAxisOffset,
      int minorAxisOffset,
      int shadowColor,
      float shadowBlurRadius,
      float majorAxisPadding,
      float minorAxisPadding,
      int caretHeight,
      boolean allowIconNestling,
      byte unused
   ) {
      this.majorAxisOffset = majorAxisOffset;
      this.minorAxisOffset = minorAxisOffset;
      this.shadowColor = shadowColor;
      this.shadowBlurRadius = shadowBlurRadius;
      this.majorAxisPadding = majorAxisPadding;
      this.minorAxisPadding = minorAxisPadding;
      this.caretHeight = caretHeight;
      this.allowIconNestling = allowIconNestling;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         // Accepts any Glyph, not only this class, and reads the other side through its accessors,
         // so a different Glyph type with equal values compares equal.
         if (other instanceof Glyph) {
            Glyph that = (Glyph)other;
            // Floats compare by bit pattern, so NaN equals NaN and 0.0f differs from -0.0f, which
            // keeps equals consistent with the float handling in hashCode.
            if (this.majorAxisOffset == that.majorAxisOffset()
               && this.minorAxisOffset == that.minorAxisOffset()
               && this.shadowColor == that.shadowColor()
               && Float.floatToIntBits(this.shadowBlurRadius) == Float.floatToIntBits(that.shadowBlurRadius())
               && Float.floatToIntBits(this.majorAxisPadding) == Float.floatToIntBits(that.majorAxisPadding())
               && Float.floatToIntBits(this.minorAxisPadding) == Float.floatToIntBits(that.minorAxisPadding())
               && this.caretHeight == that.caretHeight()
               && this.allowIconNestling == that.allowIconNestling()) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Starts with majorAxisOffset ^ 1000003, then folds in each later field as (h * 1000003) ^
      // field; floats contribute their bit patterns and the boolean contributes 1231 for true or
      // 1237 for false, as Boolean.hashCode does.
      return (((((((this.majorAxisOffset ^ 1000003) * 1000003 ^ this.minorAxisOffset) * 1000003 ^ this.shadowColor)
         * 1000003 ^ Float.floatToIntBits(this.shadowBlurRadius)) * 1000003 ^ Float.floatToIntBits(this.majorAxisPadding))
         * 1000003 ^ Float.floatToIntBits(this.minorAxisPadding)) * 1000003 ^ this.caretHeight) * 1000003
         ^ (this.allowIconNestling ? 1231 : 1237);
   }

   @Override
   public final GlyphBuilder toBuilder() {
      // Returns a GlyphBuilder constructed around this instance, passing a zero byte as the second
      // argument.
      return new ErrorScreenBinding(this, (byte) 0);
   }

   TextBoxMetrics(
      int majorAxisOffset,
      int minorAxisOffset,
      int shadowColor,
      float shadowBlurRadius,
      float majorAxisPadding,
      float minorAxisPadding,
      int caretHeight,
      boolean allowIconNestling
   ) {
      // Delegates to the private constructor, and the zero byte is what selects that overload.
      this(
         majorAxisOffset,
         minorAxisOffset,
         shadowColor,
         shadowBlurRadius,
         majorAxisPadding,
         minorAxisPadding,
         caretHeight,
         allowIconNestling,
         (byte) 0
      );
   }

   @Override
   public final int majorAxisOffset() {
      return this.majorAxisOffset;
   }

   @Override
   public final int minorAxisOffset() {
      return this.minorAxisOffset;
   }

   @Override
   public final int shadowColor() {
      return this.shadowColor;
   }

   @Override
   public final float shadowBlurRadius() {
      return this.shadowBlurRadius;
   }

   @Override
   public final float majorAxisPadding() {
      return this.majorAxisPadding;
   }

   @Override
   public final float minorAxisPadding() {
      return this.minorAxisPadding;
   }

   @Override
   public final int caretHeight() {
      return this.caretHeight;
   }

   @Override
   public final boolean allowIconNestling() {
      return this.allowIconNestling;
   }
}
