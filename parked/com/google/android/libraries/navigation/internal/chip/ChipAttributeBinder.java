/*
 * Applies one attribute and value at a time to a Material Chip by calling the matching Chip
 * setter, after turning the value into the type that setter takes. applyAttribute switches on the
 * ChipAttribute constant, then tests the value's runtime type in a fixed order. The first test
 * that passes converts the value through ChipValueConverter, calls the setter and returns true.
 * Colors, dimensions and text use static converter methods, while image-like values for the three
 * icon attributes use the converter instance held here. Any attribute, view or value that no
 * branch matches yields false, and no default values are ever applied.
 */
package com.google.android.libraries.navigation.internal.chip;

import android.content.res.ColorStateList;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.libraries.navigation.internal.resolver.ChipValueConverter;
import com.google.android.libraries.navigation.internal.values.ColorValue;
import com.google.android.libraries.navigation.internal.values.DimensionValue;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.values.StringValue;
import com.google.android.libraries.navigation.internal.viewbinding.Attribute;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.ViewState;
import com.google.android.material.chip.Chip;

/** Applies {@link ChipAttribute} values to Material {@link Chip} views. */
public final class ChipAttributeBinder implements AttributeApplier {

    /**
     * This is the only instance state, and it is assigned once in the constructor. It is read only
     * by the CHIP_ICON, CLOSE_ICON and CHECKED_ICON cases, for ImageValue, Picture and Integer
     * values, where conversion is an instance call rather than a static one.
     */
    private ChipValueConverter converter;

    /**
     * The converter is kept as given and used only for the icon conversions; nothing else needs
     * setting up before applyAttribute can be called.
     */
    public ChipAttributeBinder(ChipValueConverter chipValueConverter) {
        this.converter = chipValueConverter;
    }

