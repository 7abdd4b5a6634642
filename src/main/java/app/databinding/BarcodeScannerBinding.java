/*
 * Gives typed, ready-to-use references to every required view of the fragment_barcode_scanner
 * layout. A caller either calls inflate, which creates the view tree and passes its root to bind,
 * or calls bind directly on a root it already has. bind looks each child up by ID in a fixed
 * order, wraps the two included sub-layouts in their own binding classes, and throws on the first
 * ID it cannot find, so any instance that exists has all of its fields filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class BarcodeScannerBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included toolbar, so the toolbar's own children are reached through this object
   * instead of through a raw View.
   */
  @NonNull
  public final CarSearchToolbarBinding actionbar;

  @NonNull
  public final LinearLayout bottomSheetHeader;

  @NonNull
  public final ImageView expandList;

  @NonNull
  public final HelpBottomSheetHostBinding helpBottomSheet;

  @NonNull
  public final TextView qrCodeLabel;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView xyz;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private BarcodeScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull CarSearchToolbarBinding actionbar, @NonNull LinearLayout bottomSheetHeader,
      @NonNull ImageView expandList, @NonNull HelpBottomSheetHostBinding helpBottomSheet,
      @NonNull TextView qrCodeLabel, @NonNull TextView tvHelp, @NonNull TextView xyz,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.bottomSheetHeader = bottomSheetHeader;
    this.expandList = expandList;
    this.helpBottomSheet = helpBottomSheet;
    this.qrCodeLabel = qrCodeLabel;
    this.tvHelp = tvHelp;
    this.xyz = xyz;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here while passing false lets the inflater build the root's layout params from
    // parent but leaves attaching to the next step; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeScannerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labeled block, it still holds the
    // ID that was not found.
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Bound at once, so a view missing inside the toolbar layout makes
      // CarSearchToolbarBinding.bind throw before the remaining IDs here are checked.
      CarSearchToolbarBinding binding_actionbar = CarSearchToolbarBinding.bind(actionbar);

      id = R.id.bottom_sheet_header;
      LinearLayout bottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeader == null) {
        break missingId;
      }

      id = R.id.expand_list;
      ImageView expandList = ViewBindings.findChildViewById(rootView, id);
      if (expandList == null) {
        break missingId;
      }

      id = R.id.help_bottom_sheet;
      View helpBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (helpBottomSheet == null) {
        break missingId;
      }
      HelpBottomSheetHostBinding binding_helpBottomSheet = HelpBottomSheetHostBinding.bind(helpBottomSheet);

      id = R.id.qrCodeLabel;
      TextView qrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.xyz;
      TextView xyz = ViewBindings.findChildViewById(rootView, id);
      if (xyz == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      return new BarcodeScannerBinding((RelativeLayout) rootView, binding_actionbar,
          bottomSheetHeader, expandList, binding_helpBottomSheet, qrCodeLabel, tvHelp, xyz,
          zxingBarcodeScanner);
    }
    // Example: with bottom_sheet_header absent, id still equals R.id.bottom_sheet_header,
    // getResourceName turns it into a package:id/bottom_sheet_header style name, and that name
    // ends the message; later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
