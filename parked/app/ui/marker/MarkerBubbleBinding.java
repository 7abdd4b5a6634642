/*
 * Wraps an inflated marker bubble layout whose root view is itself the BubbleLayout, exposing that
 * bubble and its label text view as fields. inflate builds the view and then calls bind, which
 * either returns a complete binding or throws.
 */
package app.ui.marker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.BubbleLayout;

import app.resids.InfoWindowLayouts;
import app.resids.InfoWindowViewIds;
import views.ViewFinder;

public final class MarkerBubbleBinding {
  private final BubbleLayout rootView;

  public final BubbleLayout bubbleLayout;

  public final TextView label;

  private MarkerBubbleBinding(BubbleLayout rootView, BubbleLayout bubbleLayout,
      TextView label) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.label = label;
  }

  public static MarkerBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind always receives the
    // bubble root, not the parent.
    View root = inflater.inflate(InfoWindowLayouts.marker_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MarkerBubbleBinding bind(View rootView) {
    // The root must be a BubbleLayout, or this cast throws ClassCastException.
    BubbleLayout bubbleLayout = (BubbleLayout) rootView;
    int id;
    missingId: {
      id = InfoWindowViewIds.label;
      TextView label = (TextView) ViewFinder.findChildView(rootView, id);
      if (label == null) {
        break missingId;
      }
      return new MarkerBubbleBinding((BubbleLayout) rootView, bubbleLayout, label);
    }
    // Reached only when the label lookup yields null; the message names the missing id's resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
