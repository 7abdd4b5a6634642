/*
 * Describes the icons for a MultiIconView as a value object: a list of direction icons, a label
 * style, an icon style and an integer option. A binding made by multiIconViewIcons carries such a
 * model to ViewPropertyBinder, which hands it to the view's setIconsFromProvider as its
 * IconSource. apply then forwards the four values unchanged to MultiIconBinder.bind. equals and
 * hashCode cover the same four fields.
 */
package com.google.android.apps.gmm.navigation.ui.guidednav.views;

import com.google.android.libraries.navigation.internal.common.IdEquals;
import com.google.android.libraries.navigation.internal.directions3.DirectionIcon;
import com.google.android.libraries.navigation.internal.labels.IconStyle;
import com.google.android.libraries.navigation.internal.labels.LabelStyle;
import com.google.android.libraries.navigation.internal.viewbinding.BindingTarget;
import com.google.android.libraries.navigation.internal.viewbinding.PropertyExtractor;
import com.google.android.libraries.navigation.internal.viewbinding.ViewBindingFactory;
import com.google.android.libraries.navigation.internal.viewtree.PropertyBinding;

import java.util.Arrays;
import java.util.List;

public final class MultiIconModel implements MultiIconView.IconSource {
    /**
     * Despite its name, this field holds the direction icon list passed to the binder, and it is
     * the only public field.
     */
    public final List<DirectionIcon> labelStyle;
    private final LabelStyle iconStyle;
    private final IconStyle layoutMode;
    private final int displayOption;

    /**
     * Leaves every reference null and the option zero, so any two models built this way compare
     * equal.
     */
    public MultiIconModel() {
        this.labelStyle = null;
        this.iconStyle = null;
        this.layoutMode = null;
        this.displayOption = 0;
    }

    /**
     * Binds the extracted model to MULTI_ICON_VIEW_ICONS through the shared default applier, so
     * the value ends up in the MULTI_ICON_VIEW_ICONS case of ViewPropertyBinder.apply.
     */
    public static <T extends BindingTarget> PropertyBinding<T> multiIconViewIcons(PropertyExtractor<T, MultiIconModel> extractor) {
        return ViewBindingFactory.bindPropertyExtractor(CueAttribute.MULTI_ICON_VIEW_ICONS, extractor, ViewBindings.DEFAULT_BINDINGS);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MultiIconModel) {
            List<DirectionIcon> list = this.labelStyle;
            MultiIconModel multiIconModel = (MultiIconModel) obj;
            // The three object fields are compared with IdEquals.equal and the option by value; a
            // model of another class never matches.
            if (IdEquals.equal(list, multiIconModel.labelStyle) && IdEquals.equal(this.iconStyle, multiIconModel.iconStyle) && IdEquals.equal(this.layoutMode, multiIconModel.layoutMode) && this.displayOption == multiIconModel.displayOption) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.labelStyle, this.iconStyle, this.layoutMode, Integer.valueOf(this.displayOption)});
    }

    public MultiIconModel(List<DirectionIcon> list, LabelStyle labelStyle, IconStyle iconStyle, int i) {
        this.labelStyle = list;
        this.iconStyle = labelStyle;
        this.layoutMode = iconStyle;
        this.displayOption = i;
    }

    @Override
    public final void apply(MultiIconView multiIconView) {
        MultiIconBinder.bind(multiIconView, this.labelStyle, this.iconStyle, this.layoutMode, this.displayOption);
    }
}
