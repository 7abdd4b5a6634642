/*
 * Builds a text-box label placement from a label proto and its tile, then exposes the parsed
 * values through getters. Both public factories call parseProto. It picks an outline (the tile's
 * bounds or the proto's text box) and copies the optional path arrays. It then resolves extension
 * entries for auto-flip, overlay, shadow, place and label mode, and consults the layout lookup
 * only when an anchor index is usable. Two flag bits gathered while parsing are read back by
 * isAutoFlipped and hasClipping, and every field is final and set once in the private constructor.
 */
package com.google.android.libraries.navigation.internal.indoor;

import com.google.android.apps.gmm.map.api.model.CameraPosition;
import com.google.android.apps.gmm.map.api.model.LatLng;
import com.google.android.apps.gmm.map.api.model.PathCoords;
import com.google.android.apps.gmm.map.api.model.TileCoords;
import com.google.android.apps.gmm.map.api.model.VertexBuffer;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.libraries.navigation.internal.abt.g_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.mapdata.LabelExtensions;
import com.google.android.libraries.navigation.internal.mapdata.LabelProto;
import com.google.android.libraries.navigation.internal.mapdata.PlaceProto;
import com.google.android.libraries.navigation.internal.mapdata.StyleExtensions;
import com.google.android.libraries.navigation.internal.mapdata.StyleReference;
import com.google.android.libraries.navigation.internal.mapdata.TextBoxProto;
import com.google.android.libraries.navigation.internal.render.labels.LabelText;
import com.google.android.libraries.navigation.internal.style.Overlay;
import com.google.android.libraries.navigation.internal.style.Shadow;
import com.google.android.libraries.navigation.internal.styledata.OverlayProto;
import com.google.android.libraries.navigation.internal.styledata.ShadowProto;

import java.io.IOException;
import java.util.List;

public final class TextBoxPlacement extends Placement {
   private final float anchorX;
   private final float anchorY;
   private final int width;
   private final int height;
   public final LabelModes.LabelMode shape;
   private final LatLng anchorPoint;
   public final VertexBuffer outline;
   /**
    * Null together with segmentLengths when the proto's includePath is false; hasPath tests
    * segmentLengths for that case.
    */
   private final int[] pointIndices;
   private final int[] segmentLengths;
   public final Layout layout;
   /**
    * Bit 4 records auto-flip and bit 8 records an overlay, so a label with both holds 12.
    */
   private final int flags;
   public final Overlay overlay;
   public final Shadow shadow;
   public final LabelText labelInfo;
   /**
    * True only when the built label text is non-empty, as computed by hasLabelText.
    */
   public final boolean rasterized;
   /**
    * Equals hasAnchorIndex from parsing, so it is false for every placement made by fromProto.
    */
   public final boolean visible;

   private TextBoxPlacement(
      float anchorX,
      float anchorY,
      int width,
      int height,
      LabelModes.LabelMode shape,
      LatLng anchorPoint,
      VertexBuffer outline,
      int[] pointIndices,
      int[] segmentLengths,
      TileKey tileKey,
      int zoomLevel,
      Layout layout,
      int flags,
      Overlay overlay,
      Shadow shadow,
      LabelText labelInfo,
      boolean rasterized,
      boolean visible
   ) {
      super(tileKey, zoomLevel);
      this.anchorX = anchorX;
      this.anchorY = anchorY;
      this.width = width;
      this.height = height;
      this.shape = shape;
      this.anchorPoint = anchorPoint;
      this.outline = outline;
      this.pointIndices = pointIndices;
      this.segmentLengths = segmentLengths;
      this.layout = layout;
      this.flags = flags;
      this.overlay = overlay;
      this.shadow = shadow;
      this.labelInfo = labelInfo;
      this.rasterized = rasterized;
      this.visible = visible;
   }

   // The four corners of the tile's bounds as x/y pairs.
   private static VertexBuffer outlineOf(TileState tileState) {
      // Corners run min/min, min/max, max/max, max/min, so bounds from (0,0) to (256,256) give
      // 0,0, 0,256, 256,256, 256,0; the chained assignments reuse values already written.
      ViewBounds bounds = tileState.getViewBounds();
      int[] coordinates = new int[8];
      CameraPosition min = bounds.min;
      int minX = coordinates[0] = min.x;
      int minY = coordinates[1] = min.y;
      coordinates[2] = minX;
      CameraPosition max = bounds.max;
      int maxY = coordinates[3] = max.y;
      int maxX = coordinates[4] = max.x;
      coordinates[5] = maxY;
      coordinates[6] = maxX;
      coordinates[7] = minY;
      return VertexBuffer.fromCoordinates(coordinates);
   }

   /**
    * Passes the stored index and length arrays to the outline; both arrays are null when
    * includePath was false, which hasPath reports.
    */
   public final List<PathCoords> getPath() {
      return this.outline.getPoints(this.pointIndices, this.segmentLengths);
   }

   /**
    * Passes withContext false and no lookup, so the result keeps the default layout and has
    * visible false; coords are taken from the source itself.
    */
   public static TextBoxPlacement fromProto(LabelProto proto, TileSource source) throws IOException {
      return parseProto(proto, source.coords, null, source, false);
   }

