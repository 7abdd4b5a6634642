package com.google.android.libraries.navigation.internal.toolbox;

/**
 * Adapts a deprecated {@link HttpStack} to {@link HttpStackAdapter}.
 */
final class DeprecatedNetworkAdapter extends HttpStackAdapter {

  /**
   * The wrapped stack, held so it can stand wherever an HttpStackAdapter is expected.
   */
  private final HttpStack httpStack;

  DeprecatedNetworkAdapter(HttpStack httpStack) {
    this.httpStack = httpStack;
  }
}
