/*
 * Binds a view tree rooted in a RelativeLayout to a ProgressBar and a TextView. bind looks up
 * switch_device_spinner, then switch_device_text, and throws a NullPointerException with the
 * resource name of the first one missing. getRoot returns the root that bind was given.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvinor.oladriver.R;

public final class SwitchDeviceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar switchDeviceSpinner;

  @NonNull
  public final TextView switchDeviceText;

  private SwitchDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar switchDeviceSpinner, @NonNull TextView switchDeviceText) {
    this.rootView = rootView;
    this.switchDeviceSpinner = switchDeviceSpinner;
    this.switchDeviceText = switchDeviceText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchDeviceBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    // Each break leaves id at the id just searched. Example: if the spinner is found but
    // switch_device_text is missing, the message names switch_device_text, not the spinner.
    missingId: {
      id = R.id.switch_device_spinner;
      ProgressBar switchDeviceSpinner = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceSpinner == null) {
        break missingId;
      }

      id = R.id.switch_device_text;
      TextView switchDeviceText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceText == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found, so a wrong root type fails
      // late.
      return new SwitchDeviceBinding((RelativeLayout) rootView, switchDeviceSpinner,
          switchDeviceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
