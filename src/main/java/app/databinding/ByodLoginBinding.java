/*
 * Binds the activity_byod_login layout: a RelativeLayout root with two FrameLayout containers and
 * an included progress layout that is wrapped in its own SwitchDeviceBinding. inflate builds the
 * view tree and defers to bind, which resolves the three children in order and fails on the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class ByodLoginBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout fragmentWebviewLogin;

  /**
   * Typed as the nested binding built from the included view, not as the view itself.
   */
  @NonNull
  public final SwitchDeviceBinding layoutProgress;

  private ByodLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout fragmentWebviewLogin,
      @NonNull SwitchDeviceBinding layoutProgress) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.fragmentWebviewLogin = fragmentWebviewLogin;
    this.layoutProgress = layoutProgress;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ByodLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ByodLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_byod_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ByodLoginBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_webview_login;
      FrameLayout fragmentWebviewLogin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebviewLogin == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // This is reached only once the included view exists. Any exception from
      // SwitchDeviceBinding.bind propagates from that call rather than through this method's
      // missingId exit.
      SwitchDeviceBinding binding_layoutProgress = SwitchDeviceBinding.bind(layoutProgress);

      // Casting the root means a root of another type raises ClassCastException, and it does so
      // only after all lookups have succeeded.
      return new ByodLoginBinding((RelativeLayout) rootView, fragmentContainer,
          fragmentWebviewLogin, binding_layoutProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
