/*
 * Renders a marker's info window and icon into a single bitmap. createInfoWindowBitmap inflates a
 * top- or bottom-anchored layout, then either styles and fills the bubble and its text views from
 * the marker's options or hides the bubble. It then sets the marker image and rotation and passes
 * the view to renderViewToBitmap, which measures and draws it offscreen. The three apply helpers
 * do nothing when the options are null.
 */
package app.map.overlay;

import app.maps.options.InfoWindowOptions;
import app.maps.options.MarkerOptions2;

import app.resids.InfoWindowLayouts;
import app.resids.InfoWindowViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.BubbleLayout;

import kotlin.jvm.internal.Intrinsics;

public final class InfoWindowRenderer {
  /**
   * Measures with an unspecified spec (mode 0), so the view takes its natural size. It is then
   * laid out at the origin and drawn onto a transparent ARGB_8888 bitmap of that size. A measured
   * width or height of zero makes Bitmap.createBitmap throw.
   */
  private final Bitmap renderViewToBitmap(View view) {
    int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
    view.measure(spec, spec);
    int width = view.getMeasuredWidth();
    int height = view.getMeasuredHeight();
    view.layout(0, 0, width, height);

    Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    mBitmap.eraseColor(Color.TRANSPARENT);

    Canvas mCanvas = new Canvas(mBitmap);
    view.draw(mCanvas);

    Intrinsics.checkNotNullExpressionValue(mBitmap, "bitmap");
    return mBitmap;
  }

  private final void applyBubbleStyle(BubbleLayout bubbleLayout, InfoWindowOptions config) {
    if (config != null) {
      // Color.parseColor throws IllegalArgumentException on a malformed string, so each color in
      // the options must parse.
      bubbleLayout.h(Color.parseColor(config.getStrokeColor()));
      bubbleLayout.i(config.getStrokeWidth());
      bubbleLayout.g(config.getPadding());
      bubbleLayout.f(Color.parseColor(config.getBackgroundColor()));
    }
  }

  private final void applyTextStyle(TextView textView, InfoWindowOptions config) {
    if (config != null) {
      textView.setTextSize(config.getTextSize());
      textView.setTextColor(Color.parseColor(config.getTextColor()));
    }
  }

  /**
   * Unlike applyTextStyle, this also accepts a null text view, and it applies the title size and
   * title color rather than the text ones.
   */
  private final void applySnippetStyle(TextView textView, InfoWindowOptions config) {
    if (config != null && textView != null) {
      textView.setTextSize(config.getTitleSize());
      textView.setTextColor(Color.parseColor(config.getTitleColor()));
    }
  }

  public final Bitmap createInfoWindowBitmap(Context context, MarkerOptions2 olaMarkerOptions, boolean createInfoWindow) {
    View view;
    Intrinsics.checkNotNullParameter(olaMarkerOptions, "olaMarkerOptions");
    LayoutInflater inflater = LayoutInflater.from(context);
    InfoWindowOptions infoWindowOptions = olaMarkerOptions.getInfoWindowOptions();
    InfoWindowAnchor anchor;
    if (infoWindowOptions == null) {
      anchor = null;
    } else {
      anchor = infoWindowOptions.getAnchor();
    }

    // Only TOP selects the top layout. BOTTOM, a null anchor and null options all fall through to
    // the bottom-anchor layout.
    if (anchor == InfoWindowAnchor.TOP) {
      view = inflater.inflate(InfoWindowLayouts.infoWindow, null);
      Intrinsics.checkNotNullExpressionValue(view, "{\n      inflater.inflate\u2026_info_window, null)\n    }");
    } else {
      view = inflater.inflate(InfoWindowLayouts.infoWindowBottomAnchor, null);
      Intrinsics.checkNotNullExpressionValue(view, "{\n      inflater.inflate\u2026ottom_anchor, null)\n    }");
    }
    BubbleLayout bubbleLayout = view.findViewById(InfoWindowViewIds.bubbleLayout);
    // The bubble is filled only when requested and a title exists. Otherwise it is made INVISIBLE,
    // which still keeps its space in the measured view and so in the bitmap size.
    if (createInfoWindow && olaMarkerOptions.getInfoTitle() != null) {
      Intrinsics.checkNotNullExpressionValue(bubbleLayout, "bubbleLayout");
      applyBubbleStyle(bubbleLayout, olaMarkerOptions.getInfoWindowOptions());
      String infoTitle = olaMarkerOptions.getInfoTitle();
      TextView infoWindowSnippet = view.findViewById(InfoWindowViewIds.infoWindowSnippet);
      infoWindowSnippet.setText(infoTitle);
      Intrinsics.checkNotNullExpressionValue(infoWindowSnippet, "infoWindowSnippet");
      applyTextStyle(infoWindowSnippet, olaMarkerOptions.getInfoWindowOptions());
      // The subtext view is made visible only when a snippet exists; otherwise the layout's own
      // visibility for it stands.
      if (olaMarkerOptions.getInfoSnippet() != null) {
        TextView snippet = (TextView) view.findViewById(InfoWindowViewIds.infoWindowSubtext);
        snippet.setVisibility(View.VISIBLE);
        snippet.setText(olaMarkerOptions.getInfoSnippet());
        applySnippetStyle(snippet, olaMarkerOptions.getInfoWindowOptions());
      }

      Rect bounds = new Rect();
      Paint paint = infoWindowSnippet.getPaint();
      Intrinsics.checkNotNullExpressionValue(paint, "infoWindowSnippet.paint");
      // Half the title's measured text width is passed to the bubble; for example, a title 120 px
      // wide gives 60.
      paint.getTextBounds(infoTitle, 0, infoTitle.length(), bounds);
      bubbleLayout.e(bounds.width() / 2);
    } else {
      bubbleLayout.setVisibility(View.INVISIBLE);
    }
    ImageView infoWindowImage = (ImageView) view.findViewById(InfoWindowViewIds.infoWindowImage);
    // A non-null getZIndex value is used as an image resource id. The icon bitmap is used only
    // when that value is null.
    Integer zIndex = olaMarkerOptions.getZIndex();
    if (zIndex != null) {
      infoWindowImage.setImageResource(zIndex);
    } else {
      infoWindowImage.setImageBitmap(olaMarkerOptions.getIcon());
    }
    infoWindowImage.setRotation(olaMarkerOptions.getRotation());
    return renderViewToBitmap(view);
  }
}
