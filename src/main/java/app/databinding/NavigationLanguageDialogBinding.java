package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lorvinor.oladriver.R;

/**
 * View binding for the fragment_navigation_language_dialog layout.
 */
public final class NavigationLanguageDialogBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * A view group named bottom_layout in the layout.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * A button view named btn_save_map_language_pref in the layout.
     */
    @NonNull
    public final Button saveButton;

    /**
     * The root view of the layout, exposed as a public field.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    /**
     * A text field named map_language_preferences_body in the layout.
     */
    @NonNull
    public final TextView body;

    /**
     * A text field named map_language_preferences_title in the layout.
     */
    @NonNull
    public final TextView title;

    /**
     * A view group named rg_language_navigation_option in the layout.
     */
    @NonNull
    public final RadioGroup languageNavigationOptions;

    /**
     * Creates a new instance of [NavigationLanguageDialogBinding].
     *
     * <p>Adds a binding for {@code R.layout.fragment_navigation_language_dialog} to a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @param parent  The view hierarchy into which the newly inflated hierarchy should be added.
     * @param attachToParent If true, the inflated view hierarchy will be added to the parent view hierarchy.
     * @return A new instance of [NavigationLanguageDialogBinding].
     */
    @NonNull
    public static NavigationLanguageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root. parent only supplies
        // the root's layout params.
        View view = inflater.inflate(R.layout.fragment_navigation_language_dialog, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            ((ViewGroup) parent).addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the specified {@link View} to a new instance of [NavigationLanguageDialogBinding].
     *
     * @param view The view to bind.
     * @return A new instance of {@link NavigationLanguageDialogBinding}.
     * @throws NullPointerException If the root view is missing a required view.
     */
    public static NavigationLanguageDialogBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress so that the error message names the first
        // required view that was missing.
        int id;
        // Layout: bottom_layout
        id = R.id.bottom_layout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(view, R.id.bottom_layout);
        if (bottomLayout != null) {
            // Layout: btn_save_map_language_pref
            id = R.id.btn_save_map_language_pref;
            Button saveButton = ViewBindings.findChildViewById(view, R.id.btn_save_map_language_pref);
            // Once this check passes, the root is cast. A root that is not a RelativeLayout throws
            // ClassCastException before the last three children are checked.
            if (saveButton != null) {
                // The root view itself
                RelativeLayout rootContainer = (RelativeLayout) view;
                // Layout: map_language_preferences_body
                id = R.id.map_language_preferences_body;
                TextView body = ViewBindings.findChildViewById(view, R.id.map_language_preferences_body);
                if (body != null) {
                    // Layout: map_language_preferences_title
                    id = R.id.map_language_preferences_title;
                    TextView title = ViewBindings.findChildViewById(view, R.id.map_language_preferences_title);
                    if (title != null) {
                        // Layout: rg_language_navigation_option
                        id = R.id.rg_language_navigation_option;
                        RadioGroup languageNavigationOptions = ViewBindings.findChildViewById(view, R.id.rg_language_navigation_option);
                        if (languageNavigationOptions != null) {
                            // The root is passed twice, so root and rootContainer always hold the
                            // same object.
                            return new NavigationLanguageDialogBinding(
                                (RelativeLayout) view,
                                bottomLayout,
                                saveButton,
                                rootContainer,
                                body,
                                title,
                                languageNavigationOptions
                            );
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Only the first missing view in lookup order is
        // reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Arguments are matched by position. body and title share a type, so swapping them in bind
     * would still compile.
     */
    private NavigationLanguageDialogBinding(
        @NonNull RelativeLayout rootView,
        @NonNull LinearLayout bottomLayout,
        @NonNull Button saveButton,
        @NonNull RelativeLayout rootContainer,
        @NonNull TextView body,
        @NonNull TextView title,
        @NonNull RadioGroup languageNavigationOptions
    ) {
        this.root = rootView;
        this.bottomLayout = bottomLayout;
        this.saveButton = saveButton;
        this.rootContainer = rootContainer;
        this.body = body;
        this.title = title;
        this.languageNavigationOptions = languageNavigationOptions;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
