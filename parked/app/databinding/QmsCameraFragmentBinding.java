/*
 * Wraps the camera screen's layout in typed, non-null fields for its six required child views: an
 * overlay, close and flash buttons, an arrow image, a message label and a camera preview. inflate
 * builds the view tree and passes it to bind, and bind can also wrap a tree that already exists.
 * bind checks each child in a fixed order, so an instance exists only when all six were found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;
import com.lorvinor.oladriver.qms.view.OverlayView;


public final class QmsCameraFragmentBinding {
  /**
   * Root of the bound tree, which getRoot hands back so callers can place or return the whole
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverlayView overlay;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton flashButton;

  @NonNull
  public final ImageView arrowIndicator;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind, which has already null-checked every view.
   */
  private QmsCameraFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull OverlayView overlay,
      @NonNull ImageButton closeButton, @NonNull ImageButton flashButton,
      @NonNull ImageView arrowIndicator, @NonNull TextView messageText,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.closeButton = closeButton;
    this.flashButton = flashButton;
    this.arrowIndicator = arrowIndicator;
    this.messageText = messageText;
    this.viewFinder = viewFinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QmsCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and the root is added
    // by hand below. A true attachToParent with a null parent throws a NullPointerException in
    // addView.
    View root = inflater.inflate(R.layout.qms_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QmsCameraFragmentBinding bind(@NonNull View rootView) {
    // Set to each view's ID before its lookup, so a break out of the labeled block still knows
    // which view was absent.
    int id;
    missingId: {
      id = R.id.overlay;
      OverlayView overlay = (OverlayView) ViewBindings.findChildViewById(rootView, R.id.overlay);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.qms_btn_close;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.qms_btn_close);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.qms_btn_flash;
      ImageButton flashButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.qms_btn_flash);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.qmsCenterArrowIndicator;
      ImageView arrowIndicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.qmsCenterArrowIndicator);
      if (arrowIndicator == null) {
        break missingId;
      }

      id = R.id.qmsVideoTextMessage;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qmsVideoTextMessage);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(rootView, R.id.viewFinder);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws a
      // ClassCastException here.
      return new QmsCameraFragmentBinding((ConstraintLayout) rootView, overlay, closeButton,
          flashButton, arrowIndicator, messageText, viewFinder);
    }
    // Example: if the flash button is absent, the third lookup breaks with id still equal to
    // R.id.qms_btn_flash, the message ends with that resource's name, and the three later views
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
