/*
 * Binds a dialog layout whose LinearLayout root holds a single ListView of countries. The
 * one-argument inflate gives a detached root for hosts with no parent view. bind throws a
 * NullPointerException if the list view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class CountryListDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countryList;

  private CountryListDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView countryList) {
    this.rootView = rootView;
    this.countryList = countryList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root has no parent and no
   * parent-derived layout params.
   */
  @NonNull
  public static CountryListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.country_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryListDialogBinding bind(@NonNull View rootView) {
    // The field name countryList differs from the resource ID countryListView, so search by the ID
    // when editing the layout.
    ListView countryList = (ListView) ViewBindings.findChildViewById(rootView, R.id.countryListView);
    if (countryList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.countryListView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout; a root of another type throws a ClassCastException here
    // even though the list was found.
    return new CountryListDialogBinding((LinearLayout) rootView, countryList);
  }
}
