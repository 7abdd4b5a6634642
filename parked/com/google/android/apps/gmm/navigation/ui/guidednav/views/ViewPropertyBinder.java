/*
 * Applies cue attribute values to cue views for the view-binding framework. apply switches on the
 * CueAttribute ordinal and checks that both the target view and the value have the expected types.
 * On a match it calls the view's setter and returns true; a non-cue attribute, a view of the wrong
 * class or a value of the wrong type returns false. Color attributes accept several value forms
 * and convert them through static ChipValueConverter helpers before calling the setter. reset
 * never handles any attribute.
 */
package com.google.android.apps.gmm.navigation.ui.guidednav.views;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;

import com.google.android.libraries.navigation.internal.converters.ChipValueConverter;
import com.google.android.libraries.navigation.internal.maneuvericons.ManeuverIconSpec;
import com.google.android.libraries.navigation.internal.styling.ColorValue;
import com.google.android.libraries.navigation.internal.styling.DimensionValue;
import com.google.android.libraries.navigation.internal.viewbinding.Attribute;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.ViewState;

/**
 * Instance shared as ViewBindings.DEFAULT_BINDINGS.
 */
public final class ViewPropertyBinder implements AttributeApplier {
    private ChipValueConverter valueConverter;

    public ViewPropertyBinder(ChipValueConverter chipValueConverter) {
        this.valueConverter = chipValueConverter;
    }

