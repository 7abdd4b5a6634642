/*
 * Binds an alert bottom sheet with cancel and continue buttons, an image, and title and subtitle
 * labels under a ConstraintLayout root. Both inflate overloads end in bind, which checks the five
 * children in a fixed order. bind throws a NullPointerException naming the first one missing, so
 * every field is non-null once the object exists. The one-argument inflate returns a detached root
 * for hosts that set the content themselves.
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

import com.lorvinor.oladriver.R;

import androidx.viewbinding.ViewBindings;

public final class QmsAlertBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private QmsAlertBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button continueButton, @NonNull ImageView imageView, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.imageView = imageView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QmsAlertBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false. Passing true
    // there with a null parent would fail in addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QmsAlertBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qms_alert_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QmsAlertBottomSheetBinding bind(@NonNull View rootView) {
    // The labeled block lets every failed lookup jump to one shared error path, and id always
    // holds the ID of the view last looked up.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_continue);
      if (continueButton == null) {
        break missingId;
      }

      // Uses the shared R.id.imageView constant, which BottomSheetQrCashPaymentBinding also looks
      // up; only the view under this root is found.
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      // The subtitle is looked up before the title, so when both are absent the error names
      // qms_alert_sub_title.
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

      return new QmsAlertBottomSheetBinding((ConstraintLayout) rootView, cancelButton,
          continueButton, imageView, subTitle, title);
    }
    // Example: if btn_continue is missing, the block exits after the second lookup with id equal
    // to R.id.btn_continue. The message is then the fixed prefix followed by that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
