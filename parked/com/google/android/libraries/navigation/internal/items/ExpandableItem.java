/*
 * An item model that also exposes a separate details object.
 */
package com.google.android.libraries.navigation.internal.items;

public interface ExpandableItem extends ItemModel {
   ItemDetails getDetails();
}
