/*
 * Pairs a requester for an input and output type with a MenuItemModel that is returned as its
 * channel.
 */
package com.google.android.libraries.navigation.internal.util;

import com.google.android.libraries.navigation.internal.model.MenuItemModel;

public interface RequestDescriptor<I, O> {
  AsyncRequester<I, O> getRequester();

  MenuItemModel getChannel();
}
