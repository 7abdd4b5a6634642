/*
 * Holds typed references to the required views of an error layout whose root is a ViewSwitcher.
 * bind is the only way to build an instance: it is called on an existing root, for example by
 * CarSelectionBinding with the view found at fragment_car_screen_error_layout. It looks up each
 * child by ID in a fixed order, binds the included toolbar through ToolbarBinding, and throws on
 * the first ID it cannot find. Several fields are named differently from their IDs, and
 * errorSwitcher is the root itself rather than a looked-up child.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class ErrorScreenBinding {
  /**
   * The root passed to bind, cast to ViewSwitcher; errorSwitcher refers to the same object.
   */
  @NonNull
  private final ViewSwitcher rootSwitcher;

  @NonNull
  public final LinearLayout callHeader;

  @NonNull
  public final RelativeLayout errorScreen;

  /**
   * Found under ID error_screen_error_action; errorDesc, errorMsg and errorImage likewise come
   * from IDs with the error_screen_ prefix, so search the layout by ID, not by field name.
   */
  @NonNull
  public final TextView errorAction;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ViewSwitcher errorSwitcher;

  @NonNull
  public final RelativeLayout helpScreen;

  /**
   * Found under ID ic_back_error_screen, not back_button.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView mobileModeLogin;

  @NonNull
  public final LinearLayout mobileModeLoginHeader;

  @NonNull
  public final TextView requestCall;

  /**
   * Binding of the view with ID toolbar_layout, giving typed access to its toolbarHome and
   * toolbarTitle.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtCompanionTitle;

  @NonNull
  public final TextView txtErrMsg;

  @NonNull
  public final TextView txtErrMsg1;

  @NonNull
  public final TextView txtErrMsg2;

  @NonNull
  public final TextView txtErrMsg3;

  @NonNull
  public final TextView txtErrMsg4;

  @NonNull
  public final TextView txtErrMsg5;

  @NonNull
  public final TextView txtErrMsg6;

  @NonNull
  public final TextView txtResolveTitle;

  /**
   * Private, so every instance goes through bind and receives only non-null views; rootSwitcher
   * and errorSwitcher are both given the root.
   */
  private ErrorScreenBinding(@NonNull ViewSwitcher rootSwitcher,
      @NonNull LinearLayout callHeader, @NonNull RelativeLayout errorScreen,
      @NonNull TextView errorAction, @NonNull TextView errorDesc, @NonNull TextView errorMsg,
      @NonNull ImageView errorImage, @NonNull ViewSwitcher errorSwitcher,
      @NonNull RelativeLayout helpScreen, @NonNull ImageButton backButton,
      @NonNull LinearLayout informationLayout, @NonNull TextView mobileModeLogin,
      @NonNull LinearLayout mobileModeLoginHeader, @NonNull TextView requestCall,
      @NonNull ToolbarBinding toolbar, @NonNull TextView txtCompanionTitle,
      @NonNull TextView txtErrMsg, @NonNull TextView txtErrMsg1, @NonNull TextView txtErrMsg2,
      @NonNull TextView txtErrMsg3, @NonNull TextView txtErrMsg4, @NonNull TextView txtErrMsg5,
      @NonNull TextView txtErrMsg6, @NonNull TextView txtResolveTitle) {
    this.rootSwitcher = rootSwitcher;
    this.callHeader = callHeader;
    this.errorScreen = errorScreen;
    this.errorAction = errorAction;
    this.errorDesc = errorDesc;
    this.errorMsg = errorMsg;
    this.errorImage = errorImage;
    this.errorSwitcher = errorSwitcher;
    this.helpScreen = helpScreen;
    this.backButton = backButton;
    this.informationLayout = informationLayout;
    this.mobileModeLogin = mobileModeLogin;
    this.mobileModeLoginHeader = mobileModeLoginHeader;
    this.requestCall = requestCall;
    this.toolbar = toolbar;
    this.txtCompanionTitle = txtCompanionTitle;
    this.txtErrMsg = txtErrMsg;
    this.txtErrMsg1 = txtErrMsg1;
    this.txtErrMsg2 = txtErrMsg2;
    this.txtErrMsg3 = txtErrMsg3;
    this.txtErrMsg4 = txtErrMsg4;
    this.txtErrMsg5 = txtErrMsg5;
    this.txtErrMsg6 = txtErrMsg6;
    this.txtResolveTitle = txtResolveTitle;
  }

  @NonNull
  public static ErrorScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break out of the labeled block it names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.call_header;
      LinearLayout callHeader = ViewBindings.findChildViewById(rootView, id);
      if (callHeader == null) {
        break missingId;
      }

      id = R.id.error_screen;
      RelativeLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.error_screen_error_action;
      TextView errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }

      id = R.id.error_screen_error_desc;
      TextView errorDesc = ViewBindings.findChildViewById(rootView, id);
      if (errorDesc == null) {
        break missingId;
      }

      id = R.id.error_screen_error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.error_screen_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // No lookup here: the switcher is the root itself, so a root that is not a ViewSwitcher
      // throws ClassCastException at this cast, after the six earlier lookups have succeeded.
      ViewSwitcher errorSwitcher = (ViewSwitcher) rootView;

      id = R.id.help_screen;
      RelativeLayout helpScreen = ViewBindings.findChildViewById(rootView, id);
      if (helpScreen == null) {
        break missingId;
      }

      id = R.id.ic_back_error_screen;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.information_layout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.mobile_mode_login;
      TextView mobileModeLogin = ViewBindings.findChildViewById(rootView, id);
      if (mobileModeLogin == null) {
        break missingId;
      }

      id = R.id.mobile_mode_login_header;
      LinearLayout mobileModeLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (mobileModeLoginHeader == null) {
        break missingId;
      }

      id = R.id.request_call;
      TextView requestCall = ViewBindings.findChildViewById(rootView, id);
      if (requestCall == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind checks toolbar_home and toolbar_title inside this view; if either is
      // absent it throws with that child's ID, so the txt_* lookups below never run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txt_companion_title;
      TextView txtCompanionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanionTitle == null) {
        break missingId;
      }

      id = R.id.txt_err_msg;
      TextView txtErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg == null) {
        break missingId;
      }

      // The six numbered messages are looked up one by one, in order 1 to 6; the first absent one
      // is the one reported.
      id = R.id.txt_err_msg_1;
      TextView txtErrMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg1 == null) {
        break missingId;
      }

      id = R.id.txt_err_msg_2;
      TextView txtErrMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg2 == null) {
        break missingId;
      }

      id = R.id.txt_err_msg_3;
      TextView txtErrMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg3 == null) {
        break missingId;
      }

      id = R.id.txt_err_msg_4;
      TextView txtErrMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg4 == null) {
        break missingId;
      }

      id = R.id.txt_err_msg_5;
      TextView txtErrMsg5 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg5 == null) {
        break missingId;
      }

      id = R.id.txt_err_msg_6;
      TextView txtErrMsg6 = ViewBindings.findChildViewById(rootView, id);
      if (txtErrMsg6 == null) {
        break missingId;
      }

      id = R.id.txt_resolve_title;
      TextView txtResolveTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResolveTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast again and passed as
      // rootSwitcher, while the earlier cast value goes in as errorSwitcher.
      return new ErrorScreenBinding((ViewSwitcher) rootView, callHeader, errorScreen, errorAction,
          errorDesc, errorMsg, errorImage, errorSwitcher, helpScreen, backButton,
          informationLayout, mobileModeLogin, mobileModeLoginHeader, requestCall, binding_toolbar,
          txtCompanionTitle, txtErrMsg, txtErrMsg1, txtErrMsg2, txtErrMsg3, txtErrMsg4, txtErrMsg5,
          txtErrMsg6, txtResolveTitle);
    }
    // Example: if txt_err_msg_3 is absent, id equals R.id.txt_err_msg_3 at the break,
    // getResourceName yields a package:id/txt_err_msg_3 style name, and the NullPointerException
    // message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
