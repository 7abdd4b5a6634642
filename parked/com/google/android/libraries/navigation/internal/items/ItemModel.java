/*
 * View model for a list item. It exposes text (label, subtitle, description, hint), an image and a
 * style, position, index and count bounds, and state flags. It also holds nested ItemDetails with
 * primary and secondary entries. It declares the actions clear, refresh, bind and update(int, int,
 * int).
 */
package com.google.android.libraries.navigation.internal.items;

import com.google.android.libraries.navigation.internal.logging.LoggingExtra;
import com.google.android.libraries.navigation.internal.styles.Style;
import com.google.android.libraries.navigation.internal.values.ImageValue;
import com.google.android.libraries.navigation.internal.viewbinding.ViewModel;
import com.google.android.libraries.navigation.internal.viewconfig.LabelProvider;

import java.util.List;

public interface ItemModel extends ViewModel {
   void clear();

   Boolean isPinned();

   Boolean isCollapsed();

   Integer getPosition();

   Boolean isExpanded();

   Style getStyle();

   void update(int first, int second, int third);

   void refresh();

   void bind();

   CharSequence getLabel();

   String getId();

   CharSequence getSubtitle();

   List<LabelProvider> getLabels();

   CharSequence getDescription();

   Boolean isActive();

   ImageValue getImage();

   Boolean isEnabled();

   List<ItemDetails> getItems();

   ItemDetails getPrimaryItem();

   LoggingExtra getLog();

   ItemDetails getSecondaryItem();

   CharSequence getHint();

   /**
    * isReady is the only state getter that returns a primitive boolean; the others are boxed and
    * may therefore be null.
    */
   boolean isReady();

   Integer getIndex();

   Integer getMaxCount();

   Integer getMinCount();
}