    /**
     * Returns true only when a Chip setter was actually called. Every branch also requires the
     * view to be a Chip, so the same attribute on a plain View falls through to false without
     * touching it. Type tests run in written order and the first match wins, which decides where
     * null and Integer values go.
     */
    @Override
    public final boolean applyAttribute(Attribute attribute, Object value, ViewState viewState) {
        // The view is read before the attribute check because every converter call below is given
        // it along with the value.
        View view = viewState.view;
        // Attributes from any other Attribute implementation skip the switch and reach the final
        // return false.
        if (attribute instanceof ChipAttribute) {
            switch ((ChipAttribute) attribute) {
                // Color attributes accept null or a ColorValue, a Number, or a ColorStateList. An
                // Integer such as 42 is a Number, so it reaches colorFromNumber here rather than
                // being read as a resource id; resource ids go through
                // CHIP_BACKGROUND_COLOR_RESOURCE instead.
                case CHIP_BACKGROUND_COLOR:
                    // A null value is caught by this first test rather than by the ColorStateList
                    // test, so null is handed to resolveColor as a null ColorValue and whatever
                    // that returns is set.
                    if (view instanceof Chip && (value == null || value instanceof ColorValue)) {
                        ((Chip) view).setChipBackgroundColor(ChipValueConverter.resolveColor(view, (ColorValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipBackgroundColor(ChipValueConverter.colorFromNumber((Number) value));
                        return true;
                    }
                    // A ColorStateList is already the type the setter takes, so it is passed
                    // through unconverted.
                    if (view instanceof Chip && (value instanceof ColorStateList)) {
                        ((Chip) view).setChipBackgroundColor((ColorStateList) value);
                        return true;
                    }
                    // Reached when the view is not a Chip or the value is none of the three
                    // accepted types, for example a String. Control then leaves the switch and the
                    // method returns false.
                    break;
                // Only an Integer is accepted, and its int goes to the Chip as a resource id
                // without conversion. A Long or any other Number returns false here.
                case CHIP_BACKGROUND_COLOR_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipBackgroundColorResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Stroke color uses the same three color branches as the background color, with
                // null again routed through resolveColor.
                case CHIP_STROKE_COLOR:
                    if (view instanceof Chip && (value == null || value instanceof ColorValue)) {
                        ((Chip) view).setChipStrokeColor(ChipValueConverter.resolveColor(view, (ColorValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipStrokeColor(ChipValueConverter.colorFromNumber((Number) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof ColorStateList)) {
                        ((Chip) view).setChipStrokeColor((ColorStateList) value);
                        return true;
                    }
                    break;
                case CHIP_STROKE_COLOR_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipStrokeColorResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Dimension attributes take either a DimensionValue, resolved with the view, or
                // any Number, converted by dimensionFromNumber. Null passes neither test and
                // returns false.
                case CHIP_STROKE_WIDTH:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setChipStrokeWidth(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    // For example, Integer 2 fails the DimensionValue test, passes the Number
                    // test, and the Chip receives dimensionFromNumber(2).
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipStrokeWidth(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // Text accepts a StringValue, an Integer read as a text resource id, or a
                // CharSequence. Unlike the color and dimension attributes, an Integer here means a
                // resource, not a number.
                case CHIP_TEXT:
                    if (view instanceof Chip && (value instanceof StringValue)) {
                        ((Chip) view).setChipText(ChipValueConverter.resolveText(view, (StringValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipText(ChipValueConverter.resolveTextResource(view, ((Integer) value).intValue()));
                        return true;
                    }
                    // Only this last branch admits null, because both earlier instanceof tests are
                    // false for null. A null value therefore reaches setChipText unchanged, as
                    // does any String.
                    if (view instanceof Chip && (value == null || (value instanceof CharSequence))) {
                        ((Chip) view).setChipText((CharSequence) value);
                        return true;
                    }
                    break;
                // Here the id goes straight to the Chip's own resource setter, instead of through
                // resolveTextResource as in the Integer branch of CHIP_TEXT.
                case CHIP_TEXT_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipTextResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Only an Integer is accepted, and it is passed on without any converter call.
                case TEXT_APPEARANCE_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setTextAppearanceResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Uses the same DimensionValue-then-Number order as CHIP_STROKE_WIDTH.
                case TEXT_START_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setTextStartPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setTextStartPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                case TEXT_END_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setTextEndPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setTextEndPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // Flags accept only a Boolean. A null, or a String such as "true", returns false,
                // and since no setter runs the Chip keeps its current setting.
                case CHIP_ICON_ENABLED:
                    if (view instanceof Chip && (value instanceof Boolean)) {
                        ((Chip) view).setChipIconEnabled(((Boolean) value).booleanValue());
                        return true;
                    }
                    break;
                // The icon attributes accept four forms: a Drawable or null, an ImageValue, a
                // Picture, or an Integer taken as a drawable resource id. Only the last three use
                // the converter instance.
                case CHIP_ICON:
                    // Null is routed to this branch, so prepareDrawable receives null rather than
                    // the setter receiving it directly.
                    if (view instanceof Chip && (value == null || (value instanceof Drawable))) {
                        ((Chip) view).setChipIcon(ChipValueConverter.prepareDrawable(view, (Drawable) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof ImageValue)) {
                        ((Chip) view).setChipIcon(this.converter.resolveImage(view, (ImageValue) value));
                        return true;
                    }
                    // A Picture is not a Drawable, so it needs its own conversion through the
                    // converter before the Chip can use it.
                    if (view instanceof Chip && (value instanceof Picture)) {
                        ((Chip) view).setChipIcon(this.converter.drawableFromPicture(view, (Picture) value));
                        return true;
                    }
                    // Integer is tested last, but it can never pass the Drawable, ImageValue or
                    // Picture tests. The order of these four branches therefore matters only for
                    // null, which only the first branch accepts.
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipIcon(this.converter.drawableFromResource(view, ((Integer) value).intValue()));
                        return true;
                    }
                    break;
                // Unlike the Integer branch of CHIP_ICON, this id skips the converter and goes to
                // the Chip's resource setter.
                case CHIP_ICON_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipIconResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                case ICON_START_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setIconStartPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setIconStartPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                case ICON_END_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setIconEndPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setIconEndPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // Icon size follows the same two dimension branches; null again returns false.
                case CHIP_ICON_SIZE:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setChipIconSize(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipIconSize(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // Tint follows the color rules of the background color: ColorValue or null first,
                // then Number, then ColorStateList.
                case CHIP_ICON_TINT:
                    if (view instanceof Chip && (value == null || value instanceof ColorValue)) {
                        ((Chip) view).setChipIconTint(ChipValueConverter.resolveColor(view, (ColorValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipIconTint(ChipValueConverter.colorFromNumber((Number) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof ColorStateList)) {
                        ((Chip) view).setChipIconTint((ColorStateList) value);
                        return true;
                    }
                    break;
                case CHIP_ICON_TINT_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setChipIconTintResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Only a Boolean is accepted, as with the other enable flags.
                case CLOSE_ICON_ENABLED:
                    if (view instanceof Chip && (value instanceof Boolean)) {
                        ((Chip) view).setCloseIconEnabled(((Boolean) value).booleanValue());
                        return true;
                    }
                    break;
                // Uses the same four image forms, in the same order, as CHIP_ICON, applied to the
                // close icon.
                case CLOSE_ICON:
                    if (view instanceof Chip && (value == null || (value instanceof Drawable))) {
                        ((Chip) view).setCloseIcon(ChipValueConverter.prepareDrawable(view, (Drawable) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof ImageValue)) {
                        ((Chip) view).setCloseIcon(this.converter.resolveImage(view, (ImageValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Picture)) {
                        ((Chip) view).setCloseIcon(this.converter.drawableFromPicture(view, (Picture) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setCloseIcon(this.converter.drawableFromResource(view, ((Integer) value).intValue()));
                        return true;
                    }
                    break;
                case CLOSE_ICON_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setCloseIconResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Close icon size and both close icon paddings below all take a DimensionValue or
                // a Number.
                case CLOSE_ICON_SIZE:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setCloseIconSize(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setCloseIconSize(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                case CLOSE_ICON_START_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setCloseIconStartPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setCloseIconStartPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                case CLOSE_ICON_END_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setCloseIconEndPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setCloseIconEndPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // A listener needs no conversion and is handed to the Chip as given.
                case ON_CLOSE_ICON_CLICK_LISTENER:
                    // Null passes this test, so null reaches setOnCloseIconClickListener
                    // unchanged; any other non-listener value returns false.
                    if (view instanceof Chip && (value == null || (value instanceof View.OnClickListener))) {
                        ((Chip) view).setOnCloseIconClickListener((View.OnClickListener) value);
                        return true;
                    }
                    break;
                // The content description takes the same three text forms as CHIP_TEXT, with an
                // Integer read as a text resource id through resolveTextResource.
                case CLOSE_ICON_CONTENT_DESCRIPTION:
                    if (view instanceof Chip && (value instanceof StringValue)) {
                        ((Chip) view).setCloseIconContentDescription(ChipValueConverter.resolveText(view, (StringValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setCloseIconContentDescription(ChipValueConverter.resolveTextResource(view, ((Integer) value).intValue()));
                        return true;
                    }
                    // As in CHIP_TEXT, null can land only in this branch, and it is passed to the
                    // setter unchanged.
                    if (view instanceof Chip && (value == null || (value instanceof CharSequence))) {
                        ((Chip) view).setCloseIconContentDescription((CharSequence) value);
                        return true;
                    }
                    break;
                // Minimum height and corner radius below use the same DimensionValue-then-Number
                // handling as the other dimensions.
                case CHIP_MIN_HEIGHT:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setChipMinHeight(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipMinHeight(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                case CHIP_CORNER_RADIUS:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setChipCornerRadius(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipCornerRadius(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // Ripple color shares the three color branches; its resource-id form is
                // RIPPLE_COLOR_RESOURCE below.
                case RIPPLE_COLOR:
                    if (view instanceof Chip && (value == null || value instanceof ColorValue)) {
                        ((Chip) view).setRippleColor(ChipValueConverter.resolveColor(view, (ColorValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setRippleColor(ChipValueConverter.colorFromNumber((Number) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof ColorStateList)) {
                        ((Chip) view).setRippleColor((ColorStateList) value);
                        return true;
                    }
                    break;
                case RIPPLE_COLOR_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setRippleColorResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                // Chip start and end padding take the same two dimension forms as the text and
                // icon paddings.
                case CHIP_START_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setChipStartPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipStartPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                case CHIP_END_PADDING:
                    if (view instanceof Chip && (value instanceof DimensionValue)) {
                        ((Chip) view).setChipEndPadding(ChipValueConverter.resolveDimension(view, (DimensionValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Number)) {
                        ((Chip) view).setChipEndPadding(ChipValueConverter.dimensionFromNumber((Number) value));
                        return true;
                    }
                    break;
                // Takes the same four image forms as CHIP_ICON and CLOSE_ICON. The converter
                // instance handles all of them except the Drawable-or-null case, which uses static
                // prepareDrawable.
                case CHECKED_ICON:
                    if (view instanceof Chip && (value == null || (value instanceof Drawable))) {
                        ((Chip) view).setCheckedIcon(ChipValueConverter.prepareDrawable(view, (Drawable) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof ImageValue)) {
                        ((Chip) view).setCheckedIcon(this.converter.resolveImage(view, (ImageValue) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Picture)) {
                        ((Chip) view).setCheckedIcon(this.converter.drawableFromPicture(view, (Picture) value));
                        return true;
                    }
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setCheckedIcon(this.converter.drawableFromResource(view, ((Integer) value).intValue()));
                        return true;
                    }
                    break;
                case CHECKED_ICON_RESOURCE:
                    if (view instanceof Chip && (value instanceof Integer)) {
                        ((Chip) view).setCheckedIconResource(((Integer) value).intValue());
                        return true;
                    }
                    break;
                case CHECKED_ICON_ENABLED:
                    if (view instanceof Chip && (value instanceof Boolean)) {
                        ((Chip) view).setCheckedIconEnabled(((Boolean) value).booleanValue());
                        return true;
                    }
                    break;
                // Only a Boolean is accepted; no converter is involved.
                case CHECKABLE:
                    if (view instanceof Chip && (value instanceof Boolean)) {
                        ((Chip) view).setCheckable(((Boolean) value).booleanValue());
                        return true;
                    }
                    break;
                // This is the last constant of ChipAttribute, so every constant in the enum has a
                // case in this switch.
                case ENSURE_MIN_TOUCH_TARGET_SIZE:
                    if (view instanceof Chip && (value instanceof Boolean)) {
                        ((Chip) view).setEnsureMinTouchTargetSize(((Boolean) value).booleanValue());
                        return true;
                    }
                    break;
            }
        }
        // Shared exit for every unmatched combination: an attribute that is not a ChipAttribute, a
        // view that is not a Chip, or a value of an unaccepted type.
        return false;
    }

    /**
     * Returns false for every attribute and touches no view, so this binder never applies any
     * default value.
     */
    @Override
    public final boolean applyDefaultAttribute(Attribute attribute, ViewState viewState) {
        return false;
    }
}
