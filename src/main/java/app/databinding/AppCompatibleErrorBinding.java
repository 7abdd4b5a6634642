/*
 * Holds typed references to the views of the activity_app_compatible layout, whose root is a
 * ScrollView. Callers either inflate the layout through inflate, which can attach it to a parent
 * and then calls bind, or pass an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order and throws on the first one that is absent, so a returned
 * binding always has every field non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class AppCompatibleErrorBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final LinearLayout lytFailure;

  @NonNull
  public final TextView txtDeviceModel;

  @NonNull
  public final TextView txtOsVersion;

  @NonNull
  public final TextView txtRooted;

  private AppCompatibleErrorBinding(@NonNull ScrollView rootView, @NonNull ImageView errorImg,
      @NonNull LinearLayout lytFailure, @NonNull TextView txtDeviceModel,
      @NonNull TextView txtOsVersion, @NonNull TextView txtRooted) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.lytFailure = lytFailure;
    this.txtDeviceModel = txtDeviceModel;
    this.txtOsVersion = txtOsVersion;
    this.txtRooted = txtRooted;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCompatibleErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // parent and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCompatibleErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater take layout params from it
    // without adding the view. The add happens below only when asked, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_app_compatible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCompatibleErrorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.lyt_failure;
      LinearLayout lytFailure = ViewBindings.findChildViewById(rootView, id);
      if (lytFailure == null) {
        break missingId;
      }

      id = R.id.txt_device_model;
      TextView txtDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceModel == null) {
        break missingId;
      }

      id = R.id.txt_os_version;
      TextView txtOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtOsVersion == null) {
        break missingId;
      }

      id = R.id.txt_rooted;
      TextView txtRooted = ViewBindings.findChildViewById(rootView, id);
      if (txtRooted == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ScrollView fails here with a
      // ClassCastException rather than with the missing-id message.
      return new AppCompatibleErrorBinding((ScrollView) rootView, errorImg, lytFailure,
          txtDeviceModel, txtOsVersion, txtRooted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
