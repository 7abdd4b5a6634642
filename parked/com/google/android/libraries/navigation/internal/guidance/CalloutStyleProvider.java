/*
 * Builds two map styles once, from the StyleSheet given at construction: a rounded, shadowed shape
 * style for the callout and a fixed-size icon style for the incident. addStyles registers both
 * with that same sheet. buildCalloutInfo combines them into an overlay proto, taking the label
 * from the callout style with the incident style attached and anchoring it at the first entry of
 * ANCHOR_POSITIONS. Each style starts as a single-entry style sheet proto whose entry id is 0,
 * which the sheet then converts.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.style.Style;
import com.google.android.libraries.navigation.internal.style.StyleSheet;
import com.google.android.libraries.navigation.internal.styleproto.IconProto;
import com.google.android.libraries.navigation.internal.styleproto.LabelSpec;
import com.google.android.libraries.navigation.internal.styleproto.Ornament;
import com.google.android.libraries.navigation.internal.styleproto.Ornament.AnchorPosition;
import com.google.android.libraries.navigation.internal.styleproto.OverlayProto;
import com.google.android.libraries.navigation.internal.styleproto.Projection;
import com.google.android.libraries.navigation.internal.styleproto.ShapeStyleProto;
import com.google.android.libraries.navigation.internal.styleproto.StyleEntryProto;
import com.google.android.libraries.navigation.internal.styleproto.StyleSheetProto;

/** Provides callout and incident icon styles. */
public final class CalloutStyleProvider {
  /**
   * Fill color of the callout shape; the shadow color below is applied alongside it in
   * createCalloutStyle.
   */
  private static final int LIGHT_GREY_COLOR = 0xfffafafa;
  private static final int TRANSPARENT_GREY_SHADOW_COLOR = 0x59000000;
  /**
   * Order matters: buildCalloutInfo anchors at index 0, so BOTTOM_RIGHT must stay first to keep
   * the documented bottom-right anchoring, while the whole list is given to the callout shape.
   */
  public static final ea_2<AnchorPosition> ANCHOR_POSITIONS =
      ea_2.a(
          AnchorPosition.BOTTOM_RIGHT,
          AnchorPosition.BOTTOM_LEFT,
          AnchorPosition.TOP_RIGHT,
          AnchorPosition.TOP_LEFT);

  private final Style calloutStyle;
  private final Style incidentStyle;
  private final StyleSheet styleSheet;

  /**
   * Both styles are derived eagerly here, and the same sheet is kept so that addStyles adds them
   * to the sheet they were made from.
   */
  public CalloutStyleProvider(StyleSheet styleSheet) {
    this.styleSheet = styleSheet;
    this.calloutStyle = createCalloutStyle(styleSheet);
    this.incidentStyle = createIncidentStyle(styleSheet);
  }

