/*
 * Collects typed references to the required views of the fragment_car_selection layout, whose root
 * is a ViewSwitcher. inflate builds the tree and hands its root to bind, which can also be called
 * on an existing root; bind finds each child by ID in order and throws on the first one absent.
 * Two included layouts are wrapped in their own bindings: the toolbar in CarSearchToolbarBinding
 * and the error area in ErrorScreenBinding, whose own lookups run inside this bind. The
 * carSwitcher field and getRoot return the same ViewSwitcher object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class CarSelectionBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final CarSearchToolbarBinding actionbar;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout carScreen;

  @NonNull
  public final RelativeLayout carSelectionRelativeLyt;

  /**
   * Same object as the private root; it is not looked up by ID, so bind cannot fail on it with a
   * missing-ID error.
   */
  @NonNull
  public final ViewSwitcher carSwitcher;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final View divider;

  /**
   * Wraps the included error layout, giving access to all of ErrorScreenBinding's fields through
   * this one object.
   */
  @NonNull
  public final ErrorScreenBinding fragmentCarScreenErrorLayout;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final TextView noCarErrorDesc;

  @NonNull
  public final TextView noCarErrorMsg;

  @NonNull
  public final ImageView noCarImage;

  @NonNull
  public final RelativeLayout noCarScreen;

  private CarSelectionBinding(@NonNull ViewSwitcher rootView,
      @NonNull CarSearchToolbarBinding actionbar, @NonNull LinearLayout buttonLayout,
      @NonNull RelativeLayout carScreen, @NonNull RelativeLayout carSelectionRelativeLyt,
      @NonNull ViewSwitcher carSwitcher, @NonNull TextView continueBtn, @NonNull View divider,
      @NonNull ErrorScreenBinding fragmentCarScreenErrorLayout, @NonNull RecyclerView listRV,
      @NonNull TextView noCarErrorDesc, @NonNull TextView noCarErrorMsg,
      @NonNull ImageView noCarImage, @NonNull RelativeLayout noCarScreen) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.buttonLayout = buttonLayout;
    this.carScreen = carScreen;
    this.carSelectionRelativeLyt = carSelectionRelativeLyt;
    this.carSwitcher = carSwitcher;
    this.continueBtn = continueBtn;
    this.divider = divider;
    this.fragmentCarScreenErrorLayout = fragmentCarScreenErrorLayout;
    this.listRV = listRV;
    this.noCarErrorDesc = noCarErrorDesc;
    this.noCarErrorMsg = noCarErrorMsg;
    this.noCarImage = noCarImage;
    this.noCarScreen = noCarScreen;
  }

  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static CarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the layout's root have no parent to
    // build params from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching is done separately below, and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_car_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      CarSearchToolbarBinding binding_actionbar = CarSearchToolbarBinding.bind(actionbar);

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.car_screen;
      RelativeLayout carScreen = ViewBindings.findChildViewById(rootView, id);
      if (carScreen == null) {
        break missingId;
      }

      id = R.id.car_selection_relative_lyt;
      RelativeLayout carSelectionRelativeLyt = ViewBindings.findChildViewById(rootView, id);
      if (carSelectionRelativeLyt == null) {
        break missingId;
      }

      // The switcher is the root view itself, so the cast replaces an ID lookup; a root of any
      // other type throws ClassCastException here, before the remaining lookups run.
      ViewSwitcher carSwitcher = (ViewSwitcher) rootView;

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_car_screen_error_layout;
      View fragmentCarScreenErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarScreenErrorLayout == null) {
        break missingId;
      }
      // ErrorScreenBinding.bind runs its own checks here, so a view missing from the error layout
      // throws with that view's ID, before listRV and the later IDs are examined.
      ErrorScreenBinding binding_fragmentCarScreenErrorLayout = ErrorScreenBinding.bind(fragmentCarScreenErrorLayout);

      id = R.id.listRV;
      RecyclerView listRV = ViewBindings.findChildViewById(rootView, id);
      if (listRV == null) {
        break missingId;
      }

      id = R.id.no_car_error_desc;
      TextView noCarErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (noCarErrorDesc == null) {
        break missingId;
      }

      id = R.id.no_car_error_msg;
      TextView noCarErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (noCarErrorMsg == null) {
        break missingId;
      }

      id = R.id.no_car_image;
      ImageView noCarImage = ViewBindings.findChildViewById(rootView, id);
      if (noCarImage == null) {
        break missingId;
      }

      id = R.id.no_car_screen;
      RelativeLayout noCarScreen = ViewBindings.findChildViewById(rootView, id);
      if (noCarScreen == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ViewSwitcher again, yielding
      // the same object as carSwitcher.
      return new CarSelectionBinding((ViewSwitcher) rootView, binding_actionbar, buttonLayout,
          carScreen, carSelectionRelativeLyt, carSwitcher, continueBtn, divider,
          binding_fragmentCarScreenErrorLayout, listRV, noCarErrorDesc, noCarErrorMsg, noCarImage,
          noCarScreen);
    }
    // Example: if no_car_image is absent, id still holds R.id.no_car_image when control breaks out
    // of the block, so the message names that view; only the first missing ID in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
