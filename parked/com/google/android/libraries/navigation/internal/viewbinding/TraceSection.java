/*
 * Ends the most recent system trace section on close; Trace reuses one instance.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import java.io.Closeable;

final class TraceSection implements Closeable {
  TraceSection() {}

  @Override
  public final void close() {
    tracing.SystemTrace.endSection();
  }
}
