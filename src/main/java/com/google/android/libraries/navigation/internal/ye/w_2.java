package com.google.android.libraries.navigation.internal.ye;

/**
 * Callback for handling terms and conditions acceptance from the user.
 */
public interface w_2 {
  /**
   * Called with the user's response to the terms and conditions.
   *
   * @param accepted Whether the user accepted or rejected the terms and conditions.
   */
  void a(boolean accepted);
}
