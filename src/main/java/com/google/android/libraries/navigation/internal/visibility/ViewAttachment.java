package com.google.android.libraries.navigation.internal.visibility;

import android.view.View;

/**
 * A utility class for view attachment.
 */
public interface ViewAttachment {

  /**
   * Attach the given {@code view}.
   *
   * <p>An implementor must ensure this method is idempotent: for any given single view, the
   * following 2 invocations must be effectively equal to only 1 invocation:
   *
   * <pre>{@code
   * attach(view);
   * attach(view);
   * }</pre>
   */
  void attach(View view);

  /**
   * Detach the given {@code view}.
   *
   * <p>An implementor must ensure this method is idempotent: for any given single view, the
   * following 2 invocations must be effectively equal to only 1 invocation:
   *
   * <pre>{@code
   * detach(view);
   * detach(view);
   * }</pre>
   */
  void detach(View view);
}
