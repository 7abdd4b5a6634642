/*
 * Binds one country row: a RelativeLayout root with a dial-code label, a flag image and a name
 * label. inflate creates a row and delegates to bind, and bind can equally wrap a row inflated
 * elsewhere. Lookups run in the order dial code, flag, name, and the first that returns null
 * aborts with a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class CountryItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialCode;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView name;

  private CountryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dialCode,
      @NonNull ImageView flag, @NonNull TextView name) {
    this.rootView = rootView;
    this.dialCode = dialCode;
    this.flag = flag;
    this.name = name;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row comes back detached, and parent only supplies layout
    // params. With true, this method adds the row to parent itself, so parent must not be null.
    View root = inflater.inflate(R.layout.country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress so that the single throw below can report the right
    // view.
    int id;
    missingId: {
      id = R.id.countryDialCode;
      TextView dialCode = (TextView) ViewBindings.findChildViewById(rootView, R.id.countryDialCode);
      if (dialCode == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, R.id.countryFlag);
      if (flag == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.countryName);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three views were found; the row root must be a RelativeLayout or the
      // cast throws a ClassCastException.
      return new CountryItemBinding((RelativeLayout) rootView, dialCode, flag, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
