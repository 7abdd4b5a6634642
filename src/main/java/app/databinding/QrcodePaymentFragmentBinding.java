/*
 * Binds the QR-code payment screen, whose root is a ScrollView, to eleven typed fields. These are
 * amount, currency and collected-amount labels, a generate button, two guidelines, a QR image with
 * an overlay view, a show-QR label, an inner ConstraintLayout and an included divider. inflate
 * builds the tree and calls bind, which looks up the children in a fixed order and throws a
 * NullPointerException naming the first missing ID. Otherwise bind wraps the divider view in its
 * own DottedDividerBinding before constructing this object, so callers reach the divider's views
 * through upiDivider.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class QrcodePaymentFragmentBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView amountToPay;

  @NonNull
  public final TextView amountCollected;

  /**
   * Looked up by the ID constraintLayout2; the field name container does not appear in the layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView currency;

  @NonNull
  public final Button generateQrButton;

  @NonNull
  public final Guideline guidelineBg;

  @NonNull
  public final Guideline guidelineQrFrame;

  @NonNull
  public final ImageView qrCodeImage;

  /**
   * Typed as plain View, so any view class with this ID passes, since no cast is made.
   */
  @NonNull
  public final View qrCodeOverlay;

  @NonNull
  public final TextView showQrCodeText;

  /**
   * Nested binding for the included divider, built by DottedDividerBinding.bind from the view
   * found under upi_button_divider.
   */
  @NonNull
  public final DottedDividerBinding upiDivider;

  private QrcodePaymentFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView amountToPay, @NonNull TextView amountCollected,
      @NonNull ConstraintLayout container, @NonNull TextView currency,
      @NonNull Button generateQrButton, @NonNull Guideline guidelineBg,
      @NonNull Guideline guidelineQrFrame, @NonNull ImageView qrCodeImage,
      @NonNull View qrCodeOverlay, @NonNull TextView showQrCodeText,
      @NonNull DottedDividerBinding upiDivider) {
    this.rootView = rootView;
    this.amountToPay = amountToPay;
    this.amountCollected = amountCollected;
    this.container = container;
    this.currency = currency;
    this.generateQrButton = generateQrButton;
    this.guidelineBg = guidelineBg;
    this.guidelineQrFrame = guidelineQrFrame;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeOverlay = qrCodeOverlay;
    this.showQrCodeText = showQrCodeText;
    this.upiDivider = upiDivider;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodePaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root afterwards and fails on a
    // null parent.
    View root = inflater.inflate(R.layout.qrcode_payment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodePaymentFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Lookups run in a fixed order, so if both
    // currency_textview and guideline_bg are absent the block exits at the fourth lookup and only
    // currency_textview is reported.
    int id;
    missingId: {
      id = R.id.amount_to_pay_textview;
      TextView amountToPay = (TextView) ViewBindings.findChildViewById(rootView, R.id.amount_to_pay_textview);
      if (amountToPay == null) {
        break missingId;
      }

      id = R.id.amt_collected_textview;
      TextView amountCollected = (TextView) ViewBindings.findChildViewById(rootView, R.id.amt_collected_textview);
      if (amountCollected == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout2);
      if (container == null) {
        break missingId;
      }

      id = R.id.currency_textview;
      TextView currency = (TextView) ViewBindings.findChildViewById(rootView, R.id.currency_textview);
      if (currency == null) {
        break missingId;
      }

      id = R.id.generate_qr_code_button;
      Button generateQrButton = (Button) ViewBindings.findChildViewById(rootView, R.id.generate_qr_code_button);
      if (generateQrButton == null) {
        break missingId;
      }

      id = R.id.guideline_bg;
      Guideline guidelineBg = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_bg);
      if (guidelineBg == null) {
        break missingId;
      }

      id = R.id.guideline_qr_frame;
      Guideline guidelineQrFrame = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_qr_frame);
      if (guidelineQrFrame == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view;
      ImageView qrCodeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.qr_code_image_view);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qr_code_image_view_overlay;
      View qrCodeOverlay = ViewBindings.findChildViewById(rootView, R.id.qr_code_image_view_overlay);
      if (qrCodeOverlay == null) {
        break missingId;
      }

      id = R.id.show_qr_code_text_view;
      TextView showQrCodeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.show_qr_code_text_view);
      if (showQrCodeText == null) {
        break missingId;
      }

      id = R.id.upi_button_divider;
      View upiDivider = ViewBindings.findChildViewById(rootView, R.id.upi_button_divider);
      if (upiDivider == null) {
        break missingId;
      }
      // Runs only after the divider's root is known to be non-null. Anything thrown inside
      // DottedDividerBinding.bind propagates from this call and does not become this method's
      // missing-ID message.
      DottedDividerBinding binding_upiDivider = DottedDividerBinding.bind(upiDivider);

      // The root is cast to ScrollView, so a layout with a different root type throws a
      // ClassCastException here after all lookups succeeded.
      return new QrcodePaymentFragmentBinding((ScrollView) rootView, amountToPay, amountCollected,
          container, currency, generateQrButton, guidelineBg, guidelineQrFrame, qrCodeImage,
          qrCodeOverlay, showQrCodeText, binding_upiDivider);
    }
    // getResourceName converts the recorded numeric ID into the resource name shown after the
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
