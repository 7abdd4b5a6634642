/*
 * Runnable that, when run, fails the future in a MenuItemModel.CallHolder with the Cronet error
 * converted by NetErrors.convert, so code waiting on that future gets the converted exception
 * instead of a result.
 */
package com.google.android.libraries.navigation.internal.usage;

import com.google.android.libraries.navigation.internal.net.NetErrors;

import org.chromium.net.CronetException;

/** Handles communication error. */
final class FailureTask implements Runnable {
  private final MenuItemModel.CallHolder holder;
  private final CronetException exception;

  FailureTask(MenuItemModel.CallHolder holder, CronetException exception) {
    this.holder = holder;
    this.exception = exception;
  }

  @Override
  public void run() {
    holder.future.setException(NetErrors.convert(exception));
  }
}
