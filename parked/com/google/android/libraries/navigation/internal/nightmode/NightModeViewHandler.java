package com.google.android.libraries.navigation.internal.nightmode;

import android.view.View;

import com.google.android.libraries.navigation.internal.viewbinding.Attribute;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.ViewState;

/**
 * View binding handler that applies the day or night style to views bound with the
 * night-aware attribute.
 */
public final class NightModeViewHandler implements AttributeApplier {
    /** NightModeHelper used to apply night style to views. */
    private NightModeHelper helper;

    public NightModeViewHandler(NightModeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean apply(Attribute attribute, Object attributeValue, ViewState<?> target) {
        View view = target.view;
        // Attributes that are not NightModeFeature values are declined by returning false.
        if (!(attribute instanceof NightModeFeature)) return false;
        switch ((NightModeFeature) attribute) {
            case NIGHT_AWARE:
                // These instanceof checks fail only on null, so a null view or value falls through
                // to false.
                if (view instanceof View && attributeValue instanceof Object) {
                    NightModeHelper.applyNightStyle(view);
                    return true;
                }
        }
        return false;
    }

    @Override
    public final boolean reset(Attribute attribute, ViewState<?> viewState) {
        // Returns false for every attribute; the style set by apply is not undone here.
        return false;
    }
}
