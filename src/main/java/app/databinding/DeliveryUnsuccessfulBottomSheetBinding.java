/*
 * Binds the fragment_ondc_rto_bottom_sheet layout: a RelativeLayout root holding a submit Button,
 * an info ImageView, two LinearLayouts, a WrapFlowLayout and four TextViews. inflate builds the
 * tree and calls bind, which resolves the children by id in order and throws on the first missing
 * one. The root itself is exposed twice, through getRoot and as layoutRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;
import com.lorvinor.oladriver.olamapscustomui.WrapFlowLayout;

public final class DeliveryUnsuccessfulBottomSheetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Looked up by R.id.llytBottomSheetContainer. Several field names here differ from their ids, so
   * trace a view into the layout by its id rather than by the field name.
   */
  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final ImageView ivUnsuccessfulInfo;

  /**
   * The root view itself, not a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout itemDetailsLayout;

  @NonNull
  public final WrapFlowLayout reasonsLayout;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvItemNotDelivered;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSubtext;

  /**
   * Parameters are ordered differently from the fields. layoutRoot and ivUnsuccessfulInfo come
   * before bottomSheetContainer, and tvSubtext comes before tvItemNotDelivered and tvLocation, so
   * an argument must be placed by parameter position, not by field order.
   */
  private DeliveryUnsuccessfulBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull RelativeLayout layoutRoot,
      @NonNull ImageView ivUnsuccessfulInfo, @NonNull LinearLayout bottomSheetContainer,
      @NonNull LinearLayout itemDetailsLayout, @NonNull WrapFlowLayout reasonsLayout,
      @NonNull TextView tvHeader, @NonNull TextView tvSubtext, @NonNull TextView tvItemNotDelivered,
      @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.bottomSheetContainer = bottomSheetContainer;
    this.ivUnsuccessfulInfo = ivUnsuccessfulInfo;
    this.layoutRoot = layoutRoot;
    this.itemDetailsLayout = itemDetailsLayout;
    this.reasonsLayout = reasonsLayout;
    this.tvHeader = tvHeader;
    this.tvItemNotDelivered = tvItemNotDelivered;
    this.tvLocation = tvLocation;
    this.tvSubtext = tvSubtext;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryUnsuccessfulBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached. With attachToParent true the view
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_ondc_rto_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryUnsuccessfulBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Taken from the root by cast before any further lookup. A root that is not a RelativeLayout
      // therefore throws ClassCastException once btn_submit is found, before the later ids are
      // checked.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.ivDeliveryUnsuccessfulInfo;
      ImageView ivUnsuccessfulInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivUnsuccessfulInfo == null) {
        break missingId;
      }

      id = R.id.llytBottomSheetContainer;
      LinearLayout llytBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (llytBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.llytDeliveryUnsuccessfulItemDetails;
      LinearLayout itemDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsLayout == null) {
        break missingId;
      }

      id = R.id.llytDeliveryUnsuccessfulReasons;
      // The generic result of findChildViewById is cast to the declared WrapFlowLayout, so a view
      // of a different class under this id throws ClassCastException.
      WrapFlowLayout reasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonsLayout == null) {
        break missingId;
      }

      id = R.id.tvDeliveryUnsuccessfulHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvDeliveryUnsuccessfulSubtext;
      TextView tvSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtext == null) {
        break missingId;
      }

      id = R.id.tvItemNotDelivered;
      TextView tvItemNotDelivered = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNotDelivered == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the llyt lookup passed in the
      // bottomSheetContainer slot.
      return new DeliveryUnsuccessfulBottomSheetBinding((RelativeLayout) rootView, btnSubmit,
          layoutRoot, ivUnsuccessfulInfo, llytBottomSheetContainer, itemDetailsLayout,
          reasonsLayout, tvHeader, tvSubtext, tvItemNotDelivered, tvLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