   /**
    * Allows an anchor index to be honoured, which is what lets parseProto choose a layout through
    * the lookup.
    */
   public static TextBoxPlacement fromProtoWithContext(LabelProto proto, TileCoords coords, TileLookup lookup, TileSource source) throws IOException {
      return parseProto(proto, coords, lookup, source, true);
   }

   private static TextBoxPlacement parseProto(LabelProto proto, TileCoords coords, TileLookup lookup, TileSource source, boolean withContext) throws IOException {
      // A missing text box is replaced by the default instance so the field reads below never
      // dereference null.
      TextBoxProto textBox = proto.textBox;
      if (textBox == null) {
         textBox = TextBoxProto.DEFAULT_INSTANCE;
      }

      // Context, bit 8 of the text box's field bits and a non-negative anchorIndex must all hold.
      boolean hasAnchorIndex = withContext && (textBox.bitField0_ & 8) != 0 && textBox.anchorIndex >= 0;
      // useTileBounds takes priority over the text box; otherwise the third argument is true
      // exactly when no anchor index is used.
      VertexBuffer outline = proto.useTileBounds
         ? outlineOf(source.tileState)
         : VertexBuffer.fromTextBox(textBox, coords, !hasAnchorIndex);
      int[] pointIndices;
      int[] segmentLengths;
      if (proto.includePath) {
         // Empty repeated fields become zero-length arrays rather than null, so hasPath still
         // reports true when includePath is set but the path has no segments.
         pointIndices = textBox.pointIndices.size() > 0 ? g_2.a(textBox.pointIndices) : new int[0];
         segmentLengths = textBox.segmentLengths.size() > 0 ? g_2.a(textBox.segmentLengths) : new int[0];
      } else {
         pointIndices = null;
         segmentLengths = null;
      }

      // Flag bits read by isAutoFlipped() and hasClipping().
      av.f_2 autoFlippedExtension = LabelExtensions.autoFlipped;
      av.f_2 autoFlippedCheck = av.a(autoFlippedExtension);
      proto.a(autoFlippedCheck);
      // flags becomes 4 only when the autoFlipped check passes and the resolved value is true; a
      // null stored value falls back to field b of the extension object.
      int flags;
      if (proto.B.a(autoFlippedCheck.d)) {
         av.f_2 autoFlippedValue = av.a(autoFlippedExtension);
         proto.a(autoFlippedValue);
         Object value = proto.B.b(autoFlippedValue.d);
         if ((Boolean) (value == null ? autoFlippedValue.b : autoFlippedValue.a(value))) {
            flags = 4;
         } else {
            flags = 0;
         }
      } else {
         flags = 0;
      }

      // The tile's zoom level feeds both the Placement base and the anchor scaling below.
      int zoomLevel = source.tileState.zoomLevel;
      TileKey tileKey = TileKey.builder().setLabel(proto).build();
      Layout layout = Layout.DEFAULT;
      // Without an anchor index or a lookup the layout stays DEFAULT. A styleReference extension
      // wins; otherwise bit 0x100 of the proto's field bits selects lookup by styleId, and its
      // absence falls back to lookup by styleIndex.
      if (hasAnchorIndex && lookup != null) {
         av.f_2 styleExtension = StyleExtensions.styleReference;
         av.f_2 styleCheck = av.a(styleExtension);
         proto.a(styleCheck);
         if (proto.B.a(styleCheck.d)) {
            av.f_2 styleValue = av.a(styleExtension);
            proto.a(styleValue);
            Object value = proto.B.b(styleValue.d);
            layout = lookup.layoutForId(((StyleReference) (value == null ? styleValue.b : styleValue.a(value))).id);
         } else {
            layout = (proto.bitField0_ & 0x100) != 0 ? lookup.layoutForId(proto.styleId) : lookup.layoutAt(proto.styleIndex);
         }
      }

      av.f_2 overlayExtension = LabelExtensions.overlay;
      av.f_2 overlayCheck = av.a(overlayExtension);
      proto.a(overlayCheck);
      Overlay overlay;
      if (proto.B.a(overlayCheck.d)) {
         av.f_2 overlayValue = av.a(overlayExtension);
         proto.a(overlayValue);
         Object value = proto.B.b(overlayValue.d);
         overlay = Overlay.fromProto((OverlayProto) (value == null ? overlayValue.b : overlayValue.a(value)));
         // Marks the overlay so hasClipping returns true; the OR keeps the auto-flip bit, so both
         // together give 12.
         flags |= 8;
      } else {
         overlay = null;
      }

      av.f_2 shadowExtension = LabelExtensions.shadow;
      av.f_2 shadowCheck = av.a(shadowExtension);
      proto.a(shadowCheck);
      Shadow shadow;
      // Unlike the overlay, a shadow sets no flag bit; shadow stays null when the extension is
      // absent.
      if (proto.B.a(shadowCheck.d)) {
         av.f_2 shadowValue = av.a(shadowExtension);
         proto.a(shadowValue);
         Object value = proto.B.b(shadowValue.d);
         shadow = Shadow.fromProto((ShadowProto) (value == null ? shadowValue.b : shadowValue.a(value)));
      } else {
         shadow = null;
      }

      // Starts from the default instance's builder; without a place extension, or with empty place
      // text, the built label keeps the default instance's fields.
      LabelText.Builder labelBuilder = (LabelText.Builder) LabelText.DEFAULT_INSTANCE.s();
      av.f_2 placeExtension = LabelExtensions.place;
      av.f_2 placeCheck = av.a(placeExtension);
      proto.a(placeCheck);
      LatLng anchorPoint;
      if (proto.B.a(placeCheck.d)) {
         av.f_2 placeValue = av.a(placeExtension);
         proto.a(placeValue);
         Object value = proto.B.b(placeValue.d);
         PlaceProto place = (PlaceProto) (value == null ? placeValue.b : placeValue.a(value));
         // id, name and text are copied only when the place text is non-empty, each write setting
         // its own presence bit: 1, 2 and 4.
         if (!place.text.isEmpty()) {
            String id = place.id;
            if (labelBuilder.c) {
               labelBuilder.p();
               labelBuilder.c = false;
            }

            LabelText idTarget = (LabelText) labelBuilder.b;
            // getClass throws NullPointerException when id is null, before the field is written;
            // name and text get the same check.
            id.getClass();
            idTarget.bitField0_ |= 1;
            idTarget.id = id;
            String name = place.name;
            if (labelBuilder.c) {
               labelBuilder.p();
               labelBuilder.c = false;
            }

            LabelText nameTarget = (LabelText) labelBuilder.b;
            name.getClass();
            nameTarget.bitField0_ |= 2;
            nameTarget.name = name;
            String text = place.text;
            if (labelBuilder.c) {
               labelBuilder.p();
               labelBuilder.c = false;
            }

            LabelText textTarget = (LabelText) labelBuilder.b;
            text.getClass();
            textTarget.bitField0_ = 4 | textTarget.bitField0_;
            textTarget.text = text;
         }

         // Bit 0x10 gates any anchor point; with bit 0x20 also set the longitude is passed as
         // well, so bits 0x30 give the two-argument LatLng and 0x10 alone the one-argument form.
         int placeBits = place.bitField0_;
         if ((placeBits & 0x10) != 0) {
            anchorPoint = (placeBits & 0x20) != 0
               ? new LatLng(place.latitude, place.longitude)
               : new LatLng(place.latitude);
         } else {
            anchorPoint = null;
         }
      } else {
         anchorPoint = null;
      }

      LabelText labelText = (LabelText) labelBuilder.t();
      // Stays DEFAULT unless the labelMode extension passes its check.
      LabelModes.LabelMode shape = LabelModes.LabelMode.DEFAULT;
      av.f_2 modeExtension = LabelModes.labelMode;
      av.f_2 modeCheck = av.a(modeExtension);
      proto.a(modeCheck);
      if (proto.B.a(modeCheck.d)) {
         av.f_2 modeValue = av.a(modeExtension);
         proto.a(modeValue);
         Object value = proto.B.b(modeValue.d);
         shape = (LabelModes.LabelMode) (value == null ? modeValue.b : modeValue.a(value));
      }

      // Height is taken from the proto as stored.
      int height = proto.height;
      // Only the anchor coordinates are scaled for the zoom level; width and height pass through
      // unchanged.
      float anchorX = ScaleUtil.scaleX(zoomLevel, proto.x);
      float anchorY = ScaleUtil.scaleY(zoomLevel, proto.y);
      // Arguments follow the constructor's order; the last two become rasterized and visible.
      return new TextBoxPlacement(
         anchorX,
         anchorY,
         proto.width,
         height,
         shape,
         anchorPoint,
         outline,
         pointIndices,
         segmentLengths,
         tileKey,
         zoomLevel,
         layout,
         flags,
         overlay,
         shadow,
         labelText,
         hasLabelText(labelText),
         hasAnchorIndex
      );
   }

   @Override
   public final float getAnchorX() {
      return this.anchorX;
   }

   /**
    * Returned boxed and unboxed when passed as the rasterized argument.
    */
   private static Boolean hasLabelText(LabelText labelText) {
      return !labelText.text.isEmpty();
   }

   @Override
   public final float getAnchorY() {
      return this.anchorY;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final LatLng getOrigin() {
      return this.anchorPoint;
   }

   /**
    * False only when includePath was false; an empty but present path still counts as a path.
    */
   public final boolean hasPath() {
      return this.segmentLengths != null;
   }

   @Override
   public final int getType() {
      return 3;
   }

   /**
    * Reads bit 4, set during parsing from the autoFlipped extension's value.
    */
   public final boolean isAutoFlipped() {
      return ScaleUtil.hasFlag(this.flags, 4);
   }

   /**
    * Reads bit 8, which parsing sets whenever an overlay extension is present, whatever the
    * overlay contains.
    */
   public final boolean hasClipping() {
      return ScaleUtil.hasFlag(this.flags, 8);
   }
}
