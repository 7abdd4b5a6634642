/*
 * Pairs a ViewBinder with one view model and a root flag; create builds the ItemImpl instance and
 * the abstract accessors return the three values.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

/**
 * 由视图模型和 {@link ViewBinder} 组成的项目。
 *
 * @param <T> 此项的视图模型类型。
 */

public abstract class Item<T extends ViewModel> {
  /** 创建{@link ViewBinder}和相应的视图模型的元组，以形成项目。 */
  public static <T extends ViewModel> Item<T> create(
      ViewBinder<T> viewBinder, T viewModel, boolean rootItem) {
    return new ItemImpl<>(viewBinder, viewModel, rootItem);
  }

  public abstract ViewBinder<T> viewBinder();

  public abstract T viewModel();

  public abstract boolean isRootItem();
}
