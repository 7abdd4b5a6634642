/*
 * Declares a view action that can be applied with or without a view model and reset; ViewStructure
 * groups these in arrays.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

/**
 * 作用于视图的动作。
 *
 * @param <V> 与视图相关的视图模型类型。
 */
public interface ViewAction<V extends ViewModel> {

  /** 空数组。 */
  static final ViewAction<?>[] EMPTY = new ViewAction[0];

  boolean isApplicable();

  void apply(AttributeApplier attributeApplier, V content, boolean content1);

  void applyWithoutViewModel(AttributeApplier attributeApplier, boolean content);

  void reset();
}