    @Override
    public final boolean apply(Attribute attribute, Object obj, ViewState<?> viewState) {
        View view = viewState.view;
        if (!(attribute instanceof CueAttribute)) {
            return false;
        }
        // Case numbers are CueAttribute ordinals, from 0 for ALLOW_TWO_LINES to 14 for TYPEFACE,
        // so adding or reordering enum constants changes which setter runs.
        switch (((CueAttribute) attribute).ordinal()) {
            case 0:
                // Boolean attributes need a non-null Boolean; a null value or a view that is not a
                // StepCueView returns false.
                if ((view instanceof StepCueView) && (obj instanceof Boolean)) {
                    ((StepCueView) view).setAllowTwoLines(((Boolean) obj).booleanValue());
                    return true;
                }
                return false;
            case 1:
                if ((view instanceof StepCueView) && (obj instanceof Boolean)) {
                    ((StepCueView) view).setIncludeFontPadding(((Boolean) obj).booleanValue());
                    return true;
                }
                return false;
            // MANEUVER accepts null or a ManeuverIconSpec and tries ManeuverImageView first, then
            // NextTurnTextView.
            case 2:
                if ((view instanceof ManeuverImageView) && (obj == null || (obj instanceof ManeuverIconSpec))) {
                    ((ManeuverImageView) view).setManeuver((ManeuverIconSpec) obj);
                    return true;
                }
                if ((view instanceof NextTurnTextView) && (obj == null || (obj instanceof ManeuverIconSpec))) {
                    ((NextTurnTextView) view).setManeuver((ManeuverIconSpec) obj);
                    return true;
                }
                return false;
            // MANEUVER_COLOR resolves a ColorValue against the view and converts a Number
            // directly, for example an Integer ARGB value via resolveColorFromNumber. A null value
            // is passed to validateNumber, and false follows if that call returns. Any other type,
            // such as a String, falls through to false.
            case 3:
                boolean z = obj instanceof ColorValue;
                if (view instanceof ManeuverImageView) {
                    if (z) {
                        ((ManeuverImageView) view).setColor(ChipValueConverter.resolveColor(view, (ColorValue) obj));
                        return true;
                    }
                    boolean z2 = obj instanceof Number;
                    if (z2) {
                        ((ManeuverImageView) view).setColor(ChipValueConverter.resolveColorFromNumber((Number) obj));
                        return true;
                    }
                    if (obj == null || z2) {
                        ChipValueConverter.validateNumber((Number) obj);
                    }
                    if (z) {
                        ((ManeuverImageView) view).setColor(ChipValueConverter.resolveColor(view, (ColorValue) obj));
                        return true;
                    }
                    if (z2) {
                        ((ManeuverImageView) view).setColor(ChipValueConverter.resolveColorFromNumber((Number) obj));
                        return true;
                    }
                    if (obj == null || z2) {
                        ChipValueConverter.validateNumber((Number) obj);
                    }
                    if (z) {
                        ((ManeuverImageView) view).setColor(ChipValueConverter.resolveColor(view, (ColorValue) obj));
                        return true;
                    }
                    if (z2) {
                        ((ManeuverImageView) view).setColor(ChipValueConverter.resolveColorFromNumber((Number) obj));
                        return true;
                    }
                    if (obj == null || z2) {
                        ChipValueConverter.validateNumber((Number) obj);
                    }
                }
                // NextTurnTextView gets the same conversions through its own setColor.
                if (view instanceof NextTurnTextView) {
                    if (z) {
                        ((NextTurnTextView) view).setColor(ChipValueConverter.resolveColor(view, (ColorValue) obj));
                        return true;
                    }
                    boolean z3 = obj instanceof Number;
                    if (z3) {
                        ((NextTurnTextView) view).setColor(ChipValueConverter.resolveColorFromNumber((Number) obj));
                        return true;
                    }
                    if (obj == null || z3) {
                        ChipValueConverter.validateNumber((Number) obj);
                    }
                    if (z) {
                        ((NextTurnTextView) view).setColor(ChipValueConverter.resolveColor(view, (ColorValue) obj));
                        return true;
                    }
                    if (z3) {
                        ((NextTurnTextView) view).setColor(ChipValueConverter.resolveColorFromNumber((Number) obj));
                        return true;
                    }
                    if (obj == null || z3) {
                        ChipValueConverter.validateNumber((Number) obj);
                    }
                    if (z) {
                        ((NextTurnTextView) view).setColor(ChipValueConverter.resolveColor(view, (ColorValue) obj));
                        return true;
                    }
                    if (z3) {
                        ((NextTurnTextView) view).setColor(ChipValueConverter.resolveColorFromNumber((Number) obj));
                        return true;
                    }
                    if (obj == null || z3) {
                        ChipValueConverter.validateNumber((Number) obj);
                    }
                }
                // Also reached when the view is neither a ManeuverImageView nor a
                // NextTurnTextView.
                return false;
            // MULTI_ICON_VIEW_ICONS passes null or any IconSource, such as a MultiIconModel, to
            // setIconsFromProvider.
            case 4:
                if ((view instanceof MultiIconView) && (obj == null || (obj instanceof MultiIconView.IconSource))) {
                    ((MultiIconView) view).setIconsFromProvider((MultiIconView.IconSource) obj);
                    return true;
                }
                return false;
            // NEXT_TURN_TEXT_VIEW_STYLE expects a BaseDashboardFragment value, and null is
            // rejected.
            case 5:
                if ((view instanceof NextTurnTextView) && (obj instanceof BaseDashboardFragment)) {
                    ((NextTurnTextView) view).setStyle((BaseDashboardFragment) obj);
                    return true;
                }
                return false;
            case 6:
                if ((view instanceof StepCueView) && (obj instanceof Boolean)) {
                    ((StepCueView) view).setShowSingleCue(((Boolean) obj).booleanValue());
                    return true;
                }
                return false;
            // STEP_CUE accepts null or CueProperties and hands either to setProperties.
            case 7:
                if ((view instanceof StepCueView) && (obj == null || (obj instanceof CueProperties))) {
                    ((StepCueView) view).setProperties((CueProperties) obj);
                    return true;
                }
                return false;
            // Both text sizes accept null or a DimensionValue, which is passed to the view without
            // being resolved here.
            case 8:
                if ((view instanceof StepCueView) && (obj == null || (obj instanceof DimensionValue))) {
                    ((StepCueView) view).setFirstRowTextSize((DimensionValue) obj);
                    return true;
                }
                return false;
            case 9:
                if ((view instanceof StepCueView) && (obj == null || (obj instanceof DimensionValue))) {
                    ((StepCueView) view).setSecondRowTextSize((DimensionValue) obj);
                    return true;
                }
                return false;
            // STEP_CUE_SECONDARY_TEXT_COLOR sends null and ColorValue to resolveColorStateList and
            // a Number to resolveColorStateListFromNumber. A ColorStateList is used as is, and any
            // other type returns false.
            case 10:
                // Views that are not StepCueViews return false before the value is examined.
                if (!(view instanceof StepCueView)) {
                    return false;
                }
                // A null value skips the type checks and reaches the ColorValue conversion at the
                // end of this case.
                if (obj != null) {
                    boolean z4 = obj instanceof ColorValue;
                    if (!z4) {
                        boolean z5 = obj instanceof Number;
                        if (z5) {
                            ((StepCueView) view).setSecondaryTextColor(ChipValueConverter.resolveColorStateListFromNumber((Number) obj));
                            return true;
                        }
                        if (z4) {
                            ((StepCueView) view).setSecondaryTextColor(ChipValueConverter.resolveColorStateList(view, (ColorValue) obj));
                            return true;
                        }
                        if (z5) {
                            ((StepCueView) view).setSecondaryTextColor(ChipValueConverter.resolveColorStateListFromNumber((Number) obj));
                            return true;
                        }
                        if (z4) {
                            ((StepCueView) view).setSecondaryTextColor(ChipValueConverter.resolveColorStateList(view, (ColorValue) obj));
                            return true;
                        }
                        if (z5) {
                            ((StepCueView) view).setSecondaryTextColor(ChipValueConverter.resolveColorStateListFromNumber((Number) obj));
                            return true;
                        }
                        // Reached only for non-null values that are neither a ColorValue nor a
                        // Number.
                        if (obj instanceof ColorStateList) {
                            ((StepCueView) view).setSecondaryTextColor((ColorStateList) obj);
                            return true;
                        }
                        return false;
                    }
                }
                ((StepCueView) view).setSecondaryTextColor(ChipValueConverter.resolveColorStateList(view, (ColorValue) obj));
                // Reached for a null value or a ColorValue.
                return true;
            // STEP_CUE_SHOWING_POLICY requires a non-null StepCueView.ShowingPolicy.
            case 11:
                if ((view instanceof StepCueView) && (obj instanceof StepCueView.ShowingPolicy)) {
                    ((StepCueView) view).setStepCueShowingPolicy((StepCueView.ShowingPolicy) obj);
                    return true;
                }
                return false;
            // STEP_CUE_VIEW_STYLE requires a non-null CueStyle.
            case 12:
                if ((view instanceof StepCueView) && (obj instanceof CueStyle)) {
                    ((StepCueView) view).setStyle((CueStyle) obj);
                    return true;
                }
                return false;
            // TEXT_COLOR follows the same order as the secondary color: null or a ColorValue, then
            // a Number, then a plain ColorStateList, otherwise false.
            case 13:
                if (!(view instanceof StepCueView)) {
                    return false;
                }
                if (obj != null) {
                    boolean z6 = obj instanceof ColorValue;
                    if (!z6) {
                        boolean z7 = obj instanceof Number;
                        if (z7) {
                            ((StepCueView) view).setTextColor(ChipValueConverter.resolveColorStateListFromNumber((Number) obj));
                            return true;
                        }
                        if (z6) {
                            ((StepCueView) view).setTextColor(ChipValueConverter.resolveColorStateList(view, (ColorValue) obj));
                            return true;
                        }
                        if (z7) {
                            ((StepCueView) view).setTextColor(ChipValueConverter.resolveColorStateListFromNumber((Number) obj));
                            return true;
                        }
                        if (z6) {
                            ((StepCueView) view).setTextColor(ChipValueConverter.resolveColorStateList(view, (ColorValue) obj));
                            return true;
                        }
                        if (z7) {
                            ((StepCueView) view).setTextColor(ChipValueConverter.resolveColorStateListFromNumber((Number) obj));
                            return true;
                        }
                        if (obj instanceof ColorStateList) {
                            ((StepCueView) view).setTextColor((ColorStateList) obj);
                            return true;
                        }
                        return false;
                    }
                }
                ((StepCueView) view).setTextColor(ChipValueConverter.resolveColorStateList(view, (ColorValue) obj));
                return true;
            // TYPEFACE needs a non-null Typeface.
            case 14:
                if ((view instanceof StepCueView) && (obj instanceof Typeface)) {
                    ((StepCueView) view).setTypeface((Typeface) obj);
                    return true;
                }
                return false;
            // Every current ordinal has a case above, so this branch only rejects values outside 0
            // to 14.
            default:
                return false;
        }
    }

    @Override
    public final boolean reset(Attribute attribute, ViewState<?> viewState) {
        return false;
    }
}
