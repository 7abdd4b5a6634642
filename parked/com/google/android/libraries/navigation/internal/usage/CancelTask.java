/*
 * Runnable that, when run, cancels the future held in a MenuItemModel.CallHolder, passing true to
 * cancel; building the task alone does nothing.
 */
package com.google.android.libraries.navigation.internal.usage;

/** Cancels the pending call's future. */
final class CancelTask implements Runnable {
  private final MenuItemModel.CallHolder holder;

  CancelTask(MenuItemModel.CallHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    holder.future.cancel(true);
  }
}
