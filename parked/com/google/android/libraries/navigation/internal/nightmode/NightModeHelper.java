package com.google.android.libraries.navigation.internal.nightmode;

import android.view.View;

import com.google.android.libraries.navigation.internal.binding.Binding;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeBindings;
import com.google.android.libraries.navigation.internal.viewbinding.BindingModel;

/**
 * Helper methods and constants for interacting with the night mode system.
 */
public final class NightModeHelper {
    /**
     * Viewbinding handler for supporting night mode.
     */
    private static final AttributeApplier handler =
            new NightModeViewHandler(new NightModeHelper());

    /**
     * Viewbound attribute which marks a view that should have the correct night style applied to it when it detects night mode switch.
     */
    public static <T extends BindingModel> Binding<T> nightAwareStyle() {
        // All bindings share the one static handler, and the tag carries no data; the attribute
        // alone marks the view.
        return AttributeBindings.create(NightModeFeature.NIGHT_AWARE, new NightAwareTag(), handler);
    }

    /**
     * Apply night style to the given view, if appropriate.
     * <p>Visible for NightModeViewHandler.
     */
    static boolean applyNightStyle(View view) {
        // If the view implements NightStyleable, set is style according to night mode
        if (view instanceof NightStyleable) {
            // The mode is read from the view's own context, so a NightModeProvider in its wrapper
            // chain is found.
            if (NightModeUtil.isNightMode(view.getContext())) {
                ((NightStyleable) view).setNightStyle();
            } else {
                ((NightStyleable) view).setDayStyle();
            }
        }
        // Returns true even when the view is not NightStyleable, so callers cannot tell whether a
        // style was set.
        return true;
    }
}
