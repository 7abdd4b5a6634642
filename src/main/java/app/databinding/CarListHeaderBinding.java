/*
 * Binds the item_car_list_header layout, a ConstraintLayout root with a single header TextView.
 * inflate creates the view and hands it to bind, which checks for that one child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class CarListHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  private CarListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only. With attachToParent true the view is added
    // to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_car_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // With a single lookup, the missing-id path can only ever name R.id.header.
      return new CarListHeaderBinding((ConstraintLayout) rootView, header);
    }
    // getResourceName gives the id in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
