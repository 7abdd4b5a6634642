/*
 * Builds view bindings whose values switch between day and night variants. Each public method
 * wraps a DayNightPair of colors or a DayNightDrawable from NightModeUtil in an AttributeBindings
 * binding for text color, background color or background. Every call creates fresh pairs and
 * bindings and nothing is cached; the variant is only chosen later, when the bound value is
 * resolved against a view's Context.
 */
package com.google.android.libraries.navigation.internal.nightmode;

import com.google.android.libraries.navigation.internal.binding.Binding;
import com.google.android.libraries.navigation.internal.binding.BindingElement;
import com.google.android.libraries.navigation.internal.binding.BindingGroup;
import com.google.android.libraries.navigation.internal.drawables.BackgroundDrawables;
import com.google.android.libraries.navigation.internal.res.DelayColors;
import com.google.android.libraries.navigation.internal.values.ColorStateListBuilder;
import com.google.android.libraries.navigation.internal.values.FixedColor;
import com.google.android.libraries.navigation.internal.values.ResourceValues;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeBindings;
import com.google.android.libraries.navigation.internal.viewbinding.BindingModel;
import com.google.android.libraries.navigation.internal.viewbinding.StandardAttribute;

/**
 * Static methods for creating day/night view bindings.
 */
public final class NightModeColors {
    /**
     * Day uses the secondary text color and night uses the surface color.
     */
    private static DayNightPair dayTextColorPair() {
        return NightModeUtil.dayNightColors(DelayColors.textSecondary, DelayColors.surface);
    }

    /**
     * Day uses the primary text color and night uses its night counterpart.
     */
    private static DayNightPair nightTextColorPair() {
        return NightModeUtil.dayNightColors(DelayColors.textPrimary, DelayColors.textPrimaryNight);
    }

    static {
        // Both color state lists are built but not kept.
        new ColorStateListBuilder()
                .add(NightModeUtil.dayNightColors(DelayColors.toggleDay, DelayColors.toggleNight),
                        -android.R.attr.state_checked)
                .add(ResourceValues.color(DelayColors.toggleChecked), android.R.attr.state_checked)
                .build();
        // Unchecked state gets a resource color by day and a fixed color by night, while checked
        // state gets one fixed color in either mode. In Android state sets a negated attribute
        // such as -state_checked matches when that state is absent.
        new ColorStateListBuilder()
                .add(NightModeUtil.dayNightColorPair(ResourceValues.color(DelayColors.darkToggleDay),
                        FixedColor.of(1308622847)), -android.R.attr.state_checked)
                .add(FixedColor.of(1296205300), android.R.attr.state_checked)
                .build();
    }


    /**
     * Returns a group of exactly one element, the background color that pairs a resource tint by
     * day with a fixed color by night.
     */
    public static <T extends BindingModel> BindingGroup<T> backgroundColorStates() {
        BindingElement background = AttributeBindings.create(StandardAttribute.BACKGROUND_COLOR,
                NightModeUtil.dayNightColorPair(ResourceValues.color(DelayColors.backgroundTintDay),
                        FixedColor.of(-2137088354)));
        return BindingGroup.of(new BindingElement[]{background});
    }

    public static <T extends BindingModel> Binding<T> nightTextColor() {
        return AttributeBindings.create(StandardAttribute.TEXT_COLOR, nightTextColorPair());
    }

    public static <T extends BindingModel> Binding<T> dayTextColor() {
        return AttributeBindings.create(StandardAttribute.TEXT_COLOR, dayTextColorPair());
    }

    public static <T extends BindingModel> Binding<T> primaryBackground() {
        // primaryBackground, secondaryBackground and tertiaryBackground differ only in which
        // BackgroundDrawables pair they bind to the BACKGROUND attribute.
        DayNightDrawable dayNightBackgrounds = NightModeUtil.dayNightDrawable(
                BackgroundDrawables.primaryDay, BackgroundDrawables.primaryNight);
        return AttributeBindings.create(StandardAttribute.BACKGROUND, dayNightBackgrounds);
    }

    public static <T extends BindingModel> Binding<T> secondaryBackground() {
        DayNightDrawable dayNightBackgrounds = NightModeUtil.dayNightDrawable(
                BackgroundDrawables.secondaryDay, BackgroundDrawables.secondaryNight);
        return AttributeBindings.create(StandardAttribute.BACKGROUND, dayNightBackgrounds);
    }

    public static <T extends BindingModel> Binding<T> tertiaryBackground() {
        DayNightDrawable dayNightBackgrounds = NightModeUtil.dayNightDrawable(
                BackgroundDrawables.tertiaryDay, BackgroundDrawables.tertiaryNight);
        return AttributeBindings.create(StandardAttribute.BACKGROUND, dayNightBackgrounds);
    }

    public static <T extends BindingModel> Binding<T> backgroundColor() {
        // Surface color by day and night surface color by night, bound as a plain background color
        // rather than a drawable.
        DayNightPair backgroundColors = NightModeUtil.dayNightColors(
                DelayColors.surface, DelayColors.surfaceNight);
        return AttributeBindings.create(StandardAttribute.BACKGROUND_COLOR, backgroundColors);
    }

    public static <T extends BindingModel> Binding<T> highlightTextColor() {
        // Text uses the highlight color by day and the surface color by night.
        DayNightPair highlightColors = NightModeUtil.dayNightColors(
                DelayColors.highlight, DelayColors.surface);
        return AttributeBindings.create(StandardAttribute.TEXT_COLOR, highlightColors);
    }

}
