/*
 * Binds the fragment_verify_otp layout, whose root is a ViewSwitcher. inflate builds the tree and
 * calls bind, which resolves each child by id in order. Two children are included layouts wrapped
 * in nested bindings: the actionbar through CarSearchToolbarBinding.bind and the error screen
 * through ErrorScreenBinding.bind. A child missing from this layout or from the toolbar ends in a
 * NullPointerException that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtatix.tooltip.ToolTipRelativeLayout;
import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class VerifyOtpBinding {
  @NonNull
  private final ViewSwitcher rootView;

  /**
   * Nested binding over the included toolbar; its own fields, such as carSearchEditText and
   * icBack, are reached through it.
   */
  @NonNull
  public final CarSearchToolbarBinding actionbar;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final EditText etEnterOtp;

  @NonNull
  public final ErrorScreenBinding fragmentVerifyOtpErrorScreen;

  @NonNull
  public final RelativeLayout rlVerifyOtp;

  @NonNull
  public final ScrollView scrollviewOtp;

  @NonNull
  public final ToolTipRelativeLayout tooltipWrapper;

  @NonNull
  public final TextView tvOtpErrorMsg;

  @NonNull
  public final TextView tvOtpMsg;

  @NonNull
  public final TextView tvResendOtpLink;

  /**
   * The same ViewSwitcher as rootView, taken by cast rather than found by id.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  private VerifyOtpBinding(@NonNull ViewSwitcher rootView, @NonNull CarSearchToolbarBinding actionbar,
      @NonNull LinearLayout buttonLayout, @NonNull TextView continueBtn,
      @NonNull EditText etEnterOtp, @NonNull ErrorScreenBinding fragmentVerifyOtpErrorScreen,
      @NonNull RelativeLayout rlVerifyOtp, @NonNull ScrollView scrollviewOtp,
      @NonNull ToolTipRelativeLayout tooltipWrapper, @NonNull TextView tvOtpErrorMsg,
      @NonNull TextView tvOtpMsg, @NonNull TextView tvResendOtpLink,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.buttonLayout = buttonLayout;
    this.continueBtn = continueBtn;
    this.etEnterOtp = etEnterOtp;
    this.fragmentVerifyOtpErrorScreen = fragmentVerifyOtpErrorScreen;
    this.rlVerifyOtp = rlVerifyOtp;
    this.scrollviewOtp = scrollviewOtp;
    this.tooltipWrapper = tooltipWrapper;
    this.tvOtpErrorMsg = tvOtpErrorMsg;
    this.tvOtpMsg = tvOtpMsg;
    this.tvResendOtpLink = tvResendOtpLink;
    this.viewSwitcher = viewSwitcher;
  }

  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true adds the view afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyOtpBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Bound as soon as the actionbar view is found. If the toolbar lacks one of its own
      // children, CarSearchToolbarBinding.bind throws with that child's id, and the lookups below
      // never run.
      CarSearchToolbarBinding binding_actionbar = CarSearchToolbarBinding.bind(actionbar);

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.et_enter_otp;
      EditText etEnterOtp = ViewBindings.findChildViewById(rootView, id);
      if (etEnterOtp == null) {
        break missingId;
      }

      id = R.id.fragment_verify_otp_error_screen;
      View fragmentVerifyOtpErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerifyOtpErrorScreen == null) {
        break missingId;
      }
      // Built before rl_verify_otp and the later ids are checked, so an exception inside
      // ErrorScreenBinding.bind takes precedence over any of them.
      ErrorScreenBinding binding_fragmentVerifyOtpErrorScreen = ErrorScreenBinding.bind(fragmentVerifyOtpErrorScreen);

      id = R.id.rl_verify_otp;
      RelativeLayout rlVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (rlVerifyOtp == null) {
        break missingId;
      }

      id = R.id.scrollview_otp;
      ScrollView scrollviewOtp = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewOtp == null) {
        break missingId;
      }

      id = R.id.tooltip_wrapper;
      // The result of findChildViewById is cast to ToolTipRelativeLayout, so another view class
      // under this id throws ClassCastException.
      ToolTipRelativeLayout tooltipWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tooltipWrapper == null) {
        break missingId;
      }

      id = R.id.tv_otp_error_msg;
      TextView tvOtpErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_otp_msg;
      TextView tvOtpMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMsg == null) {
        break missingId;
      }

      id = R.id.tv_resend_otp_link;
      TextView tvResendOtpLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtpLink == null) {
        break missingId;
      }

      // The root is cast here, after all children are found. A root that is not a ViewSwitcher
      // fails with ClassCastException, not with the missing-id message.
      ViewSwitcher viewSwitcher = (ViewSwitcher) rootView;

      // The root is passed twice, as rootView and as viewSwitcher, so both refer to one object.
      return new VerifyOtpBinding((ViewSwitcher) rootView, binding_actionbar, buttonLayout,
          continueBtn, etEnterOtp, binding_fragmentVerifyOtpErrorScreen, rlVerifyOtp, scrollviewOtp,
          tooltipWrapper, tvOtpErrorMsg, tvOtpMsg, tvResendOtpLink, viewSwitcher);
    }
    // Only this class's own lookups reach this line; exceptions thrown by the nested bind calls
    // have already propagated out of the method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