  /** Creates the incident icon style. */
  private static Style createIncidentStyle(StyleSheet styleSheet) {
    StyleSheetProto.Builder styleBuilder =
        (StyleSheetProto.Builder) StyleSheetProto.DEFAULT_INSTANCE.s();
    StyleEntryProto.Builder styleEntryBuilder =
        (StyleEntryProto.Builder) StyleEntryProto.DEFAULT_INSTANCE.s();
    // This guard block comes before every direct field write on a builder's message, both here and
    // below; a new write should be preceded by it in the same way.
    if (styleEntryBuilder.c) {
      styleEntryBuilder.p();
      styleEntryBuilder.c = false;
    }
    StyleEntryProto styleEntry = (StyleEntryProto) styleEntryBuilder.b;
    // Each value is written together with the hasBits mask for that field, so the mask and the
    // value must always be changed together.
    styleEntry.hasBits |= 1;
    styleEntry.id = 0;

    Projection.Builder projectionBuilder = (Projection.Builder) Projection.DEFAULT_INSTANCE.s();
    IconProto.Builder iconBuilder = (IconProto.Builder) IconProto.DEFAULT_INSTANCE.s();
    // 22x22 icon.
    if (iconBuilder.c) {
      iconBuilder.p();
      iconBuilder.c = false;
    }
    IconProto icon = (IconProto) iconBuilder.b;
    // Width and height are both 22, each with its own mask (0x10 and 0x20), followed by the icon
    // URL with mask 1.
    icon.hasBits |= 0x10;
    icon.width = 22;
    if (iconBuilder.c) {
      iconBuilder.p();
      iconBuilder.c = false;
    }
    icon = (IconProto) iconBuilder.b;
    icon.hasBits |= 0x20;
    icon.height = 22;
    if (iconBuilder.c) {
      iconBuilder.p();
      iconBuilder.c = false;
    }
    icon = (IconProto) iconBuilder.b;
    icon.hasBits |= 1;
    icon.url = "//maps.gstatic.com/mapfiles/traffic/svg/jamcident_card_v4.svg";
    // All icon fields are written before the icon builder is handed to the projection here.
    av.a_2 projectionWithIcon = projectionBuilder.setIcon(iconBuilder);
    if (styleEntryBuilder.c) {
      styleEntryBuilder.p();
      styleEntryBuilder.c = false;
    }
    styleEntry = (StyleEntryProto) styleEntryBuilder.b;
    styleEntry.projection = (Projection) projectionWithIcon.t();
    styleEntry.hasBits |= 4;

    // The single entry is added, the sheet proto is built and StyleSheet.toStyle converts it;
    // addStyles later adds the result to the sheet.
    return styleSheet.toStyle((StyleSheetProto) styleBuilder.addEntry(styleEntryBuilder).t());
  }

  /** Creates the styles used by the callout overlay. */
  private static Style createCalloutStyle(StyleSheet styleSheet) {
    StyleSheetProto.Builder styleBuilder =
        (StyleSheetProto.Builder) StyleSheetProto.DEFAULT_INSTANCE.s();
    StyleEntryProto.Builder styleEntryBuilder =
        (StyleEntryProto.Builder) StyleEntryProto.DEFAULT_INSTANCE.s();
    if (styleEntryBuilder.c) {
      styleEntryBuilder.p();
      styleEntryBuilder.c = false;
    }
    StyleEntryProto styleEntry = (StyleEntryProto) styleEntryBuilder.b;
    styleEntry.hasBits |= 1;
    styleEntry.id = 0;

    Projection.Builder projectionBuilder = (Projection.Builder) Projection.DEFAULT_INSTANCE.s();
    ShapeStyleProto.Builder shapeProtoBuilder =
        (ShapeStyleProto.Builder) ShapeStyleProto.DEFAULT_INSTANCE.s();

    // Fill color.
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    ShapeStyleProto shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 4;
    // The fill uses LIGHT_GREY_COLOR and the shadow uses TRANSPARENT_GREY_SHADOW_COLOR; the border
    // and shadow widths below are both 1.
    shapeStyle.color = LIGHT_GREY_COLOR;

    // Shadow properties.
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x40;
    shapeStyle.borderWidth = 1;
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x80;
    shapeStyle.shadowWidth = 1;
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x100;
    shapeStyle.shadowColor = TRANSPARENT_GREY_SHADOW_COLOR;

    // Corner radius.
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x200;
    shapeStyle.cornerRadius = 16;

    // Scaling.
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x2000;
    // Both axes scale by 2.0f, so the shape keeps its proportions.
    shapeStyle.scaleX = 2.0f;
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x4000;
    shapeStyle.scaleY = 2.0f;

    ShapeStyleProto.PillShape pillShape = ShapeStyleProto.PillShape.PILL;
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    // The pill shape is stored by its numeric value field, and here the mask is set after the
    // value.
    shapeStyle.shape = pillShape.value;
    shapeStyle.hasBits |= 0x800;

    // Padding.
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x20;
    // Padding is uneven, with start 7, top 3 and end 16; no bottom padding is written, so it keeps
    // the proto default.
    shapeStyle.paddingStart = 7;
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x10;
    shapeStyle.paddingTop = 3;
    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x400;
    shapeStyle.paddingEnd = 16;

    if (shapeProtoBuilder.c) {
      shapeProtoBuilder.p();
      shapeProtoBuilder.c = false;
    }
    shapeStyle = (ShapeStyleProto) shapeProtoBuilder.b;
    shapeStyle.hasBits |= 0x1000;
    shapeStyle.hasShadow = true;
    // The shape receives all four ANCHOR_POSITIONS, while the overlay built in buildCalloutInfo
    // uses only the first.
    av.a_2 shapeWithAnchors = shapeProtoBuilder.setAnchorPositions(ANCHOR_POSITIONS);

    if (projectionBuilder.c) {
      projectionBuilder.p();
      projectionBuilder.c = false;
    }
    Projection projection = (Projection) projectionBuilder.b;
    // The finished shape style goes into the projection, which then becomes the entry's
    // projection; unlike the incident entry, the callout entry carries no icon.
    projection.style = (ShapeStyleProto) shapeWithAnchors.t();
    projection.hasBits |= 8;
    if (styleEntryBuilder.c) {
      styleEntryBuilder.p();
      styleEntryBuilder.c = false;
    }
    styleEntry = (StyleEntryProto) styleEntryBuilder.b;
    styleEntry.projection = (Projection) projectionBuilder.t();
    styleEntry.hasBits |= 4;
    return styleSheet.toStyle((StyleSheetProto) styleBuilder.addEntry(styleEntryBuilder).t());
  }

