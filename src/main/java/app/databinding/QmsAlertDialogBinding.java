/*
 * Binds an alert dialog layout: a continue button, a Guideline, an image, and title and subtitle
 * labels under a ConstraintLayout root. It reuses the btn_continue, qms_alert_title and
 * qms_alert_sub_title IDs seen in QmsAlertBottomSheetBinding. It has no cancel button and takes
 * its image from qms_alert_dialog_image. inflate builds and binds, and bind returns a fully
 * populated binding or throws a NullPointerException for the first missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class QmsAlertDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  /**
   * A ConstraintLayout positioning helper that is still required like any visible view, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Filled from qms_alert_dialog_image, not from R.id.imageView as the similarly named field in
   * the bottom-sheet binding is.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private QmsAlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button continueButton,
      @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.guideline = guideline;
    this.imageView = imageView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QmsAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a true attachToParent adds the root afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.qms_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QmsAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_continue);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A view with this ID that is not a Guideline throws a ClassCastException rather than being
      // reported as missing.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.qms_alert_dialog_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.qms_alert_dialog_image);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.qms_alert_sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.qms_alert_sub_title);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.qms_alert_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.qms_alert_title);
      if (title == null) {
        break missingId;
      }

      return new QmsAlertDialogBinding((ConstraintLayout) rootView, continueButton, guideline,
          imageView, subTitle, title);
    }
    // Only the first missing view in lookup order is named; later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
