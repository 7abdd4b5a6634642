/*
 * Holds a view's attribute and field actions as the arrays passed in, not copied.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

/**
 * 视图的两组 {@link ViewAction}。
 */
public final class ViewStructure<V extends ViewModel> {
  /** 不含任何动作的视图结构。 */
  @SuppressWarnings("unchecked")
  public static final ViewStructure<ViewModel> EMPTY = new ViewStructure<>((ViewAction<ViewModel>[]) ViewAction.EMPTY, null);

  public final ViewAction<V>[] attributeActions;
  /**
   * May be null, as EMPTY shows, so callers must check it before iterating.
   */
  public final ViewAction<V>[] fieldActions;

  public ViewStructure(
          ViewAction<V>[] attributeActions,
          ViewAction<V>[] fieldActions) {
    this.attributeActions = attributeActions;
    this.fieldActions = fieldActions;
  }
}
