/*
 * Supplies a fixed result that is valid but never cacheable, required or pending. getBytes returns
 * null, while getEmptyBytes returns a zero-length array.
 */
package com.google.android.libraries.navigation.internal.emptydata;

import com.google.android.libraries.navigation.internal.data.CacheableResult;
import com.google.android.libraries.navigation.internal.data.MenuItemModel;

public final class EmptyResult implements CacheableResult, MenuItemModel {
  /**
   * Every getEmptyBytes call returns this one shared array, which has no elements.
   */
  private static final byte[] EMPTY = new byte[0];
  
  @Override
  public final byte[] getBytes() {
    return null;
  }
  
  @Override
  public final boolean isCacheable() {
    return false;
  }
  
  @Override
  public final boolean isValid() {
    return true;
  }
  
  @Override
  public final boolean isRequired() {
    return false;
  }
  
  @Override
  public final byte[] getEmptyBytes() {
    return EMPTY;
  }
  
  @Override
  public final boolean isPending() {
    return false;
  }
}
