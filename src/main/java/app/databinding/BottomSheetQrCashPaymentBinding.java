/*
 * Binds the QR cash-payment bottom sheet, whose root is a RelativeLayout, to typed fields for a
 * collect-cash button, a clickable view, title and description labels, an image and a QR
 * container. inflate builds the tree and passes it to bind. bind looks up each child in turn and
 * either constructs the binding or throws a NullPointerException naming the first missing ID. The
 * container field is the root itself rather than a child, so container and getRoot() return the
 * same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class BottomSheetQrCashPaymentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button collectCashButton;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed only as View, so any view class with this ID satisfies the field, with no cast involved.
   */
  @NonNull
  public final View clickableView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout qrContainer;

  private BottomSheetQrCashPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button collectCashButton, @NonNull RelativeLayout container,
      @NonNull View clickableView, @NonNull TextView description, @NonNull TextView title,
      @NonNull ImageView imageView, @NonNull ConstraintLayout qrContainer) {
    this.rootView = rootView;
    this.collectCashButton = collectCashButton;
    this.container = container;
    this.clickableView = clickableView;
    this.description = description;
    this.title = title;
    this.imageView = imageView;
    this.qrContainer = qrContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetQrCashPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params; attaching happens below, and attachToParent true with
    // a null parent fails inside addView.
    View root = inflater.inflate(R.layout.bottom_sheet_qr_cash_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetQrCashPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_collect_cash;
      Button collectCashButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_collect_cash);
      if (collectCashButton == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, so this step cannot break out or
      // change id. A root that is not a RelativeLayout throws a ClassCastException here instead.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dialog_clickable_view;
      // No cast is applied, so this lookup can only fail by returning null.
      View clickableView = ViewBindings.findChildViewById(rootView, R.id.dialog_clickable_view);
      if (clickableView == null) {
        break missingId;
      }

      id = R.id.dialog_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_description);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
      if (title == null) {
        break missingId;
      }

      // Uses the shared R.id.imageView constant, which QmsAlertBottomSheetBinding also looks up;
      // each search stays under its own root.
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.qr_dialog_container;
      ConstraintLayout qrContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.qr_dialog_container);
      if (qrContainer == null) {
        break missingId;
      }

      return new BottomSheetQrCashPaymentBinding((RelativeLayout) rootView, collectCashButton,
          container, clickableView, description, title, imageView, qrContainer);
    }
    // Example: if dialog_title is absent, id still holds R.id.dialog_title when the block is left,
    // so the message names that resource and imageView and qr_dialog_container are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
