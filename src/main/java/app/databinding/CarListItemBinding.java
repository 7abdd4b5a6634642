/*
 * Binds one row of the item_available_car_list layout: a ConstraintLayout root with two TextViews
 * and a RadioButton. inflate takes the parent explicitly, so the row gets layout params from the
 * parent it will live in, and then calls bind to resolve the children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class CarListItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carId;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final RadioButton radioSelect;

  private CarListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView carId,
      @NonNull TextView carModel, @NonNull RadioButton radioSelect) {
    this.rootView = rootView;
    this.carId = carId;
    this.carModel = carModel;
    this.radioSelect = radioSelect;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the row is added to parent by hand, so parent must not be null in
    // that case.
    View root = inflater.inflate(R.layout.item_available_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run in the order car_id, car_model, radioSelect. If car_id is found but car_model is
    // not, id still holds R.id.car_model at the break, so the message names car_model and
    // radioSelect is never searched.
    missingId: {
      id = R.id.car_id;
      TextView carId = ViewBindings.findChildViewById(rootView, id);
      if (carId == null) {
        break missingId;
      }

      id = R.id.car_model;
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.radioSelect;
      RadioButton radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException
      // here.
      return new CarListItemBinding((ConstraintLayout) rootView, carId, carModel, radioSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