  /** Adds the necessary styles to the style sheet. */
  public void addStyles() {
    // Adds the Style objects built in the constructor, so nothing is rebuilt on each call; the
    // callout style is added before the incident style.
    styleSheet.add(calloutStyle);
    styleSheet.add(incidentStyle);
  }

  /** Builds the callout overlay info. The callout is anchored at the bottom right. */
  public OverlayProto buildCalloutInfo() {
    OverlayProto.Builder calloutInfoBuilder =
        (OverlayProto.Builder) OverlayProto.DEFAULT_INSTANCE.s();
    // The label comes from the callout style with the incident style's proto set as its style, so
    // the overlay carries both.
    av.a_2 labelSpecBuilder = calloutStyle.labelBuilder().setStyle(incidentStyle.toProto());
    if (calloutInfoBuilder.c) {
      calloutInfoBuilder.p();
      calloutInfoBuilder.c = false;
    }
    OverlayProto calloutInfo = (OverlayProto) calloutInfoBuilder.b;
    calloutInfo.label = (LabelSpec) labelSpecBuilder.t();
    calloutInfo.hasBits |= 1;

    Ornament.Builder ornamentBuilder = (Ornament.Builder) Ornament.DEFAULT_INSTANCE.s();
    // Index 0 is BOTTOM_RIGHT, matching the Javadoc; reordering ANCHOR_POSITIONS moves the
    // callout.
    AnchorPosition anchorPosition = ANCHOR_POSITIONS.get(0);
    if (ornamentBuilder.c) {
      ornamentBuilder.p();
      ornamentBuilder.c = false;
    }
    Ornament ornamentValue = (Ornament) ornamentBuilder.b;
    ornamentValue.anchorPosition = anchorPosition.value;
    ornamentValue.hasBits |= 2;
    Ornament ornament = (Ornament) ornamentBuilder.t();
    if (calloutInfoBuilder.c) {
      calloutInfoBuilder.p();
      calloutInfoBuilder.c = false;
    }
    calloutInfo = (OverlayProto) calloutInfoBuilder.b;
    calloutInfo.ornament = ornament;
    calloutInfo.hasBits |= 4;

    if (calloutInfoBuilder.c) {
      calloutInfoBuilder.p();
      calloutInfoBuilder.c = false;
    }
    calloutInfo = (OverlayProto) calloutInfoBuilder.b;
    calloutInfo.hasBits |= 0x80;
    // The overlay gets zIndex 76 with mask 0x80, and a new proto is built on every call.
    calloutInfo.zIndex = 76;
    return (OverlayProto) calloutInfoBuilder.t();
  }
}
