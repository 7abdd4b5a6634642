/*
 * Immutable value describing how a text box is drawn: fill color, outline segment, drop shadow
 * offsets, color and blur, padding on both axes, caret geometry, corner radius, the supported
 * anchor points, a shape type, and switches for icon nestling and raster boxes. It implements
 * Pill's accessors. equals, hashCode and toString all walk the same sixteen fields in declaration
 * order. equals accepts any Pill whose accessors return matching values.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.mapdata.AnchorPointProto;
import com.google.android.libraries.navigation.internal.mapdata.TextBoxShapeProto;

final class TextBoxStyle extends Pill {
   private final int fillColor;
   /**
    * equals and hashCode call methods on outline, supportedAnchorPoints and shapeType directly, so
    * each must be non-null for those methods to work.
    */
   private final Segment outline;
   private final int dropShadowMajorAxisOffset;
   private final int dropShadowMinorAxisOffset;
   private final int dropShadowColor;
   private final float dropShadowBlurRadius;
   private final float majorAxisPadding;
   private final float minorAxisPadding;
   private final int caretHeight;
   private final int caretHeightCorner;
   private final int caretCornerOffsetDistance;
   private final float cornerRadius;
   private final ea_2<AnchorPointProto.AnchorPoint> supportedAnchorPoints;
   private final TextBoxShapeProto.ShapeType shapeType;
   private final boolean allowIconNestling;
   private final boolean isRasterBox;

   /**
    * Private full constructor that stores every argument as given; the trailing byte only
    * separates its signature and is dropped.
    */
   private TextBoxStyle(
      int fillColor,
      Segment outline,
      int dropShadowMajorAxisOffset,
      int dropShadowMinorAxisOffset,
      int dropShadowColor,
      float dropShadowBlurRadius,
      float majorAxisPadding,
      float minorAxisPadding,
      int caretHeight,
      int caretHeightCorner,
      int caretCornerOffsetDistance,
      float cornerRadius,
      ea_2<AnchorPointProto.AnchorPoint> supportedAnchorPoints,
      TextBoxShapeProto.ShapeType shapeType,
      boolean allowIconNestling,
      boolean isRasterBox,
      byte unused
   ) {
      this.fillColor = fillColor;
      this.outline = outline;
      this.dropShadowMajorAxisOffset = dropShadowMajorAxisOffset;
      this.dropShadowMinorAxisOffset = dropShadowMinorAxisOffset;
      this.dropShadowColor = dropShadowColor;
      this.dropShadowBlurRadius = dropShadowBlurRadius;
      this.majorAxisPadding = majorAxisPadding;
      this.minorAxisPadding = minorAxisPadding;
      this.caretHeight = caretHeight;
      this.caretHeightCorner = caretHeightCorner;
      this.caretCornerOffsetDistance = caretCornerOffsetDistance;
      this.cornerRadius = cornerRadius;
      this.supportedAnchorPoints = supportedAnchorPoints;
      this.shapeType = shapeType;
      this.allowIconNestling = allowIconNestling;
      this.isRasterBox = isRasterBox;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         // Accepts any Pill and reads it through accessors. outline, supportedAnchorPoints and
         // shapeType compare with equals, and floats compare by bit pattern, so NaN matches NaN
         // and 0.0f differs from -0.0f.
         if (other instanceof Pill) {
            Pill that = (Pill)other;
            if (this.fillColor == that.fillColor()
               && this.outline.equals(that.outline())
               && this.dropShadowMajorAxisOffset == that.dropShadowMajorAxisOffset()
               && this.dropShadowMinorAxisOffset == that.dropShadowMinorAxisOffset()
               && this.dropShadowColor == that.dropShadowColor()
               && Float.floatToIntBits(this.dropShadowBlurRadius) == Float.floatToIntBits(that.dropShadowBlurRadius())
               && Float.floatToIntBits(this.majorAxisPadding) == Float.floatToIntBits(that.majorAxisPadding())
               && Float.floatToIntBits(this.minorAxisPadding) == Float.floatToIntBits(that.minorAxisPadding())
               && this.caretHeight == that.caretHeight()
               && this.caretHeightCorner == that.caretHeightCorner()
               && this.caretCornerOffsetDistance == that.caretCornerOffsetDistance()
               && Float.floatToIntBits(this.cornerRadius) == Float.floatToIntBits(that.cornerRadius())
               && this.supportedAnchorPoints.equals(that.supportedAnchorPoints())
               && this.shapeType.equals(that.shapeType())
               && this.allowIconNestling == that.allowIconNestling()
               && this.isRasterBox == that.isRasterBox()) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Starts with fillColor ^ 1000003, then for each later field sets h = (h * 1000003) ^
      // fieldHash, with floats as bit patterns. Booleans give 1231 for true and 1237 for false,
      // and the negated test in the last term produces that same mapping.
      return (((((((((((((((this.fillColor ^ 1000003) * 1000003 ^ this.outline.hashCode()) * 1000003
         ^ this.dropShadowMajorAxisOffset) * 1000003 ^ this.dropShadowMinorAxisOffset) * 1000003 ^ this.dropShadowColor)
         * 1000003 ^ Float.floatToIntBits(this.dropShadowBlurRadius)) * 1000003
         ^ Float.floatToIntBits(this.majorAxisPadding)) * 1000003 ^ Float.floatToIntBits(this.minorAxisPadding))
         * 1000003 ^ this.caretHeight) * 1000003 ^ this.caretHeightCorner) * 1000003 ^ this.caretCornerOffsetDistance)
         * 1000003 ^ Float.floatToIntBits(this.cornerRadius)) * 1000003 ^ this.supportedAnchorPoints.hashCode())
         * 1000003 ^ this.shapeType.hashCode()) * 1000003 ^ (this.allowIconNestling ? 1231 : 1237)) * 1000003
         ^ (!this.isRasterBox ? 1237 : 1231);
   }

   /**
    * Package-private entry point that takes supportedAnchorPoints as a raw ea_2 and forwards
    * everything to the typed private constructor with a zero byte.
    */
   TextBoxStyle(
      int fillColor,
      Segment outline,
      int dropShadowMajorAxisOffset,
      int dropShadowMinorAxisOffset,
      int dropShadowColor,
      float dropShadowBlurRadius,
      float majorAxisPadding,
      float minorAxisPadding,
      int caretHeight,
      int caretHeightCorner,
      int caretCornerOffsetDistance,
      float cornerRadius,
      ea_2 supportedAnchorPoints,
      TextBoxShapeProto.ShapeType shapeType,
      boolean allowIconNestling,
      boolean isRasterBox
   ) {
      this(
         fillColor,
         outline,
         dropShadowMajorAxisOffset,
         dropShadowMinorAxisOffset,
         dropShadowColor,
         dropShadowBlurRadius,
         majorAxisPadding,
         minorAxisPadding,
         caretHeight,
         caretHeightCorner,
         caretCornerOffsetDistance,
         cornerRadius,
         supportedAnchorPoints,
         shapeType,
         allowIconNestling,
         isRasterBox,
         (byte) 0
      );
   }

   @Override
   public final String toString() {
      // Fields are copied to locals, and the three object fields are turned into strings first so
      // their lengths can size the builder; String.valueOf renders a null as "null".
      int fillColor = this.fillColor;
      String outline = String.valueOf(this.outline);
      int dropShadowMajorAxisOffset = this.dropShadowMajorAxisOffset;
      int dropShadowMinorAxisOffset = this.dropShadowMinorAxisOffset;
      int dropShadowColor = this.dropShadowColor;
      float dropShadowBlurRadius = this.dropShadowBlurRadius;
      float majorAxisPadding = this.majorAxisPadding;
      float minorAxisPadding = this.minorAxisPadding;
      int caretHeight = this.caretHeight;
      int caretHeightCorner = this.caretHeightCorner;
      int caretCornerOffsetDistance = this.caretCornerOffsetDistance;
      float cornerRadius = this.cornerRadius;
      String supportedAnchorPoints = String.valueOf(this.supportedAnchorPoints);
      String shapeType = String.valueOf(this.shapeType);
      boolean allowIconNestling = this.allowIconNestling;
      boolean isRasterBox = this.isRasterBox;
      // Capacity is the three variable string lengths plus a fixed allowance for the labels and
      // numbers; if that is too small, StringBuilder grows on its own.
      int capacity = outline.length() + 463 + supportedAnchorPoints.length() + shapeType.length();
      // Fields are listed in declaration order, e.g. TextBoxStyle{fillColor=-1, outline=..., ...,
      // isRasterBox=false}.
      return new StringBuilder(capacity)
         .append("TextBoxStyle{fillColor=")
         .append(fillColor)
         .append(", outline=")
         .append(outline)
         .append(", dropShadowMajorAxisOffset=")
         .append(dropShadowMajorAxisOffset)
         .append(", dropShadowMinorAxisOffset=")
         .append(dropShadowMinorAxisOffset)
         .append(", dropShadowColor=")
         .append(dropShadowColor)
         .append(", dropShadowBlurRadius=")
         .append(dropShadowBlurRadius)
         .append(", majorAxisPadding=")
         .append(majorAxisPadding)
         .append(", minorAxisPadding=")
         .append(minorAxisPadding)
         .append(", caretHeight=")
         .append(caretHeight)
         .append(", caretHeightCorner=")
         .append(caretHeightCorner)
         .append(", caretCornerOffsetDistance=")
         .append(caretCornerOffsetDistance)
         .append(", cornerRadius=")
         .append(cornerRadius)
         .append(", supportedAnchorPoints=")
         .append(supportedAnchorPoints)
         .append(", shapeType=")
         .append(shapeType)
         .append(", allowIconNestling=")
         .append(allowIconNestling)
         .append(", isRasterBox=")
         .append(isRasterBox)
         .append("}")
         .toString();
   }

   @Override
   public final int fillColor() {
      return this.fillColor;
   }

   @Override
   public final Segment outline() {
      return this.outline;
   }

   @Override
   public final int dropShadowMajorAxisOffset() {
      return this.dropShadowMajorAxisOffset;
   }

   @Override
   public final int dropShadowMinorAxisOffset() {
      return this.dropShadowMinorAxisOffset;
   }

   @Override
   public final int dropShadowColor() {
      return this.dropShadowColor;
   }

   @Override
   public final float dropShadowBlurRadius() {
      return this.dropShadowBlurRadius;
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
   public final int caretHeightCorner() {
      return this.caretHeightCorner;
   }

   @Override
   public final int caretCornerOffsetDistance() {
      return this.caretCornerOffsetDistance;
   }

   @Override
   public final float cornerRadius() {
      return this.cornerRadius;
   }

   @Override
   public final ea_2<AnchorPointProto.AnchorPoint> supportedAnchorPoints() {
      // Returns the stored collection reference itself, the same object that equals and hashCode
      // use.
      return this.supportedAnchorPoints;
   }

   @Override
   public final TextBoxShapeProto.ShapeType shapeType() {
      return this.shapeType;
   }

   @Override
   public final boolean allowIconNestling() {
      return this.allowIconNestling;
   }

   @Override
   public final boolean isRasterBox() {
      return this.isRasterBox;
   }
}
