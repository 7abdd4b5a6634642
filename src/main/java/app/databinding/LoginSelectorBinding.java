package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;

/**
 * View binding for the fragment_login_selector layout.
 */
public final class LoginSelectorBinding {
    /**
     * An image view named background in the layout.
     */
    @NonNull
    public final ImageView background;

    /**
     * A text field named byod_login in the layout.
     */
    @NonNull
    public final TextView byodLogin;

    /**
     * A text field named companion_login in the layout.
     */
    @NonNull
    public final TextView companionLogin;

    /**
     * A view group named selector in the layout.
     */
    @NonNull
    public final RelativeLayout selector;

    /**
     * Creates a new instance of [LoginSelectorBinding] without attaching it to a parent.
     *
     * <p>Inflates {@code R.layout.fragment_login_selector} into a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @return A new instance of [LoginSelectorBinding].
     */
    @NonNull
    public static LoginSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, no layout params are built from a parent for the root.
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of [LoginSelectorBinding].
     *
     * <p>Adds a binding for {@code R.layout.fragment_login_selector} to a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @param parent  The view hierarchy into which the newly inflated hierarchy should be added.
     * @param attachToParent If true, the inflated view hierarchy will be added to the parent view hierarchy.
     * @return A new instance of [LoginSelectorBinding].
     */
    @NonNull
    public static LoginSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the result is the layout root. parent only supplies the
        // root's layout params.
        View view = inflater.inflate(R.layout.fragment_login_selector, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            ((ViewGroup) parent).addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the specified {@link View} to a new instance of [LoginSelectorBinding].
     *
     * @param view The view to bind.
     * @return A new instance of {@link LoginSelectorBinding}.
     * @throws NullPointerException If the root view is missing a required view.
     */
    public static LoginSelectorBinding bind(@NonNull View view) {
        int id;
        // Layout: background
        id = R.id.background;
        ImageView background = ViewBindings.findChildViewById(view, R.id.background);
        if (background != null) {
            // Layout: byod_login
            id = R.id.byod_login;
            TextView byodLogin = ViewBindings.findChildViewById(view, R.id.byod_login);
            if (byodLogin != null) {
                // Layout: companion_login
                id = R.id.companion_login;
                TextView companionLogin = ViewBindings.findChildViewById(view, R.id.companion_login);
                if (companionLogin != null) {
                    // Layout: selector
                    id = R.id.selector;
                    RelativeLayout selector = ViewBindings.findChildViewById(view, R.id.selector);
                    if (selector != null) {
                        // The root is cast only after all four lookups succeed. A wrong root type
                        // therefore shows up only when no child is missing. selector is a child
                        // found by ID, not the root.
                        return new LoginSelectorBinding((RelativeLayout) view, background, byodLogin, companionLogin, selector);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private LoginSelectorBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView background,
        @NonNull TextView byodLogin,
        @NonNull TextView companionLogin,
        @NonNull RelativeLayout selector
    ) {
        this.root = rootView;
        this.background = background;
        this.byodLogin = byodLogin;
        this.companionLogin = companionLogin;
        this.selector = selector;
    }

    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * The root field is declared after the constructor, and Java still lets the constructor assign
     * it.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
