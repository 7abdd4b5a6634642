package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixtatix.maps.navigation.v5.navigation.OlaMapView;
import com.lorvinor.oladriver.R;

/**
 * View binding for the fragment_olamap_navigation layout.
 */
public final class OlamapNavigationBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * A map view named olaMapView in the layout.
     */
    @NonNull
    public final OlaMapView mapView;

    /**
     * Creates a new instance of [OlamapNavigationBinding].
     *
     * <p>Adds a binding for {@code R.layout.fragment_olamap_navigation} to a new view hierarchy.
     *
     * @param inflater The LayoutInflater used to inflate the view hierarchy.
     * @param parent  The view hierarchy into which the newly inflated hierarchy should be added.
     * @param attachToParent If true, the inflated view hierarchy will be added to the parent view hierarchy.
     * @return A new instance of [OlamapNavigationBinding].
     */
    @NonNull
    public static OlamapNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_olamap_navigation, parent, false);
        if (attachToParent) {
            ((ViewGroup) parent).addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the specified {@link View} to a new instance of [OlamapNavigationBinding].
     *
     * @param view The view to bind.
     * @return A new instance of {@link OlamapNavigationBinding}.
     * @throws NullPointerException If the root view is missing a required view.
     */
    public static OlamapNavigationBinding bind(@NonNull View view) {
        // Layout: olaMapView
        OlaMapView mapView = ViewBindings.findChildViewById(view, R.id.olaMapView);
        // This is the only required child, so a null result always means olaMapView is missing.
        if (mapView != null) {
            // The root is cast to ConstraintLayout only after the map view is found. A wrong root
            // type throws ClassCastException here.
            return new OlamapNavigationBinding((ConstraintLayout) view, mapView);
        }
        // The ID is set only on the failure path, because there is no chain of lookups to track.
        int id = R.id.olaMapView;
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private OlamapNavigationBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull OlaMapView mapView
    ) {
        this.root = rootView;
        this.mapView = mapView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
