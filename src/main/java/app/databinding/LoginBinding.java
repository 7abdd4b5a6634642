package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;

/**
 * View binding for the fragment_login layout.
 */
public final class LoginBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ViewSwitcher root;

    /**
     * The root view switcher of the layout, exposed as a public field.
     */
    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * A include tag named actionbar in the layout.
     */
    @NonNull
    public final CarSearchToolbarBinding actionBar;

    /**
     * A view group named button_layout in the layout.
     */
    @NonNull
    public final LinearLayout buttonLayout;

    /**
     * A view group named button_relative_layout in the layout.
     */
    @NonNull
    public final RelativeLayout buttonRelativeLayout;

    /**
     * A text view named continue_btn in the layout.
     */
    @NonNull
    public final TextView continueButton;

    /**
     * A text button named country_selector in the layout.
     */
    @NonNull
    public final Button countrySelector;

    /**
     * A text field named enter_text in the layout.
     */
    @NonNull
    public final TextView enterText;

    /**
     * A include tag named frag_login_error_lyt in the layout.
     */
    @NonNull
    public final ErrorScreenBinding errorLayout;

    /**
     * A edit text named input_phone in the layout.
     */
    @NonNull
    public final EditText inputPhone;

    /**
     * A text field named lost_phone_number_tv in the layout.
     */
    @NonNull
    public final TextView lostPhoneNumberText;

    /**
     * A scroll view named scrollview_login in the layout.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Creates a new instance of [LoginBinding].
     *
     * <p>Adds a binding for {@code R.layout.fragment_login} to a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @param parent  The view hierarchy into which the newly inflated hierarchy should be added.
     * @param attachToParent If true, the inflated view hierarchy will be added to the parent view hierarchy.
     * @return A new instance of [LoginBinding].
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the result is the ViewSwitcher root. parent only supplies
        // the root's layout params.
        View view = inflater.inflate(R.layout.fragment_login, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            ((ViewGroup) parent).addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the specified {@link View} to a new instance of [LoginBinding].
     *
     * @param view The view to bind.
     * @return A new instance of {@link LoginBinding}.
     * @throws NullPointerException If the root view is missing a required view.
     */
    public static LoginBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress for the error message. The root is cast to
        // ViewSwitcher before any lookup, so a wrong root type fails before any missing child is
        // reported.
        int id;
        // Root view of the layout.
        ViewSwitcher viewSwitcher = (ViewSwitcher) view;

        // Layout: actionbar
        id = R.id.actionbar;
        // An included layout is found as a plain View and then handed to its own binding.
        View actionbar = ViewBindings.findChildViewById(view, R.id.actionbar);
        if (actionbar != null) {
            // The nested bind checks the included layout's own children. It can throw its own
            // NullPointerException naming an ID from that layout, before later views here are
            // checked.
            CarSearchToolbarBinding actionBar = CarSearchToolbarBinding.bind(actionbar);

            // Layout: button_layout
            id = R.id.button_layout;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(view, R.id.button_layout);
            if (buttonLayout != null) {
                // Layout: button_relative_layout
                id = R.id.button_relative_layout;
                RelativeLayout buttonRelativeLayout = ViewBindings.findChildViewById(view, R.id.button_relative_layout);
                if (buttonRelativeLayout != null) {
                    // Layout: continue_btn
                    id = R.id.continue_btn;
                    TextView continueButton = ViewBindings.findChildViewById(view, R.id.continue_btn);
                    if (continueButton != null) {
                        // Layout: country_selector
                        id = R.id.country_selector;
                        Button countrySelector = ViewBindings.findChildViewById(view, R.id.country_selector);
                        if (countrySelector != null) {
                            // Layout: enter_text
                            id = R.id.enter_text;
                            TextView enterText = ViewBindings.findChildViewById(view, R.id.enter_text);
                            if (enterText != null) {
                                // Layout: frag_login_error_lyt
                                id = R.id.frag_login_error_lyt;
                                View fragLoginErrorLyt = ViewBindings.findChildViewById(view, R.id.frag_login_error_lyt);
                                if (fragLoginErrorLyt != null) {
                                    // Like the toolbar, the error layout is bound here, so its
                                    // missing children are reported before a missing input_phone.
                                    ErrorScreenBinding errorLayout = ErrorScreenBinding.bind(fragLoginErrorLyt);

                                    // Layout: input_phone
                                    id = R.id.input_phone;
                                    EditText inputPhone = ViewBindings.findChildViewById(view, R.id.input_phone);
                                    if (inputPhone != null) {
                                        // Layout: lost_phone_number_tv
                                        id = R.id.lost_phone_number_tv;
                                        TextView lostPhoneNumberText = ViewBindings.findChildViewById(view, R.id.lost_phone_number_tv);
                                        if (lostPhoneNumberText != null) {
                                            // Layout: scrollview_login
                                            id = R.id.scrollview_login;
                                            ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollview_login);
                                            if (scrollView != null) {
                                                // The root is passed twice, so root and viewSwitcher
                                                // always hold the same object.
                                                return new LoginBinding(
                                                    (ViewSwitcher) view,
                                                    viewSwitcher,
                                                    actionBar,
                                                    buttonLayout,
                                                    buttonRelativeLayout,
                                                    continueButton,
                                                    countrySelector,
                                                    enterText,
                                                    errorLayout,
                                                    inputPhone,
                                                    lostPhoneNumberText,
                                                    scrollView
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parameter toolbar is stored in actionBar. Arguments are matched by position, so their
     * order must follow the call in bind.
     */
    private LoginBinding(
        @NonNull ViewSwitcher rootView,
        @NonNull ViewSwitcher viewSwitcher,
        @NonNull CarSearchToolbarBinding toolbar,
        @NonNull LinearLayout buttonLayout,
        @NonNull RelativeLayout buttonRelativeLayout,
        @NonNull TextView continueButton,
        @NonNull Button countrySelector,
        @NonNull TextView enterText,
        @NonNull ErrorScreenBinding errorLayout,
        @NonNull EditText inputPhone,
        @NonNull TextView lostPhoneNumberText,
        @NonNull ScrollView scrollView
    ) {
        this.root = rootView;
        this.viewSwitcher = viewSwitcher;
        this.actionBar = toolbar;
        this.buttonLayout = buttonLayout;
        this.buttonRelativeLayout = buttonRelativeLayout;
        this.continueButton = continueButton;
        this.countrySelector = countrySelector;
        this.enterText = enterText;
        this.errorLayout = errorLayout;
        this.inputPhone = inputPhone;
        this.lostPhoneNumberText = lostPhoneNumberText;
        this.scrollView = scrollView;
    }

    @NonNull
    public ViewSwitcher getRoot() {
        return root;
    }
}
