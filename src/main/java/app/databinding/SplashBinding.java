/*
 * Binds the splash layout, whose root is a RelativeLayout, to typed fields. Callers use either
 * inflate overload or call bind directly. bind requires six children, accepts linearBottom as
 * optional and sets container to the root itself. When a required child is missing, bind throws a
 * NullPointerException naming that child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;

public final class SplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final FrameLayout fragmentWebview;

  @NonNull
  public final TextView initDevice;

  /**
   * Nullable because bind stores this view without a null check, so callers must test it before
   * use.
   */
  @Nullable
  public final LinearLayout linearBottom;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView registerBtn;

  /**
   * Same object as rootView, set from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersion,
      @NonNull FrameLayout fragmentWebview, @NonNull TextView initDevice,
      @Nullable LinearLayout linearBottom, @NonNull TextView loginBtn,
      @NonNull ProgressBar progressBar, @NonNull TextView registerBtn,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.fragmentWebview = fragmentWebview;
    this.initDevice = initDevice;
    this.linearBottom = linearBottom;
    this.loginBtn = loginBtn;
    this.progressBar = progressBar;
    this.registerBtn = registerBtn;
    this.container = container;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent nothing is attached, and the root
   * gets no LayoutParams from a parent.
   */
  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // parent must be non-null when this flag is true. The root is added before bind checks the
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    // A break jumps to the throw with id holding the child just searched.
    missingId: {
      id = R.id.app_version;
      TextView appVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.fragment_webview;
      FrameLayout fragmentWebview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebview == null) {
        break missingId;
      }

      id = R.id.init_device;
      TextView initDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (initDevice == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants.
      LinearLayout linearBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearBottom);

      // id is not updated for linearBottom, so it still holds init_device at this point. This does
      // no harm because the optional lookup never breaks, and login_btn overwrites id next.
      id = R.id.login_btn;
      TextView loginBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register_btn;
      TextView registerBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      // This cast runs after all lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here and does not take the missing-view path.
      RelativeLayout container = (RelativeLayout) rootView;

      return new SplashBinding((RelativeLayout) rootView, appVersion, fragmentWebview, initDevice,
          linearBottom, loginBtn, progressBar, registerBtn, container);
    }
    // The reported name can never be linearBottom, because that lookup never sets id or breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
