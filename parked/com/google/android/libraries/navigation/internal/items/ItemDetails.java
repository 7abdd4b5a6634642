/*
 * View model describing how one item is presented: anchor, label and subtitle text, name and
 * level, binding type and holder, two logging extras, state flags and an ItemStyle.
 */
package com.google.android.libraries.navigation.internal.items;

import com.google.android.libraries.navigation.internal.anchors.Anchor;
import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.values.StringValue;
import com.google.android.libraries.navigation.internal.viewbinding.BindingHolder;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;

public interface ItemDetails extends ViewModel {
   Anchor getAnchor();

   StringValue getLabel();

   StringValue getSubtitle();

   String getName();

   int getLevel();

   ViewModel.BindingType getBindingType();

   BindingHolder getHolder();

   LoggingExtra getPrimaryLog();

   LoggingExtra getSecondaryLog();

   /**
    * The state getters return boxed Boolean, so an implementation may return null, and unboxing
    * that result directly would throw.
    */
   Boolean isChecked();

   Boolean isSelected();

   Boolean isLocked();

   @Deprecated
   Boolean isLegacy();

   ItemStyle getStyle();

   Boolean isReadOnly();
}
