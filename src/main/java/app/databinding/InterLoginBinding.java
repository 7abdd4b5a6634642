/*
 * Binds the layout whose root is a ViewSwitcher to typed fields. inflate inflates the layout and
 * then calls bind. bind takes the root as switcher, wraps the inter_login_error_screen child in an
 * ErrorScreenBinding and requires a progress_text TextView. A missing child ends bind with a
 * NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvinor.oladriver.R;

public final class InterLoginBinding {
  @NonNull
  private final ViewSwitcher rootView;

  /**
   * Same object as rootView; this field is public, while rootView is reached only through getRoot.
   */
  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final ErrorScreenBinding errorScreen;

  @NonNull
  public final TextView progressText;

  private InterLoginBinding(@NonNull ViewSwitcher rootView, @NonNull ViewSwitcher switcher,
      @NonNull ErrorScreenBinding errorScreen, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.switcher = switcher;
    this.errorScreen = errorScreen;
    this.progressText = progressText;
  }

  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static InterLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inter_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterLoginBinding bind(@NonNull View rootView) {
    // id holds the view reported when a required child is missing.
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a ViewSwitcher throws
      // ClassCastException here.
      ViewSwitcher switcher = (ViewSwitcher) rootView;

      id = R.id.inter_login_error_screen;
      View interLoginErrorScreen = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (interLoginErrorScreen == null) {
        break missingId;
      }
      // The nested binding is built before progress_text is looked up, so its checks run first.
      ErrorScreenBinding binding_interLoginErrorScreen = ErrorScreenBinding.bind(interLoginErrorScreen);

      id = R.id.progress_text;
      TextView progressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new InterLoginBinding((ViewSwitcher) rootView, switcher, binding_interLoginErrorScreen,
          progressText);
    }
    // Each break comes after an id assignment, so the name here is that of the error screen or of
    // progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
