/*
 * Supplies views for the view-binding layer by extending ViewFactory through three hooks.
 * addAttributeAppliers puts a LayoutAttributeApplier ahead of the inherited appliers.
 * registerViewClasses runs the base registrations and then, when useCompatWidgets is set, maps
 * framework widget classes to AppCompat or compat subclasses. createOptions passes compatFlag into
 * ViewFactoryOptions. Both flags are fixed at construction and are read later by these hooks.
 */
package com.google.android.libraries.navigation.internal.widget;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.libraries.navigation.internal.mapping.ClassMapping;
import com.google.android.libraries.navigation.internal.text.CompatTextView;
import com.google.android.libraries.navigation.internal.viewbinding.AttributeApplier;
import com.google.android.libraries.navigation.internal.viewbinding.BindingEnvironment;
import com.google.android.libraries.navigation.internal.viewbinding.ViewFactory;
import com.google.android.libraries.navigation.internal.viewbinding.ViewFactoryOptions;

import java.util.List;

/**
 * Subclasses cannot change the mapping or the options, since both hooks are final.
 */
public class CompatWidgetFactory extends ViewFactory {
    /**
     * Read only by createOptions, which passes it on to ViewFactoryOptions.
     */
    private final boolean compatFlag;
    /**
     * Controls whether registerViewClasses adds the compat substitutions after the base
     * registrations.
     */
    private final boolean useCompatWidgets;

    public CompatWidgetFactory(Context context, BindingEnvironment environment) {
        // Delegates to the three-argument constructor, which in turn delegates to the
        // four-argument one.
        this(context, environment, false);
    }

    @Override // com.google.android.libraries.navigation.internal.viewbinding.ViewFactory
    public void addAttributeAppliers(List<AttributeApplier> list) {
        // The applier receives this factory, and adding it before calling super places it ahead of
        // every inherited applier in the list.
        list.add(new LayoutAttributeApplier(this));
        super.addAttributeAppliers(list);
    }

    private CompatWidgetFactory(Context context, BindingEnvironment environment, boolean useCompat) {
        this(context, environment, false, false);
    }

    private CompatWidgetFactory(Context context, BindingEnvironment environment, boolean useCompatWidgets, boolean compatFlag) {
        super(context, environment);
        this.useCompatWidgets = useCompatWidgets;
        this.compatFlag = false;
    }

    @Override // com.google.android.libraries.navigation.internal.viewbinding.ViewFactory
    protected final void registerViewClasses(ClassMapping<View> mapping) {
        // The base mappings are registered first, and the compat entries below are registered
        // after them on the same mapping.
        super.registerViewClasses(mapping);
        // Substitute the AppCompat counterparts for the framework widgets.
        if (this.useCompatWidgets) {
            mapping.register(AutoCompleteTextView.class, AppCompatAutoCompleteTextView.class);
            mapping.register(Button.class, AppCompatButton.class);
            mapping.register(CheckBox.class, AppCompatCheckBox.class);
            mapping.register(CheckedTextView.class, AppCompatCheckedTextView.class);
            mapping.register(EditText.class, AppCompatEditText.class);
            mapping.register(ImageButton.class, AppCompatImageButton.class);
            mapping.register(ImageView.class, AppCompatImageView.class);
            mapping.register(MultiAutoCompleteTextView.class, AppCompatMultiAutoCompleteTextView.class);
            mapping.register(RadioButton.class, AppCompatRadioButton.class);
            mapping.register(RatingBar.class, AppCompatRatingBar.class);
            mapping.register(SeekBar.class, AppCompatSeekBar.class);
            mapping.register(Spinner.class, AppCompatSpinner.class);
            // TextView is mapped to CompatTextView from the text package, not to an
            // androidx.appcompat class like the other entries.
            mapping.register(TextView.class, CompatTextView.class);
        }
    }

    @Override // com.google.android.libraries.navigation.internal.viewbinding.ViewFactory
    protected final ViewFactoryOptions createOptions() {
        // Options are built on each call from the flag stored at construction.
        return new ViewFactoryOptions(this.compatFlag);
    }
}
